package com.norlaria.MindiWorldNews

import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import rss2json.Rss2JsonServer
import java.util.concurrent.TimeUnit

/**
 * Starts the app as a user does, on the stand-ins of stubs/: MainActivity is created and resumed,
 * the launch page fades, the first page of articles loads, remote config is fetched and the
 * podcast feed is read from the local rss2json server.
 */
fun launchApp(intent: Intent? = null): MainActivity {
    Rss2JsonServer.start()
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
    return activity
}
