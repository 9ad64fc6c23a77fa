/*
 * Shows the signed-in user's account page: avatar, name, uid, membership status and expiry, usage
 * counts, and rows that lead to other screens, external links, logout and an invite-code dialog.
 * loadData sends users without a token to login and otherwise asks MineViewModel for user info,
 * and observeData draws each resulting state into the binding that inflateBinding builds. The
 * showAd flag from the user info is stored in UserPreferences and read back in initView to decide
 * whether a banner ad is added. The invite-code row builds a dialog whose confirm and cancel are
 * InviteCodeAction and CancelInviteAction, which share one EditText.
 */
package com.lanlator.mangoai.page.mine

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import coil.load
import coil.transform.CircleCropTransformation
import com.facebook.login.LoginManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.lanlator.base.R as BaseR
import com.lanlator.base.view.CommonRow
import com.lanlator.base.view.CommonTopBar
import com.lanlator.mangoai.R
import com.lanlator.mangoai.coroutine.CoroutineUtils
import com.lanlator.mangoai.page.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.AdConfig
import unnamed.AdLoader
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.DialogBuilder
import unnamed.DrawableWrapper
import unnamed.Error
import unnamed.FragmentMineBinding
import com.lanlator.base.NavigationHelper
import unnamed.Success
import unnamed.UserPreferences
import unnamed.VersionClickListener
import unnamed.findChildViewById
import unnamed.setVisible
import unnamed.showToast

