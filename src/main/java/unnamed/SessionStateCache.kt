/*
 * Keeps session event state per key in a map. Every method is synchronized on the cache instance,
 * so lookups, counts and lazy creation do not interleave. States are created on demand from
 * attribution data looked up through the application context, and the event count is summed across
 * all stored states.
 */
package unnamed

import android.content.Context
import com.facebook.appevents.AccessTokenAppIdPair

class SessionStateCache {
    companion object {
        @JvmField
        val EMPTY = CacheCompanion(0)
    }

    @JvmField
    val stateMap: HashMap<AccessTokenAppIdPair, SessionEventState>

    constructor() {
        stateMap = HashMap()
    }

    // Every variant starts with an empty map
    constructor(kind: Int) {
        stateMap = when (kind) {
            1 -> HashMap()
            2 -> HashMap()
            3 -> HashMap()
            4 -> HashMap()
            5 -> HashMap()
            else -> HashMap()
        }
    }

    @Synchronized
    fun getState(accessTokenAppId: AccessTokenAppIdPair): SessionEventState? {
        return stateMap[accessTokenAppId]
    }

    @Synchronized
    fun getEventCount(): Int {
        var res = 0
        // An empty map gives a total of 0.
        stateMap.values.forEach { sessionState ->
            res += sessionState.eventCount()
        }
        return res
    }

    @Synchronized
    fun getOrCreateState(pair: AccessTokenAppIdPair): SessionEventState? {
        var res: SessionEventState? = stateMap[pair]
        if (res == null) {
            val applicationContext: Context = SdkContext.applicationContext()
            val sessionInfo = AttributionLookup.lookup(applicationContext)
            if (sessionInfo != null) {
                res = SessionEventState(
                    sessionInfo,
                    EventIdProvider.DEFAULT.idFor(applicationContext)
                )
            }
        }

        // If no attribution info is found, nothing is stored and null is returned, so a later call
        // tries the lookup again.
        if (res == null) {
            return null
        }

        stateMap[pair] = res
        return res
    }

    @Synchronized
    fun getKeySet(): Set<AccessTokenAppIdPair> {
        // The set is a live view of the map's keys, not a snapshot.
        return stateMap.keys
    }
}
