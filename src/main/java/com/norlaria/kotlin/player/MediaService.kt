/*
 * Runs a Media3 session service for speech playback. onCreate builds an ExoPlayer and wraps it in
 * a MediaSession. Controllers receive that session through onGetSession only while it is
 * unreleased. onTaskRemoved and onDestroy both tear the player and session down through
 * releaseSession. A listener posts a notification when a foreground start is refused, and playback
 * resumption offers nothing to resume.
 */
package com.norlaria.kotlin.player

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.media3.exoplayer.ExoPlayer
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.norlaria.kotlin.R
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.session.MediaConstants
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

class MediaService : MediaSessionService() {

    private lateinit var player: Player
    /**
     * Null before initialization succeeds and after releaseSession. The player is assigned before
     * this field, so player is always set whenever session is non-null.
     */
    private var session: MediaSession? = null

    /**
     * Releases the session, stops the player unless it is idle, releases the player, then clears
     * the field. Because of the null check, a second call such as onDestroy after onTaskRemoved
     * does nothing.
     */
    private fun releaseSession() {
        session?.run {
            release()
            if (player.playbackState != Player.STATE_IDLE) {
                player.stop()
            }
            player.release()
            session = null
        }
    }

    // Looks up the session's package-private isReleased method by reflection to learn whether it was released
    private fun isSessionReleased(session: MediaSession): Boolean {
        return try {
            MediaSession::class.java.getDeclaredMethod("isReleased")
                .apply { isAccessible = true }
                .invoke(session) as Boolean
        } catch (e: Exception) {
            // Any reflection failure counts as not released, so onGetSession still hands out the session.
            Log.e("MediaService", "Couldn't check if it's released:$e")
            false
        }
    }

    /**
     * Seek steps are 15000 ms each way. Passing true with the audio attributes lets the player
     * handle audio focus. Playback pauses when audio becomes noisy, and WAKE_MODE_NETWORK keeps
     * the device and Wi-Fi awake while playing.
     */
    private fun initializeSession() {
        player = ExoPlayer.Builder(this)
            .setSeekForwardIncrementMs(15000L)
            .setSeekBackIncrementMs(15000L)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                    .build(), true
            )
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()

        session = MediaSession.Builder(this, player)
            .setCallback(SessionCallback())
            .build().apply {
                // Keeps the next and previous button slots reserved in media controls so other
                // actions aren't placed there.
                setSessionExtras(
                    bundleOf(
                        MediaConstants.EXTRAS_KEY_SLOT_RESERVATION_SEEK_TO_NEXT to true,
                        MediaConstants.EXTRAS_KEY_SLOT_RESERVATION_SEEK_TO_PREV to true)
                )
            }
    }

    /**
     * If the player or session can't be built, the service stops itself rather than run without a
     * session.
     */
    override fun onCreate() {
        super.onCreate()
        try {
            initializeSession()
            setListener(ServiceListener())
        } catch (e: Exception) {
            Log.d("MediaService", "Error during initialization: $e")
            stopSelf()
        }
    }

    override fun onDestroy() {
        releaseSession()
        super.onDestroy()
    }

    /**
     * Removing the app's task ends playback and stops the service instead of letting it keep
     * playing.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        releaseSession()
        stopSelf()
    }

    /**
     * Returning null, before initialization or after release, rejects the controller's connection.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return session?.takeIf { !isSessionReleased(it) }.also {
            if (it == null) {
                Log.e("MediaService", "onGetSession returns because the session is already released.")
            }
        }
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "mindiworldnews_playback_channel"
        private const val NOTIFICATION_ID = 9000
    }

    /**
     * Called when the system refuses to start the service in the foreground; a notice is posted
     * instead.
     */
    private inner class ServiceListener : MediaSessionService.Listener {
        override fun onForegroundServiceStartNotAllowedException() {
            super.onForegroundServiceStartNotAllowedException()
            // From Android 13 posting requires POST_NOTIFICATIONS, so without that grant nothing
            // is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            val notificationManager = NotificationManagerCompat.from(this@MediaService)
            createNotificationChannel(notificationManager)

            val builder = NotificationCompat.Builder(this@MediaService, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_mindyworld_logo)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.icon_mail))
                .setContentTitle("${getString(R.string.app_name)}: 播放狀況異常")
                .setStyle(NotificationCompat.BigTextStyle().bigText("重置訊息"))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)

            // Because the ID is fixed, a repeated notice replaces the earlier one, and auto-cancel
            // clears it on tap.
            notificationManager.notify(NOTIFICATION_ID, builder.build())
        }

        private fun createNotificationChannel(manager: NotificationManagerCompat) {
            // Channels exist only from Android O; this one is created once and then reused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        "${getString(R.string.app_name)}: 播放狀況異常",
                        NotificationManager.IMPORTANCE_DEFAULT,
                    ),
                )
            }
        }
    }

    private inner class SessionCallback : MediaSession.Callback {
        /**
         * Offers an empty item list, start index 0 and position 0, so a resume request restores
         * nothing.
         */
        override fun onPlaybackResumption(session: MediaSession, controller: MediaSession.ControllerInfo): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
            return Futures.immediateFuture(MediaSession.MediaItemsWithStartPosition(emptyList(), 0, 0L))
        }
    }
}
