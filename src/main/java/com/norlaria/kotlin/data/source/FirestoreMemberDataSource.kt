/*
 * Looks up the signed-in user's member record by mail address, copies its funding and subscription
 * flags into per-uid settings, and writes the user's uid onto a member document. Run the query
 * first, then pass its snapshot to storeUserPropertyData.
 */
package com.norlaria.kotlin.data.source

import com.google.firebase.firestore.QuerySnapshot
import com.norlaria.kotlin.MindyApplication
import app.model.Members
import app.news.setFundRaising
import app.news.setSubscribed
import kotlinx.coroutines.tasks.await

class FirestoreMemberDataSource: MemberDataSource {

    private val firebaseStore = MindyApplication.getFirestore()

    override suspend fun queryAccountProperty(): QuerySnapshot {

        return firebaseStore
                .collection("members")
                .whereEqualTo("mail", MindyApplication.getCurrentUser()?.email)
                .get()
                .await()
    }

    override fun storeUserPropertyData(querySnapshot: QuerySnapshot) {

        val user = MindyApplication.getCurrentUser()
        // Only the first matching member is used when several share the mail address.
        val list = querySnapshot.toObjects(Members::class.java)

        if(list.isNotEmpty()){
            // The non-null assertion throws if no user is signed in, but only after
            // a member matched.
            setFundRaising(user!!.uid, list[0].isCrowdFunding)
            setSubscribed(user.uid, list[0].isSubscription)
        }

    }

    override fun updateMembersFireStore(documentId: String) {

        // The call returns before the write finishes, and Firestore's update fails when the
        // document does not exist.
        firebaseStore.collection("members").document(documentId).update("uid", MindyApplication.getCurrentUser()?.uid)
                .addOnSuccessListener {
                    println("success!")
                }
                .addOnFailureListener {
                    println(it.message)
                }
    }

}
