// Stand-ins for the Facebook SDK's app-event internals that BackgroundTask inlines (facebook-core keeps
// them internal): the user-id store (the same preference the SDK reads), the event logger and its
// executor, and the graph request of the app-indexing session. Events are logged to
// Logcat; no request leaves this machine unless the dead app-indexing kind is run.
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import org.json.JSONObject

object UserIdStore {
    val lock = ReentrantReadWriteLock()
    @Volatile var userId: String? = null
    @Volatile var initialized = false

    fun initStore() {
        initialized = true
    }
}

class EventLoggerImpl {
    fun logEvent(name: String, valueToSum: Double?, parameters: Bundle?, isImplicit: Boolean, sessionId: UUID?) {
        Log.d("AppEvents", "$name $parameters user ${UserIdStore.userId}")
    }

    companion object {
        var executor: Executor? = null
    }
}

class EventLoggerHolder(val impl: EventLoggerImpl) {
    companion object {
        val helper = Any()
    }
}

object EventQueue {
    val helper = Any()
}

object LoggerSetup {
    fun initExecutor() {
        EventLoggerImpl.executor = Executors.newSingleThreadExecutor()
    }
}

object SessionTracker {
    fun currentSessionId(): UUID? = null
}

object HashUtils {
    fun format(args: Array<Any?>, count: Int, locale: Locale, format: String, call: String): String =
        String.format(locale, format, *args.copyOf(count))
}

class ApiRequest(token: AccessToken?, path: String, parameters: Bundle?, method: HttpMethod, callback: GraphRequest.Callback?) {
    private val request = GraphRequest(token, path, parameters, method, callback)

    fun execute() = Result(request.executeAndWait().jsonObject)

    fun executeAsync() = request.executeAsync()

    override fun toString() = request.toString()

    class Result(val json: JSONObject?)

    companion object {
        const val TAG = "GraphRequest"
    }
}

/** The device's advertising identifiers (none are read here). */
object SdkUtils {
    class Identifiers(private val id: String?) {
        fun getId(): String? = id
    }

    fun getIdentifiers(context: Context): Identifiers? = null

    @JvmStatic
    fun runInBackground(task: Runnable) = com.facebook.FacebookSdk.getExecutor().execute(task)

    @JvmStatic
    fun jsonObjectToMap(json: org.json.JSONObject): Map<String, String> =
        json.keys().asSequence().associateWith { json.optString(it) }

    @JvmStatic
    fun jsonArrayToList(json: org.json.JSONArray): List<String> = List(json.length()) { json.optString(it) }
}

/** The app-indexing session of the Facebook SDK. */
object IndexingSession {
    fun interface Indexer {
        fun start()
    }

    var listener: Any? = null
    var deviceSessionId: String? = null
    val indexingEnabled = AtomicBoolean()
    var indexer: Indexer? = null
    var checkPending = false
}
