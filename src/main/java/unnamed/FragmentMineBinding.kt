/*
 * Holds the views of fragment_mine as a ViewBinding: the root ConstraintLayout, the reward and
 * subscription panes, the settings rows, the profile texts and avatar, the ad pane and the
 * dividers. Every view is passed in already found, so the binding itself does no lookup and keeps
 * no state beyond these references.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lanlator.base.view.CommonRow
import com.lanlator.base.view.CommonTopBar

/** The views of fragment_mine that MineFragment uses. */
class FragmentMineBinding(
    private val rootView: ConstraintLayout,
    val adPane: FrameLayout,
    val clReward: ConstraintLayout,
    val clSub: ConstraintLayout,
    val crContactUs: CommonRow,
    val crFillInviteCode: CommonRow,
    val crInvite: CommonRow,
    val crLanguage: CommonRow,
    val crLogout: CommonRow,
    val crPrivacyPolicy: CommonRow,
    val crTermsOfService: CommonRow,
    val crVersion: CommonRow,
    val divide: View,
    val dividePane: View,
    val ivAvatar: AppCompatImageView,
    val topBar: CommonTopBar,
    val tvBill: AppCompatTextView,
    val tvNickname: AppCompatTextView,
    val tvRewardTimes: AppCompatTextView,
    val tvSubTimes: AppCompatTextView,
    val tvTime: AppCompatTextView,
    val tvUid: AppCompatTextView,
) : ViewBinding {
    /**
     * The return type is narrowed from ViewBinding's View to ConstraintLayout, so callers get the
     * layout type without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
