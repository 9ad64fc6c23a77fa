/*
 * Makes threads named with a fixed prefix and a running number.
 */
package unnamed

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names each thread it makes `<prefix>-<n>`. */
class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private val count = AtomicInteger()

    /**
     * incrementAndGet starts at 1 and is atomic, so concurrent calls get distinct names: prefix-1,
     * prefix-2, and so on.
     */
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "$prefix-${count.incrementAndGet()}")
}
