/*
 * Drives MainActivity under Robolectric from the home search icon into SearchFragment and reads
 * the screen back as text. Each tap or search is followed by idle, because the lists settle only
 * after work on other threads. rows flattens each visible row into one space-joined string of its
 * shown TextViews, and row finds the row whose only text is the given string. Before each test the
 * reader is signed in, and the search history kept in ArticleCache is seeded before the screen
 * opens.
 */
package search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.news.ArticleCache
import app.news.setTrialPeriod
import article.ArticleFragment
import com.google.firebase.auth.FirebaseAuth
import com.norlaria.MindiWorldNews.MainActivity
import com.norlaria.MindiWorldNews.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The search screen's jobs, as a member opens it from home (sample articles of stubs/firestore.json).
 * Its own sandbox (graphics mode), as AppPrefs keeps the preferences of the first app it served there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
class SearchFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by tapSearchIcon; a test that calls it again goes on with the newest activity.
     */
    private lateinit var activity: MainActivity

    @Before
    fun signIn() {
        // The stub completes the task at once and signs the new account in, so each test starts
        // signed in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret1")
    }

    /** Runs the main looper until it has stayed idle a while: the lists are built and diffed on other threads. */
    private fun idle() {
        // Counts consecutive idle checks; a busy check resets it, so ten idle polls in a row are
        // needed, at least 200 ms of real time.
        var quiet = 0
        while (quiet < 10) {
            // The real sleep gives background threads time to post their results; advancing the
            // looper's clock alone would not wait for them.
            Thread.sleep(20)
            val looper = shadowOf(Looper.getMainLooper())
            quiet = if (looper.isIdle) quiet + 1 else 0
            // Advances the looper's clock 300 ms each round, so delayed posts run as well as
            // immediate ones.
            looper.idleFor(Duration.ofMillis(300))
        }
    }

    private fun tapSearchIcon() {
        // setup() takes the activity through create, start and resume, so the home view is laid
        // out before the click.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.fragment_home_searchImg).performClick()
        idle()
    }

    private fun openSearch(): View {
        tapSearchIcon()
        return activity.supportFragmentManager.findFragmentByTag("SearchFragment")!!.requireView()
    }

    private fun rowViews(screen: View) = screen.findViewById<RecyclerView>(R.id.searchResultList).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
    }

    /** The texts shown in the list, one string a row. */
    private fun rows(screen: View) = rowViews(screen).map { texts(it).joinToString(" ") }

    /**
     * Walks depth-first, so the texts come in layout order; a hidden group gives none of its
     * children.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun tap(view: View) {
        view.performClick()
        idle()
    }

    /**
     * first picks the earliest match, so when a word is both in the history and among the tags,
     * the history row wins.
     */
    private fun row(screen: View, text: String) = rowViews(screen).first { texts(it) == listOf(text) }

    private fun search(screen: View, keyword: String) {
        // Sets the text, then fires the IME search action, the same path the keyboard's search key
        // takes.
        screen.findViewById<TextView>(R.id.searchInput).apply { text = keyword; onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        idle()
    }

    @Test
    fun searchIconOpensSearchForAMemberAndTheDialogForAReader() {
        tap(openSearch().findViewById(R.id.backImg))
        assertNull(activity.supportFragmentManager.findFragmentByTag("SearchFragment"))
        FirebaseAuth.getInstance().signOut()
        tapSearchIcon()
        // A signed-out reader can still click the icon, but the click opens a dialog instead of
        // the fragment.
        assertTrue(activity.findViewById<View>(R.id.fragment_home_searchImg).isClickable)
        assertNull(activity.supportFragmentManager.findFragmentByTag("SearchFragment"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.search_qualify_hint), dialog.findViewById<TextView>(android.R.id.message).text)
        // A member whose trial is over (a trial of no days) finds the icon off.
        setTrialPeriod(0)
        // The stub keeps the account for this app start, so signing in with it again succeeds.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("reader@example.com", "secret1")
        tapSearchIcon()
        assertFalse(activity.findViewById<View>(R.id.fragment_home_searchImg).isClickable)
    }

    @Test
    fun showsTheHistoryNewestLastAndTheNewestTags() {
        for (k in listOf("a", "b", "c", "d", "e", "f")) ArticleCache.addSearchKeyword(app, k)
        val rows = rows(openSearch())
        // Six keywords go in but only b to f show: the history keeps five, drops the oldest, and
        // lists them oldest first.
        assertEquals(listOf("搜尋紀錄", "b", "c", "d", "e", "f", "最新標籤"), rows.take(7))
        assertEquals(setOf("event", "culture", "taipei", "weekend", "food", "travel", "tech"), rows.drop(7).toSet())
        // 14 rows: the history header, five entries, the tag header and seven tags.
        assertEquals(14, rows.size)
    }

    @Test
    fun searchingATagListsItsArticlesNewestFirstWithTheReadBadge() {
        // The read badge is expected on the second tech result below.
        ArticleCache.markArticleRead(app, 1015)
        val screen = openSearch()
        tap(row(screen, "tech"))
        assertEquals(listOf("24/07/10 Members' report: the chip supply chain", "24/05/19 Typhoon alerts go to phones",
            "24/04/01 Startup week in Taipei", "24/02/10 Metro adds contactless pay", "24/01/01 Chip plant opens in the south"), rows(screen))
        // The badge is the second child of the first group inside contentLayout; only its
        // visibility is compared.
        val badges = rowViews(screen).map { it.findViewById<ViewGroup>(R.id.contentLayout).getChildAt(0) as ViewGroup }
        assertEquals(listOf(false, true, false, false, false), badges.map { it.getChildAt(1).isShown })
        search(screen, "nothing")
        assertEquals(listOf<String>(), rows(screen))
        assertTrue(screen.findViewById<View>(R.id.searchResultEmpty).isShown)
        // Both the tapped tag and the typed keyword go into the history, in the order they were
        // searched.
        assertEquals(listOf("tech", "nothing"), ArticleCache.getSearchKeywords(app))
    }

    @Test
    fun tappingAResultOpensTheArticle() {
        val screen = openSearch()
        search(screen, "food")
        // Taps the item view that holds contentLayout, in the second row of the food results.
        tap(rowViews(screen)[1].findViewById<ViewGroup>(R.id.contentLayout).parent as View)
        val article = activity.supportFragmentManager.findFragmentByTag("ArticleFragment") as ArticleFragment
        assertEquals("Farmers market moves", article.requireView().findViewById<TextView>(R.id.fragment_article_titleTv).text)
    }

    @Test
    fun deletingAHistoryEntryRemovesItAndTappingOneSearchesIt() {
        for (k in listOf("tech", "food")) ArticleCache.addSearchKeyword(app, k)
        val screen = openSearch()
        // The third child of the row around the history icon is tapped as the delete control; the
        // tech entry then leaves both the screen and ArticleCache.
        tap((row(screen, "tech").findViewById<View>(R.id.search_historyImg).parent as ViewGroup).getChildAt(2))
        assertEquals(listOf("搜尋紀錄", "food", "最新標籤"), rows(screen).take(3))
        assertEquals(listOf("food"), ArticleCache.getSearchKeywords(app))
        // Tapping the entry itself runs a food search, which gives five rows, the first dated
        // 24/08/10.
        tap(row(screen, "food").findViewById<View>(R.id.search_historyImg).parent as View)
        assertEquals(5, rows(screen).size)
        assertTrue(rows(screen)[0].contains("24/08/10"))
    }
}
