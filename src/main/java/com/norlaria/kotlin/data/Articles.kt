/*
 * Holds one article as Firestore reads and writes it, mapping snake_case document fields to Kotlin
 * properties. Every property has a default, so a no-argument constructor exists for the mapper.
 * Helper methods derive display text from content and deliverDate.
 */
package com.norlaria.kotlin.data

import com.google.firebase.firestore.PropertyName

import java.io.Serializable
import java.util.Date

import app.utils.DateUtils

/**
 * Mutable properties carry PropertyName on the getter and setter, and read-only ones carry it on
 * the backing field; isLock also uses JvmField, so the field itself is public under that name.
 */
data class Articles(
    @get:PropertyName("article_sn")
    @set:PropertyName("article_sn")
    var articleSn: Int = 0,
    @get:PropertyName("deliver_date")
    @set:PropertyName("deliver_date")
    var deliverDate: Date = Date(),
    @field:PropertyName("edit_date")
    val editDate: Date = Date(),
    @field:PropertyName("title")
    val title: String = "",
    @field:PropertyName("content")
    val content: String = "",
    @get:PropertyName("content_html")
    @set:PropertyName("content_html")
    var contentHtml: String = "",
    @field:PropertyName("tags")
    var tags: List<String> = listOf(),
    @field:PropertyName("isAnnounce")
    val isAnnounce: Int = 1,
    @field:PropertyName("editor")
    val editor: String = "",
    @get:PropertyName("website_url")
    @set:PropertyName("website_url")
    var websiteUrl: String = "",
    @get:PropertyName("image_url")
    @set:PropertyName("image_url")
    var imageUrl: String = "",
    @get:PropertyName("map_url")
    @set:PropertyName("map_url")
    var mapUrl: String = "",
    @field:PropertyName("is_lock")
    @JvmField
    val isLock: Boolean = false,
) : Serializable {
    /**
     * Removes every line break, so lines join with no space, then trims outer whitespace; e.g. "
     * a\nb " becomes "ab".
     */
    fun getContentFormat(): String = content.replace("\n", "").trim()
    fun getDeliverDateFor2Digit(): String = DateUtils().transFormatDateFor2Digit(deliverDate)
    fun getDeliverDateFor3Digit(): String = DateUtils().transFormatDateFor3Digit(deliverDate)
}
