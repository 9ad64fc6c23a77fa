// Stand-in for the ironSource SDK's internal image loader interface (not in the served SDK).
package com.ironsource.sdk.utils.image

import android.graphics.drawable.Drawable

interface d {
    fun a(url: String): Result<Drawable>
}
