/*
 * Drives the login page, password reset, registration and the drawer's member card through the
 * running MainActivity, as a user would. Each test starts signed out with two known accounts. Each
 * test then taps views on whichever page the nav host shows and reads the title of the status
 * dialog that follows. Every tap is followed by an idle of the main looper, so posted work and
 * dialogs appear before the next check.
 */
package app.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import app.news.isFundRaising
import article.ArticleFragment
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.norlaria.MindiWorldNews.MainActivity
import com.norlaria.MindiWorldNews.R
import com.norlaria.MindiWorldNews.launchApp
import com.norlaria.kotlin.MindyApplication
import login.email.EmailLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.facebook.login.LoginFragment as FacebookLoginFragment

/** The login, reset, registration and member-level jobs, run through MainActivity as a user runs them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginJobsTest {
    private lateinit var activity: MainActivity
    private val auth get() = FirebaseAuth.getInstance()

    @Before
    fun start() {
        // Creating an account also signs it in, hence the sign-out below. Each test therefore
        // starts with nobody signed in and two accounts: anna with secret1 and ben with secret2.
        auth.createUserWithEmailAndPassword("anna@example.com", "secret1")
        auth.createUserWithEmailAndPassword("ben@example.com", "secret2")
        auth.signOut()
        activity = launchApp()
    }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    private fun page(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
    /** A view of the page on top; the pages below it have views of the same ids. */
    private fun <T : View> view(id: Int): T = page()!!.requireView().findViewById<T>(id)!!
    private fun click(id: Int) = view<View>(id).performClick().also { idle() }
    private fun type(id: Int, text: String) = view<TextView>(id).setText(text).also { idle() }
    private fun text(id: Int) = activity.getString(id)
    private fun header() = activity.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
    /** The title of the latest status dialog; "" for the progress one. */
    private fun status() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.titleTv)?.text?.toString()

    /**
     * Opens the drawer and taps its login entry, which brings up LoginFragment.
     */
    private fun openLogin() {
        activity.openDrawer()
        header().findViewById<View>(R.id.loginTv).performClick()
        idle()
    }

    /**
     * Fills both fields through the top page's views, taps the login button and returns the title
     * of the dialog that followed.
     */
    private fun emailLogin(email: String, password: String): String? {
        type(R.id.emailInput, email)
        type(R.id.passwordInput, password)
        click(R.id.emailLoginButton)
        return status()
    }

    @Test
    fun loginPageOpensFromTheDrawerWithTheReminderUntilNoReminderIsChosen() {
        openLogin()
        assertTrue(page() is LoginFragment)
        val reminder = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(text(R.string.login_description), shadowOf(reminder).message)
        // The neutral button stands for not being reminded again. On the second opening no newer
        // alert dialog appears, as the assertSame below checks.
        reminder.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        click(R.id.closeImg)
        assertTrue(page() is HomeFragment)
        openLogin()
        assertTrue(page() is LoginFragment)
        assertSame(reminder, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun emailLoginGivesEachOutcomeItsDialogAndSuccessReadsTheMemberRecord() {
        openLogin()
        // An empty email, an empty password and the five-character password all get the generic
        // failure. An unknown address and a wrong password of valid form each get their own
        // message.
        assertEquals(text(R.string.login_fail), emailLogin("", "secret1"))
        assertEquals(text(R.string.login_fail), emailLogin("anna@example.com", ""))
        assertEquals(text(R.string.login_fail), emailLogin("anna@example.com", "12345"))
        assertEquals(text(R.string.login_fail_no_user), emailLogin("nobody@example.com", "secret1"))
        assertEquals(text(R.string.login_fail_invalid_password), emailLogin("anna@example.com", "secret9"))
        assertEquals(text(R.string.login_success), emailLogin("anna@example.com", "secret1"))
        val uid = MindyApplication.getCurrentUser()!!.uid
        // A successful login reads the member record into the stored flags, so anna's uid is
        // marked as fund-raising.
        assertTrue(isFundRaising(uid))
        // Firestore holds exactly one member record for this uid, named member-anna. The query's
        // result is read at once, so the task must already be complete.
        val records = FirebaseFirestore.getInstance().collection("members").whereEqualTo("uid", uid).get().result
        assertEquals(listOf("member-anna"), records.documents.map { it.id })
        assertTrue(page() is HomeFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun theDoneKeyOfThePasswordFieldSignsInToo() {
        openLogin()
        type(R.id.emailInput, "ben@example.com")
        type(R.id.passwordInput, "secret2")
        view<TextView>(R.id.passwordInput).onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        assertEquals("ben@example.com", MindyApplication.getCurrentUser()?.email)
        assertTrue(page() is HomeFragment)
    }

    @Test
    fun loginFromALockedArticleReturnsToTheArticleNowOpen() {
        val list = activity.findViewById<RecyclerView>(R.id.home_recyclerView)
        // Scrolls to each row in turn so that its view holder exists, and takes the first row
        // whose lock card is visible. firstNotNullOf throws if no row is locked.
        val item = (0 until list.adapter!!.itemCount).firstNotNullOf { i ->
            list.scrollToPosition(i)
            idle()
            list.findViewHolderForAdapterPosition(i)?.itemView
                ?.takeIf { it.findViewById<View>(R.id.adapter_article_lockCard)?.visibility == View.VISIBLE }
        }
        item.performClick()
        idle()
        assertEquals(View.VISIBLE, view<View>(R.id.fragment_article_lockLayout).visibility)
        // The lock layout's button opens the login page, so emailLogin below finds its fields
        // there.
        click(R.id.fragment_article_loginBtn)
        assertEquals(text(R.string.login_success), emailLogin("ben@example.com", "secret2"))
        assertTrue(page() is ArticleFragment)
        // After signing in, the page that comes back is the article, with its lock hidden.
        assertEquals(View.GONE, view<View>(R.id.fragment_article_lockLayout).visibility)
    }

    @Test
    fun googleLoginLaunchesSignInFailsOnCancelAndSignsInWithTheAccountsIdToken() {
        openLogin()
        val shadow = shadowOf(activity)
        click(R.id.googleLoginButton)
        // The tap starts Google's sign-in activity for a result. The test answers that request
        // itself instead of running the activity.
        var started = shadow.nextStartedActivityForResult.intent
        assertEquals(SignInHubActivity::class.java.name, started.component!!.className)
        // A cancel returns no data and must end in the failure dialog.
        shadow.receiveResult(started, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(text(R.string.login_fail), status())
        click(R.id.googleLoginButton)
        started = shadow.nextStartedActivityForResult.intent
        // Builds an account carrying the token string that the credential below is built from.
        val account = GoogleSignInAccount.zaa("7", "google-id-token", null, null, null, null, null, 0L, "7", emptySet())
        shadow.receiveResult(started, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        idle()
        assertEquals(text(R.string.login_success), status())
        val user = MindyApplication.getCurrentUser()
        // Signing in again with a credential built from the same token gives the very user who is
        // now current, so the app signed in with that token.
        assertSame(user, auth.signInWithCredential(GoogleAuthProvider.getCredential("google-id-token", null)).result.user)
    }

    @Test
    fun facebookLoginSignsInWithTheTokenAndFailsOnCancelOrError() {
        // What the system does at start for the SDK's declared provider, which Robolectric leaves out.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.norlaria.MindiWorldNews.FacebookInitProvider")
        openLogin()
        val shadow = shadowOf(activity)
        // Taps the button, answers the newest started request with the given code and data, and
        // returns the status dialog's title.
        fun answer(code: Int, data: Intent?): String? {
            click(R.id.facebookLoginButton)
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, code, data)
            idle()
            return status()
        }
        assertEquals(text(R.string.login_fail), answer(Activity.RESULT_CANCELED, null))
        // RESULT_OK without any result extra fails in the same way as a cancel.
        assertEquals(text(R.string.login_fail), answer(Activity.RESULT_OK, Intent()))
        click(R.id.facebookLoginButton)
        val started = shadow.nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, started.component!!.className)
        // The request travels inside the started intent. Reusing it keeps the token's permissions,
        // and the result, tied to what the app asked for.
        val request = started.getBundleExtra(FacebookLoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(FacebookLoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user", request.permissions,
            null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        val result = LoginClient.Result.createTokenResult(request, token)
        // The result goes back under the key used for the Facebook login result.
        shadow.receiveResult(started, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        idle()
        assertEquals(text(R.string.login_success), status())
        assertSame(MindyApplication.getCurrentUser(), auth.signInWithCredential(FacebookAuthProvider.getCredential("fb-token")).result.user)
    }

    @Test
    fun forgotPasswordSendsTheResetMailForTheTypedAddressAndConfirms() {
        // Threads of scheduled executors wait in this queue while they live.
        fun schedulers() = Thread.getAllStackTraces().keys.count { thread ->
            thread.stackTrace.any { it.className.endsWith("ScheduledThreadPoolExecutor\$DelayedWorkQueue") } }
        // Counted before anything else, so that threads started by the dialogs below can be told
        // apart from earlier ones.
        val threads = schedulers()
        openLogin()
        fun reset(email: String): String? {
            // On this page, the button with this id opens the password-reset dialog.
            click(R.id.loginButton)
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // The dialog's field is not on the page, so the view helpers cannot reach it and it is
            // set directly.
            dialog.findViewById<TextView>(R.id.dialog_reset_passwordEditText).text = email
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            return status()
        }
        // An unknown address gets the no-user message and sends no mail, as the log check below
        // confirms.
        assertEquals(text(R.string.login_fail_no_user), reset("nobody@example.com"))
        assertEquals(text(R.string.send_password_reset_mail), reset("anna@example.com"))
        // Exactly one reset message is logged under the FirebaseAuth tag, and it is for anna only.
        assertEquals(listOf("password reset mail sent to anna@example.com"), ShadowLog.getLogsForTag("FirebaseAuth").map { it.msg })
        // The confirmation closes itself, and the threads that timed both dialogs end (those of
        // earlier tests may end meanwhile too).
        Thread.sleep(1700)
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(schedulers() <= threads)
    }

    @Test
    fun registrationChecksTheFieldsAndRegistersANewEmailOrRefusesATakenOne() {
        openLogin()
        // This link opens EmailLoginFragment, which uses the same email and password field ids as
        // the login page.
        click(R.id.unRegisterUserTv)
        assertTrue(page() is EmailLoginFragment)
        fun error(id: Int) = view<TextInputLayout>(id).error?.toString()
        fun register(email: String, password: String, confirm: String): String? {
            type(R.id.emailInput, email)
            type(R.id.passwordInput, password)
            type(R.id.confirmPasswordInput, confirm)
            click(R.id.registerButton)
            return status()
        }
        // Each field is checked on its own. A bare name, a five-character password and a
        // confirmation that differs from it give three errors at once, plus the register-failure
        // dialog.
        assertEquals(text(R.string.register_fail), register("dora", "12345", "123456"))
        assertEquals(text(R.string.email_format_error), error(R.id.emailInputLayout))
        assertEquals(text(R.string.password_length_error), error(R.id.passwordInputLayout))
        assertEquals(text(R.string.password_mismatch), error(R.id.confirmPasswordInputLayout))
        // With a valid address and two equal passwords, only the length error is left, since 12345
        // has five characters.
        assertEquals(text(R.string.register_fail), register("dora@example.com", "12345", "12345"))
        assertNull(error(R.id.emailInputLayout))
        assertNull(error(R.id.confirmPasswordInputLayout))
        // A well-formed but taken address passes the field checks, as the cleared password error
        // shows. It then fails at account creation with its own message.
        assertEquals(text(R.string.login_fail_account_already_exists), register("anna@example.com", "secret1", "secret1"))
        assertNull(error(R.id.passwordInputLayout))
        // A new address signs the user in and returns home with one back-stack entry, as email
        // login does.
        assertEquals(text(R.string.register_success), register("dora@example.com", "secret3", "secret3"))
        assertEquals("dora@example.com", MindyApplication.getCurrentUser()?.email)
        assertTrue(page() is HomeFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun drawerLevelCardFollowsTheMemberRecordAfterLogin() {
        fun levelAfterLogin(email: String, password: String): String {
            openLogin()
            emailLogin(email, password)
            activity.openDrawer()
            return header().findViewById<TextView>(R.id.memberInfo_levelTv).text.toString()
        }
        // anna's level reads super member and ben's reads super member in trial, so the card
        // follows each account's record.
        assertEquals(text(R.string.super_member), levelAfterLogin("anna@example.com", "secret1"))
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.logout, 0)
        idle()
        assertEquals(text(R.string.super_member_in_trial), levelAfterLogin("ben@example.com", "secret2"))
    }
}
