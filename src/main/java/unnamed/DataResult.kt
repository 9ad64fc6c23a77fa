package unnamed

/** The outcome of one backend call (BaseApiResponse.safeApiCall). */
sealed class DataResult<out T>

class Success<out T>(val data: T, val message: String?) : DataResult<T>()

/** code: the envelope's error code, the HTTP status, or -1 when no reply came. */
class Error<out T>(val e: T?, val code: Int = -1) : DataResult<T>()
