/*
 * Ties the signed-in Firebase user to their record in the Firestore members collection.
 * queryAccountProperty finds records by the user's email. storeUserPropertyData passes the first
 * match's crowdfunding and subscription flags, with the user's uid, to setFundRaising and
 * setSubscribed. updateMembersFireStore writes the uid into a named member document.
 */
package com.norlaria.kotlin.data.source

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot
import com.norlaria.kotlin.MindyApplication
import com.norlaria.kotlin.data.Members
import kotlinx.coroutines.tasks.await
import app.news.setFundRaising
import app.news.setSubscribed

class DefaultMemberRepository : MemberRepository {

    private val firebaseStore = MindyApplication.getFirestore()

    override suspend fun queryAccountProperty(): QuerySnapshot {
        val user = MindyApplication.getCurrentUser()
        return firebaseStore.collection("members")
            .whereEqualTo("mail", user?.email).get().await()
    }

    override fun storeUserPropertyData(querySnapshot: QuerySnapshot) {

        val user: FirebaseUser? = MindyApplication.getCurrentUser()

        // Only the first matching member is used; an empty snapshot leaves both settings
        // untouched.
        val memberList = querySnapshot.toObjects(Members::class.java)
        if (memberList.isNotEmpty()) {
            setFundRaising(user!!.uid, memberList[0].isCrowdFunding)
            setSubscribed(user.uid, memberList[0].isSubscription)
        }
    }

    override fun updateMembersFireStore(documentId:String) {

        val userData: DocumentReference =
            firebaseStore.collection("members").document(documentId)
        val user: FirebaseUser? = MindyApplication.getCurrentUser()

        // The update runs asynchronously and this method returns at once. Its outcome is only
        // printed to standard output and never reaches the caller.
        userData
            .update("uid", user?.uid)
            .addOnSuccessListener {
                System.out.println("success!")
            }
            .addOnFailureListener {
                System.out.println(it.message)
            }
    }
}
