package in.cysadex.dvdrsanjayupadhye;

// Named by ListPersonAdapter, which only creates one; no member of it is used.
public class ApplicationList {
}
