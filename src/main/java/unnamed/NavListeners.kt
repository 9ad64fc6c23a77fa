/*
 * Links a NavController to MainActivity's bottom navigation bar. A tapped tab navigates to its
 * destination; on each destination change, the tab that contains the destination is checked; and
 * the bar is shown only on the home, history and mine destinations.
 */
package unnamed

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationBarView
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.main.MainActivity
import java.lang.ref.WeakReference

/** A tapped tab opens its destination. */
class NavItemSelectedListener(private val navController: NavController, kind: Int) :
    NavigationBarView.OnItemSelectedListener {
    /**
     * Returns NavigationUI's result, so when navigation to the item fails the tab stays
     * unselected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, navController)
}

/** Checks the tab of the destination shown; goes away once the bar is gone. */
class WeakDestinationListener(
    private val viewRef: WeakReference<NavigationBarView>,
    private val navController: NavController,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The bar is held weakly so this listener does not keep it alive. Once it has been
        // collected, the listener unregisters itself on the next change.
        val view = viewRef.get()
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // hierarchy yields the destination and every graph enclosing it, so a tab whose id is
            // a nested graph is checked for any destination inside that graph.
            if (destination.hierarchy.any { it.id == item.itemId }) item.isChecked = true
        }
    }
}

/** The bottom bar shows on the three tabs only. */
class NavDestinationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Any destination outside the three tabs, such as a detail page, hides the bar.
        activity.setNavVisible(destination.id in TABS)
    }

    companion object {
        private val TABS = setOf(R.id.homeFragment, R.id.historyFragment, R.id.mineFragment)
    }
}
