package unnamed

import android.graphics.drawable.ColorDrawable

/**
 * Builds the TemplateStyles of a TemplateView.
 */
class NativeTemplateStyleBuilder() {

    /** The Int is a default-argument mask: every style keeps its default. */
    constructor(defaults: Int) : this()

    val styles = TemplateStyles()

    fun withMainBackgroundColor(color: ColorDrawable) = apply { styles.mainBackgroundColor = color }

    fun build() = styles
}
