// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): a native ad's main
// image, shown by MediaView.
package com.google.android.gms.ads

import android.graphics.drawable.Drawable

class MediaContent(val mainImage: Drawable?)
