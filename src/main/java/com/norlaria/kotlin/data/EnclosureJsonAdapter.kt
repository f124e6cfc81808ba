/*
 * Converts between JSON objects and Enclosure values with Moshi. fromJson matches each name
 * against a fixed options table and records in a bit mask which of link, type, length and duration
 * arrived. It then calls the Enclosure constructor directly, or, if any of those were absent,
 * calls a cached reflective constructor that receives the mask. toJson writes all five fields in a
 * fixed order with the same adapters.
 */
package com.norlaria.kotlin.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnclosureJsonAdapter(moshi: Moshi) : JsonAdapter<Enclosure>() {
    /**
     * selectName returns a name's index in this list, so the when branches below depend on this
     * order; reordering the names would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "type", "length",
            "duration", "rating")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "link")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "length")

    private val ratingAdapter: JsonAdapter<Rating> = moshi.adapter(Rating::class.java,
            emptySet(), "rating")

    /**
     * The constructor is looked up once and then reused. Volatile lets other threads see a cached
     * constructor; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Enclosure>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"Enclosure"})"

    override fun fromJson(reader: JsonReader): Enclosure {
        var link: String? = null
        var type: String? = null
        var length: Int? = 0
        var duration: Int? = 0
        var rating: Rating? = null
        // The mask starts with every bit set. Bits 0 to 3 are cleared as link, type, length and
        // duration are read, so a bit still set means that field was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    // Rating clears no mask bit; a missing rating is caught after the loop, on
                    // either path.
                    rating = ratingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with its low four bits cleared. For example, an object with only link,
        // type and rating gives 0xfffffffc, so it takes the reflective path with the length and
        // duration bits still set.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with reflection defaults are present, take the fast path
            return Enclosure(
                    link = link as String,
                    type = type as String,
                    length = length!!,
                    duration = duration!!,
                    rating = rating ?: throw Util.missingProperty("rating", "rating", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Enclosure> = this.constructorRef ?:
                    Enclosure::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Rating::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with defaults, so
            // the placeholder 0 for length or duration is ignored when its bit is set; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(link, type, length, duration, rating ?:
                    throw Util.missingProperty("rating", "rating", reader), mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Enclosure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("length")
        intAdapter.toJson(writer, value_.length)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("rating")
        ratingAdapter.toJson(writer, value_.rating)
        writer.endObject()
    }
}
