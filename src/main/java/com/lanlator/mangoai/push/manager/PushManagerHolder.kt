package com.lanlator.mangoai.push.manager

/** The process's one push manager, made on first use. */
object PushManagerHolder {
    val manager: Lazy<PushService> = lazy(PushServiceFactory)
}
