/*
 * Serves the movie operations from a properties resource that the constructor reads once; keys of
 * the form movie.<id>.<field> and schedule.<id>.<field> are looked up through two helpers. The
 * constructor indexes movies by title key and showings by start key, seeds free seats and sorts
 * showings by start. Lookups only read this state; bookTicket alone changes it, under the instance
 * lock. Trailers are cut by an external ffmpeg process, and binary media is returned as Base64
 * text.
 */
package TordaVel;

import MovieService.holders.ArrayOfDateTimeHolder;
import MovieService.holders.ArrayOfIntHolder;
import MovieService.holders.ArrayOfStringHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

public class CustRemoteSOAPBindingImpl implements CustRemoteInterface {

    private final Properties data = new Properties();
    /**
     * Ids of movies with a title entry; the tree set keeps them ascending, the order getMovies
     * reports.
     */
    private final SortedSet<Integer> movieIds = new TreeSet<Integer>();
    /** The schedules' ids in start order. */
    private final List<Integer> scheduleIds = new ArrayList<Integer>();
    private final Map<Integer, Date> starts = new HashMap<Integer, Date>();
    /**
     * Seats still bookable per showing, seeded from its seats entry and lowered only by
     * bookTicket; held only in memory.
     */
    private final Map<Integer, Integer> freeSeats = new HashMap<Integer, Integer>();
    private int lastBooking = 0;

