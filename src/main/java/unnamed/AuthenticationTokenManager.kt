/*
 * Holds a broadcast manager, a token cache and the current token, and keeps one shared nullable
 * instance in the companion.
 */
package unnamed

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenCache

class AuthenticationTokenManager(val localBroadcastManager: LocalBroadcastManager, val authenticationTokenCache: AuthenticationTokenCache) {
    var currentToken: AuthenticationToken? = null

    companion object {
        /**
         * Starts null; this class never assigns it itself.
         */
        var instance: AuthenticationTokenManager? = null
    }
}
