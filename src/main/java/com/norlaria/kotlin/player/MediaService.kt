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
import t0.O_2
import y1.c5_2
import y1.m3

class MediaService : c5_2() {

    private lateinit var player: O_2
    private var session: m3? = null

    /**
     * Called from both onTaskRemoved and onDestroy. Setting session to null makes the second call
     * do nothing.
     */
    private fun releaseSession() {
        session?.run {
            s()
            if (k().playbackState != O_2.STATE_IDLE) {
                k().stop()
                k().release()
            }
            session = null
        }
    }

    // Looks up the session's private "r" method by reflection to learn whether it was released
    private fun isSessionReleased(session: m3): Boolean {
        return try {
            m3::class.java.getDeclaredMethod("r")
                .apply { isAccessible = true }
                .invoke(session) as Boolean
        } catch (e: Exception) {
            // Any reflection failure counts as not released, so r still hands out the session.
            Log.e("MediaService", "Couldn't check if it's released:$e")
            false
        }
    }

    private fun initializeSession() {
        player = ExoPlayer.Builder(this)
            .i(15000L)
            .h(15000L)
            .setAudioAttributes(
                t0.b_2.e_2().g(1)
                    .c(1)
                    .a(), true
            )
            .g(true)
            .j(2)
            .build()

        session = m3.b_2(this, player)
            .c(SessionCallback())
            .b().apply {
                // These keys ask system media controls to keep space for the skip-next and
                // skip-previous buttons.
                u(
                    bundleOf(
                        "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT" to true,
                        "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS" to true)
                )
            }
    }

    override fun onCreate() {
        super.onCreate()
        // If player or session setup throws, the service stops instead of running without a
        // session.
        try {
            initializeSession()
            x(ServiceListener())
        } catch (e: Exception) {
            Log.d("MediaService", "Error during initialization: $e")
            stopSelf()
        }
    }

    override fun onDestroy() {
        releaseSession()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the app's task also ends playback and stops the service.
        releaseSession()
        stopSelf()
    }

    override fun r(controllerInfo: m3.g_2): m3? {
        // A session found to be released is never returned; callers get null instead.
        return session?.takeIf { !isSessionReleased(it) }.also {
            if (it == null) {
                Log.e("MediaService", "onGetSession returns because the session is already released.")
            }
        }
    }

    companion object {
        /**
         * Changing this id creates a new channel, and user settings for the old channel no longer
         * apply.
         */
        private const val NOTIFICATION_CHANNEL_ID = "mindiworldnews_playback_channel"
        private const val NOTIFICATION_ID = 9000
    }

    private inner class ServiceListener : c5_2.c_2 {
        override fun a() {
            super.a()
            // On Android 13 and later without POST_NOTIFICATIONS, nothing is posted because the
            // system would not show it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            val notificationManager = NotificationManagerCompat.from(this@MediaService)
            createNotificationChannel(notificationManager)

            val builder = NotificationCompat.Builder(this@MediaService, NOTIFICATION_CHANNEL_ID)
                .y(R.drawable.ic_mindyworld_logo)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.icon_mail))
                .k("${getString(R.string.app_name)}: 播放狀況異常")
                .setStyle(NotificationCompat.c_2().h("重置訊息"))
                .w(0)
                .setAutoCancel(true)

            // A fixed id makes a repeated alert replace the earlier one instead of stacking.
            notificationManager.notify(NOTIFICATION_ID, builder.c())
        }

        private fun createNotificationChannel(manager: NotificationManagerCompat) {
            // Notification channels exist only from Android 8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                manager.g(NOTIFICATION_CHANNEL_ID) == null) {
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

    private inner class SessionCallback : m3.d_2 {
        override fun l(session: m3, controller: m3.g_2): ListenableFuture<m3.i_2> {
            return Futures.immediateFuture(m3.i_2(emptyList(), 0, 0L))
        }
    }
}
