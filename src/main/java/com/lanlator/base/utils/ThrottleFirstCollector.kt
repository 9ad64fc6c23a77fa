/*
 * Emits a value only if none has passed in the current window of durationMillis. The window start
 * and flag are held in caller-owned Ref holders.
 */
package com.lanlator.base.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ThrottleFirstCollector<T>(
    private val lastEmitTime: Ref.LongRef,
    private val durationMillis: Long,
    private val throttled: Ref.BooleanRef,
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val currentTime = System.currentTimeMillis()
        // With a duration of 500 and a window opened at 1000, values at 1200 are dropped, while a
        // value at 1500 opens a new window and is emitted.
        if (currentTime - lastEmitTime.element >= durationMillis) {
            lastEmitTime.element = currentTime
            throttled.element = false
        }
        if (!throttled.element) {
            downstream.emit(value)
            throttled.element = true
        }
    }
}
