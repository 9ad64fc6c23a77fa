// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, not served by the registry): the zoomable
// image view of the Crop page, with the members the app uses: built from a layout, setImageURI and drawing.
// It shows the whole picture fitted and centred, as PhotoView does before the user zooms.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {
    init {
        scaleType = ScaleType.FIT_CENTER
    }
}
