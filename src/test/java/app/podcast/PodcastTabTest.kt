/*
 * Checks the podcast tab against the local rss2json server, with the app's services really created
 * and bound. Each test launches the app, waits for OkHttp's feed call, opens the tab and taps
 * episodes. A tap binds AudioPlaybackService, and its player reaches the activity only later, so
 * until() polls while real threads and the main looper run. Tests that change shared objects,
 * Rss2JsonServer.FEEDS and the OkHttp dispatcher, put them back in finally blocks.
 */
package app.podcast

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norlaria.MindiWorldNews.MainActivity
import com.norlaria.MindiWorldNews.R
import com.norlaria.MindiWorldNews.RssApiClient
import com.norlaria.MindiWorldNews.launchApp
import com.norlaria.MindiWorldNews.audio.AudioPlaybackService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import rss2json.Rss2JsonServer
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PodcastTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    /**
     * A getter, because each test launches its own activity after this class is constructed.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.fragment_rssfeed_recyclerView)

    @Before
    fun bindRealServices() {
        // The host creates and binds the app's own services, as Android does.
        System.setProperty("robolectric.bindRealServices", "true")
    }

    @After
    fun fakeServicesAgain() {
        // Cleared so that tests run after this class get Robolectric's default service handling.
        System.clearProperty("robolectric.bindRealServices")
    }

    /** Runs the main looper until the condition holds, giving the server, OkHttp and the player time. */
    private fun until(condition: () -> Boolean) {
        // At most 300 rounds of a 10 ms real sleep plus 20 ms of main-looper time. The return
        // leaves until() as soon as the condition holds; otherwise the test fails.
        repeat(300) {
            if (condition()) return
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        fail("timed out")
    }

    /** Starts the app, waits for the feed request and taps the podcast tab. */
    private fun openTab() {
        activity = launchApp()
        // The OkHttp client behind the feed's Retrofit. Zero running calls means the feed request
        // has been answered.
        val http = RssApiClient.getRetrofit().callFactory() as OkHttpClient
        until { http.dispatcher.runningCallsCount() == 0 }
        activity.findViewById<View>(R.id.rssFeedFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Scrolls the list to the episode's row. */
    private fun row(position: Int): View {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test if the row was not laid out after scrolling.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Taps an episode and waits until the bound service's player reaches the activity. */
    private fun play(position: Int): Player {
        row(position).performClick()
        until { activity.player != null }
        return activity.player!!
    }

    /** The service Robolectric created on the activity's bind. */
    private fun service(): AudioPlaybackService {
        // Reaches through private fields of Robolectric's instrumentation shadow to the
        // bound-service records. single() requires exactly one bound service.
        var o: Any = ShadowInstrumentation::class.java.getDeclaredField("realBoundServices").apply { isAccessible = true }
            .get(shadowOf(InstrumentationRegistry.getInstrumentation()))
        o = (o.javaClass.getDeclaredField("records").apply { isAccessible = true }.get(o) as Map<*, *>).values.single()!!
        return o.javaClass.getDeclaredField("service").apply { isAccessible = true }.get(o) as AudioPlaybackService
    }

    @Test
    fun tabListsTheFeedsEpisodes() {
        openTab()
        // The sample feed has four episodes, and row 0 is EP4.
        assertEquals(4, list.adapter!!.itemCount)
        val row = row(0)
        assertEquals(listOf("EP4 太空探索的新時代", "2024/03/04", "1:02:05"), listOf(R.id.adapter_rssfeed_titleTv,
            R.id.adapter_rssfeed_dateTv, R.id.adapter_rssfeed_audioLengthTv).map { text(row, it) })
        val description = row.findViewById<TextView>(R.id.adapter_rssfeed_descriptionTv)
        assertTrue(description.text.startsWith("各國太空機構與民間公司紛紛推出登月計畫。"))
        // The description starts at two lines, and each tap toggles it between that and no line
        // limit.
        assertEquals(2, description.maxLines)
        description.performClick()
        assertEquals(Int.MAX_VALUE, description.maxLines)
        description.performClick()
        assertEquals(2, description.maxLines)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragment_rssfeed_blank_layout).visibility)
    }

    @Test
    fun serverErrorShowsTheBlankLayout() {
        // FEEDS is shared by all tests. It is copied and emptied so the server has no feed to
        // serve, and it is restored in finally even if openTab fails.
        val feeds = HashMap(Rss2JsonServer.FEEDS)
        Rss2JsonServer.FEEDS.clear()
        try {
            openTab()
        } finally {
            Rss2JsonServer.FEEDS.putAll(feeds)
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fragment_rssfeed_blank_layout).visibility)
        // Once the request has failed, no adapter is set and the blank layout shows instead.
        assertNull(list.adapter)
    }

    @Test
    fun tappedEpisodesPlayInTheServiceUntilTheLastEnds() {
        openTab()
        val player = play(1)
        // The tap queues all four episodes in list order and starts at the tapped one, index 1.
        assertEquals(listOf("ep4.mp3", "ep3.mp3", "ep2.mp3", "ep1.mp3"),
            (0 until 4).map { player.getMediaItemAt(it).localConfiguration!!.uri.lastPathSegment })
        assertEquals(1, player.currentMediaItemIndex)
        assertTrue(player.playWhenReady)
        assertSame(player, activity.findViewById<PlayerControlView>(R.id.player_control_view).player)
        assertEquals("EP3 全球氣候會議重點", text(activity.window.decorView, R.id.audioTitleTv))
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("mindiworldnews_playback_channel"))
        // Polled, because the service's foreground notification may lag behind the player.
        until { shadowOf(service()).lastForegroundNotification?.extras?.getString(Notification.EXTRA_TITLE) == "EP3 全球氣候會議重點" }

        row(3).performClick()
        // The host delivers the start request to the running service.
        service().onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        // The running player moves to index 3 rather than being replaced.
        assertEquals(3, player.currentMediaItemIndex)
        assertEquals("EP1 節目開播", text(activity.window.decorView, R.id.audioTitleTv))
        // Once the last episode ends, the service stops itself and the player is left in
        // STATE_ENDED.
        until { shadowOf(service()).isStoppedBySelf }
        assertEquals(Player.STATE_ENDED, player.playbackState)
    }

    @Test
    fun anEpisodeEndingPausesOnTheNext() {
        openTab()
        val player = play(2)
        // Left to play, episode 2 runs out and the player moves to 3 without playing it. The
        // change is broadcast with its position.
        until { player.currentMediaItemIndex == 3 }
        assertFalse(player.playWhenReady)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "AudioTrackChanged" && it.getIntExtra("AudioPosition", -1) == 3 })
    }

    @Test
    fun anEpisodeTappedAfterTheAppWasAwayPlaysInANewService() {
        openTab()
        val first = play(0)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // A pause and a resume of the activity. The next tap then gets a new player instead of the
        // first one, at the tapped index and wired to the control view.
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnResume(activity)
        shadowOf(Looper.getMainLooper()).idle()
        row(2).performClick()
        until { activity.player !== first }
        assertEquals(2, activity.player!!.currentMediaItemIndex)
        assertSame(activity.player, activity.findViewById<PlayerControlView>(R.id.player_control_view).player)
    }

    @Test
    fun theTabWaitsForTheFeed() {
        Rss2JsonServer.start()
        // A call to a server that never answers holds the only request slot, so the feed request waits.
        val http = RssApiClient.getRetrofit().callFactory() as OkHttpClient
        // Port 0 picks a free port. The socket never accepts, so a call to it waits until it is
        // cancelled.
        val silent = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val held = http.newCall(Request.Builder().url("http://localhost:${silent.localPort}/").build())
        http.dispatcher.maxRequests = 1
        try {
            held.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {}
                override fun onResponse(call: Call, response: Response) {}
            })
            activity = launchApp()
            activity.findViewById<View>(R.id.rssFeedFragment).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // While the feed request is held back, tapping the podcast tab leaves home selected.
            assertEquals(R.id.homeFragment, activity.findViewById<BottomNavigationView>(R.id.nav_bottomView).selectedItemId)
        } finally {
            held.cancel()
            // Puts back OkHttp's default limit of 64. The call is cancelled and the socket closed
            // even if the checks fail.
            http.dispatcher.maxRequests = 64
            silent.close()
        }
        // Once the released feed call is done, the same tap opens the tab with all four episodes.
        until { http.dispatcher.runningCallsCount() == 0 }
        activity.findViewById<View>(R.id.rssFeedFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun noisyAudioPausesAndNetworkLossReleases() {
        openTab()
        val player = play(0)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        shadowOf(Looper.getMainLooper()).idle()
        // Noise only pauses playback; the player stays attached to the activity.
        assertFalse(player.playWhenReady)
        assertSame(player, activity.player)

        // No active network followed by the connectivity broadcast releases the player, detaches
        // it from the activity, stops the service and shows the network-failed toast.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.player)
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(AudioPlaybackService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(app.getString(R.string.network_failed), ShadowToast.getTextOfLatestToast())
    }
}
