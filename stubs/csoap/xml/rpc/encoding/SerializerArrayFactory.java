/*
 * Stand-in for the csoap client library's SerializerArrayFactory, which no
 * registry serves. It hands the work on to Apache Axis 1.4's array serializer.
 */
package csoap.xml.rpc.encoding;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.ArraySerializerFactory;

public class SerializerArrayFactory extends ArraySerializerFactory
{
    public SerializerArrayFactory(Class javaType, QName xmlType)
    {
        super(javaType, xmlType);
    }
}
