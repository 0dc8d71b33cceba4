/*
 * Pairs a complaint number with its status string; both start as null and have plain accessors.
 */
package in.cysadex.getset;

public class ComplaintGetSet {

    String Complaint_No;

    public String getComplaint_No() {
        return Complaint_No;
    }

    public void setComplaint_No(String complaint_No) {
        Complaint_No = complaint_No;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    String Status;
}
