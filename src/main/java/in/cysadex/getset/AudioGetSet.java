/*
 * Holds six strings for one audio item: an id, a person name, a date and three message parts. Each
 * has a plain getter and setter, and all six are null until set. The fields are package-private
 * and declared after their accessors, so code in this package can also read or write them
 * directly.
 */
package in.cysadex.getset;

public class AudioGetSet {



    public String getMsg3() {
        return msg3;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }

    String msg3;

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    String autoId;

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    String PersonName;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    String Date;

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    String msg1;

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    String msg2;
}
