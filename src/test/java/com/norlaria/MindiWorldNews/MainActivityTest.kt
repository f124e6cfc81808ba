/*
 * Runs MainActivity through launchApp on its sample data. The tests cover the home list, paging,
 * opening and locking of articles, launch intents, the bottom bar, the drawer and its pages, back
 * handling, member state and network loss. The getters look views up on the current activity each
 * time. signIn creates an account through FirebaseAuth, which leaves that account signed in, so
 * tests that need a member before launch call it before start(). One test passes remote-config
 * data through a system property, which is cleared after every test.
 */
package com.norlaria.MindiWorldNews

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.login.LoginFragment
import app.news.ArticleCache
import app.news.getTrialPeriod
import app.news.isFundRaising
import app.news.isTrialExpired
import app.news.setTrialPeriod
import app.util.DateParser
import app.news.getMemberQualification
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.norlaria.kotlin.MindyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private val fragments get() = activity.supportFragmentManager
    private val list get() = activity.findViewById<RecyclerView>(R.id.home_recyclerView)
    private val bottomBar get() = activity.findViewById<BottomNavigationView>(R.id.nav_bottomView)
    private val drawer get() = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
    private val navigation get() = activity.findViewById<NavigationView>(R.id.nav_view)

    private fun start(intent: Intent? = null) { activity = launchApp(intent) }
    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    private fun title(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    /**
     * Scrolls first so that the row has a view holder, then taps it. The !! fails the test if the
     * row is not laid out.
     */
    private fun tapRow(position: Int) {
        list.scrollToPosition(position); idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick(); idle()
    }
    /**
     * The !! fails the test when no article page is open.
     */
    private fun articlePage() = fragments.findFragmentByTag("ArticleFragment")!!.requireView()
    private fun signIn(email: String) =
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1").result.user
    /**
     * Acts as a tap on a drawer menu item without opening the drawer.
     */
    private fun drawerItem(id: Int) { navigation.menu.performIdentifierAction(id, 0); idle() }

    @After
    fun clearProperties() { System.clearProperty("remoteconfig.data") }

    @Test
    fun startShowsTheNewestArticlesAndAppliesRemoteConfig() {
        start()
        // The first page holds 20 articles and begins with "Year in review".
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals("Year in review", title(list.getChildAt(0), R.id.adapter_article_titleTv))
        // With the default remote config, the trial period is 7 days and the update reminder is
        // shown.
        assertEquals(7, getTrialPeriod())
        assertNotNull(fragments.findFragmentByTag("UpdateReminder"))
    }

    @Test
    fun noUpdateReminderUpToVersion19() {
        // A config file whose force_update_version_code is 19 is handed to remote config through
        // the property. With it, no update reminder appears.
        val config = File.createTempFile("config", ".json").apply { writeText("""{"force_update_version_code": 19}""") }
        System.setProperty("remoteconfig.data", config.path)
        start()
        assertNull(fragments.findFragmentByTag("UpdateReminder"))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageOnce() {
        start()
        // Scrolling to row 19, the last row of the first page, loads the next page.
        list.scrollToPosition(19)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // 1006 ends the first page and starts the second (1006..1001); it is not appended twice.
        assertEquals(25, list.adapter!!.itemCount)
    }

    @Test
    fun tappingAnArticleOpensItAndMarksItRead() {
        start()
        // A finger's tap, hit-tested from the window, so that nothing may cover the list.
        val row = list.getChildAt(1)
        // The centre of row 1 in window coordinates, where the touch is sent.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val x = at[0] + row.width / 2f
        val y = at[1] + row.height / 2f
        // A down and an up at the same point, both at time 0, make a tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        idle()
        assertEquals("Tea ceremony workshop", title(articlePage(), R.id.fragment_article_titleTv))
        // Opening the article marks it, number 1024, as read in ArticleCache.
        assertTrue(ArticleCache.isArticleRead(activity, 1024))
    }

    @Test
    fun aLockedArticleAsksAReaderWithoutFullAccessToLogIn() {
        start()
        // Row 5 is a locked article. For a reader who is not signed in, its text is hidden, the
        // lock layout shows, and its button opens the login page.
        tapRow(5)
        assertEquals(View.GONE, articlePage().findViewById<View>(R.id.fragment_article_contentTv).visibility)
        assertEquals(View.VISIBLE, articlePage().findViewById<View>(R.id.fragment_article_lockLayout).visibility)
        articlePage().findViewById<View>(R.id.fragment_article_loginBtn).performClick(); idle()
        assertTrue(fragments.findFragmentByTag("LoginFragment") is LoginFragment)
    }

    @Test
    fun aLaunchIntentOpensTheArticleItNames() {
        // The article number comes as a string extra. 1010 is in the loaded list, so its article
        // opens at launch.
        start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("article_sn", "1010"))
        assertEquals("Startup week in Taipei", title(articlePage(), R.id.fragment_article_titleTv))
    }

    @Test
    fun aLaunchIntentWithANumberNotInTheListDoesNothing() {
        // 999 matches no listed article, so no article page opens.
        start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("article_sn", "999"))
        assertNull(fragments.findFragmentByTag("ArticleFragment"))
    }

    @Test
    fun theBottomBarSwitchesPagesAndOpensTheDrawer() {
        start()
        bottomBar.selectedItemId = R.id.rssFeedFragment; idle()
        assertTrue(fragments.findFragmentByTag("RssFeedFragment")!!.isVisible)
        bottomBar.selectedItemId = R.id.homeFragment; idle()
        assertTrue(fragments.findFragmentByTag("HomeFragment")!!.isVisible)
        assertFalse(fragments.findFragmentByTag("RssFeedFragment")!!.isVisible)
        // The setting item opens the drawer but does not stay selected; home remains the selected
        // item.
        bottomBar.selectedItemId = R.id.setting; idle()
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT))
        assertEquals(R.id.homeFragment, bottomBar.selectedItemId)
    }

    @Test
    fun tappingHomeOnHomeScrollsToTheTop() {
        start()
        // Reselecting home while the list is scrolled brings it back to the first row.
        list.scrollToPosition(12); idle()
        bottomBar.selectedItemId = R.id.homeFragment; idle()
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun theDrawerHeaderShowsTheMemberOrTheLoginEntry() {
        start()
        bottomBar.selectedItemId = R.id.setting; idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginTv).visibility)
        assertFalse(navigation.menu.findItem(R.id.logout).isVisible)
        // After signing in post-launch, reopening the drawer hides the login entry and shows the
        // member's level, address and login method.
        signIn("reader@example.com")
        activity.openDrawer(); idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loginTv).visibility)
        assertEquals(activity.getString(R.string.super_member_in_trial), title(drawer, R.id.memberInfo_levelTv))
        assertEquals("reader@example.com", title(drawer, R.id.memberInfo_mailTv))
        assertEquals(activity.getString(R.string.login_method, "Email"), title(drawer, R.id.memberInfo_loginMethodTv))
        assertTrue(navigation.menu.findItem(R.id.logout).isVisible)
    }

    @Test
    fun drawerPagesOpenAndGoBack() {
        start()
        // Each drawer page opens visible, and its own back button removes it from the fragment
        // manager.
        for ((item, tag, back) in listOf(
            Triple(R.id.aboutFragment, "AboutFragment", R.id.fragment_about_backImg),
            Triple(R.id.privacyFragment, "PrivacyFragment", R.id.fragment_privacy_backImg),
            Triple(R.id.notificationFragment, "NotificationFragment", R.id.fragment_notification_backImg))) {
            drawerItem(item)
            val page = fragments.findFragmentByTag(tag)!!
            assertTrue(page.isVisible)
            page.requireView().findViewById<View>(back).performClick(); idle()
            assertNull(fragments.findFragmentByTag(tag))
        }
    }

    @Test
    fun thePagesShowTheVersionAndTheNotificationState() {
        start()
        drawerItem(R.id.aboutFragment)
        // The version name 1.9.0 is formatted into about_version.
        assertEquals(activity.getString(R.string.about_version, "1.9.0"), title(drawer, R.id.fragment_about_versionNumTv))
        activity.handleBackNavigation(); idle()
        // With notifications turned off for the app, the notification page reports them as off.
        shadowOf(activity.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        drawerItem(R.id.notificationFragment)
        assertEquals(activity.getString(R.string.notification_off), title(drawer, R.id.fragment_notification_statusTv))
    }

    @Test
    fun shareSendsAChooser() {
        start()
        drawerItem(R.id.share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent whose text is share_app_text.
        assertEquals(activity.getString(R.string.share_app_text),
            (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun feedbackSendsTheMailWithTheUsersUid() {
        start()
        val user = signIn("reader@example.com")
        drawerItem(R.id.feedback)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Tapping the feedback entry of the bottom sheet closes the sheet and starts a chooser
        // around a mail to mail_to whose text carries the user's uid.
        sheet.findViewById<View>(R.id.bottom_sheet_user_feedbackLayout)!!.performClick(); idle()
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.mail_to), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains(user.uid))
        assertFalse(sheet.isShowing)
    }

    @Test
    fun logoutSignsOutAndShowsTheDialog() {
        start()
        signIn("reader@example.com")
        // Called by hand because the sign-in happened after launch.
        activity.updateMemberInfo()
        drawerItem(R.id.logout)
        assertNull(MindyApplication.getCurrentUser())
        // The logout leaves no current user, shows a fragment tagged "dialog" and brings the login
        // entry back.
        assertNotNull(fragments.findFragmentByTag("dialog"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginTv).visibility)
    }

    @Test
    fun backFromAPageReturnsHomeWithTheBottomBar() {
        start()
        drawerItem(R.id.privacyFragment)
        // A drawer page hides the bottom bar. System back removes the page and shows the bar
        // again.
        assertEquals(View.GONE, bottomBar.visibility)
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertNull(fragments.findFragmentByTag("PrivacyFragment"))
        assertEquals(View.VISIBLE, bottomBar.visibility)
    }

    @Test
    fun backOnHomeOpensTheDrawerThenWarnsOnceThenFinishes() {
        start()
        // On home, the first back opens the drawer, the second only shows the exit toast, and only
        // the third finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT))
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertEquals(activity.getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resumeRefreshesAMemberWhoseQualificationIsNotToday() {
        val user = signIn("anna@example.com")
        // A qualification date in the past is stored before launch, so the member is refreshed at
        // start. The record then sets the fund-raising flag, and the stored qualification passes
        // DateParser.isValid.
        RuntimeEnvironment.getApplication().getSharedPreferences("MindiWorldNews_SharedPf", Context.MODE_PRIVATE).edit()
            .putString("MindiWorldNews_MemberQualification", "Mon Jan 01 08:00:00 UTC 2024").commit()
        start()
        assertTrue(isFundRaising(user.uid))
        assertTrue(DateParser.isValid(getMemberQualification()))
    }

    @Test
    fun aUserWithoutFullAccessWhoseTrialIsFlaggedExpiredSeesTheTrialDialog() {
        // A trial of no days is over as soon as the account is made.
        setTrialPeriod(0)
        signIn("reader@example.com")
        start()
        // The trial dialog is taken to be the first AlertDialog still showing. Its neutral button
        // clears the expired flag.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>()
            .first { it.isShowing }
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL).performClick(); idle()
        assertFalse(isTrialExpired())
    }

    @Test
    fun losingTheNetworkShowsTheToast() {
        start()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // No active network followed by the connectivity broadcast brings up the network-failed
        // toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)); idle()
        assertEquals(activity.getString(R.string.network_failed), ShadowToast.getTextOfLatestToast())
    }
}
