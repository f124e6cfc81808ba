/*
 * Member contract: suspending account query, storing a snapshot's data, updating one document by
 * id.
 */
package com.norlaria.kotlin.data.source

import com.google.firebase.firestore.QuerySnapshot

interface MemberDataSource {

    suspend fun queryAccountProperty(): QuerySnapshot

    fun storeUserPropertyData(querySnapshot: QuerySnapshot)

    fun updateMembersFireStore(documentId: String)

}
