package unnamed

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.lanlator.base.NavigationHelper

/** Other names the Language page gives the helpers it shares with the other pages. */
typealias BaseViewModel = ViewModel

fun Fragment.getNavController(@IdRes id: Int) = NavigationHelper.getNavController(this, id)
