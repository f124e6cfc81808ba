/*
 * Backs an email sign-up screen: the view binds the three text fields, calls register and observes
 * state. Register checks the passwords locally, then in a coroutine registers the account, signs
 * in with the same credentials, stores member property data and posts the outcome to state.
 */
package login.email

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.AuthRepository
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.norlaria.kotlin.data.source.MemberDataSource
import kotlinx.coroutines.launch

class EmailRegisterViewModel(
    private val loginRepository: AuthRepository,
    private val memberRepository: MemberDataSource
) : ViewModel() {

    val email = MutableLiveData("")
    val password = MutableLiveData("")
    val confirmPassword = MutableLiveData("")

    /**
     * Outcomes the screen reacts to; each is a stateless singleton.
     */
    sealed class RegisterState {
        object InvalidState : RegisterState()
        object LoadingState : RegisterState()
        object EmailInUseState : RegisterState()
        object FailureState : RegisterState()
        object SuccessState : RegisterState()
    }

    private val mutableState = MutableLiveData<RegisterState>()
    val state: LiveData<RegisterState> = mutableState

    fun register() {
        // Rejects a missing or empty password or confirmation, either one shorter than 6
        // characters, or a mismatch; "abc123" against "abc124" fails only the equality test. The
        // isEmpty checks run first, so the non-null assertions never see null. The email is not
        // checked here.
        if (TextUtils.isEmpty(password.value) || TextUtils.isEmpty(confirmPassword.value) ||
            password.value!!.length < 6 || confirmPassword.value!!.length < 6 || password.value != confirmPassword.value
        ) {
            postInvalidInput()
            return
        }
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main thread, so value can be set directly.
                mutableState.value = RegisterState.LoadingState
                loginRepository.registerWithEmail(email.value.toString(), password.value.toString())
                loginRepository.signInWithEmail(email.value.toString(), password.value.toString())
                updateUserPropertyAndInfo()
                postSuccess()
            } catch (e: FirebaseAuthUserCollisionException) {
                postEmailInUse()
            } catch (e: FirebaseAuthException) {
                postInvalidInput()
            }
        }
    }

    private fun postInvalidInput() {
        mutableState.value = RegisterState.InvalidState
    }

    private fun postEmailInUse() {
        mutableState.value = RegisterState.EmailInUseState
    }

    private fun postFailure() {
        mutableState.value = RegisterState.FailureState
    }

    private fun postSuccess() {
        mutableState.value = RegisterState.SuccessState
    }

    private suspend fun updateUserPropertyAndInfo() {
        // A null snapshot skips both the stored data and the Firestore update.
        val snapshot = memberRepository.queryAccountProperty()
        snapshot?.let {
            memberRepository.storeUserPropertyData(it)
            // Only the first document's id is used. An empty result skips the Firestore update,
            // but the property data is still stored.
            if (snapshot.documents != null && snapshot.documents.size > 0) {
                memberRepository.updateMembersFireStore(snapshot.documents[0].id)
            }
        }
    }
}
