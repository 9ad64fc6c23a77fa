package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.lanlator.base.NavigationHelper

/** Other names the Mine page gives the helpers it shares with the other pages. */
typealias ShapeDrawableBuilder = DrawableWrapper

fun <T : View> findChildViewById(@IdRes id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)

fun View.setVisible(visible: Boolean) = StringExtensions.setVisible(this, visible)

fun showToast(text: String) = ViewFinder.showToast(text)

fun Fragment.findNavController(@IdRes destinationId: Int) = NavigationHelper.findNavController(this, destinationId)

/** The payload of a successful result, else null. */
val <T> DataResult<T>.data: T? get() = (this as? Success<T>)?.data

fun EditText.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

class ShowKeyboardRunnable(private val editText: EditText) : Runnable {
    override fun run() {
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}

object ResourceExt {
    fun dpToPx(dp: Float): Int = StatusBarHelper.dpToPx(AppActivityHolder.context, dp)

    fun dpToPx(context: Context, dp: Float): Int = StatusBarHelper.dpToPx(context, dp)
}

/** A destination's arguments, by name. */
class MapBundleHelper(private val arguments: Map<String, Any>) {
    fun toBundle() = bundleOf(*arguments.toList().toTypedArray())
}

/** Invite codes are letters and digits: anything else typed is dropped, letters are upper-cased. */
class InviteCodeInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val code = source.subSequence(start, end).filter { it.isLetterOrDigit() }.toString().uppercase()
        return if (code == source.subSequence(start, end).toString()) null else code
    }
}

/** The version row: opens the app's store page, where a newer version can be had. */
class VersionClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${v.context.packageName}")))
    }
}