    public CustRemoteSOAPBindingImpl() throws IOException, ParseException {
        InputStream in = getClass().getResourceAsStream("/movies.properties");
        try {
            data.load(in);
        } finally {
            in.close();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (String key : data.stringPropertyNames()) {
            String[] parts = key.split("\\.");
            // Only keys starting with movie or schedule are examined further, and those need at
            // least three dot-separated parts. A movie counts if it has a title, a showing if it
            // has a start.
            if (parts[0].equals("movie") && parts[2].equals("title")) {
                movieIds.add(Integer.valueOf(parts[1]));
            } else if (parts[0].equals("schedule") && parts[2].equals("start")) {
                Integer id = Integer.valueOf(parts[1]);
                scheduleIds.add(id);
                starts.put(id, format.parse(data.getProperty(key)));
                // Each showing with a start needs a numeric seats entry, or the constructor fails.
                freeSeats.put(id, Integer.valueOf(schedule(id, "seats")));
            }
        }
        // stringPropertyNames has no useful order, so the ids are sorted once here for
        // getMovieInfo.
        Collections.sort(scheduleIds, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                return starts.get(a).compareTo(starts.get(b));
            }
        });
    }

    public void getMovies(String title, String actor, String director, int flag, ArrayOfIntHolder movieID, ArrayOfStringHolder movieList) throws RemoteException {
        String[] criteria = { title, actor, director };
        List<Integer> found = new ArrayList<Integer>();
        for (Integer id : movieIds) {
            // Values per criterion, in criteria order: the title, each actor from the
            // comma-separated actors entry, and the director. The actors entry is split for every
            // movie, so each needs one.
            String[][] values = { { movie(id, "title") }, movie(id, "actors").split("\\s*,\\s*"), { movie(id, "director") } };
            int given = 0;
            int matched = 0;
            for (int c = 0; c < criteria.length; c++) {
                // A null or empty criterion is not counted, so it neither helps nor hurts.
                if (criteria[c] == null || criteria[c].isEmpty()) {
                    continue;
                }
                given++;
                for (String value : values[c]) {
                    // Case-insensitive substring test; one hit among the values satisfies the
                    // criterion. For actors "Actor One, Actor Two" and actor "two", the second
                    // value matches.
                    if (value.toLowerCase().contains(criteria[c].toLowerCase())) {
                        matched++;
                        break;
                    }
                }
            }
            // Flag 0 requires every given criterion, any other flag just one. With no criteria,
            // flag 0 returns every movie because 0 == 0, and other flags return none.
            if (flag == 0 ? matched == given : matched > 0) {
                found.add(id);
            }
        }
        movieID.value = new int[found.size()];
        movieList.value = new String[found.size()];
        for (int i = 0; i < found.size(); i++) {
            movieID.value[i] = found.get(i);
            movieList.value[i] = movie(found.get(i), "title");
        }
    }

    public String getMovieTrailer(int movieID, String duration, String size, String outExtension) throws RemoteException {
        String trailer = movie(movieID, "trailer");
        if (trailer == null) {
            return null;
        }
        File clip = null;
        int exitCode;
        byte[] bytes = null;
        try {
            clip = File.createTempFile("trailer", "." + outExtension);
            // The trailer entry is the input; ffmpeg keeps its first duration, scales to size and
            // overwrites the empty temp file (-y), whose extension selects the output format.
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-i", trailer, "-t", duration, "-s", size, clip.getPath())
                    .redirectErrorStream(true).start();
            // Stdin is closed and the merged output drained before waiting, so the process cannot
            // stall on a full pipe.
            ffmpeg.getOutputStream().close();
            InputStream output = ffmpeg.getInputStream();
            byte[] buffer = new byte[4096];
            while (output.read(buffer) != -1) {
            }
            exitCode = ffmpeg.waitFor();
            if (exitCode == 0) {
                bytes = Files.readAllBytes(clip.toPath());
            }
        } catch (IOException | InterruptedException e) {
            throw new RemoteException("Cannot make the trailer of movie " + movieID, e);
        } finally {
            if (clip != null) {
                clip.delete();
            }
        }
        if (exitCode != 0) {
            throw new RemoteException("ffmpeg failed with exit code " + exitCode);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    public String getAudioCriticisms(int movieID) throws RemoteException {
        String audio = movie(movieID, "audio");
        if (audio == null) {
            return null;
        }
        try {
            // The audio entry is a file path; the whole file is read and Base64-encoded.
            return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(audio)));
        } catch (IOException e) {
            throw new RemoteException("Cannot read " + audio, e);
        }
    }

    public String getTextCriticisms(int movieID) throws RemoteException {
        return movie(movieID, "text");
    }

    public void getMovieInfo(int movieID, Calendar fromDate, Calendar fromTime, Calendar  toDate, Calendar toTime, ArrayOfIntHolder scheduleIDList, ArrayOfStringHolder cityList, ArrayOfStringHolder addressList, ArrayOfIntHolder roomList, ArrayOfDateTimeHolder dateList, ArrayOfDateTimeHolder timeList) throws RemoteException {
        // Day and time of day are filtered separately: only the day of fromDate and toDate counts,
        // and only the minute of the day of fromTime and toTime.
        int fromDay = day(fromDate.getTime());
        int toDay = day(toDate.getTime());
        int fromMinute = minute(fromTime.getTime());
        int toMinute = minute(toTime.getTime());
        List<Integer> found = new ArrayList<Integer>();
        for (Integer id : scheduleIds) {
            Date start = starts.get(id);
            // Both ranges are inclusive: with 18:00 (1080) to 21:30 (1290), a showing at 19:15
            // (1155) passes on any day in range. A from-time after the to-time matches nothing.
            if (Integer.parseInt(schedule(id, "movie")) == movieID && day(start) >= fromDay && day(start) <= toDay
                    && minute(start) >= fromMinute && minute(start) <= toMinute) {
                found.add(id);
            }
        }
        int count = found.size();
        scheduleIDList.value = new int[count];
        cityList.value = new String[count];
        addressList.value = new String[count];
        roomList.value = new int[count];
        dateList.value = new Calendar[count];
        timeList.value = new Calendar[count];
        for (int i = 0; i < count; i++) {
            int id = found.get(i);
            scheduleIDList.value[i] = id;
            cityList.value[i] = schedule(id, "city");
            addressList.value[i] = schedule(id, "address");
            roomList.value[i] = Integer.parseInt(schedule(id, "room"));
            dateList.value[i] = Calendar.getInstance();
            dateList.value[i].setTime(starts.get(id));
            // Both holders get the same Calendar carrying the full start, so the two entries are
            // one object.
            timeList.value[i] = dateList.value[i];
        }
    }

    /**
     * The lock makes the seat check and the decrement one step. Returns -1 for an unknown showing,
     * fewer than 1 ticket or more than remain: with 5 free, booking 3 leaves 2, and a later 3 gets
     * -1.
     */
    public synchronized int bookTicket(String firstName, String lastName, int scheduleID, int ticketCount) throws RemoteException {
        Integer free = freeSeats.get(scheduleID);
        if (free == null || ticketCount < 1 || ticketCount > free) {
            return -1;
        }
        freeSeats.put(scheduleID, free - ticketCount);
        lastBooking++;
        System.out.println("Booking " + lastBooking + ": " + firstName + " " + lastName
                + ", schedule " + scheduleID + ", " + ticketCount + " tickets");
        return lastBooking;
    }

    private String movie(int id, String field) {
        return data.getProperty("movie." + id + "." + field);
    }

    private String schedule(int id, String field) {
        return data.getProperty("schedule." + id + "." + field);
    }

    /** The day of a moment as yyyyMMdd, read in the server's time zone. */
    private static int day(Date moment) {
        Calendar local = Calendar.getInstance();
        local.setTime(moment);
        // Calendar months start at 0, hence the +1; with two digits each for month and day, the
        // packed numbers compare in calendar order.
        return local.get(Calendar.YEAR) * 10000 + (local.get(Calendar.MONTH) + 1) * 100 + local.get(Calendar.DAY_OF_MONTH);
    }

    /** The minute of the day of a moment, read in the server's time zone. */
    private static int minute(Date moment) {
        Calendar local = Calendar.getInstance();
        local.setTime(moment);
        return local.get(Calendar.HOUR_OF_DAY) * 60 + local.get(Calendar.MINUTE);
    }
}
