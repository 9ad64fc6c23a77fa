// Stand-in for the ironSource SDK's internal connection factory interface (not in the served SDK).
package com.ironsource.sdk.utils.image

import java.io.InputStream

interface a {
    fun a(url: String): InputStream
}
