/*
 * A ResultState that carries the throwable a computation ended with.
 */
package unnamed

class FinalExceptionHolder(val finalException: Throwable) : ResultState()
