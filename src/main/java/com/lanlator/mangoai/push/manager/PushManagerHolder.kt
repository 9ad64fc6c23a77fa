package com.lanlator.mangoai.push.manager

import unnamed.PushManager

/** The process's one push manager, made on first use. */
object PushManagerHolder {
    val manager: Lazy<PushManager> = lazy(PushServiceFactory)
}
