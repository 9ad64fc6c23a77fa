/*
 * Bundles a target, a payload and a request code, and reuses them for three separate callbacks.
 * Each callback casts the stored fields to its own types. The fields therefore have to match the
 * callback that is called, or the cast throws ClassCastException. onResult expects the fields set
 * by the second constructor, and invoke expects those set by the first.
 */
package unnamed

import android.content.Intent
import android.util.Pair
import kotlin.jvm.internal.Ref

class ActivityResultHandler : com.applovin.exoplayer2.l.p.a, PairResultCallback, GuardedTask {
    val target: Any?
    val payload: Any?
    val requestCode: Int

    constructor(requestCode: Int, target: com.applovin.exoplayer2.a.b.a?, payload: Any?) {
        this.target = target
        this.payload = payload
        this.requestCode = requestCode
    }

    /**
     * The argument order differs from the first constructor. This form stores the listener and the
     * launcher holder that onResult casts back.
     */
    constructor(target: ActivityResultListener?, requestCode: Int, payload: Ref.ObjectRef<ResultLauncher?>) {
        this.target = target
        this.requestCode = requestCode
        this.payload = payload
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(o: Any?) {
        val listener = target as ActivityResultListener?
        val launcherRef = payload as Ref.ObjectRef<ResultLauncher?>
        val pair = o as Pair<*, *>
        // If no listener was stored, the result still goes to a default listener.
        val resolved = listener ?: DefaultActivityResultListener()
        val resultCode = (pair.first as Number).toInt()
        val data = pair.second as Intent?
        resolved.onActivityResult(requestCode, resultCode, data)
        // The holder is cleared under the launcher's lock, so a later call finds null and skips
        // unregistering.
        val launcher = launcherRef.element
        if (launcher != null) {
            synchronized(launcher) {
                launcher.unregister()
                launcherRef.element = null
            }
        }
    }

    override fun execute(): Any? {
        ((target as TransportUploader).scheduler as RetryScheduler).schedule(payload as TransportTarget?, requestCode + 1, false)
        return null
    }

    override fun invoke(o: Any?) {
        // Forwards all three fields and the argument unchanged, in constructor order.
        com.applovin.exoplayer2.a.a.e0(
            target as com.applovin.exoplayer2.a.b.a?,
            payload as com.applovin.exoplayer2.ab?,
            requestCode,
            o as com.applovin.exoplayer2.a.b?
        )
    }
}
