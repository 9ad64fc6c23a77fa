package com.lanlator.mangoai.stat.standard

/** The Facebook app-events logger under the name DeferredAction gives it. */
object EventLoggerHolder {
    val logger get() = StatLoggers.facebookLogger
}
