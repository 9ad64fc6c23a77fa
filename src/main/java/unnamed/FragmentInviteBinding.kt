/*
 * Wraps the invite layout's root and nine of its views. The static inflate inflates the layout,
 * casts its root to ConstraintLayout, and looks each child up with findViewById. A missing id
 * fails when the constructor checks its non-null parameters, and a view of the wrong type fails on
 * the cast.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lanlator.base.view.CommonTopBar
import com.lanlator.mangoai.R

/** The views of fragment_invite that InviteFragment uses (view binding written by hand). */
class FragmentInviteBinding(
    private val rootView: ConstraintLayout,
    val bannerAd: FrameLayout,
    val clInviteCode: View,
    val topBar: CommonTopBar,
    val tvCopy: TextView,
    val tvInviteBtn: TextView,
    val tvInviteCode: TextView,
    val tvInviteNum: TextView,
    val tvInviteReward: TextView,
    val tvInviteRewardContent: TextView,
) : ViewBinding {
    /**
     * Returns the root ConstraintLayout that inflate produced.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInviteBinding {
            // The cast needs the inflated result to be a ConstraintLayout, or it throws
            // ClassCastException.
            val root = inflater.inflate(R.layout.fragment_invite, parent, attachToParent) as ConstraintLayout
            // Arguments follow the constructor order: banner, code box, top bar, copy, invite
            // button, code, count, reward, reward text.
            return FragmentInviteBinding(
                root, root.findViewById(R.id.banner_ad), root.findViewById(R.id.cl_invite_code),
                root.findViewById(R.id.top_bar), root.findViewById(R.id.tv_copy), root.findViewById(R.id.tv_invite_btn),
                root.findViewById(R.id.tv_invite_code), root.findViewById(R.id.tv_invite_num),
                root.findViewById(R.id.tv_invite_reward), root.findViewById(R.id.tv_invite_reward_content),
            )
        }
    }
}
