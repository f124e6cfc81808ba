/*
 * Reads the Firestore "article" collection ordered by article_sn descending, suspending on each
 * Task with await, which rethrows a failed query as an exception.
 */
package com.norlaria.kotlin.data.source

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

class FirestoreArticleDataSource : ArticleDataSource, ArticlesRepository {

    private val fireStore = FirebaseFirestore.getInstance()
    private val articleRef = fireStore.collection("article")

    override suspend fun fetchArticleDataFromCache(): QuerySnapshot {
        // Source.DEFAULT asks the server first and falls back to the local cache when it cannot be
        // reached.
        return articleRef
                .orderBy("article_sn", Query.Direction.DESCENDING)
                .get(Source.DEFAULT)
                .await()
    }

    // tag query
    override suspend fun queryArticlesWithTags(tag: String): QuerySnapshot {
        // Matches documents whose tags array holds the exact tag string.
        return articleRef
                .whereArrayContains("tags", tag)
                .orderBy("article_sn", Query.Direction.DESCENDING)
                .get()
                .await()
    }

}
