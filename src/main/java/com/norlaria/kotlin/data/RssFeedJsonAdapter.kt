/*
 * Moshi adapter for RssFeed. fromJson reads status as a string, feed through the Feed adapter and
 * items through a List<Item> adapter, and skips any other key. Only status may be missing, in
 * which case it takes RssFeed's default of an empty string. feed and items have no defaults, so if
 * either is absent an exception is thrown once the object has been read. toJson writes the three
 * keys back in the same order.
 */
package com.norlaria.kotlin.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class RssFeedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RssFeed>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "feed",
        "items"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status"
    )
    private val feedAdapter: JsonAdapter<Feed> = moshi.adapter(
        Feed::class.java,
        emptySet(),
        "feed"
    )
    /**
     * Types.newParameterizedType builds the List<Item> type, so moshi supplies a list adapter that
     * decodes each element with its adapter for Item.
     */
    private val listOfItemAdapter: JsonAdapter<List<Item>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Item::class.java
        ),
        emptySet(),
        "items"
    )

    /**
     * nullable constructor cached to avoid repeated reflective lookup
     */
    @Volatile
    private var constructorRef: Constructor<RssFeed>? = null
    /**
     * 29 is exactly the length of "GeneratedJsonAdapter(RssFeed)" (21 + 7 + 1).
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("RssFeed").append(')')
    }

    override fun fromJson(reader: JsonReader): RssFeed {
        var status: String? = null
        var feed: Feed? = null
        var items: List<Item>? = null
        // Only bit 0x01, for status, is tracked; feed and items must be present, so they need no
        // bit.
        var mask0 = -0x1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status", "status",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    feed = feedAdapter.fromJson(reader)
                    // A JSON null fails at once here, whereas an absent feed key fails only after
                    // endObject.
                    if (feed == null) {
                        throw Util.unexpectedNull(
                            "feed", "feed",
                            reader
                        )
                    }
                }
                2 -> {
                    items = listOfItemAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull(
                            "items", "items",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means status was read, so every value is known and the plain constructor is
        // called. Otherwise status is the only missing field: mask0 stays -1 and status gets its
        // default.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return RssFeed(
                status = status as String,
                feed = feed ?: throw Util.missingProperty(
                    "feed", "feed",
                    reader
                ),
                items = items ?: throw Util.missingProperty(
                    "items", "items",
                    reader
                )
            )
        } else {
            // Looked up by reflection the first time it is needed and cached in constructorRef;
            // its Int parameter carries mask0 and the last parameter takes the null marker.
            val localConstructor: Constructor<RssFeed> = constructorRef ?: RssFeed::class.java.getDeclaredConstructor(
                String::class.java,
                Feed::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // feed and items are checked again here because the mask does not cover them; if
            // either is missing, Util.missingProperty throws before any RssFeed is built.
            return localConstructor.newInstance(
                status,
                feed ?: throw Util.missingProperty(
                    "feed", "feed",
                    reader
                )
                ,
                items ?: throw Util.missingProperty(
                    "items", "items",
                    reader
                ),
                mask0,
                null
            )
        }
    }

    /**
     * A null RssFeed throws; items is written as a JSON array by listOfItemAdapter, after status
     * and feed.
     */
    override fun toJson(writer: JsonWriter, value_: RssFeed?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("feed")
        feedAdapter.toJson(writer, value_.feed)
        writer.name("items")
        listOfItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
