/*
 * Stand-in for the csoap client library's CallImpl, which no registry serves.
 * It hands the SOAP RPC work on to Apache Axis 1.4's Call, bridging the two
 * places where the stub expects csoap's behaviour: output parameters are read
 * by plain name, and a call with no return type set is a void operation.
 */
package csoap.xml.rpc;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;

public class CallImpl extends Call
{
    public CallImpl()
    {
        super(new Service());
    }

    public Object invoke(Object[] params) throws RemoteException
    {
        if (getReturnType() == null)
        {
            setReturnType(XMLType.AXIS_VOID);
        }
        return super.invoke(params);
    }

    public Map getOutputParams()
    {
        Map byName = new HashMap();
        for (Iterator it = super.getOutputParams().entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            // Unlike Axis's Call, which keys output parameters by QName, this keys them by local
            // name only, so names that differ only in namespace overwrite one another.
            byName.put(((QName) entry.getKey()).getLocalPart(), entry.getValue());
        }
        return byName;
    }
}
