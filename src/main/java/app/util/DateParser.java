package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts: the podcast feed's publication dates, episode lengths, and the stored
 * member qualification date.
 */
public class DateParser {

    /**
     * rss2json gives pubDate as "yyyy-MM-dd HH:mm:ss", shown as "yyyy/MM/dd". Text that does not
     * parse is returned as it came.
     */
    public String parse(String pubDate) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(pubDate);
            return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
        } catch (ParseException e) {
            return pubDate;
        }
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from an hour up.
     */
    public String format(int seconds) {
        int hours = seconds / 3600, minutes = seconds % 3600 / 60, rest = seconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        return String.format(Locale.US, "%d:%02d", minutes, rest);
    }

    /**
     * True when the date, written by Date.toString(), parses and falls on today.
     */
    public static boolean isValid(String date) {
        try {
            Calendar stored = Calendar.getInstance();
            stored.setTime(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date));
            Calendar today = Calendar.getInstance();
            return stored.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && stored.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            return false;
        }
    }
}
