/*
 * Holds one feed entry whose text fields all default to strings, while enclosure has no default,
 * so every Item needs one.
 */
package com.norlaria.kotlin.data

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Item(
    val title: String = "",
    val pubDate: String = "",
    val link: String = "",
    val guid: String = "",
    val author: String = "Alex Chen",
    val thumbnail: String = "",
    val description: String = "",
    val content: String = "",
    val enclosure: Enclosure,
) : Serializable
