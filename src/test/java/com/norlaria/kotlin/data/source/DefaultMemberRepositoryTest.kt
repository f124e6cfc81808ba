/*
 * Signs up an account through the FirebaseAuth stub and has DefaultMemberRepository query and
 * store that account's properties. It then checks that both the fund-raising flag and a subscribe
 * flag, kept in the app's private preferences under the uid plus a fixed suffix, are true for that
 * uid.
 */
package com.norlaria.kotlin.data.source

import android.content.Context
import app.news.isFundRaising
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultMemberRepositoryTest {
    @Test
    fun storesTheSignedInMembersFlags() = runBlocking {
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("anna@example.com", "secret1").await().user
        val repository = DefaultMemberRepository()
        repository.storeUserPropertyData(repository.queryAccountProperty())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MindiWorldNews_SharedPf", Context.MODE_PRIVATE)
        assertTrue(isFundRaising(user.uid))
        assertTrue(prefs.getBoolean("${user.uid}_MindiWorldNews_IsSubscribe", false))
    }
}
