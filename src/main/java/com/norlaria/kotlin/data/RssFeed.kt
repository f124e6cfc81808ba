package com.norlaria.kotlin.data

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * RSSフィードのデータを保持するためのデータクラス
 */
@JsonClass(generateAdapter = true)
data class RssFeed(
    val status : String = "",
    val feed : Feed,
    val items : List<Item>
): Serializable
