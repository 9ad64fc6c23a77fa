package com.lanlator.base.utils;

import unnamed.ej2;

public abstract class ThreadUtil {
    /**
     * Set once, at class initialization, and shared by every caller.
     */
    public static final ej2 uiThreadHandler = kotlin.a.b(ThreadUtilKt$uiThreadHandler$2.INSTANCE);
}
