/*
 * Exposes the destroy delay, read from DelayDefaults.DESTROY_DELAY_MS on every access.
 */
package unnamed

class DelayConfig private constructor() {
	val DESTROY_DELAY_MS: Long
		get() = DelayDefaults.DESTROY_DELAY_MS
}
