package com.lanlator.mangoai.stat.standard

import unnamed.EventLoggerHolder
import unnamed.EventLoggerImpl

/** The app's Facebook app-events logger, made on first use. */
object StatLoggers {
    val facebookLogger = lazy { EventLoggerHolder(EventLoggerImpl()) }
}
