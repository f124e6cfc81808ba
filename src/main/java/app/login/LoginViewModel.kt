/*
 * Runs the login screen's sign-in flows: email and password, Facebook, Google and Apple. Each flow
 * authenticates through loginRepository, refreshes member data through memberRepository and then
 * posts NavigateHome to uiEvents. These steps run in order inside viewModelScope, so a failure at
 * any step skips the rest and reaches handleAuthError. handleAuthError turns three Firebase
 * exception types into specific messages and every other exception into the generic login_fail
 * text.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.Event
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.OAuthProvider
import com.norlaria.MindiWorldNews.R
import com.norlaria.kotlin.MindyApplication
import com.norlaria.kotlin.data.source.MemberDataSource
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginRepository: AuthRepository,
    private val memberRepository: MemberDataSource
) : ViewModel() {

    /**
     * One-shot screen states posted to uiEvents; ShowFailedDialog carries an already-localized
     * message string.
     */
    sealed class LoginUiEvent {
        object Loading : LoginUiEvent()
        data class ShowFailedDialog(val reason: String) : LoginUiEvent()
        object ResetEmailSent : LoginUiEvent()
        object NavigateHome : LoginUiEvent()
    }

    /**
     * Only assigned inside signInWithFacebookAuth, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var facebookCallbackManager: CallbackManager

    private val mutableUiEvents = MutableLiveData<LoginUiEvent>()
    /**
     * Exposes the same MutableLiveData instance as the private field, typed as mutable, so
     * observers can also write to it.
     */
    val uiEvents: MutableLiveData<LoginUiEvent> = mutableUiEvents

    private val mutableLoginTypes = MutableLiveData<Event<LoginType>>()
    val loginTypes: MutableLiveData<Event<LoginType>> = mutableLoginTypes

    /**
     * Built once and reused; signInWithAppleAuth sets its scopes and locale again on every call.
     */
    private val appleProvider = OAuthProvider.newBuilder("apple.com")

    val email = MutableLiveData<String>("")
    val password = MutableLiveData<String>("")

    fun selectLoginType(loginType: LoginType) {
        mutableLoginTypes.value = Event(loginType)
    }

    /**
     * A null snapshot skips all member updates; a non-null one is always stored, but
     * updateMembersFireStore runs only when there is at least one document, using the first
     * document's id.
     */
    private suspend fun updateUserPropertyAndInfo() {
        val queryAccountPropertySnapshot = memberRepository.queryAccountProperty()
        queryAccountPropertySnapshot?.let { snapshot ->
            memberRepository.storeUserPropertyData(snapshot)
            if (snapshot.documents != null && snapshot.documents.size > 0) {
                memberRepository.updateMembersFireStore(snapshot.documents[0].id)
            }
        }
    }

    /**
     * Maps collision, unknown-user and bad-credential errors to their own strings; any other
     * exception, including one thrown by the member update after a successful sign-in, shows
     * login_fail.
     */
    private fun handleAuthError(e: Exception) {
        when (e) {
            is FirebaseAuthUserCollisionException -> {
                showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail_account_already_exists))
            }
            is FirebaseAuthInvalidUserException -> {
                showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail_no_user))
            }
            is FirebaseAuthInvalidCredentialsException -> {
                showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail_invalid_password))
            }
            else -> {
                showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail))
            }
        }
    }

    fun signInWithEmailAndPassword() {
        // A null or empty email or password reports the failure, as a short password does.
        if (!TextUtils.isEmpty(password.value) && !TextUtils.isEmpty(email.value)) {
            // Passwords shorter than six characters are rejected up front
            if (password.value!!.length < 6) {
                showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail))
            } else {
                // Sign-in, member refresh and navigation run in sequence, so home is reached only
                // if all three finish without throwing.
                viewModelScope.launch {
                    try {
                        loginRepository.signInWithEmail(email.value.toString(), password.value.toString())
                        updateUserPropertyAndInfo()
                        navigateToHome()
                    } catch (e: Exception) {
                        handleAuthError(e)
                    }
                }
            }
        } else {
            showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail))
        }
    }

    fun signInWithFacebookAuth(fragment: LoginFragment) {
        // Each call creates a new manager and replaces the previous one, so the callback
        // registered below is tied to this instance only.
        facebookCallbackManager = CallbackManager.Factory.create()
        val manager = LoginManager.getInstance()
        manager.logInWithReadPermissions(fragment, listOf("public_profile", "email"))
        manager.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                viewModelScope.launch {
                    try {
                        loginRepository.signInWithFacebook(result.accessToken)
                        updateUserPropertyAndInfo()
                        navigateToHome()
                    } catch (e: Exception) {
                        handleAuthError(e)
                    }
                }
            }

            override fun onCancel() {
                // A cancelled Facebook dialog is reported with the same generic message as an
                // error.
                showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail))
            }

            override fun onError(error: FacebookException) {
                showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail))
            }
        })
    }

    fun signInWithGoogleAuth(data: Intent) {
        // getResult below throws ApiException when the Google task failed, which the outer catch
        // turns into login_fail.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            if (task.isSuccessful()) {
                val account = task.getResult(ApiException::class.java)
                viewModelScope.launch {
                    try {
                        // A null idToken throws NullPointerException inside the coroutine; the
                        // inner catch passes it to handleAuthError, which shows login_fail.
                        loginRepository.signInWithGoogle(account.idToken!!)
                        updateUserPropertyAndInfo()
                        navigateToHome()
                    } catch (e: Exception) {
                        handleAuthError(e)
                    }
                }
            } else {
                showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail))
            }
        } catch (e: ApiException) {
            // Prints the stack trace for logging only; the user still sees the generic failure
            // message.
            e.printStackTrace()
            showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail))
        } catch (e: Exception) {
            handleAuthError(e)
        }
    }

    fun signInWithAppleAuth(activity: Activity) {
        appleProvider.scopes = mutableListOf("email", "name")
        appleProvider.addCustomParameter("locale", "zh_TW")
        // A sign-in flow that is already running is finished instead of starting a new one
        val pendingResultTask = MindyApplication.getAuth().pendingAuthResult
        // On this path the pending result only navigates home; updateUserPropertyAndInfo is not
        // called.
        if (pendingResultTask != null) {
            pendingResultTask
                .addOnSuccessListener {
                    navigateToHome()
                }
                .addOnFailureListener { e -> handleAuthError(e) }
        } else {
            viewModelScope.launch {
                try {
                    // A failure from the Apple sign-in or from the member refresh is caught below
                    // and shown through handleAuthError.
                    loginRepository.signInWithApple(activity, appleProvider)
                    updateUserPropertyAndInfo()
                    navigateToHome()
                } catch (e: Exception) {
                    handleAuthError(e)
                }
            }
        }
    }

    /**
     * Uses setValue, so it must run on the main thread; coroutines in viewModelScope run there by
     * default.
     */
    private fun showFailedDialog(reason: String) {
        mutableUiEvents.value = LoginUiEvent.ShowFailedDialog(reason)
    }

    private fun navigateToHome() {
        mutableUiEvents.value = LoginUiEvent.NavigateHome
    }

    /**
     * An address that is not registered shows login_fail_no_user instead of posting
     * ResetEmailSent, and any exception from the check goes through handleAuthError.
     */
    fun resetPassword(mail: String) {
        viewModelScope.launch {
            try {
                // ResetEmailSent is posted only when the mail went to a registered address.
                if (loginRepository.isEmailRegistered(mail)) {
                    mutableUiEvents.value = LoginUiEvent.ResetEmailSent
                } else {
                    showFailedDialog(MindyApplication.getInstance().getString(R.string.login_fail_no_user))
                }
            } catch (e: Exception) {
                handleAuthError(e)
            }
        }
    }

    /**
     * Only posts Loading; a later failure or NavigateHome event replaces it, and nothing here
     * clears it otherwise.
     */
    fun showLoading() {
        mutableUiEvents.value = LoginUiEvent.Loading
    }
}
