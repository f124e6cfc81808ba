/*
 * Holds a feed's url, title, link, author, description and image, each with a default so any of
 * them can be omitted.
 */
package com.norlaria.kotlin.data

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Feed(
    val url: String ="https://feeds.example/podcast/rss",
    val title: String = "Alex Chen Reads",
    val link: String  = "https://player.example/p/sample-show",
    val author: String ="Alex Chen",
    val description: String ="",
    val image: String = ""
) : Serializable
