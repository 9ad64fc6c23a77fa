package unnamed

import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/** Other names the login code gives Facebook's login types and the app's context holder. */
typealias FbCallback<T> = FacebookCallback<T>
typealias FbLoginResult = LoginResult
typealias LoginCallbackManager = CallbackManagerImpl
typealias LoginManagerProvider = LoginManager
typealias ContextHolder = AppActivityHolder
typealias AppContextHolder = AppActivityHolder
