/*
 * Holds the root ConstraintLayout and seven child views of the bill layout. It has no inflate
 * method, so its creator must pass views that were already looked up.
 */
package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanlator.base.view.CommonTopBar

/** The views of fragment_bill that BillFragment uses. */
class FragmentBillBinding(
    private val rootView: ConstraintLayout,
    val llRight: LinearLayout,
    val rvSku: RecyclerView,
    val topBar: CommonTopBar,
    val tvBtn: AppCompatTextView,
    val tvLimitContent: AppCompatTextView,
    val tvMultipleDevicesContent: AppCompatTextView,
    val tvRule: AppCompatTextView,
) : ViewBinding {
    /**
     * Returns the layout's root view that was passed in.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
