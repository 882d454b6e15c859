/*
 * Date helper for the alert list: daysSince builds today's date as a yyyyMMdd string from
 * Calendar. It parses that string and the first eight characters of the given date with the same
 * format, and returns the absolute whole-day gap, falling back to 0 when parsing fails.
 */
package app.push;

import ui.AlertListView;
import logging.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the alert list view so AlertListCallback can reach both daysSince and the activity.
 */
public final class AlertListHelper extends BaseHandler {

    public final AlertListView activity;

    public AlertListHelper(AlertListView activity) {
        super(activity);
        this.activity = activity;
    }

    // Whole days between today and the yyyyMMdd prefix of the given date
    public final int daysSince(String date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so index 2 becomes "03" and index 11 becomes "12"; indexes
        // 9 and above need no leading zero.
        String monthStr = (month == 9 || month >= 9) ? String.valueOf(month + 1) : "0" + (month + 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String todayStr = year + monthStr + String.valueOf(day);

        Logger.d("currentdate", todayStr);

        // A date shorter than 8 characters is parsed whole, so a missing date is unparseable.
        String timeOriginal = date.substring(0, Math.min(8, date.length()));
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date dateCurrent = dateFormat.parse(todayStr);
            Date dateSaved = dateFormat.parse(timeOriginal);
            // Milliseconds divided by 86400000, one day, truncate toward zero, so a gap of two and
            // a half days counts as 2.
            long days = Math.abs((dateCurrent.getTime() - dateSaved.getTime()) / 86400000L);
            return (int) days;
        } catch (ParseException e) {
            // Unparseable input yields 0, the same result as a date equal to today.
            return 0;
        }
    }
}
