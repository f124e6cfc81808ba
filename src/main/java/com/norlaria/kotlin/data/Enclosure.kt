/*
 * Holds one media enclosure read by a Moshi-generated adapter; rating has no default, so JSON
 * without it fails to parse.
 */
package com.norlaria.kotlin.data

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Enclosure(
    val link: String = "",
    val type: String = "",
    val length: Int = 0,
    val duration: Int = 0,
    val rating: Rating
) : Serializable
