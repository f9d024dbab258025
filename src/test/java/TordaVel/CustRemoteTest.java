/*
 * Starts an Axis SOAP server once for the whole class, points a generated stub at its CustRemote
 * service, and checks movie search, criticisms, trailers, show times and bookings through that
 * stub. Output arguments come back in holder objects that the call fills in. The helpers titles
 * and schedules make the call and return the main list, leaving the other lists in the holders for
 * the assertions. Every test uses the same server, so data the server keeps, such as bookings, is
 * shared across tests.
 */
package TordaVel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import MovieService.holders.ArrayOfDateTimeHolder;
import MovieService.holders.ArrayOfIntHolder;
import MovieService.holders.ArrayOfStringHolder;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Calls every operation through the stub, as a caller does, against a server started here. */
public class CustRemoteTest {

    private static SimpleAxisServer server;
    private static CustRemoteInterface cust;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SimpleAxisServer();
        // Port 0 makes the operating system pick any free port, so the stub URL must read the real
        // port back from the socket.
        ServerSocket socket = new ServerSocket(0);
        server.setServerSocket(socket);
        // The argument runs the server thread as a daemon, so that thread alone cannot keep the
        // JVM alive.
        server.start(true);
        cust = new CustRemoteSOAPBindingStub("http://localhost:" + socket.getLocalPort() + "/axis/services/CustRemote");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * JUnit 4 creates a new instance for each test method, so every test starts with empty
     * holders.
     */
    private final ArrayOfIntHolder movieID = new ArrayOfIntHolder();
    private final ArrayOfStringHolder movieList = new ArrayOfStringHolder();

    private String[] titles(String title, String actor, String director, int flag) throws RemoteException {
        cust.getMovies(title, actor, director, flag, movieID, movieList);
        // The ids and titles are parallel arrays, so a title without an id fails here before any
        // test compares them.
        assertEquals(movieList.value.length, movieID.value.length);
        return movieList.value;
    }

    @Test
    public void getMoviesMatchesTheGivenCriteria() throws Exception {
        // An empty title and a null director both count as no criterion, and the upper-case actor
        // still matches, so the expected ids 1 and 2 follow the order of the titles.
        assertArrayEquals(new String[] { "The Matrix", "John Wick" }, titles("", "KEANU", null, 0));
        assertArrayEquals(new int[] { 1, 2 }, movieID.value);
    }

    @Test
    public void getMoviesFlagZeroNeedsEveryCriterionAndFlagOneAny() throws Exception {
        // With flag 0 a movie must match both the actor and the director; with flag 1 either is
        // enough, which adds John Wick.
        assertArrayEquals(new String[] { "The Grand Budapest Hotel" }, titles(null, "dafoe", "anderson", 0));
        assertArrayEquals(new String[] { "John Wick", "The Grand Budapest Hotel" }, titles(null, "dafoe", "anderson", 1));
        assertEquals(0, titles("matrix", null, "anderson", 0).length);
    }

    @Test
    public void getTextCriticismsGivesTheMoviesText() throws Exception {
        assertEquals("Lean and relentless, with fight scenes cut so that you can follow them.", cust.getTextCriticisms(2));
    }

    @Test
    public void getAudioCriticismsGivesTheMoviesFile() throws Exception {
        // The audio arrives as Base64 text, and the decoded bytes must equal the file exactly; the
        // path is resolved against the working directory.
        byte[] audio = Base64.getDecoder().decode(cust.getAudioCriticisms(1));
        assertArrayEquals(Files.readAllBytes(Paths.get("media/audio1.wav")), audio);
    }

    @Test
    public void getMovieTrailerGivesAClipInTheAskedFormat() throws Exception {
        byte[] clip = Base64.getDecoder().decode(cust.getMovieTrailer(1, "2", "176x144", "3gp"));
        // In a 3GP file, bytes 4 to 10 hold the ftyp box type followed by the start of its brand,
        // so this checks the container format without decoding any video.
        assertEquals("ftyp3gp", new String(clip, 4, 7, StandardCharsets.US_ASCII));
    }

    @Test
    public void getMovieTrailerReportsFfmpegsFailure() throws Exception {
        try {
            cust.getMovieTrailer(1, "2", "320x240", "3gp");
            fail("H.263 does not allow 320x240");
        } catch (RemoteException e) {
            // The server's failure reaches the caller as a RemoteException whose message must
            // mention the exit code.
            assertTrue(e.getMessage(), e.getMessage().contains("exit code"));
        }
    }

