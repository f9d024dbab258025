/*
 * Client-side proxy for the movie service: each method turns a call on the shared interface into a
 * SOAP request through one CallImpl kept for the life of the stub. Every method follows the same
 * order: clear earlier parameters, name the operation under urn:TordaVel, register the three array
 * type mappings, declare parameters and any return type, set the endpoint and invoke with the IN
 * values. A RemoteException handed back by invoke is thrown; otherwise the result is cast, or OUT
 * values are copied from the output map into the caller's holders by parameter name.
 */
package TordaVel;

import MovieService.holders.ArrayOfDateTimeHolder;
import MovieService.holders.ArrayOfIntHolder;
import MovieService.holders.ArrayOfStringHolder;

import csoap.xml.rpc.CallImpl;
import csoap.xml.rpc.encoding.DeserializerArrayFactory;
import csoap.xml.rpc.encoding.SerializerArrayFactory;

import java.lang.reflect.Array;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;

public class CustRemoteSOAPBindingStub implements CustRemoteInterface
{

    /**
     * Scratch value used only to obtain the array classes String[], Calendar[] and int[] for the
     * type mappings.
     */
    Object obj = null;
    
    /**
     * One call object serves every method, so each method clears its parameters and sets
     * operation, types and endpoint again before invoking.
     */
    CallImpl call = new CallImpl();
    
    /**
     * Endpoint address given at construction and applied to the call before each invoke.
     */
    String addr;
    
    public CustRemoteSOAPBindingStub(String endPoint)
    {
    	// The address is kept as given and is not checked here.
    	addr = endPoint;
    }
    
    /**
     * The service argument is not used.
     */
    public CustRemoteSOAPBindingStub(URL endPoint, Service service)
    {
        // Only the URL's text form is kept, the same form the string constructor takes.
        addr = endPoint.toString();
    }
    
