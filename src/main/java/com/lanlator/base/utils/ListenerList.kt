package com.lanlator.base.utils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners called in the order they were added; a listener may add or remove listeners while
 * they are being called.
 */
class ListenerList<T> : CopyOnWriteArrayList<T>() {
    fun dispatch(action: (T) -> Unit) {
        for (listener in this) action(listener)
    }
}
