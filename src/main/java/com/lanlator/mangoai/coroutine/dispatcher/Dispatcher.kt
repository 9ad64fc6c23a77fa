/*
 * Lazily builds shared coroutine dispatchers: one for a single background HandlerThread, a
 * three-thread network pool and a two-thread disk I/O pool. Each executor, thread and dispatcher
 * is created only on first access.
 */
package com.lanlator.mangoai.coroutine.dispatcher

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.Executors
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import unnamed.NamedThreadFactory

object DispatcherRegistry {
    private val UI by lazy {
        Handler(Looper.getMainLooper()).asCoroutineDispatcher("ui")
    }

    /**
     * 单线程后台
     */
    private val singleBgExecutor by lazy {
        Executors.newSingleThreadExecutor(NamedThreadFactory("global-background-single-thread"))
    }
    private val singleBGHandler by lazy {
        // The thread is started once, when the handler is first needed, and is kept for the life
        // of this object.
        Handler(HandlerThread("single_bg_handle_thread").apply { start() }.looper)
    }
    val SINGLE_BG by lazy {
        singleBGHandler.asCoroutineDispatcher()
    }
    /**
     * This is a Lazy wrapper, not a dispatcher; its value is the same instance as SINGLE_BG.
     */
    val singleBgDispatcher = lazy { SINGLE_BG }

    fun launch(runnable: Runnable) = runOnSingleBgThread(runnable)

    fun runOnSingleBgThread(runnable: Runnable) {
        // Already on the background looper, the runnable runs at once; from any other thread it is
        // queued behind the messages already waiting there.
        if (Looper.myLooper() == singleBGHandler.looper) {
            runnable.run()
        } else {
            singleBGHandler.postDelayed(runnable, 0)
        }
    }

    /**
     * 网络请求线程池
     */
    private val networkExecutor by lazy {
        // At most three network tasks run at once; further tasks wait in the pool's queue.
        Executors.newFixedThreadPool(3, NamedThreadFactory("global-network-thread"))
    }
    val NETWORK by lazy {
        networkExecutor.asCoroutineDispatcher()
    }

    /**
     * 磁盘读写线程池
     */
    private val ioExecutor by lazy {
        Executors.newFixedThreadPool(2, NamedThreadFactory("global-io-thread"))
    }
    val IO by lazy {
        ioExecutor.asCoroutineDispatcher()
    }
}
