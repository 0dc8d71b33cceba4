/*
 * Describes one list row combining app, user, group, contact and menu details, all as strings plus
 * one selection flag. Every string field is null until its setter is called. The fields are
 * package-private, so code in this package may read or write them without the accessors.
 */
package in.cysadex.getset;

public class MenuListGetSet {

    public String getAppTitle() {
        return AppTitle;
    }

    public void setAppTitle(String appTitle) {
        AppTitle = appTitle;
    }

    String AppTitle;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    String userId;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    String GroupName;

    public String getMobileNum() {
        return MobileNum;
    }

    public void setMobileNum(String mobileNum) {
        MobileNum = mobileNum;
    }

    String MobileNum;

    /**
     * Follows the boolean "is" naming, so bean-style tools see a property named selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Rows start unselected; calling setSelected(true) on one row leaves every other row
     * unchanged.
     */
    boolean selected = false;

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    String EmailId;

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    String MenuId;

    public String getMenuTitle() {
        return MenuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        MenuTitle = menuTitle;
    }

    String MenuTitle;

    public String getMenuFlag() {
        return MenuFlag;
    }

    public void setMenuFlag(String menuFlag) {
        MenuFlag = menuFlag;
    }

    String MenuFlag;

    public String getEntityId() {
        return EntityId;
    }

    public void setEntityId(String entityId) {
        EntityId = entityId;
    }

    String EntityId;

    public String getUserFlag() {
        return UserFlag;
    }

    public void setUserFlag(String userFlag) {
        UserFlag = userFlag;
    }

    /**
     * UserFlag is the one field this class has that PersonNameGetSet lacks.
     */
    String UserFlag;

}
