// Stand-in: the Facebook SDK's FacebookSdk statics under another name; only the members the first commit's library code calls.
package unnamed

import android.content.Context
import com.facebook.FacebookSdk

object SdkContext {
    @JvmStatic
    fun getContext(): Context = FacebookSdk.getApplicationContext()

    @JvmStatic
    fun getApplicationContext(): Context = FacebookSdk.getApplicationContext()

    @JvmStatic
    fun getApplicationId(): String = FacebookSdk.getApplicationId()
}
