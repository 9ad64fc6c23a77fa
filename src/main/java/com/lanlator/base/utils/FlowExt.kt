package com.lanlator.base.utils

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Replaces the view's existing click listener; closing the flow clears it.
 */
fun View.clicks(): Flow<Unit> = callbackFlow {
    setOnClickListener { trySend(Unit) }
    awaitClose { setOnClickListener(null) }
}

fun View.throttleClick(duration: Long, onClick: () -> Unit) {
    // MainScope calls onClick on the main thread.
    MainScope().launch {
        clicks().throttleFirst(duration).collect { onClick() }
    }
}

// Lets through only the first value of each period of [duration] milliseconds.
fun <T> Flow<T>.throttleFirst(duration: Long): Flow<T> = flow {
    val lastEmitTime = Ref.LongRef()
    // The first window starts at the first value, not when collection starts.
    lastEmitTime.element = 0L
    val throttled = Ref.BooleanRef()
    this@throttleFirst.collect(ThrottleFirstCollector(lastEmitTime, duration, throttled, this))
}
