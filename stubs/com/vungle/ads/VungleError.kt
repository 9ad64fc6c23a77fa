// Stand-in: the Vungle SDK's error (Vungle is not served); only what the first commit's library code uses.
package com.vungle.ads

open class VungleError(val code: Int, message: String?) : Exception(message)
