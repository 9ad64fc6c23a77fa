// Stand-in: library types that the first commit's dead library code names under made-up names and only declares,
// implements or passes on (Retrofit's Callback/Response/Request/Timeout for HttpCall, protobuf's EnumVerifier,
// Material's CornerSize, a parser input, a task model, a service locator, Hilt's generated component interfaces,
// RxJava's Function, a state source); only the members that code calls.
package unnamed

/** retrofit2.Callback. */
interface HttpCallback

/** retrofit2.Response. */
class HttpResponse

/** okhttp3.Request. */
class HttpRequest

/** okio.Timeout. */
class CallTimeout

/** protobuf's Internal.EnumVerifier. */
interface RangeVerifier {
    fun isInRange(number: Int): Boolean
}

/** Material's CornerSize. */
interface CornerSizing {
    fun getCornerRadius(bounds: android.graphics.RectF): Float
}

/** The input ResultProvider parses. */
class ResultInput

/** The base of SerializedTaskBase. */
abstract class TaskModel

/** A service that ServiceLocator hands out. */
interface AppService

/** Looks services up by class. */
class ServiceLocator {
    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    fun get(type: Class<*>): Any? = services[type]

    companion object {
        @JvmField val instance = ServiceLocator()
    }
}

/** Hilt's generated component entry points, which ServiceWrapper implements. */
interface ActivityInjector
interface FragmentInjector
interface ServiceInjector
interface ViewInjector
interface ReceiverInjector
interface WorkerInjector
interface ViewModelInjector
interface DialogInjector
interface WidgetInjector
interface ProviderInjector
interface ApplicationInjector
interface ComponentInjector

/** The component ServiceWrapper is built from. */
interface ServiceSource

/** RxJava's Function. */
interface MapFunction {
    fun apply(value: Any?): Any?
}
