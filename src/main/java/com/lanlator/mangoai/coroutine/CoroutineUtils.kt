package com.lanlator.mangoai.coroutine

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The process-wide scope on the main thread, and main-thread helpers. */
object CoroutineUtils {
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun scope(): CoroutineScope = mainScope

    fun appScope(): CoroutineScope = mainScope

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = mainScope.launch(block = block)

    /** Runs at once on the main thread, else posts to it. */
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
