/*
 * Runs MediaService under Robolectric. A test controller is given the service's session until that
 * session is released. MediaSessionService's non-public
 * onForegroundServiceStartNotAllowedException, invoked by reflection, posts a playback-problem
 * notification on the playback channel when POST_NOTIFICATIONS is granted, and posts nothing when
 * it is denied.
 */
package com.norlaria.kotlin.player

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {
    private val host = Robolectric.buildService(MediaService::class.java).create()
    private val service = host.get()
    /**
     * Builds controller info without a real connecting app, as onGetSession needs one for its
     * argument.
     */
    private val controller = MediaSession.ControllerInfo.createTestOnlyControllerInfo(
        "com.example.controller", 1, 1000, 0, 0, false, android.os.Bundle.EMPTY, true)

    @After
    fun destroy() {
        host.destroy()
    }

    /** The host calls this when a foreground start is refused. */
    private fun foregroundNotAllowed(): NotificationManager {
        // The lookup goes through MediaSessionService, which declares the method, not through
        // MediaService; making it accessible lets the test call it.
        MediaSessionService::class.java.getDeclaredMethod("onForegroundServiceStartNotAllowedException")
            .apply { isAccessible = true }.invoke(service)
        // Runs the work posted to the main looper so the notification is already posted when the
        // manager is read.
        shadowOf(Looper.getMainLooper()).idle()
        return service.getSystemService(NotificationManager::class.java)!!
    }

    @Test
    fun handsItsSessionToControllersUntilReleased() {
        val session = service.onGetSession(controller)!!
        assertNotNull(session.player)
        session.release()
        // A released session is not handed out again: the same call now gives null.
        assertNull(service.onGetSession(controller))
    }

    @Test
    fun foregroundNotAllowedPostsNotificationWhenAllowed() {
        shadowOf(service.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = foregroundNotAllowed()
        assertEquals("範例新聞: 播放狀況異常", shadowOf(manager.getActiveNotifications()[0].notification).contentTitle)
        assertNotNull(manager.getNotificationChannel("mindiworldnews_playback_channel"))
    }

    @Test
    fun foregroundNotAllowedPostsNothingWithoutPermission() {
        shadowOf(service.application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(0, foregroundNotAllowed().activeNotifications.size)
    }
}
