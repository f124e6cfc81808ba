package com.norlaria.MindiWorldNews

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import rss2json.Rss2JsonServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start in Robolectric, its host: `mvn -B -q test -Dtest=AppLauncher` (not a test; the
 * test command leaves it out). Starts the app on the sample data of stubs/, lets the launch page
 * fade and the first page load, prints the home list and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        Rss2JsonServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        val list = activity.findViewById<RecyclerView>(R.id.home_recyclerView)
        println("Home list:")
        for (i in 0 until list.childCount)
            println("  " + list.getChildAt(i).findViewById<TextView>(R.id.adapter_article_titleTv).text)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/screen.png")
    }
}
