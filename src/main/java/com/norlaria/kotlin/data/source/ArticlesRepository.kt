/*
 * Declares suspend Firestore queries for articles: a full listing and a keyword-tag listing.
 */
package com.norlaria.kotlin.data.source

import com.google.firebase.firestore.QuerySnapshot

interface ArticlesRepository {
    suspend fun fetchArticleDataFromCache(): QuerySnapshot
    suspend fun queryArticlesWithTags(keyword: String): QuerySnapshot
}
