/*
 * Starts Firebase when the app process starts and keeps the Firestore and auth instances in static
 * fields for app-wide access. It also creates the article, login and member repositories. The
 * static getters need onCreate to have run first, because their !! throws NullPointerException
 * while a field is still null.
 */
package com.norlaria.kotlin

import android.app.Application
import app.login.DefaultLoginRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.norlaria.kotlin.data.source.FirestoreArticleDataSource
import com.norlaria.kotlin.data.source.FirestoreMemberDataSource

class MindyApplication : Application() {
    companion object {
        private var instance: MindyApplication? = null
        private var firestore: FirebaseFirestore? = null
        private var auth: FirebaseAuth? = null

        @JvmStatic
        fun getAuth(): FirebaseAuth {
            return auth!!
        }

        @JvmStatic
        fun getFirestore(): FirebaseFirestore {
            return firestore!!
        }

        @JvmStatic
        fun getCurrentUser(): FirebaseUser? {
            return auth!!.currentUser
        }

        fun getInstance(): MindyApplication {
            return instance!!
        }

        @JvmStatic
        fun getLoginProvider(): String {
            if (getCurrentUser() != null) {
                // Entries with an empty ID or the "firebase" ID are skipped. The first other entry
                // decides the label.
                for (userInfo in getCurrentUser()!!.providerData) {
                    if (userInfo.providerId.isNotEmpty() && userInfo.providerId != "firebase") {
                        if (userInfo.providerId == "password") {
                            return "Email"
                        }
                        // Keeps the text before the first dot, so "google.com" gives "google". An
                        // ID with no dot, such as "phone", is kept whole.
                        return userInfo.providerId.substringBefore(".")
                    }
                }

            }
            // Returned when no user is signed in, or when no provider other than "firebase" is
            // listed.
            return "not_login"
        }

    }

    /**
     * These are lateinit, so reading them before onCreate assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var articlesRepository: FirestoreArticleDataSource
    lateinit var loginRepository: DefaultLoginRepository
    lateinit var memberRepository: FirestoreMemberDataSource

    override fun onCreate() {
        super.onCreate()
        instance = this
//        Firebase setup
        FirebaseApp.initializeApp(this)
        firestore = FirebaseFirestore.getInstance()
        auth = FirebaseAuth.getInstance()

        articlesRepository = FirestoreArticleDataSource()
        loginRepository = DefaultLoginRepository()
        memberRepository = FirestoreMemberDataSource()
    }
}