class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * Not private, so InviteCodeAction can submit the code, refresh user info and read the reward
     * count through it.
     */
    val viewModel by viewModels<MineViewModel>()

    override fun observeData() {
        // Runs for every state the view model emits. Error never changes the views, while Success
        // redraws the page from the user info.
        viewModel.state.observe(this) {
            when (it) {
                is Error -> {
                    when (it.code) {
                        // No network-error toast for these codes
                        3001, 3002, 3007,
                        3006
                            -> {

                        }

                        else -> {
                            showToast(AppHolder.getString(BaseR.string.common_network_error))
                        }
                    }
                }

                is Success -> {
                    // A Success without data leaves the page as it was.
                    val info = it.data ?: return@observe

                    CoroutineUtils.runOnMain {
                        // The avatar is circle-cropped, with the default avatar as placeholder
                        // while it loads.
                        binding.ivAvatar.load(info.avatar) {
                            crossfade(100)
                            placeholder(R.drawable.ic_avatar_default)
                            transformations(CircleCropTransformation())
                        }
                        binding.tvNickname.text = info.name
                        binding.tvUid.text = getString(R.string.common_uid, info.uid)

                        // A vip of 0 gets the upgrade text and no expiry line, and any other value
                        // gets the renewal text plus the expiry date.
                        when (info.vip) {
                            0 -> {
                                binding.tvBill.text = getString(BaseR.string.bill_upgrade)
                                binding.tvTime.setVisible(false)
                            }

                            else -> {
                                binding.tvBill.text = getString(BaseR.string.bill_renewal)
                                binding.tvTime.setVisible(true)

                                val sdf = SimpleDateFormat("yyyy-MM-dd")
                                // vipExpire is in seconds, and converting it to Long first keeps
                                // the millisecond product in 64 bits. For example, 1,700,000,000 s
                                // × 1000 gives 1,700,000,000,000 ms, which would overflow an Int.
                                // The date is formatted in the device's default time zone.
                                val time =sdf.format(Date(info.vipExpire.toLong() * 1000L))
                                binding.tvTime.text = getString(BaseR.string.bill_validity_period, time)
                            }
                        }

                        // The invite-code row is offered only while the user's code is null or
                        // blank.
                        binding.crFillInviteCode.setVisible(info.code.isNullOrBlank())

                        binding.tvSubTimes.text = info.showTimes
                        binding.tvRewardTimes.text = info.inviteTimes.toString()

                        // Stored for initView, which reads it when deciding whether to add the
                        // banner. This observer never touches the ad pane itself, so the pane only
                        // follows the new value when initView runs again.
                        UserPreferences().showAd = info.showAd

                        // The row is hidden when there is no link. The listener is replaced on
                        // every Success so it uses the latest info, and the repeated blank check
                        // keeps a click from parsing an empty link.
                        binding.crContactUs.setVisible(!info.telegramLink.isNullOrBlank())
                        binding.crContactUs.setOnClickListener {
                            if (!info.telegramLink.isNullOrBlank()) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(info.telegramLink))
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Back always switches MainActivity to its home menu and returns true.
     */
    override fun onBackPressed(): Boolean {
        val activity = requireActivity() as MainActivity
        activity.setupHomeMenu()
        return true
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentMineBinding {
        val view = inflater.inflate(R.layout.fragment_mine, container, false)
        // Every child below is required; the id of the first missing one is reported
        var id = R.id.ad_pane
        // The block only falls through on a missing view, because a complete set returns from
        // inflateBinding directly. Some views, such as cl_info, sv and the two tips texts, are
        // checked but not kept.
        run {
            val adPane = findChildViewById<FrameLayout>(id, view) ?: return@run
            id = R.id.cl_info
            findChildViewById<ConstraintLayout>(id, view) ?: return@run
            id = R.id.cl_remain_rights
            findChildViewById<ConstraintLayout>(id, view) ?: return@run
            id = R.id.cl_reward
            val clReward = findChildViewById<ConstraintLayout>(id, view) ?: return@run
            id = R.id.cl_sub
            val clSub = findChildViewById<ConstraintLayout>(id, view) ?: return@run
            id = R.id.cr_contact_us
            val crContactUs = findChildViewById<CommonRow>(id, view) ?: return@run
            id = R.id.cr_fill_invite_code
            val crFillInviteCode = findChildViewById<CommonRow>(id, view) ?: return@run
            id = R.id.cr_invite
            val crInvite = findChildViewById<CommonRow>(id, view) ?: return@run
            id = R.id.cr_language
            val crLanguage = findChildViewById<CommonRow>(id, view) ?: return@run
            id = R.id.cr_logout
            val crLogout = findChildViewById<CommonRow>(id, view) ?: return@run
            id = R.id.cr_privacy_policy
            val crPrivacyPolicy = findChildViewById<CommonRow>(id, view) ?: return@run
            id = R.id.cr_terms_of_service
            val crTermsOfService = findChildViewById<CommonRow>(id, view) ?: return@run
            id = R.id.cr_version
            val crVersion = findChildViewById<CommonRow>(id, view) ?: return@run
            id = R.id.divide
            val divide = findChildViewById<View>(id, view) ?: return@run
            id = R.id.divide_pane
            val dividePane = findChildViewById<View>(id, view) ?: return@run
            id = R.id.iv_avatar
            val ivAvatar = findChildViewById<AppCompatImageView>(id, view) ?: return@run
            id = R.id.sv
            findChildViewById<ScrollView>(id, view) ?: return@run
            id = R.id.top_bar
            val topBar = findChildViewById<CommonTopBar>(id, view) ?: return@run
            id = R.id.tv_bill
            val tvBill = findChildViewById<AppCompatTextView>(id, view) ?: return@run
            id = R.id.tv_nickname
            val tvNickname = findChildViewById<AppCompatTextView>(id, view) ?: return@run
            id = R.id.tv_reward_times
            val tvRewardTimes = findChildViewById<AppCompatTextView>(id, view) ?: return@run
            id = R.id.tv_reward_tips
            findChildViewById<AppCompatTextView>(id, view) ?: return@run
            id = R.id.tv_sub_times
            val tvSubTimes = findChildViewById<AppCompatTextView>(id, view) ?: return@run
            id = R.id.tv_sub_tips
            findChildViewById<AppCompatTextView>(id, view) ?: return@run
            id = R.id.tv_time
            val tvTime = findChildViewById<AppCompatTextView>(id, view) ?: return@run
            id = R.id.tv_uid
            val tvUid = findChildViewById<AppCompatTextView>(id, view) ?: return@run
            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return FragmentMineBinding(
                view as ConstraintLayout,
                adPane, clReward, clSub, crContactUs, crFillInviteCode,
                crInvite, crLanguage, crLogout, crPrivacyPolicy, crTermsOfService, crVersion,
                divide, dividePane, ivAvatar, topBar, tvBill, tvNickname,
                tvRewardTimes, tvSubTimes, tvTime, tvUid,
            )
        }
        // getResourceName gives the full package:type/entry name, so a missing cr_logout row
        // yields a message ending in id/cr_logout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        trackPage("MineFragment")

        setupTopBar(binding.topBar)
        binding.topBar.setBackDisable()

        binding.tvBill.background = DrawableWrapper()
            .apply {
                properties.shape = GradientDrawable.RECTANGLE
                properties.setCornerRadius(Int.MAX_VALUE)
                properties.solidColor = ContextCompat.getColor(requireContext(), BaseR.color.main)
            }.build()

        binding.tvBill.setOnClickListener {
            (requireActivity() as MainActivity).setupBill()
        }

        binding.clSub.setOnClickListener {
            // findNavController may return null, in which case the safe call makes the click do
            // nothing; the same holds for every navigation row below.
            NavigationHelper.findNavController(this, R.id.mineFragment)?.navigate(
                R.id.action_mineFragment_to_subscriptionFragment,
                null,
            )
        }

        binding.crInvite.setOnClickListener {
            NavigationHelper.findNavController(this, R.id.mineFragment)?.navigate(
                R.id.action_mineFragment_to_inviteFragment,
                null,
            )
        }

        binding.crLanguage.setOnClickListener {
            NavigationHelper.findNavController(this, R.id.mineFragment)?.navigate(
                R.id.action_mineFragment_to_languageFragment,
                null,
            )
        }

        binding.crFillInviteCode.setOnClickListener {
            // A new EditText is made on each click and given to the dialog and to both actions.
            // That way, confirm reads the same field the user typed into, and either action can
            // hide its keyboard.
            val editText = EditText(requireContext())
            val dialog = DialogBuilder()
                .setConfirmText(getString(R.string.common_vertify))
                .setTitle(R.string.invite_code)
                .setHint(R.string.please_insert_invite_code)
                .setConfirmMaxTextSize(12)
                .setEditText(editText)
                .onConfirmClick(InviteCodeAction(editText, this))
                .onCancelClick(CancelInviteAction(editText))
                .build()

            dialog.showDialog(parentFragmentManager)
        }

        binding.crPrivacyPolicy.setOnClickListener {
            // Both legal rows open the link with ACTION_VIEW, and startActivity throws
            // ActivityNotFoundException if no installed app handles it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/privacy-policy")))
        }

        binding.crTermsOfService.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/terms-of-service")))
        }

        binding.crVersion.setOnClickListener(VersionClickListener())

        binding.crLogout.setOnClickListener {
            val dialog = DialogBuilder()
                .setTitle("Logout")
                .setContent(getString(R.string.dialog_is_go_to_logout))
                .setConfirm(getString(R.string.common_confirm)) {
                    // Clearing the token first means loadData sends the user to login on the next
                    // load, even if a later step throws.
                    UserPreferences().token = ""
                    (requireActivity() as MainActivity).signOut()
                    // A failure in the Facebook SDK logout is only logged, so navigation to login
                    // still runs.
                    try {
                        LoginManager.getInstance().logOut()
                    } catch (e: Exception) {
                        Log.e("AppLog", "logout exp:$e")
                    }

                    NavigationHelper.findNavController(this, R.id.mineFragment)
                        ?.navigate(
                            R.id.action_mineFragment_to_loginFragment,
                            null,
                        )
                }
                .setCancel(getString(R.string.common_cancel), null)
                .build()
                .showDialog(parentFragmentManager)
        }

        binding.clReward.setOnClickListener {
            NavigationHelper.findNavController(this, R.id.mineFragment)?.navigate(R.id.action_mineFragment_to_exchangeFragment, null)
        }

        // The version row shows the versionName read from the app's own package info.
        val versionName = AppHolder.getContext().packageManager.getPackageInfo(AppHolder.getContext().packageName, 0).versionName
        binding.crVersion.setContent(versionName)

        // Uses the value last stored by observeData; before any Success it is whatever
        // UserPreferences already held.
        val showAd = UserPreferences().showAd
        if (showAd) {
            binding.adPane.setVisible(true)
            // Clearing the pane first keeps repeated initView calls from stacking banners, since
            // each call creates, attaches and loads a fresh AdView.
            binding.adPane.removeAllViews()
            val newAdView = AdView(requireContext())
            newAdView.setAdSize(AdSize.FULL_BANNER)
            // AdConfig.IS_TEST picks which of the two ad unit ids the banner uses.
            newAdView.adUnitId = if (AdConfig.IS_TEST) {
                "ca-app-pub-3940256099942544/6300978111"
            } else {
                "ca-app-pub-0000000000000000/0000000000"
            }
            binding.adPane.addView(newAdView)
            AdLoader.loadBanner(newAdView)
        } else {
            binding.adPane.setVisible(false)
        }
    }

    override fun loadData() {
        // Without a token, the login destination is opened by its id rather than through an
        // action, and no user info is requested, so this call produces no new state for the
        // observer.
        if (UserPreferences().token.isNullOrBlank()) {
            NavigationHelper.findNavController(this, R.id.mineFragment)?.navigate(
                R.id.loginFragment,
                null,
            )

            return
        }

        // The result arrives through viewModel.state and is drawn by observeData.
        viewModel.getUserInfo()
    }

}
