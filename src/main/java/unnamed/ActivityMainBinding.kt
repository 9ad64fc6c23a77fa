/*
 * Holds activity_main's root layout and the bottom view and navigation bar MainActivity uses; the
 * caller supplies them instead of looking them up.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The views of activity_main that MainActivity uses. */
class ActivityMainBinding(
    private val rootView: ConstraintLayout,
    val bottom: View,
    val homeBottomNav: BottomNavigationView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
