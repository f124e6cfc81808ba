package com.norlaria.MindiWorldNews

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView
import java.io.File

/**
 * The app's start in Robolectric, its host: `mvn -B -q test -Dtest=AppLauncher` (not a test; the
 * test command leaves it out). Starts the app on the sample data of stubs/, prints the home list
 * as the screen shows it and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        // Views are drawn and animated as on a device, so the screen shows the launch page gone.
        ShadowView.setUseRealViewAnimations(true)
        ShadowView.setUseRealDrawTraversals(true)
        val activity = launchApp()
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
