package unnamed

import com.lanlator.mangoai.push.manager.PushService

/** Where a fetched push token goes: the push service, then [callback]. */
class PushTokenListener(val service: PushService, val callback: (String) -> Unit)
