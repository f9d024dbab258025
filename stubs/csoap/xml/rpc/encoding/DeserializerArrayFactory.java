/*
 * Stand-in for the csoap client library's DeserializerArrayFactory, which no
 * registry serves. It hands the work on to Apache Axis 1.4's array deserializer.
 */
package csoap.xml.rpc.encoding;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.ArrayDeserializerFactory;

public class DeserializerArrayFactory extends ArrayDeserializerFactory
{
    public DeserializerArrayFactory(Class javaType, QName xmlType)
    {
        this.javaType = javaType;
        this.xmlType = xmlType;
    }
}
