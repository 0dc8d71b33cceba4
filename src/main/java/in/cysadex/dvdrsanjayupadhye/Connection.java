package in.cysadex.dvdrsanjayupadhye;

import java.util.Arrays;
import java.util.List;

public class Connection {


    public List<String> audio = Arrays.asList("mp3");

    public List<String> video = Arrays.asList("mp4", "3gp");

    public String URL2 = System.getProperty("webservice.url", "http://ws.example/WebService.asmx");
    public String APPFLAG = "EVENT";

}
