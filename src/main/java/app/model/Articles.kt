/*
 * Holds one article record read from Firestore, with Firestore field names mapped onto properties
 * and helpers that format its content and delivery date for display.
 */
package app.model

import app.utils.DateUtils
import com.google.firebase.firestore.PropertyName
import java.io.Serializable
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which
 * Firestore object mapping needs.
 */
data class Articles(@PropertyName("article_sn") val article_sn: Int = 0,
                    @PropertyName("deliver_date") val deliver_date: Date = Date(),
                    @PropertyName("edit_date") val edit_date: Date = Date(),
                    @PropertyName("title") val title: String = "",
                    @PropertyName("content") val content: String = "",
                    @PropertyName("content_html") val content_html: String = "",
                    @PropertyName("tags") var tags: List<String> = emptyList(),
                    @PropertyName("isAnnounce") val isAnnounce: Int = 1,
                    @PropertyName("editor") val editor: String = "",
                    @PropertyName("website_url") val website_url: String = "",
                    @PropertyName("image_url") val image_url: String = "",
                    @PropertyName("map_url") val map_url: String = "",
                    @JvmField @PropertyName("is_lock") val isLock: Boolean = false
) : Serializable {

    /**
     * Removes every newline before trimming, e.g. "a\nb \n" becomes "ab " and then "ab".
     */
    fun getContentFormat(): String {
        return content.replace("\n", "").trim()
    }

    /**
     * Creates a new DateUtils on each call and formats deliver_date with it.
     */
    fun getDeliverDateFor2Digit(): String {
        return DateUtils().transFormatDateFor2Digit(deliver_date)
    }

    fun getDeliverDateFor3Digit(): String {
        return DateUtils().transFormatDateFor3Digit(deliver_date)
    }
}
