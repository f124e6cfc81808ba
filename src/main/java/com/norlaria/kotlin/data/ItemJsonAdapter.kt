/*
 * Converts between JSON objects and Item values for Moshi. fromJson walks the object's keys once
 * and matches each against options by index. It decodes the eight string fields through
 * stringAdapter and the enclosure through enclosureAdapter, and records in mask0 which string
 * fields were present. After endObject the mask picks the path: if all eight strings were seen it
 * calls Item's constructor directly; otherwise it calls Kotlin's default-argument constructor,
 * looked up once by reflection and kept in constructorRef. toJson writes the same nine keys back
 * in a fixed order.
 */
package com.norlaria.kotlin.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * モデルクラスItemのMoshiアダプタ
 */
internal class ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Item>() {

    /**
     * 読み取るJSONのキー名
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "pubDate",
        "link",
        "guid",
        "author",
        "thumbnail",
        "description",
        "content",
        "enclosure"
    )

    /**
     * String型の項目を変換するためのアダプタ
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * Enclosure型の項目を変換するためのアダプタ
     */
    private val enclosureAdapter: JsonAdapter<Enclosure> = moshi.adapter(
        Enclosure::class.java,
        emptySet(),
        "enclosure"
    )

    /**
     * nullable constructor cached to access after reading all properties
     */
    @Volatile
    private var constructorRef: Constructor<Item>? = null
    /**
     * Returns "GeneratedJsonAdapter(Item)"; 26 is exactly its length (21 + 4 + 1), so the builder
     * never has to grow.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Item").append(')')
    }

    /**
     * Jsonから変数として使えるようにデータ変換する
     * @param reader Jsonをリーダーとして読み取る
     */
    override fun fromJson(reader: JsonReader): Item {
        // Each field starts null and stays null if its key is absent; if a key appears twice, the
        // later value overwrites the earlier one.
        var title: String? = null
        var pubDate: String? = null
        var link: String? = null
        var guid: String? = null
        var author: String? = null
        var thumbnail: String? = null
        var description: String? = null
        var content: String? = null
        var enclosure: Enclosure? = null
        // Every bit starts set, one bit per string field: 0x01 for title up to 0x80 for content.
        // Reading a field clears its bit, and a bit still set later means the field takes its
        // default. enclosure has no bit, so it must always be present.
        var mask0 = -0x1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching key in options, or -1 without consuming
            // the name.
            when (reader.selectName(options)) {
                //一致するものが無かった場合
                -1 -> {
                    // An unknown key is consumed together with its whole value, including nested
                    // objects or arrays, so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                //title項目
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with the exception from
                    // Util.unexpectedNull, naming the field and the reader's path, instead of
                    // being treated as an absent key.
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title", "title",
                            reader
                        )
                    }
                    // The bit is cleared only after the null check, so a cleared bit guarantees
                    // that title holds a non-null string.
                    mask0 = mask0 and 0x01.inv()
                }
                //投稿日項目
                1 -> {
                    pubDate = stringAdapter.fromJson(reader)
                    if (pubDate == null) {
                        throw Util.unexpectedNull(
                            "pubDate", "pubDate",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x02.inv()
                }
                //リンク項目
                2 -> {
                    link = stringAdapter.fromJson(reader)
                    if (link == null) {
                        throw Util.unexpectedNull(
                            "link", "link",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x04.inv()
                }
                //id項目
                3 -> {
                    guid = stringAdapter.fromJson(reader)
                    if (guid == null) {
                        throw Util.unexpectedNull(
                            "guid", "guid",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x08.inv()
                }
                //著者項目
                4 -> {
                    author = stringAdapter.fromJson(reader)
                    if (author == null) {
                        throw Util.unexpectedNull(
                            "author", "author",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                //サムネイル項目
                5 -> {
                    thumbnail = stringAdapter.fromJson(reader)
                    if (thumbnail == null) {
                        throw Util.unexpectedNull(
                            "thumbnail", "thumbnail",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                //説明項目
                6 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull(
                            "description", "description",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                //コンテンツ項目
                7 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull(
                            "content", "content",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                //エンクロージャー項目
                8 -> {
                    // enclosure clears no bit; its absence is caught only after the loop, on both
                    // construction paths.
                    enclosure = enclosureAdapter.fromJson(reader)
                    if (enclosure == null) {
                        throw Util.unexpectedNull(
                            "enclosure", "enclosure",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF00 means all eight low bits were cleared, i.e. every string key was present. The
        // casts below therefore cannot fail, and no defaults are needed.
        if (mask0 == 0xFFFFFF00.toInt()) {
            return Item(
                title = title as String,
                pubDate = pubDate as String,
                link = link as String,
                guid = guid as String,
                author = author as String,
                thumbnail = thumbnail as String,
                description = description as String,
                content = content as String,
                enclosure = enclosure ?: throw Util.missingProperty(
                    "enclosure",
                    "enclosure",
                    reader
                )
            )
        } else {
            // Finds Item's constructor that takes the nine values, an Int mask and a marker, which
            // is the form Kotlin uses to apply default arguments. It is stored in constructorRef
            // so later calls skip reflection; two threads racing here only repeat the lookup.
            val localConstructor: Constructor<Item> = this.constructorRef ?: Item::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Enclosure::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // mask0 makes each parameter whose bit is still set take its default. For example,
            // with title and link missing, mask0 is 0xFFFFFF05 (bits 0x01 and 0x04 left set), and
            // the nulls passed in those slots are replaced. The final null fills the marker slot.
            return localConstructor.newInstance(
                title,
                pubDate,
                link,
                guid,
                author,
                thumbnail,
                description,
                content,
                enclosure ?: throw Util.missingProperty(
                    "enclosure",
                    "enclosure",
                    reader
                ),
                mask0,
                null
            )
        }
    }

    /**
     * 各変数をJsonに出力する
     * @param writer Json書き込み変数
     * @param value_ 変数の値
     */
    override fun toJson(writer: JsonWriter, value_: Item?) {
        // A null Item throws a NullPointerException rather than being written as JSON null;
        // wrapping the adapter with nullSafe() handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as options, each through the adapter that reads it,
        // so fromJson can read back what toJson writes.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("pubDate")
        stringAdapter.toJson(writer, value_.pubDate)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("enclosure")
        // The enclosure is written as a nested value by enclosureAdapter.
        enclosureAdapter.toJson(writer, value_.enclosure)
        writer.endObject()
    }
}
