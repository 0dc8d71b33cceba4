/*
 * Stores one thought entry as nine strings: id, person name, date, two message parts, fav,
 * defunct, user id and category. Each has a plain getter and setter and nothing is checked on the
 * way in, so all nine stay null until set.
 */
package in.cysadex.getset;

public class ThoughtDetailsGetSet {

    public String getAutoId() {
        return AutoId;
    }

    public void setAutoId(String autoId) {
        AutoId = autoId;
    }

    /**
     * fav and defunct are stored as strings rather than booleans, so callers compare whatever text
     * they were given.
     */
    String AutoId, PersonName, Date, Msg1, Msg2, fav, defunct, UserId, Category;

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMsg1() {
        return Msg1;
    }

    public void setMsg1(String msg1) {
        Msg1 = msg1;
    }

    public String getMsg2() {
        return Msg2;
    }

    public void setMsg2(String msg2) {
        Msg2 = msg2;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getDefunct() {
        return defunct;
    }

    public void setDefunct(String defunct) {
        this.defunct = defunct;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }
}
