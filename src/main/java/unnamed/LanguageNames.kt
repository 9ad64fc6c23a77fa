package unnamed

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.lanlator.base.NavigationHelper

/** Other names the Language page gives the helpers it shares with the other pages. */
fun Fragment.getNavController(@IdRes id: Int) = NavigationHelper.getNavController(this, id)
