// Stand-in for the DrawableToolbox library's DrawableBuilder (not served by the registry): the
// called members only. build() gives a GradientDrawable from the properties, then passes it
// through the base module's rotate and scale wrap steps.
package unnamed

import android.graphics.Color
import android.view.Gravity
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.lanlator.base.view.drawabletollbox.WrapRotateFunction
import com.lanlator.base.view.drawabletollbox.WrapScaleFunction

class DrawableWrapper {
    val properties = DrawableProperties()
    val config get() = properties
    val params get() = properties

    fun build(): Drawable {
        val drawable = GradientDrawable().apply {
            shape = properties.shape
            setColor(properties.solidColor)
            setStroke(properties.strokeWidth, properties.strokeColor)
            cornerRadius = properties.radius.toFloat()
        }
        return WrapScaleFunction(this).invoke(WrapRotateFunction(this).invoke(drawable))
    }
}

class DrawableProperties {
    var shape = GradientDrawable.RECTANGLE
    var solidColor = Color.TRANSPARENT
    var strokeColor = Color.TRANSPARENT
    var strokeWidth = 0
    var radius = 0
        private set
    var useRotate = false
    var pivotX = 0.5f
    var pivotY = 0.5f
    var fromDegrees = 0f
    var toDegrees = 0f
    var useScale = false
    var scaleLevel = 10000
    var scaleGravity = Gravity.CENTER
    var scaleWidth = 0f
    var scaleHeight = 0f

    fun setCornerRadius(radius: Int) {
        this.radius = radius
    }
}