    public void getMovies(java.lang.String title, java.lang.String actor, java.lang.String director, int flag, ArrayOfIntHolder movieID, ArrayOfStringHolder movieList) throws RemoteException
    {
        // Removes the parameters left by the previous operation on the shared call object before
        // this one is declared.
        call.removeAllParameters();
        call.setOperationName(new QName("urn:TordaVel", "getMovies"));
        try
        {
            // A one-element array is made only for its class; Integer.TYPE in the third mapping
            // gives int[] rather than Integer[].
            obj = Array.newInstance(Class.forName("java.lang.String"), 1);
            // Registers serializer and deserializer factories binding String[] to ArrayOfString
            // under urn:MovieService; movieList is declared with that type below.
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfString"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")));
            obj = Array.newInstance(Class.forName("java.util.Calendar"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")));
            obj = Array.newInstance(Integer.TYPE, 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")));
        }
        catch (ClassNotFoundException e)
        {
            // java.lang.String and java.util.Calendar are JDK classes, so the lookup does not fail
            // in practice; any failure is only printed and the request still proceeds.
            e.printStackTrace();
        }
        // OUT parameters are declared before the IN ones; the invoke argument array below holds
        // only the IN values, in the order they are declared.
        call.addParameter("movieID", new QName("urn:MovieService", "ArrayOfInt"),
            ParameterMode.OUT);
        call.addParameter("movieList", new QName("urn:MovieService", "ArrayOfString"),
            ParameterMode.OUT);
        call.addParameter("title", new QName("http://www.w3.org/2001/XMLSchema", "string"),
            ParameterMode.IN);
        call.addParameter("actor", new QName("http://www.w3.org/2001/XMLSchema", "string"),
            ParameterMode.IN);
        call.addParameter("director", new QName("http://www.w3.org/2001/XMLSchema", "string"),
            ParameterMode.IN);
        // On the server, flag 0 requires every non-empty criterion to match, and other values
        // accept a movie matching any one.
        call.addParameter("flag", new QName("http://www.w3.org/2001/XMLSchema", "int"),
            ParameterMode.IN);
        
	    call.setTargetEndpointAddress(addr);
	    // Arguments follow the IN declarations: title, actor, director, then flag boxed as
	    // Integer.
	    Object resp = call.invoke(new Object[] { title, actor, director, new Integer(flag) });
	    if (resp instanceof RemoteException) { throw (RemoteException) resp; }
	    Map _output = call.getOutputParams();
	    // The output map is read by the names used in addParameter; the two arrays are parallel,
	    // position i holding a movie id and its title.
	    try { movieID.value = (int[]) _output.get("movieID"); } catch (Exception _ex) { throw (RemoteException) _ex; }
	    try { movieList.value = (String[]) _output.get("movieList"); } catch (Exception _ex) { throw (RemoteException) _ex; }
    }
    
    public java.lang.String getMovieTrailer(int movieID, java.lang.String duration, java.lang.String size, java.lang.String outExtension) throws RemoteException
    {
        call.removeAllParameters();
        // The trailer operation registers the same array mappings even though it takes and returns
        // only scalars.
        call.setOperationName(new QName("urn:TordaVel", "getMovieTrailer"));
        
        try
        {
            obj = Array.newInstance(Class.forName("java.lang.String"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfString"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")));
            obj = Array.newInstance(Class.forName("java.util.Calendar"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")));
            obj = Array.newInstance(Integer.TYPE, 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")));
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        // The server puts the Base64-encoded clip in this string result, and this stub returns it
        // without decoding.
        call.setReturnType(
            new QName("http://www.w3.org/2001/XMLSchema", "string"));
        
        call.addParameter("movieID", new QName("http://www.w3.org/2001/XMLSchema", "int"),
            ParameterMode.IN);
        call.addParameter("duration", new QName("http://www.w3.org/2001/XMLSchema", "string"),
            ParameterMode.IN);
        call.addParameter("size", new QName("http://www.w3.org/2001/XMLSchema", "string"),
            ParameterMode.IN);
        call.addParameter("outExtension", new QName("http://www.w3.org/2001/XMLSchema", "string"),
            ParameterMode.IN);
            
        call.setTargetEndpointAddress(addr);
        // movieID is boxed; duration, size and outExtension travel as text, and the server hands
        // them to ffmpeg.
        Object resp = call.invoke(new Object[] { new Integer(movieID), duration, size, outExtension });
        if (resp instanceof RemoteException) { throw (RemoteException) resp; }
        // A null result, as for a movie without a trailer, passes through the cast as null.
        return (String) resp;
    }
    
    public java.lang.String getAudioCriticisms(int movieID) throws RemoteException
    {
        call.removeAllParameters();
        call.setOperationName(new QName("urn:TordaVel", "getAudioCriticisms"));
        
        try
        {
            obj = Array.newInstance(Class.forName("java.lang.String"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfString"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")));
            obj = Array.newInstance(Class.forName("java.util.Calendar"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")));
            obj = Array.newInstance(Integer.TYPE, 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")));
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        // The Base64 text of the audio file comes back as a string and is not decoded here.
        call.setReturnType(
            new QName("http://www.w3.org/2001/XMLSchema", "string"));
        
        call.addParameter("movieID", new QName("http://www.w3.org/2001/XMLSchema", "int"),
            ParameterMode.IN);
            
        call.setTargetEndpointAddress(addr);
        // The only argument is the boxed movie id.
        Object resp = call.invoke(new Object[] { new Integer(movieID) });
        if (resp instanceof RemoteException) { throw (RemoteException) resp; }
        // Null passes through unchanged when the movie has no audio entry.
        return (String) resp;
    }
    
    public java.lang.String getTextCriticisms(int movieID) throws RemoteException
    {
        call.removeAllParameters();
        // Same request shape as getAudioCriticisms apart from the operation name; the result is
        // the plain text entry.
        call.setOperationName(new QName("urn:TordaVel", "getTextCriticisms"));
        
        try
        {
            obj = Array.newInstance(Class.forName("java.lang.String"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfString"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")));
            obj = Array.newInstance(Class.forName("java.util.Calendar"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")));
            obj = Array.newInstance(Integer.TYPE, 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")));
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        call.setReturnType(
            new QName("http://www.w3.org/2001/XMLSchema", "string"));
        
        call.addParameter("movieID", new QName("http://www.w3.org/2001/XMLSchema", "int"),
            ParameterMode.IN);
            
        call.setTargetEndpointAddress(addr);
        Object resp = call.invoke(new Object[] { new Integer(movieID) });
        if (resp instanceof RemoteException) { throw (RemoteException) resp; }
        // Returns null when the server sends none.
        return (String) resp;
    }

    public void getMovieInfo(int movieID, Calendar fromDate, Calendar fromTime, Calendar toDate, Calendar toTime, ArrayOfIntHolder scheduleIDList, ArrayOfStringHolder cityList, ArrayOfStringHolder addressList, ArrayOfIntHolder roomList, ArrayOfDateTimeHolder dateList, ArrayOfDateTimeHolder timeList) throws RemoteException
    {
        call.removeAllParameters();
        call.setOperationName(new QName("urn:TordaVel", "getMovieInfo"));
        
        try
        {
            obj = Array.newInstance(Class.forName("java.lang.String"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfString"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")));
            obj = Array.newInstance(Class.forName("java.util.Calendar"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")));
            obj = Array.newInstance(Integer.TYPE, 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")));
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        // Six parallel OUT arrays, one entry per matching showing; their names are the keys read
        // from the output map after the call.
        call.addParameter("scheduleIDList", new QName("urn:MovieService", "ArrayOfInt"),
            ParameterMode.OUT);
        call.addParameter("cityList", new QName("urn:MovieService", "ArrayOfString"),
            ParameterMode.OUT);
        call.addParameter("addressList", new QName("urn:MovieService", "ArrayOfString"),
            ParameterMode.OUT);
        call.addParameter("roomList", new QName("urn:MovieService", "ArrayOfInt"),
            ParameterMode.OUT);
        call.addParameter("dateList", new QName("urn:MovieService", "ArrayOfDateTime"),
            ParameterMode.OUT);
        call.addParameter("timeList", new QName("urn:MovieService", "ArrayOfDateTime"),
            ParameterMode.OUT);

        call.addParameter("movieID", new QName("http://www.w3.org/2001/XMLSchema", "int"),
            ParameterMode.IN);
        // All four bounds travel as xsd:dateTime; the server uses only the day of fromDate and
        // toDate and only the time of day of fromTime and toTime.
        call.addParameter("fromDate", new QName("http://www.w3.org/2001/XMLSchema", "dateTime"),
            ParameterMode.IN);
        call.addParameter("fromTime", new QName("http://www.w3.org/2001/XMLSchema", "dateTime"),
            ParameterMode.IN);
        call.addParameter("toDate", new QName("http://www.w3.org/2001/XMLSchema", "dateTime"),
            ParameterMode.IN);
        call.addParameter("toTime", new QName("http://www.w3.org/2001/XMLSchema", "dateTime"),
            ParameterMode.IN);

	    call.setTargetEndpointAddress(addr);

	    // The boxed movie id comes first, then the four Calendar bounds as they are.
	    Object resp = call.invoke(new Object[] { new Integer(movieID), fromDate, fromTime, toDate, toTime });
	    
	    if (resp instanceof RemoteException) { throw (RemoteException) resp; }
	
	    Map _output = call.getOutputParams();
	    // Each holder takes the array stored under its own parameter name; index i in every list
	    // describes the same showing, in start order.
	    try { scheduleIDList.value = (int[]) _output.get("scheduleIDList"); } catch (Exception _ex) { throw (RemoteException) _ex; }
	    try { cityList.value = (String[]) _output.get("cityList"); } catch (Exception _ex) { throw (RemoteException) _ex; }
	    try { addressList.value = (String[]) _output.get("addressList"); } catch (Exception _ex) { throw (RemoteException) _ex; }
	    try { roomList.value = (int[]) _output.get("roomList"); } catch (Exception _ex) { throw (RemoteException) _ex; }
	    // dateList and timeList both carry the full start of each showing, date and time together.
	    try { dateList.value = (Calendar[]) _output.get("dateList"); } catch (Exception _ex) { throw (RemoteException) _ex; }
	    try { timeList.value = (Calendar[]) _output.get("timeList"); } catch (Exception _ex) { throw (RemoteException) _ex; }
    }

    public int bookTicket(java.lang.String firstName, java.lang.String lastName, int scheduleID, int numSeats) throws RemoteException
    {
        call.removeAllParameters();
        call.setOperationName(new QName("urn:TordaVel", "bookTicket"));
        
        try
        {
            obj = Array.newInstance(Class.forName("java.lang.String"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfString"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfString")));
            obj = Array.newInstance(Class.forName("java.util.Calendar"), 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfDateTime")));
            obj = Array.newInstance(Integer.TYPE, 1);
            call.registerTypeMapping(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt"),
                    new SerializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")),
                    new DeserializerArrayFactory(obj.getClass(), new QName("urn:MovieService", "ArrayOfInt")));
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        // Declared as xsd:int so the reply can be unboxed below.
        call.setReturnType(
            new QName("http://www.w3.org/2001/XMLSchema", "int"));
        
        call.addParameter("firstName", new QName("http://www.w3.org/2001/XMLSchema", "string"),
            ParameterMode.IN);
        call.addParameter("lastName", new QName("http://www.w3.org/2001/XMLSchema", "string"),
            ParameterMode.IN);
        call.addParameter("scheduleID", new QName("http://www.w3.org/2001/XMLSchema", "int"),
            ParameterMode.IN);
        // The request names the count numSeats, following this method's parameter name.
        call.addParameter("numSeats", new QName("http://www.w3.org/2001/XMLSchema", "int"),
            ParameterMode.IN);
            
        call.setTargetEndpointAddress(addr);
        Object resp = call.invoke(new Object[] { firstName, lastName, new Integer(scheduleID), new Integer(numSeats) });
        if (resp instanceof RemoteException) { throw (RemoteException) resp; }
        // The booking number is returned as is, including -1 when the server refuses the booking.
        return ((Integer) resp).intValue();
    }

}
