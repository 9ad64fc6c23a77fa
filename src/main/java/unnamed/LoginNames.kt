package unnamed

/** Other names the login code gives the app's context holder. */
typealias ContextHolder = AppActivityHolder
typealias AppContextHolder = AppActivityHolder
