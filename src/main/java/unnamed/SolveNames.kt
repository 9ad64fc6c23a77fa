package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.navigation.NavArgs
import com.google.android.gms.ads.AdView
import com.lanlator.base.view.CommonTopBar
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.main.data.ProblemSolveResult
import com.lanlator.mangoai.page.solve.SolveFragment

/** The navigation arguments of SolveFragment (what Safe Args would generate): the result shown. */
class SolveFragmentArgs(val result: ProblemSolveResult?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SolveFragmentArgs(bundle.getSerializable("result") as ProblemSolveResult?)
    }
}

/** The Solve page's top-bar share icon (kind 0) and its Subscribe button (kind 1: the bill page). */
class SolveClickListener(private val fragment: SolveFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) return (fragment.requireActivity() as MainActivity).setupBill()
        val binding = fragment.binding
        val text = listOf(fragment.getString(com.lanlator.base.R.string.common_share_default_text),
            binding.tvQuestion.text, binding.tvSolution.text).joinToString("\n\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        fragment.startActivity(Intent.createChooser(send, null))
    }
}

fun AdView.loadBanner() = AdLoader.loadBanner(this)

fun CommonTopBar.setBackCallback(callback: () -> Unit) {
    backCallback = callback
}

fun toast(text: String) = ViewFinder.showToast(text)

fun View.visible(visible: Boolean) = StringExtensions.setVisible(this, visible)

fun dp2px(dp: Float): Int = StatusBarHelper.dpToPx(AppActivityHolder.context, dp)

/** The white rounded background of the Solve page's buttons. */
fun backgroundDrawable(context: Context): Drawable = CornerBackground.create(context, 20f)

/** The data of a result: a success's, else null. */


