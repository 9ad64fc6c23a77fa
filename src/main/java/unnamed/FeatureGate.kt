/*
 * Decides whether an SDK feature is on, and queues asynchronous loading of feature settings
 * through FeatureSettings. isFeatureEnabled first gives fixed answers for Unknown and Core. Next
 * it checks a per-feature value stored in shared preferences. Only then does it ask
 * FeatureSettings for the flag, passing a default chosen per feature. A child feature is looked up
 * only after its parent returns true, so turning off any ancestor turns off the whole subtree.
 */
package unnamed

import com.facebook.internal.FeatureManager.Feature

object FeatureGate {
    /**
     * JvmField exposes the map to Java callers as a plain static field.
     */
    @JvmField
    val cache: HashMap<Feature, Any> = HashMap()

    @JvmStatic
    fun requestFeature(callback: FeatureCallback, feature: Feature) {
        // The callback and feature are wrapped in a task handed to FeatureSettings, and this
        // method returns without waiting for it.
        FeatureSettings.loadAsync(FeatureCallbackTask(callback, feature))
    }

    @JvmStatic
    fun isFeatureEnabled(feature: Feature): Boolean {
        // These are identity checks on enum constants: Unknown is always off and Core always on,
        // before any stored value is read.
        if (Feature.Unknown === feature) {
            return false
        }
        if (Feature.Core === feature) {
            return true
        }
        // Mode 0 opens a private preferences file. A missing key yields null, which skips the
        // local check.
        val localFeatureValue = (SdkContext.getApplicationContext().getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0)).getString(feature.toKey(), null)

        if (localFeatureValue != null) {
            // Only a stored value exactly equal to this string forces the feature off. Any other
            // stored value falls through to the parent and flag lookup.
            val isDisabled = localFeatureValue == "16.2.0"
            if (isDisabled) {
                return false
            }
        }

        val parent = feature.parent
        // A feature whose parent is itself is treated as a root, which ends the recursion in the
        // else branch.
        if (parent === feature) {
            // root feature
            val defaultState = when (feature) {
                Feature.RestrictiveDataFiltering -> false
                Feature.Instrument -> false
                Feature.CrashReport -> false
                Feature.CrashShield -> false
                Feature.ThreadCheck -> false
                Feature.ErrorReport -> false
                Feature.AnrReport -> false
                Feature.AAM -> false
                Feature.CloudBridge -> false
                Feature.PrivacyProtection -> false
                Feature.SuggestedEvents -> false
                Feature.IntelligentIntegrity -> false
                Feature.ModelRequest -> false
                Feature.EventDeactivation -> false
                Feature.OnDeviceEventProcessing -> false
                Feature.OnDevicePostInstallEventProcessing -> false
                Feature.IapLogging -> false
                Feature.IapLoggingLib2 -> false
                Feature.ProtectedMode -> false
                Feature.MACARuleMatching -> false
                Feature.ChromeCustomTabsPrefetching -> false
                Feature.Monitoring -> false
                Feature.IgnoreAppSwitchToLoggedOut -> false
                Feature.BypassAppSwitch -> false
                else -> true
            }
            return FeatureSettings.getFlag(feature.toKey(), SdkContext.getApplicationId(), defaultState)
        } else {
            // The recursion climbs one parent per call. For example, if the parent is Core, that
            // call returns true at once and only this feature's flag is read.
            if (isFeatureEnabled(parent)) {
                // These defaults repeat the root branch's table, so the two must be kept the same.
                val defaultState = when (feature) {
                    Feature.RestrictiveDataFiltering -> false
                    Feature.Instrument -> false
                    Feature.CrashReport -> false
                    Feature.CrashShield -> false
                    Feature.ThreadCheck -> false
                    Feature.ErrorReport -> false
                    Feature.AnrReport -> false
                    Feature.AAM -> false
                    Feature.CloudBridge -> false
                    Feature.PrivacyProtection -> false
                    Feature.SuggestedEvents -> false
                    Feature.IntelligentIntegrity -> false
                    Feature.ModelRequest -> false
                    Feature.EventDeactivation -> false
                    Feature.OnDeviceEventProcessing -> false
                    Feature.OnDevicePostInstallEventProcessing -> false
                    Feature.IapLogging -> false
                    Feature.IapLoggingLib2 -> false
                    Feature.ProtectedMode -> false
                    Feature.MACARuleMatching -> false
                    Feature.ChromeCustomTabsPrefetching -> false
                    Feature.Monitoring -> false
                    Feature.IgnoreAppSwitchToLoggedOut -> false
                    Feature.BypassAppSwitch -> false
                    else -> true
                }
                return FeatureSettings.getFlag(
                    feature.toKey(),
                    SdkContext.getApplicationId(),
                    defaultState
                )
            }
            // When the parent is off, this feature is off whatever its own flag says.
            return false
        }
    }
}
