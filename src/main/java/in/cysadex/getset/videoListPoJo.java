package in.cysadex.getset;

/**
 * Holds one video entry as nine strings. All nine must be given to the only constructor, because
 * there is no no-argument one. Setters can still change any field afterwards.
 */
public class videoListPoJo {

    /**
     * All nine parameters are Strings, so arguments passed in the wrong order still compile. The
     * order is id, author, title, author id, date, description, defunct, video id, user id.
     */
    public videoListPoJo(String autoId, String AUTHOR, String title, String AUTHORID, String ONDATE, String description, String defunct, String youtubId, String userId) {
        this.AutoId = autoId;
        this.AUTHOR = AUTHOR;
        this.Title = title;
        this.AUTHORID = AUTHORID;
        this.ONDATE = ONDATE;
        this.description = description;
        this.defunct = defunct;
        this.youtubId = youtubId;
        this.UserId = userId;
    }

    /**
     * Fields are package-private, so code in this package can read them without the getters.
     */
    String AutoId, AUTHOR, Title, AUTHORID, ONDATE, description, defunct, youtubId, UserId;

    public String getAutoId() {
        return AutoId;
    }

    public void setAutoId(String autoId) {
        AutoId = autoId;
    }

    public String getAUTHOR() {
        return AUTHOR;
    }

    public void setAUTHOR(String AUTHOR) {
        this.AUTHOR = AUTHOR;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAUTHORID() {
        return AUTHORID;
    }

    public void setAUTHORID(String AUTHORID) {
        this.AUTHORID = AUTHORID;
    }

    public String getONDATE() {
        return ONDATE;
    }

    public void setONDATE(String ONDATE) {
        this.ONDATE = ONDATE;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefunct() {
        return defunct;
    }

    public void setDefunct(String defunct) {
        this.defunct = defunct;
    }

    public String getYoutubId() {
        return youtubId;
    }

    public void setYoutubId(String youtubId) {
        this.youtubId = youtubId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
