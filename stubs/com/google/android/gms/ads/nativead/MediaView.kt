// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the view of a native
// ad's main image or video; the stand-in shows the main image.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun setMediaContent(content: MediaContent?) {
        removeAllViews()
        addView(ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageDrawable(content?.mainImage)
        }, LayoutParams(-1, -1))
    }
}