    @Test
    public void unknownMovieGivesNull() throws Exception {
        assertNull(cust.getTextCriticisms(99));
        assertNull(cust.getAudioCriticisms(99));
        assertNull(cust.getMovieTrailer(99, "2", "176x144", "3gp"));
    }

    private static Calendar at(String moment) throws Exception {
        Calendar calendar = Calendar.getInstance();
        // The parse uses the default time zone, the same one the expected values in the tests use.
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(moment));
        return calendar;
    }

    private final ArrayOfIntHolder scheduleIDList = new ArrayOfIntHolder();
    private final ArrayOfStringHolder cityList = new ArrayOfStringHolder();
    private final ArrayOfStringHolder addressList = new ArrayOfStringHolder();
    private final ArrayOfIntHolder roomList = new ArrayOfIntHolder();
    private final ArrayOfDateTimeHolder dateList = new ArrayOfDateTimeHolder();
    private final ArrayOfDateTimeHolder timeList = new ArrayOfDateTimeHolder();

    /** The days' times of day are noon, and the times' days another day, so that only their own part counts. */
    private int[] schedules(int movieID, String fromDay, String fromTime, String toDay, String toTime) throws Exception {
        cust.getMovieInfo(movieID, at(fromDay + " 12:00"), at("2000-01-01 " + fromTime), at(toDay + " 12:00"), at("2000-01-01 " + toTime),
                scheduleIDList, cityList, addressList, roomList, dateList, timeList);
        return scheduleIDList.value;
    }

    @Test
    public void getMovieInfoListsTheShowsInTheWindow() throws Exception {
        // All four shows of movie 1 fall within the 15th to the 17th, and their ids come back in
        // ascending order.
        assertArrayEquals(new int[] { 1, 2, 3, 4 }, schedules(1, "2027-01-15", "00:00", "2027-01-17", "23:59"));
        assertEquals(Arrays.asList("Cluj-Napoca", "Cluj-Napoca", "Turda", "Turda"), Arrays.asList(cityList.value));
        assertEquals("Str. Republicii 5", addressList.value[2]);
        assertArrayEquals(new int[] { 1, 2, 1, 1 }, roomList.value);
        assertEquals(at("2027-01-16 16:00").getTime(), dateList.value[2].getTime());
        assertEquals(at("2027-01-17 20:00").getTime(), timeList.value[3].getTime());
    }

    @Test
    public void getMovieInfoWindowsLeaveShowsOut() throws Exception {
        assertArrayEquals(new int[] { 1, 2, 3 }, schedules(1, "2027-01-15", "00:00", "2027-01-16", "23:59"));
        // Days 15 to 17 with times from 18:00 to 20:00 leave out shows 2 and 3 because of their
        // time of day, even though their days fall inside the window.
        assertArrayEquals(new int[] { 1, 4 }, schedules(1, "2027-01-15", "18:00", "2027-01-17", "20:00"));
        assertEquals(0, schedules(3, "2027-01-15", "00:00", "2027-01-15", "23:59").length);
    }

    @Test
    public void bookTicketGivesNewBookingNumbers() throws Exception {
        int first = cust.bookTicket("Ana", "Pop", 3, 2);
        assertTrue(first > 0);
        // A second successful booking gets the next number, one higher than the first.
        assertEquals(first + 1, cust.bookTicket("Ion", "Rus", 3, 1));
    }

    @Test
    public void bookTicketRefusesWhatTheSeatsCannotHold() throws Exception {
        // By these assertions, schedule 5 holds five seats: 3 are taken, 3 more are refused, 2
        // fill it, and after that even 1 is refused.
        assertTrue(cust.bookTicket("Ana", "Pop", 5, 3) > 0);
        assertEquals(-1, cust.bookTicket("Ion", "Rus", 5, 3));
        assertTrue(cust.bookTicket("Ion", "Rus", 5, 2) > 0);
        assertEquals(-1, cust.bookTicket("Eva", "Lup", 5, 1));
    }

    @Test
    public void bookTicketRefusesUnknownScheduleAndNoTickets() throws Exception {
        assertEquals(-1, cust.bookTicket("Ana", "Pop", 99, 1));
        // Asking for zero tickets gives -1, the same result as an unknown schedule.
        assertEquals(-1, cust.bookTicket("Ana", "Pop", 6, 0));
    }
}
