package unnamed

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Keeps the locale of [configuration] when AppCompat applies its own override configuration to
 * the activity's context.
 */
class ThemedContext(base: Context, private val configuration: Configuration, themeId: Int) :
    ContextThemeWrapper(base, themeId) {
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.setTo(configuration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
