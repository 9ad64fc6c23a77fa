package unnamed

/** The push manager's type (PushService). */
interface PushManager
