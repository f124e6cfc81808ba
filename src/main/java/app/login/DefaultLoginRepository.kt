/*
 * Signs users in or registers them with Firebase Authentication, using Facebook, Google, an OAuth
 * provider flow or e-mail and password. Each method suspends on a Firebase task with await, which
 * rethrows the task's exception on failure. It then reads the user from the FirebaseAuth
 * instance's currentUser, not from the task result. If no user is current, a FirebaseAuthException
 * is thrown.
 */
package app.login

import android.app.Activity
import com.facebook.AccessToken
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.norlaria.kotlin.MindyApplication
import kotlinx.coroutines.tasks.await

class DefaultLoginRepository : AuthRepository {

    /**
     * Fetched once when the repository is built; every method reads currentUser from this same
     * instance.
     */
    private val auth: FirebaseAuth = MindyApplication.getAuth()

    /**
     * @throws FirebaseAuthException
     */
    @Throws(FirebaseAuthException::class)
    override suspend fun signInWithFacebook(accessToken: AccessToken): FirebaseUser {

        // The Facebook token string is wrapped in a Firebase credential before sign-in.
        auth.signInWithCredential(
            FacebookAuthProvider.getCredential(accessToken.token)
        ).await()

        return auth.currentUser
            ?: throw FirebaseAuthException("", "")
    }

    /**
     * @throws FirebaseAuthException
     */
    @Throws(FirebaseAuthException::class)
    override suspend fun registerWithEmail(email: String, password: String): FirebaseUser {

        // On success Firebase also signs the new account in, which is why currentUser is read
        // next.
        auth.createUserWithEmailAndPassword(email, password).await()

        return auth.currentUser
            ?: throw FirebaseAuthException("", "")
    }

    /**
     * Sends a password reset e-mail and waits for it to finish.
     *
     * @return false when no account has this address; other failures are thrown
     */
    override suspend fun isEmailRegistered(email: String): Boolean {
        return try {
            // Only FirebaseAuthInvalidUserException maps to false; any other exception from await
            // reaches the caller.
            auth.sendPasswordResetEmail(email).await()
            true
        } catch (e: FirebaseAuthInvalidUserException) {
            false
        }
    }

    /**
     * @throws FirebaseAuthException
     */
    @Throws(FirebaseAuthException::class)
    override suspend fun signInWithEmail(email: String, password: String): FirebaseUser {

        auth.signInWithEmailAndPassword(email, password).await()

        return auth.currentUser
            ?: throw FirebaseAuthException("", "")
    }

    /**
     * @throws FirebaseAuthException
     */
    override suspend fun signInWithGoogle(idToken: String): FirebaseUser {

        // The null second argument passes no access token, so the credential rests on the ID token
        // alone.
        auth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)).await()

        return auth.currentUser
            ?: throw FirebaseAuthException("", "")
    }

    /**
     * @throws FirebaseAuthException
     */
    override suspend fun signInWithApple(
        activity: Activity,
        provider: OAuthProvider.Builder
    ): FirebaseUser {

        // The builder is built here, so callers hand it over unbuilt; the sign-in runs in an
        // activity started from the given one.
        auth.startActivityForSignInWithProvider(activity, provider.build()).await()

        return auth.currentUser
            ?: throw FirebaseAuthException("", "")
    }
}
