/*
 * Runs once, when the companion is first loaded. It logs a fresh exception tagged with the
 * AnalyticsState class name, then reads two canonical class names and falls back to fixed strings
 * if a lookup throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class DebugProbesInit {
    companion object {
        @JvmField val NONE = 0
        init {
            ExceptionLog.log(AnalyticsState::class.java.getSimpleName(), Exception())

            val baseContinuationImplClassName = runCatching {
                BaseContinuationImpl::class.java.canonicalName
            }.getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" };

            val stackTraceRecoveryResult = runCatching {
                DebugProbesInit::class.java.canonicalName
            }.getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
        }
    }
}
