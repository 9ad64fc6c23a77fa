// Stand-in: androidx.concurrent's CallbackToFutureAdapter.Completer under its compiled name (b), as TaskRunnable's
// chained future completes it (a = set, b = setException); only those members.
package androidx.concurrent.futures

import java.util.concurrent.CompletableFuture

class b(@JvmField val future: CompletableFuture<Any?> = CompletableFuture()) {
    fun a(value: Any?): Boolean = future.complete(value)

    fun b(t: Throwable?): Boolean = future.completeExceptionally(t ?: NullPointerException())
}
