package app.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Article dates as shown in the lists: "yy/MM/dd", or with the Republic of China year.
 */
class DateUtils {

    fun transFormatDateFor2Digit(date: Date): String =
        SimpleDateFormat("yy/MM/dd", Locale.US).format(date)

    /**
     * The Republic of China year is the Gregorian year less 1911, written with three digits, so
     * 2024-05-01 gives "113/05/01".
     */
    fun transFormatDateFor3Digit(date: Date): String {
        val calendar = Calendar.getInstance().apply { time = date }
        return String.format(Locale.US, "%03d/%s", calendar.get(Calendar.YEAR) - 1911,
            SimpleDateFormat("MM/dd", Locale.US).format(date))
    }
}
