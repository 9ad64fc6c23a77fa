/*
 * Shows the user's invite code, invite count and reward totals, and lets them share or copy the
 * code, open the rules dialog and, if enabled, see a banner ad. loadInviteInfo asks the view model
 * to fetch, and the view model posts each result into inviteInfo. fetchData observes that LiveData
 * and writes Success data into the views. Share and copy read the code back from the text view, so
 * before a Success arrives they use whatever text it already holds.
 */
package com.lanlator.mangoai.page.invite

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.lanlator.mangoai.R
import com.lanlator.mangoai.coroutine.CoroutineUtils
import unnamed.AdConfig
import unnamed.BannerAds
import unnamed.BaseFragment
import unnamed.DrawableWrapper
import unnamed.FragmentInviteBinding
import unnamed.Error
import unnamed.Success
import unnamed.UserPreferences
import unnamed.asString
import unnamed.dpToPx
import unnamed.findNavController
import unnamed.roundedBackground
import unnamed.showAnalyticsBySuspend
import unnamed.toast

class InviteFragment : BaseFragment<FragmentInviteBinding>() {

    private val viewModel: InviteViewModel by viewModels()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentInviteBinding.inflate(inflater, container, false)
    }

    override fun fetchData() {
        viewModel.inviteInfo.observe(this) { result ->
            when (result) {
                is Success -> {
                    // A Success with null data leaves the views unchanged.
                    result.data?.apply {
                        CoroutineUtils.launch {
                            binding.tvInviteCode.text = inviteCode
                            binding.tvInviteNum.text = num.toString()
                            binding.tvInviteReward.text = cnt.toString()
                            // The sendInviteCnt value is formatted into the reward tips string
                            // resource.
                            binding.tvInviteRewardContent.text =
                                getString(com.lanlator.base.R.string.invite_reward_tips, sendInviteCnt)
                        }
                    }
                }

                is Error -> {
                    // No network error toast for these error codes
                    when (result.code) {
                        3001 -> {}
                        3002 -> {}
                        3007 -> {}
                        3006 -> {}
                        else -> {
                            // Any error code other than the four listed above shows the generic
                            // network error toast.
                            toast(com.lanlator.base.R.string.common_network_error.asString())
                        }
                    }
                }

                else -> {}
            }
        }
    }

    override fun loadInviteInfo() {
        viewModel.getInviteInfo()
    }

    override fun initView() {
        setPageName("InviteFragment")
        initTopBar(binding.topBar)
        // The safe call means back does nothing if no nav controller is found for inviteFragment.
        binding.topBar.backCallback = {
            findNavController(R.id.inviteFragment)?.navigateUp()
        }

        binding.topBar.setRightDrawable(R.drawable.ic_rule)
        binding.topBar.rightView.setOnClickListener {
            InviteRuleDialog().apply {
                show(this@InviteFragment.childFragmentManager)
            }
        }

        binding.clInviteCode.background = roundedBackground(requireContext(), 16f)
        // The copy button gets a white rectangle with a 1dp black stroke and 8dp corners.
        binding.tvCopy.background = DrawableWrapper().apply {
            params.shape = GradientDrawable.RECTANGLE
            params.strokeColor = ContextCompat.getColor(requireContext(), com.lanlator.base.R.color.black)
            params.strokeWidth = requireContext().dpToPx(1f)
            params.solidColor = ContextCompat.getColor(requireContext(), com.lanlator.base.R.color.white)
            params.setCornerRadius(requireContext().dpToPx(8f))
        }.build()

        binding.tvInviteBtn.setOnClickListener {
            requireActivity().shareText(
                "Invite from MangoAI",
                com.lanlator.base.R.string.share_invite_title.asString(),
                binding.tvInviteCode.text.toString()
            ) {
                // A failed share is only logged; the user gets no message.
                it.exception?.printStackTrace()
            }
        }

        binding.tvCopy.setOnClickListener {
            this.copyToClipboard(
                "Invite",
                binding.tvInviteCode.text.toString(),
                "InviteFragment.copyToClipboard"
            )
        }

        // The ad flag is read from a new UserPreferences instance each time the view is set up.
        if (UserPreferences().showAd) {
            showAnalyticsBySuspend(binding.bannerAd, true)
            // Clearing the container first keeps a repeated initView from stacking several
            // AdViews.
            binding.bannerAd.removeAllViews()
            val adView = AdView(requireContext())
            adView.setAdSize(AdSize.FULL_BANNER)
            // AdConfig.isTest chooses which ad unit id the banner uses.
            adView.adUnitId = if (AdConfig.isTest) {
                "ca-app-pub-3940256099942544/6300978111" // Test Banner ad unit id
            } else {
                "YOUR_BANNER_AD_UNIT_ID" // Banner ad unit id
            }
            binding.bannerAd.addView(adView)
            BannerAds.load(adView)
        } else {
            showAnalyticsBySuspend(binding.bannerAd, false)
        }
    }

    /**
     * Swipe-back is turned off for this page, so it closes only through the top bar back action.
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }
}
