package com.norlaria.kotlin.data

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * レーティングのデータクラス
 * @param scheme 分類
 * @param value 値
 */
@JsonClass(generateAdapter = true)
data class Rating(
    val scheme: String = "",
    val value: String = ""
) : Serializable
