/*
 * Checks the Moshi adapter for RssFeed. A full sample decodes into the expected Feed, Enclosure
 * and Item values and survives writing and reading back. Absent fields take the constructors'
 * defaults, so status becomes empty, but an item without an enclosure, or an enclosure without a
 * rating, is rejected with JsonDataException.
 */
package com.norlaria.kotlin.data

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class RssFeedJsonTest {
    private val adapter = Moshi.Builder().build().adapter(RssFeed::class.java)

    @Test
    fun readsAndWritesEveryField() {
        val json = """{"status":"ok","feed":{"url":"u","title":"t","link":"l","author":"a","description":"d","image":"i"},
            "items":[{"title":"Ep","pubDate":"2024-05-01 08:00:00","link":"el","guid":"g","author":"au","thumbnail":"th",
            "description":"de","content":"co","enclosure":{"link":"m.mp3","type":"audio/mpeg","length":10,"duration":61,
            "rating":{"scheme":"urn:simple","value":"clean"}}}]}"""
        val feed = adapter.fromJson(json)!!
        assertEquals(Feed("u", "t", "l", "a", "d", "i"), feed.feed)
        assertEquals(Enclosure("m.mp3", "audio/mpeg", 10, 61, Rating("urn:simple", "clean")), feed.items[0].enclosure)
        // Reuses the enclosure already checked above, so this line compares only the item's own
        // string fields.
        assertEquals(Item("Ep", "2024-05-01 08:00:00", "el", "g", "au", "th", "de", "co", feed.items[0].enclosure), feed.items[0])
        // Writing and parsing again must give an equal RssFeed, so toJson keeps every field that
        // fromJson reads.
        assertEquals(feed, adapter.fromJson(adapter.toJson(feed)))
    }

    @Test
    fun missingFieldsTakeTheirDefaults() {
        // The empty feed, enclosure and rating objects must still be present, as the two tests
        // below show.
        val feed = adapter.fromJson("""{"feed":{},"items":[{"enclosure":{"rating":{}}}]}""")!!
        assertEquals("", feed.status)
        assertEquals(Feed(), feed.feed)
        assertEquals(Item(enclosure = Enclosure(rating = Rating())), feed.items[0])
    }

    @Test(expected = JsonDataException::class)
    fun missingRatingFails() {
        adapter.fromJson("""{"feed":{},"items":[{"enclosure":{}}]}""")
    }

    @Test(expected = JsonDataException::class)
    fun missingEnclosureFails() {
        adapter.fromJson("""{"feed":{},"items":[{}]}""")
    }
}
