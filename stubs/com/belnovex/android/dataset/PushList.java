// Stand-in for the BelnoVex push SDK's push list data set: the JSON keys of the push list answer
// (getPushListPage), also used by the push server replacement.
package com.belnovex.android.dataset;

public class PushList {
    public static final String PUSHLIST = "pushList";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String MODE = "mode";
    public static final String DATE = "date";
    public static final String IMGURL = "imgUrl";
    public static final String IMGCHECK = "imgCheck";
    public static final String MSGTAG = "msgTag";
    public static final String LABELCODE = "labelCode";
    public static final String OPENED = "opened";
    public static final String LINK = "link";
}
