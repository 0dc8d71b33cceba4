/*
 * Holds one joke entry's id, person name, two message parts and date as strings. Each field has a
 * plain getter and setter and is null until set. The fields are package-private and sit after
 * their accessors, so code in this package can bypass the setters.
 */
package in.cysadex.getset;

public class JokesGetSet {

    public String getJokesAutoId() {
        return jokesAutoId;
    }

    public void setJokesAutoId(String jokesAutoId) {
        this.jokesAutoId = jokesAutoId;
    }

    String jokesAutoId;

    public String getJokesPersonName() {
        return jokesPersonName;
    }

    public void setJokesPersonName(String jokesPersonName) {
        this.jokesPersonName = jokesPersonName;
    }

    String jokesPersonName;

    public String getJokesMsg1() {
        return jokesMsg1;
    }

    public void setJokesMsg1(String jokesMsg1) {
        this.jokesMsg1 = jokesMsg1;
    }

    String jokesMsg1;

    public String getJokesMsg2() {
        return jokesMsg2;
    }

    public void setJokesMsg2(String jokesMsg2) {
        this.jokesMsg2 = jokesMsg2;
    }

    String jokesMsg2;

    public String getJokesDate() {
        return jokesDate;
    }

    public void setJokesDate(String jokesDate) {
        this.jokesDate = jokesDate;
    }

    String jokesDate;
}
