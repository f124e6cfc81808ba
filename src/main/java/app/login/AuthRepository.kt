/*
 * Declares the suspending sign-in contract for Google, email, Facebook and Apple, plus email
 * registration and a registered-email check. Each sign-in and register call resolves to the
 * resulting FirebaseUser.
 */
package app.login

import android.app.Activity
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.OAuthProvider
import com.facebook.AccessToken

interface AuthRepository {
    @Throws(FirebaseAuthException::class)
    suspend fun signInWithGoogle(idToken: String): FirebaseUser
    @Throws(FirebaseAuthException::class)
    suspend fun signInWithEmail(email: String, password: String): FirebaseUser
    suspend fun signInWithFacebook(token: AccessToken): FirebaseUser
    suspend fun isEmailRegistered(email: String): Boolean
    suspend fun signInWithApple(activity: Activity, provider: OAuthProvider.Builder): FirebaseUser
    @Throws(FirebaseAuthException::class)
    suspend fun registerWithEmail(email: String, password: String): FirebaseUser
}
