/*
 * Creates the main-thread dispatcher by wrapping a handler on the main looper in a HandlerContext.
 * The handler is made asynchronous where the platform offers a way to do so.
 */
package app.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@JvmField
val MAIN: HandlerDispatcher? = runCatching {
    HandlerContext(createHandler(Looper.getMainLooper(), true))
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

fun createHandler(looper: Looper, async: Boolean): Handler {
    return if (async) {
        when {
            // On API 28 and later, the static Handler.createAsync is called through reflection.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            }
            else -> {
                // Below API 28, this tries the three-argument constructor with async set to true.
                // Only NoSuchMethodException is caught, and it leads to a plain synchronous
                // Handler.
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    ).newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    Handler(looper)
                }
            }
        }
    } else {
        Handler(looper)
    }
}
