package app.main

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * On API 26 and 27, passes exceptions to the thread's uncaught exception pre-handler,
 * which is looked up through reflection.
 */
internal class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * Starts as this, meaning not looked up yet, so that null can mean looked up and not found.
     * Volatile, so other threads see the stored result.
     */
    @Volatile
    private var preHandler: Any? = this // this == not computed yet

    private fun findPreHandler(): Method? {
        val cached = preHandler
        if (cached !== this) return cached as Method? // already computed
        var result: Method? = null
        try {
            val method = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            if (Modifier.isPublic(method.modifiers) &&
                Modifier.isStatic(method.modifiers)
            ) result = method
        } catch (t: Throwable) {
        }
        preHandler = result // consider it not found if exception is thrown
        return result
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The pre-handler is consulted only on API 26 and 27. On other levels the exception is not
        // passed on here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val preHandler = findPreHandler()
            // The method must be static, so it is invoked with a null receiver. If no method was
            // found, nothing runs.
            val currentHandler = preHandler?.invoke(null)
            if (currentHandler is Thread.UncaughtExceptionHandler) {
                currentHandler.uncaughtException(Thread.currentThread(), exception)
            }
        }
    }
}
