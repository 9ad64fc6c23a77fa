// Stand-in: Google datatransport's SynchronizationGuard.CriticalSection and the Uploader's retry scheduling
// (ActivityResultHandler) under other names; only the members the first commit's library code calls.
package unnamed

fun interface GuardedTask {
    fun execute(): Any?
}

/** The transport context an upload is for. */
class TransportTarget(val backendName: String)

/** Schedules the next upload attempt for a transport. */
interface RetryScheduler {
    fun schedule(target: TransportTarget?, attempt: Int, force: Boolean)
}

/** The uploader, holding its scheduler. */
class TransportUploader(@JvmField val scheduler: Any?)
