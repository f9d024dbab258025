/*
 * Declares the remote operations of a movie service: searching movies, fetching a trailer or
 * criticisms for a movie id, listing a movie's showings in a window, and booking tickets.
 * Operations with several results fill caller-supplied holders instead of returning a value.
 */
package TordaVel;

import MovieService.holders.ArrayOfDateTimeHolder;
import MovieService.holders.ArrayOfIntHolder;
import MovieService.holders.ArrayOfStringHolder;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;

public interface CustRemoteInterface extends Remote {
    public void getMovies(String title, String actor, String director, int flag, ArrayOfIntHolder movieID, ArrayOfStringHolder movieList) throws RemoteException;

    public String getMovieTrailer(int movieID, String duration, String size, String outExtension) throws RemoteException;

    public String getAudioCriticisms(int movieID) throws RemoteException;

    public String getTextCriticisms(int movieID) throws RemoteException;

    public void getMovieInfo(int movieID, Calendar fromDate, Calendar fromTime, Calendar toDate, Calendar toTime, ArrayOfIntHolder scheduleIDList, ArrayOfStringHolder cityList, ArrayOfStringHolder addressList, ArrayOfIntHolder roomList, ArrayOfDateTimeHolder dateList, ArrayOfDateTimeHolder timeList) throws RemoteException;

    /**
     * In the server implementation a refused booking returns -1, and a successful one returns a
     * booking number from 1 upward.
     */
    public int bookTicket(String firstName, String lastName, int scheduleID, int ticketCount) throws RemoteException;
}
