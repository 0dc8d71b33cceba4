package in.cysadex.dvdrsanjayupadhye;

import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;

public class Connection {


    public List<String> audio = Arrays.asList("mp3");

    public List<String> video = Arrays.asList("mp4", "3gp");

    public String URL2 = System.getProperty("webservice.url", "http://ws.example/WebService.asmx");
    public String APPFLAG = "EVENT";

    /**
     * Whether a fetch's call failed. An empty list reply has no NewDataSet, so it also ends the
     * fetch in its catch with flag set; only a call that brought back no result object failed.
     */
    public static boolean callFailed(int flag, SoapEnvelope envelope) {
        return flag != 0 && !(envelope.bodyIn instanceof SoapObject);
    }

}
