/*
 * Reads and writes Rating as a JSON object with the string keys scheme and value, and skips any
 * other key. mask0 tracks which of the two keys were present, so an absent one falls back to
 * Rating's default. Both keys go through the single stringAdapter. Rating's default-argument
 * constructor is looked up by reflection only when a key is missing, and is then kept in
 * constructorRef.
 */
package com.norlaria.kotlin.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * モデルクラスRatingのMoshiアダプタ
 */
@Suppress("DEPRECATION")
internal class RatingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Rating>() {
    /**
     * 読み取るJSONのキー名
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "scheme",
        "value"
    )
    /**
     * Shared by both scheme and value, since both are plain non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "scheme"
    )

    /**
     * nullable constructor cached to avoid repeated reflective lookup
     */
    @Volatile
    private var constructorRef: Constructor<Rating>? = null
    /**
     * 28 is exactly the length of "GeneratedJsonAdapter(Rating)" (21 + 6 + 1).
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Rating").append(')')
    }

    override fun fromJson(reader: JsonReader): Rating {
        var scheme: String? = null
        var value__: String? = null
        // Bit 0x01 marks scheme and bit 0x02 marks value as not yet read; both start set.
        var mask0 = -0x1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                //一致するものが無かった場合
                -1 -> {
                    // An unmatched key is skipped together with its entire value.
                    reader.skipName()
                    reader.skipValue()
                }
                //schemeの項目
                0 -> {
                    scheme = stringAdapter.fromJson(reader)
                    if (scheme == null) {
                        throw Util.unexpectedNull(
                            "scheme", "scheme",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x01.inv()
                }
                //valueの項目
                1 -> {
                    value__ = stringAdapter.fromJson(reader)
                    if (value__ == null) {
                        // A JSON null for value fails, reported under the field name value__ and
                        // the JSON name value.
                        throw Util.unexpectedNull(
                            "value__", "value",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x02.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both low bits were cleared, so both keys were read and the plain
        // constructor is enough.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return Rating(
                scheme = scheme as String,
                value = value__ as String
            )
        } else {
            // For example, JSON with only scheme leaves mask0 at 0xFFFFFFFE. Bit 0x02 is still
            // set, so this constructor gives value its default of an empty string. The constructor
            // is cached after the first lookup.
            val localConstructor: Constructor<Rating> = constructorRef ?: Rating::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter; the null in value__ is ignored when
            // its bit is set.
            return localConstructor.newInstance(
                scheme,
                value__,
                mask0,
                null
            )
        }
    }

    /**
     * A null Rating throws instead of being written as JSON null; both fields are always written,
     * in the order scheme, value.
     */
    override fun toJson(writer: JsonWriter, value_: Rating?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("scheme")
        stringAdapter.toJson(writer, value_.scheme)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
