// Stand-in: Hilt's GeneratedComponentManager and FragmentComponentManager as unnamed/BaseHiltFragment.java (Hilt's
// generated base of the web page) names them; built on the served hilt-android classes.
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt's GeneratedComponentManager: gives the component its holder is injected from. */
interface ComponentProvider : GeneratedComponentManager<Any>

/** Hilt's FragmentComponentManager: creates a fragment's component once. */
class ComponentHolder(fragment: Fragment) : FragmentComponentManager(fragment) {
    fun component(): Any = generatedComponent()

    companion object {
        /** The activity that a fragment's context wraps. */
        @JvmStatic
        fun unwrapActivity(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}
