/*
 * An immutable entry of the alert list, with every field set once by the constructor and public
 * for direct reads.
 */
package app.push;

/**
 * One row of the alert list, as read from the push server's list. readYn is "Y" once opened.
 */
public final class PushItem {
    public final String title;
    public final String mode;
    public final String seqNo;
    public final String date;
    public final String label;
    public final String readYn;
    public final String link;

    /**
     * The arguments are stored as given, with no null or format checks.
     */
    public PushItem(String title, String mode, String seqNo, String date, String label, String readYn, String link) {
        this.title = title;
        this.mode = mode;
        this.seqNo = seqNo;
        this.date = date;
        this.label = label;
        this.readYn = readYn;
        this.link = link;
    }
}
