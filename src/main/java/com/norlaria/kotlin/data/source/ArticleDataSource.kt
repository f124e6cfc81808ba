/*
 * Contract for suspending article reads that return Firestore query snapshots.
 */
package com.norlaria.kotlin.data.source

import com.google.firebase.firestore.QuerySnapshot

interface ArticleDataSource {
    suspend fun fetchArticleDataFromCache(): QuerySnapshot

    suspend fun queryArticlesWithTags(tag: String): QuerySnapshot

}
