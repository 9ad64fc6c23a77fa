/*
 * Holds a Handler for the UI thread, created lazily on first access.
 */
package com.lanlator.base.utils;

import kotlin.Lazy;

public abstract class ThreadUtil {
    public static final Lazy<android.os.Handler> mainHandler = kotlin.LazyKt.lazy(UiThreadHandlerProviderKt::getUiThreadHandler);
}
