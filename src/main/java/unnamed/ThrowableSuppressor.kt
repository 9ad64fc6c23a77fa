/*
 * Attaches exception to cause as a suppressed exception by invoking the cached addSuppressed
 * method reflectively, and does nothing when that method is null.
 */
package unnamed

import java.lang.reflect.Method

open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val method: Method? = SuppressedMethodHolder.addSuppressedMethod
        if (method != null) {
            method.invoke(cause, exception)
        }
    }
}
