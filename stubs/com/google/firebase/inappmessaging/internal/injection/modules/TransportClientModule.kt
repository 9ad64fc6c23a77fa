// Stand-in: Firebase In-App Messaging internals (not served); only the members the first commit's library code calls.
package com.google.firebase.inappmessaging.internal.injection.modules

object TransportClientModule {
    /** The transport's payload transform: the bytes as they are. */
    @JvmStatic
    fun a(bytes: ByteArray): ByteArray = bytes
}
