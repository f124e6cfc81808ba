/*
 * Contract for querying member properties, applying them, and writing the uid to a member
 * document.
 */
package com.norlaria.kotlin.data.source

import com.google.firebase.firestore.QuerySnapshot

interface MemberRepository {

    suspend fun queryAccountProperty(): QuerySnapshot
    fun storeUserPropertyData(querySnapshot:QuerySnapshot)

    fun updateMembersFireStore(documentId:String)
}
