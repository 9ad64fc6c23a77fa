package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Set once App has registered its initializer in this process. */
object InitGuard {
    val initialized = AtomicBoolean()
}

/** The one initializer registered at start, and whether it has already run. */
object InitializerHolder {
    val initialized = AtomicBoolean()
    val initializer = AtomicReference<AppInitializer?>()
}

/** The app's start-up initializer, holding the application context it works with. */
class AppInitializer(context: Context) {
    val context: Context = context.applicationContext
}
