/*
 * Current wall-clock time in epoch milliseconds, used for example for ad load times.
 */
package unnamed

object Clock {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
