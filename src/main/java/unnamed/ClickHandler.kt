/*
 * Dispatches a click to one of four behaviours chosen by the integer type, casting target and
 * argument to the classes that branch expects. Types 0 to 2 hand the click off to objects taken
 * from target and argument. Any other value runs the crop flow: it either sends a logged-out user
 * to login, or captures the drawing view and gives the cropped bitmap to the fragment to save. A
 * type whose target or argument has the wrong runtime class throws ClassCastException at the cast.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View

import com.lanlator.base.R
import com.lanlator.base.view.choicelist.ChoiceModel
import com.lanlator.base.view.dragview.DragScaleView
import com.lanlator.mangoai.page.crop.CropFragment

/**
 * Both target and argument are untyped, so one listener class can serve every branch.
 */
class ClickHandler(
    val type: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val item = target as ClickableItem
                (argument as View.OnClickListener).onClick(view)
                // The wrapped listener runs first, and only then is the item dismissed with code
                // 1.
                item.dismiss(1)
            }

            1 -> {
                val layout = target as com.ironsource.sdk.k.e
                val button = argument as com.ironsource.sdk.k.e.b
                // Nothing happens when layout.a is null.
                layout.a?.a(button)
            }

            2 -> {
                val presenter = target as ChoiceListPresenter
                val item = argument as ChoiceModel
                // The presenter's callback receives the selected model's id, not the model itself.
                presenter.onItemSelected.invoke(item.id)
            }

            else -> {
                val fragment = target as CropFragment
                val area = argument as DragScaleView
                val token = UserPreferences().token
                // A null, empty or whitespace-only token counts as logged out, so the user is
                // routed from the crop destination to login and no cropping happens.
                if (token.isNullOrBlank()) {
                    NavHelper.navControllerFrom(fragment, com.lanlator.mangoai.R.id.cropFragment)
                        ?.navigate(com.lanlator.mangoai.R.id.loginFragment, null, null)
                } else {
                    fragment.trackEvent("btn_get_by_album")
                    fragment.showLoadingDialog(
                        LoadingDialog(
                            fragment.getString(R.string.solve_problem_waiting_tips),
                            4
                        )
                    )
                    try {
                        // The drawing cache is switched on before drawingCache is read below and
                        // switched off again after saving.
                        fragment.binding.drawingView.isDrawingCacheEnabled = true
                        // A missing top-left location falls back to 0, 0. For example, the
                        // location [40, 120] passes x 40 and y 120 as the crop start.
                        val startX = area.leftTopLocation?.get(0) ?: 0
                        val startY = area.leftTopLocation?.get(1) ?: 0
                        val cutWidth = area.cutWidth
                        val cutHeight = area.cutHeight
                        val bitmap = Bitmap.createBitmap(fragment.binding.drawingView.drawingCache)
                        fragment.compressAndSave(
                            BitmapCropper.crop(startX, startY, cutWidth, cutHeight, 0, bitmap)
                        )
                        fragment.binding.drawingView.isDrawingCacheEnabled = false
                    } catch (e: Exception) {
                        // Any failure while cropping or saving turns the drawing cache off again and
                        // shows a "nothing found" toast instead of propagating.
                        fragment.binding.drawingView.isDrawingCacheEnabled = false
                        ToastUtil.show(R.string.common_scan_nothing)
                    }
                }
            }
        }
    }
}
