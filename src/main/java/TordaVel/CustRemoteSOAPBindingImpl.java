package TordaVel;

import MovieService.holders.ArrayOfDateTimeHolder;
import MovieService.holders.ArrayOfIntHolder;
import MovieService.holders.ArrayOfStringHolder;

import java.rmi.RemoteException;
import java.util.Calendar;

public class CustRemoteSOAPBindingImpl implements CustRemoteInterface {

    public void getMovies(String title, String actor, String director, int flag, ArrayOfIntHolder movieID, ArrayOfStringHolder movieList) throws RemoteException {
    }

    public String getMovieTrailer(int movieID, String duration, String size, String outExtension) throws RemoteException {
        return null;
    }

    public String getAudioCriticisms(int movieID) throws RemoteException {
        return null;
    }

    public String getTextCriticisms(int movieID) throws RemoteException {
        return null;
    }

    public void getMovieInfo(int movieID, Calendar fromDate, Calendar fromTime, Calendar  toDate, Calendar toTime, ArrayOfIntHolder scheduleIDList, ArrayOfStringHolder cityList, ArrayOfStringHolder addressList, ArrayOfIntHolder roomList, ArrayOfDateTimeHolder dateList, ArrayOfDateTimeHolder timeList) throws RemoteException {
    }

    public int bookTicket(String firstName, String lastName, int scheduleID, int ticketCount) throws RemoteException {
        return -1;
    }
}
