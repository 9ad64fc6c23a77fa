// Stand-in: the Facebook SDK's FacebookSdk statics under another name; only the members the first commit's library code calls.
package unnamed

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import java.util.concurrent.Executor

object SdkContext {
    @JvmStatic
    fun getContext(): Context = FacebookSdk.getApplicationContext()

    @JvmStatic
    fun getApplicationContext(): Context = FacebookSdk.getApplicationContext()

    @JvmStatic
    fun getApplicationId(): String = FacebookSdk.getApplicationId()

    @JvmStatic
    fun applicationContext(): Context = FacebookSdk.getApplicationContext()

    @JvmStatic
    fun getAppId(): String = FacebookSdk.getApplicationId()

    @JvmStatic
    fun getExecutor(): Executor = FacebookSdk.getExecutor()

    @JvmStatic
    val behaviors: Set<LoggingBehavior>
        get() = FacebookSdk.getLoggingBehaviors()

    @JvmStatic
    val enabledBehaviors: Set<LoggingBehavior>
        get() = FacebookSdk.getLoggingBehaviors()
}
