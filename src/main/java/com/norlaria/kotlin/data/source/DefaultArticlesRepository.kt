/*
 * Reads the Firestore "article" collection with the highest article_sn first. It returns either
 * every document or only those whose tags array contains the keyword. Each call suspends until the
 * get task completes.
 */
package com.norlaria.kotlin.data.source

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

class DefaultArticlesRepository : ArticlesRepository {
    private val fireStore: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val articleRef = fireStore.collection("article")

    /**
     * Source.DEFAULT lets Firestore try the server and fall back to cached data when the server
     * can't be reached.
     */
    override suspend fun fetchArticleDataFromCache(): QuerySnapshot {
        return articleRef
            .orderBy("article_sn", Query.Direction.DESCENDING)
            .get(Source.DEFAULT).await()
    }

    override suspend fun queryArticlesWithTags(keyword : String): QuerySnapshot {
        return articleRef
            .whereArrayContains("tags", keyword)
            .orderBy("article_sn", Query.Direction.DESCENDING) //由新到舊
            .get()
            .await()
    }
}
