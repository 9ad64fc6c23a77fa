package unnamed

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.splashscreen.R

/**
 * Applies the splash screen theme attributes of an [Activity] and keeps its content
 * behind a pre-draw listener while [keepOnScreenCondition] holds.
 */
open class SplashScreenController(val activity: Activity) {

    /**
     * The default never keeps the splash on screen. Each assignment adds another pre-draw
     * listener; listeners added earlier are not removed here.
     */
    open var keepOnScreenCondition: KeepSplashCondition = KeepSplashCondition { false }
        set(condition) {
            field = condition
            val contentRoot = activity.findViewById<View>(android.R.id.content)
            val viewTreeObserver = contentRoot.viewTreeObserver
            val preDrawListener = KeepOnScreenPreDrawListener(this, contentRoot, 0)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }

    open fun applySplashTheme() {
        val typedValue = TypedValue()
        val theme = activity.theme
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)
        // resolveAttribute returns false when the theme lacks the attribute, and no drawable is
        // loaded then.
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)

        // Find the theme to set after the splash screen.
        applyPostSplashTheme(theme, typedValue)
    }

    /**
     * The typedValue passed in is reused and overwritten by this lookup.
     */
    fun applyPostSplashTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        // Find the theme to set after the splash screen.
        if (currentTheme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            // postSplashScreenTheme has been specified, apply the theme
            val postSplashScreenTheme = typedValue.resourceId
            // ID_NULL (0) means the attribute resolved to no resource, so the current theme is
            // kept.
            if (postSplashScreenTheme != Resources.ID_NULL) {
                activity.setTheme(postSplashScreenTheme)
            }
        }
    }
}
