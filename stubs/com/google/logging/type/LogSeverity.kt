// Stand-in: the LogSeverity enum of Google's common protos (not served), as LogSeverityRange checks it; only the
// members that code calls.
package com.google.logging.type

enum class LogSeverity(val number: Int) {
    DEFAULT(0), DEBUG(100), INFO(200), NOTICE(300), WARNING(400), ERROR(500), CRITICAL(600), ALERT(700), EMERGENCY(800);

    companion object {
        @JvmStatic
        fun forNumber(value: Int): LogSeverity? = entries.firstOrNull { it.number == value }
    }
}
