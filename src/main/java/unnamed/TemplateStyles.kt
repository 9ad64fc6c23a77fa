package unnamed

import android.graphics.drawable.ColorDrawable

/**
 * The styles a TemplateView applies to its native ad.
 */
class TemplateStyles {
    var mainBackgroundColor: ColorDrawable? = null
}
