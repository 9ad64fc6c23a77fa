package unnamed

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import com.lanlator.base.NavigationHelper
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.home.HomeFragment

typealias NavHelper = NavigationHelper

/** The home page's data: nothing it loads yet. */
class HomeRepository

/** A destination's arguments, by name. */
class NavArgs(private val arguments: Map<String, Any>) {
    fun toBundle() = bundleOf(*arguments.toList().toTypedArray())
}

/** The picked image (kind 25): opens it on the crop page; no pick, nothing. */
class ResultCallback2(private val fragment: HomeFragment, private val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        result ?: return
        NavHelper.findNavController(fragment, R.id.homeFragment)
            ?.navigate(R.id.action_homeFragment_to_cropFragment, NavArgs(mapOf("imagePath" to result.toString())).toBundle())
    }
}
