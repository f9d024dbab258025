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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

public class CustRemoteSOAPBindingImpl implements CustRemoteInterface {

    private final Properties data = new Properties();
    private final SortedSet<Integer> movieIds = new TreeSet<Integer>();

    public CustRemoteSOAPBindingImpl() throws IOException {
        InputStream in = getClass().getResourceAsStream("/movies.properties");
        try {
            data.load(in);
        } finally {
            in.close();
        }
        for (String key : data.stringPropertyNames()) {
            String[] parts = key.split("\\.");
            if (parts[0].equals("movie") && parts[2].equals("title")) {
                movieIds.add(Integer.valueOf(parts[1]));
            }
        }
    }

    public void getMovies(String title, String actor, String director, int flag, ArrayOfIntHolder movieID, ArrayOfStringHolder movieList) throws RemoteException {
        String[] criteria = { title, actor, director };
        List<Integer> found = new ArrayList<Integer>();
        for (Integer id : movieIds) {
            String[][] values = { { movie(id, "title") }, movie(id, "actors").split("\\s*,\\s*"), { movie(id, "director") } };
            int given = 0;
            int matched = 0;
            for (int c = 0; c < criteria.length; c++) {
                if (criteria[c] == null || criteria[c].isEmpty()) {
                    continue;
                }
                given++;
                for (String value : values[c]) {
                    if (value.toLowerCase().contains(criteria[c].toLowerCase())) {
                        matched++;
                        break;
                    }
                }
            }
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
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-i", trailer, "-t", duration, "-s", size, clip.getPath())
                    .redirectErrorStream(true).start();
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
            return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(audio)));
        } catch (IOException e) {
            throw new RemoteException("Cannot read " + audio, e);
        }
    }

    public String getTextCriticisms(int movieID) throws RemoteException {
        return movie(movieID, "text");
    }

    public void getMovieInfo(int movieID, Calendar fromDate, Calendar fromTime, Calendar  toDate, Calendar toTime, ArrayOfIntHolder scheduleIDList, ArrayOfStringHolder cityList, ArrayOfStringHolder addressList, ArrayOfIntHolder roomList, ArrayOfDateTimeHolder dateList, ArrayOfDateTimeHolder timeList) throws RemoteException {
    }

    public int bookTicket(String firstName, String lastName, int scheduleID, int ticketCount) throws RemoteException {
        return -1;
    }

    private String movie(int id, String field) {
        return data.getProperty("movie." + id + "." + field);
    }
}
