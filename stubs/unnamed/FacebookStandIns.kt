// Stand-in: Facebook SDK internals (not public in the served SDK) as the first commit's library code names them:
// FacebookDialogFragment (AuthFragment), WebDialog.OnCompleteListener (CompletedListener),
// SessionEventsState, AttributionIdentifiers lookup, the anonymous device id, PersistedEvents, the app-event
// processing and settings helpers; only the members that code calls, over the served SDK where it has them.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.FacebookException
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FetchedAppSettingsManager
import java.io.Closeable
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.Serializable

/** FacebookDialogFragment: ends its activity with the dialog's result. */
open class AuthFragment : Fragment() {
    fun handleResult(values: Bundle?, error: FacebookException?) {
        val activity = activity ?: return
        activity.setResult(if (error == null) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().putExtras(values ?: Bundle()))
        activity.finish()
    }
}

/** WebDialog.OnCompleteListener. */
interface CompletedListener {
    fun onCompleted(values: Bundle?, error: FacebookException?)
}

/** The state of one access-token/app-id pair's events (SessionEventsState). */
class SessionEventState(val attribution: AttributionIdentifiers, val anonymousAppDeviceGUID: String) {
    val events = ArrayList<AppEvent>()

    @Synchronized
    fun eventCount(): Int = events.size
}

/** The factory SessionStateCache's companion holds. */
class CacheCompanion(val kind: Int)

object AttributionLookup {
    @JvmStatic
    fun lookup(context: Context): AttributionIdentifiers? = AttributionIdentifiers.getAttributionIdentifiers(context)
}

/** The anonymous app device id (AppEventsLogger.getAnonymousAppDeviceGUID). */
class EventIdProvider {
    fun idFor(context: Context): String = com.facebook.appevents.AppEventsLogger.getAnonymousAppDeviceGUID(context)

    companion object {
        @JvmField val DEFAULT = EventIdProvider()
    }
}

/** The events stored on disk, by access-token/app-id pair (PersistedEvents). */
class PersistedEvents : Serializable {
    val events = HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>()
}

/** Reads the events file (AppEventStore's MovedClassObjectInputStream). */
class EventObjectInputStream(input: InputStream) : ObjectInputStream(input)

object IoUtils {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}

/** Drops events that on-device processing must not send (the restrictive-data filter). */
object EventProcessor {
    @JvmStatic
    fun processEvents(events: MutableList<AppEvent>) {
        events.removeAll { !it.isChecksumValid }
    }
}

/** The fetched app settings of an app id: AppSettingsManager, in SdkSettings.kt. */
