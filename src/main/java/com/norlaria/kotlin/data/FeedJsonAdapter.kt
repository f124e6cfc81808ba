/*
 * Reads and writes Feed as a JSON object of six string fields through a single Moshi string
 * adapter. fromJson routes each known name to its field, skips unknown names, and clears one mask
 * bit per field read. If all six fields arrived, it calls the Feed constructor directly. Otherwise
 * it passes the mask to a cached reflective constructor so that Feed's declared defaults fill the
 * absent fields. toJson writes the six fields back in the same order.
 */
package com.norlaria.kotlin.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedJsonAdapter(moshi: Moshi) : JsonAdapter<Feed>() {
    /**
     * Each name's position here is the index that selectName returns and that the when branches
     * below match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "title", "link", "author",
            "description", "image")

    /**
     * One adapter serves all six fields, because they share the String type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    /**
     * The constructor is cached after the first reflective lookup and is volatile, so other
     * threads can reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<Feed>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"Feed"})"

    override fun fromJson(reader: JsonReader): Feed {
        var url: String? = null
        var title: String? = null
        var link: String? = null
        var author: String? = null
        var description: String? = null
        var image: String? = null
        // Bits 0 to 5 follow the order of the options list. A field that is read clears its bit,
        // and an explicit JSON null throws instead of clearing it.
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
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and (32.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with its six low bits cleared, which means every field was read. For
        // example, an object with only url and title leaves the mask at 0xfffffffc, so the
        // reflective path runs and link, author, description and image take their declared
        // defaults.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters with reflection defaults are present, take the fast path
            return Feed(
                    url = url as String,
                    title = title as String,
                    link = link as String,
                    author = author as String,
                    description = description as String,
                    image = image as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Feed> = this.constructorRef ?:
                    Feed::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The fields that are still null reach the constructor only where their mask bit is
            // set, so those arguments are replaced with defaults; the final null fills the marker
            // parameter.
            return localConstructor.newInstance(url, title, link, author, description, image, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Feed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
