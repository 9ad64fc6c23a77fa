package unnamed

import com.lanlator.mangoai.push.manager.PushService

/** The push manager's type. */
interface PushManager

/** The push manager's configuration: while one is set, tokens are kept and messages shown. */
class JobReporter

/** Where a fetched push token goes: the push service, then [callback]. */
class PushTokenListener(val service: PushService, val callback: (String) -> Unit)

typealias PushTokenCallback = PushTokenListener
