package com.lanlator.base.utils

import unnamed.INetworkChangedListener

/**
 * Listeners that NetworkBroadcastReceiver tells of each connectivity change.
 */
internal val networkListeners = ListenerList<INetworkChangedListener>()
