// Stand-in: grpc's OutlierDetectionLoadBalancer internals (grpc is not in the build) as TaskRunnable's detection
// pass (kind 24) names them: the detector, its endpoint trackers and call counters, the config and the two ejection
// algorithms; only the members that code calls.
package unnamed

import java.util.concurrent.atomic.AtomicLong

/** Successes and failures of one interval. */
class CallCounter {
    @JvmField val successCount = AtomicLong()
    @JvmField val failureCount = AtomicLong()

    fun reset() {
        successCount.set(0)
        failureCount.set(0)
    }
}

/** Success-rate or failure-percentage ejection settings. */
class EjectionSettings(
    @JvmField val threshold: Int?,
    @JvmField val enforcementPercentage: Int?,
    @JvmField val minimumHosts: Int?,
    @JvmField val requestVolume: Int?,
)

class OutlierConfig(
    @JvmField val baseEjectionTimeNanos: Long?,
    @JvmField val maxEjectionTimeNanos: Long?,
    @JvmField val maxEjectionPercent: Int?,
    @JvmField val successRateEjection: EjectionSettings?,
    @JvmField val failurePercentageEjection: EjectionSettings?,
)

/** One endpoint's counters and ejection state. */
class EndpointTracker(@JvmField val config: OutlierConfig) {
    @JvmField var activeCallCounter = CallCounter()
    @JvmField var inactiveCallCounter = CallCounter()
    @JvmField var ejectionTimeNanos = 0L
    @JvmField var ejectionTimeMultiplier = 0
    private var ejected = false

    fun inactiveVolume(): Long = inactiveCallCounter.successCount.get() + inactiveCallCounter.failureCount.get()

    fun isEjected() = ejected

    fun ejectAddress(nanos: Long) {
        ejected = true
        ejectionTimeNanos = nanos
        ejectionTimeMultiplier++
    }

    fun unejectAddress() {
        ejected = false
    }
}

class EndpointTrackerMap {
    @JvmField val trackers = HashMap<Any, EndpointTracker>()

    /** The share of endpoints ejected, in percent. */
    fun ejectionPercentage(): Double =
        if (trackers.isEmpty()) 0.0 else trackers.values.count { it.isEjected() } * 100.0 / trackers.size
}

/** An ejection algorithm. */
interface OutlierEjectionAlgorithm

/** type 0 = failure percentage, otherwise success rate. */
class EjectionAlgorithm(@JvmField val config: OutlierConfig, @JvmField val type: Int) : OutlierEjectionAlgorithm

/** The detector: its clock, trackers and the time of the current pass. */
class OutlierDetector(@JvmField val ticker: Any, @JvmField val trackerMap: EndpointTrackerMap) {
    @JvmField var detectionTimeNanos = 0L

    companion object {
        /** The trackers with at least [volume] calls in the last interval. */
        @JvmStatic
        fun trackersWithVolume(map: EndpointTrackerMap, volume: Int?): ArrayList<EndpointTracker> =
            map.trackers.values.filterTo(ArrayList()) { volume != null && it.inactiveVolume() >= volume }
    }
}
