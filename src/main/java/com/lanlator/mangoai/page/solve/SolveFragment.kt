/*
 * Shows one solved problem, with its question and solution rendered as markdown, and reacts to
 * later re-solve and feedback results from its view model. initView wires the top bar, buttons and
 * title icons, renders the navigation-argument result if there is one, shows or hides a banner ad
 * based on the subscription flag, and asks the review service for a ReviewInfo in advance.
 * fetchData observes two LiveData streams. A successful re-solve re-renders the page and patches
 * the matching entry in the activity-scoped history list. A feedback response may offer an in-app
 * rating using the stored ReviewInfo. Both the top-bar back arrow and the system back route
 * through getBack, which shows a history tip until the user has answered it once.
 */
package com.lanlator.mangoai.page.solve

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.lanlator.mangoai.R
import com.lanlator.mangoai.coroutine.CoroutineUtils
import com.lanlator.mangoai.page.history.HistoryViewModel
import com.lanlator.mangoai.page.main.data.ProblemSolveResult
import unnamed.AppConfig
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.DialogBuilder
import unnamed.EmptyHandler
import unnamed.Error
import unnamed.FragmentSolveBinding
import unnamed.Markdown
import unnamed.MarkdownBuilder
import unnamed.MarkdownExtensionPlugin
import unnamed.MarkdownImageLoaderCallback
import unnamed.MarkdownParserFactory
import unnamed.NavHelper
import unnamed.PlaceholderProvider
import unnamed.SolveClickListener
import unnamed.SolveFragmentArgs
import unnamed.Success
import unnamed.UserPreferences
import unnamed.addPlugin
import unnamed.backgroundDrawable
import unnamed.data
import unnamed.dp2px
import unnamed.loadBanner
import unnamed.setBackCallback
import unnamed.setSpannable
import unnamed.toSpannable
import unnamed.toast
import unnamed.visible

/**
 * 解题页
 */
class SolveFragment : BaseFragment<FragmentSolveBinding>() {

    /**
     * Read lazily from the navigation arguments; result may be null, in which case initView
     * renders nothing until a re-solve succeeds.
     */
    private val args by navArgs<SolveFragmentArgs>()
    /**
     * Scoped to this fragment, while historyViewModel below is scoped to the activity, so in-place
     * edits to its list are visible to other fragments of the same activity.
     */
    val viewModel by viewModels<SolveViewModel>()
    private val historyViewModel by activityViewModels<HistoryViewModel>()

    /**
     * Assigned only in initView; the rating dialog's positive action uses it, so initView must
     * have run before any feedback result arrives.
     */
    private lateinit var manager: ReviewManager
    /**
     * Non-null only after requestReviewFlow succeeded, and cleared once a review completes or the
     * rating dialog is dismissed; the feedback observer offers a rating only while it is non-null.
     */
    var reviewInfo: ReviewInfo? = null

    override fun initView() {
        logTag(SolveFragment::class.java.simpleName)//日志标识
        setupTopBar(binding.topBar)//导航栏
        // Sends the arrow through the same tip-or-pop logic as onBackPressed.
        binding.topBar.setBackCallback { getBack() }
        binding.topBar.setRightDrawable(R.drawable.ic_share)
        //分享
        binding.topBar.rightView.setOnClickListener(SolveClickListener(this, 0))
        //按钮背景
        binding.tvToSub.background = backgroundDrawable(requireContext())
        binding.tvSatisfy.background = backgroundDrawable(requireContext())
        binding.tvUnsatisfy.background = backgroundDrawable(requireContext())
        binding.tvToResolve.background = backgroundDrawable(requireContext())
        //按钮点击事件
        binding.tvToSub.setOnClickListener(SolveClickListener(this, 1))
        //标题图标
        val titleDrawable = ContextCompat.getDrawable(AppHolder.getContext(), R.drawable.ic_title)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // to a 20dp square before the same drawable is used for both titles.
        titleDrawable?.setBounds(0, 0, dp2px(20f), dp2px(20f))
        binding.tvQuestionTitle.setCompoundDrawables(titleDrawable, null, null, null)
        binding.tvSolutionTitle.setCompoundDrawables(titleDrawable, null, null, null)
        //显示结果
        args.result?.let { showResult(it) }
        //显示广告
        if (UserPreferences().needsSubscription()){
            binding.bannerAd.visible(true)
            // Clearing the container first keeps a repeated initView from stacking a second AdView
            // beside the first.
            binding.bannerAd.removeAllViews()
            val adView = AdView(requireContext())
            adView.setAdSize(AdSize.FULL_BANNER)
            adView.adUnitId = if (AppConfig.isDebug) "ca-app-pub-3940256099942544/6300978111" else "ca-app-pub-0000000000000000/0000000000"
            binding.bannerAd.addView(adView)
            adView.loadBanner()
        }else{
            binding.bannerAd.visible(false)
        }
        //请求评论
        val context = requireContext()
        // Prefers the application context and falls back to the fragment's context only if that is
        // null.
        manager = ReviewManagerFactory.create(context.applicationContext ?: context)
        // Requested up front so a ReviewInfo is ready when feedback comes back; on failure
        // reviewInfo stays null, which only means no rating dialog is offered.
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
            }
        }
    }

    /**
     * Always reports the back press as consumed; leaving happens only through getBack's pop or
     * navigation.
     */
    override fun onBackPressed(): Boolean {
        getBack()
        return true
    }

    /*返回关闭*/
    private fun getBack(){
        // The flag is set only inside the dialog handlers, so the tip shows again on each back
        // press until the user picks one of its actions.
        if(UserPreferences().hasShownHistoryTips){
            //直接关闭
            NavHelper.findNavControllerSafely(this,R.id.solveFragment)?.popBackStack()
        }else{
            val dialog = DialogBuilder().apply {
                // this@SolveFragment is needed because inside apply the receiver is the
                // DialogBuilder.
                setContent(this@SolveFragment.getString(com.lanlator.base.R.string.history_tips))
                cancelable = false
                setPositiveText(this@SolveFragment.getString(com.lanlator.base.R.string.to_history_page))
                setNegativeText(this@SolveFragment.getString(com.lanlator.base.R.string.common_understand))
                //去历史页面
                setOnPositive {
                    // Navigates forward without popping, so the solve page stays on the back stack
                    // beneath history.
                    NavHelper.findNavControllerSafely(this@SolveFragment,R.id.solveFragment)?.navigate(
                        R.id.historyFragment,
                        null,
                        null
                    )
                    // Each of the three handlers sets the flag, so after any answer later back
                    // presses pop directly.
                    UserPreferences().hasShownHistoryTips = true
                }
                //知道了
                setOnNegative {
                    NavHelper.findNavControllerSafely(this@SolveFragment,R.id.solveFragment)?.popBackStack()
                    UserPreferences().hasShownHistoryTips = true
                }
                //返回
                setOnClose {
                    NavHelper.findNavControllerSafely(this@SolveFragment,R.id.solveFragment)?.popBackStack()
                    UserPreferences().hasShownHistoryTips = true
                }
            }.build()
            dialog.show(parentFragmentManager)
        }
    }

    override fun fetchData() {
        // Loading is dismissed for every response, success or error, before the response type is
        // checked.
        viewModel.resolveResult.observe(this) { response ->
            dismissLoading()
            when (response) {
                is Success -> {
                    // A success carrying null data does nothing beyond dismissing loading.
                    response.data?.let { result ->
                        CoroutineUtils.runOnMain {
                            showResult(result)
                            //同步历史记录
                            historyViewModel.historyLiveData.value?.data?.list?.forEach { item ->
                                if (item.id == result.id) {
                                    item.problem = result.question
                                    item.solution = result.solution
                                    item.finish = result.finish
                                }
                            }
                            // Scrolls back to the top so the new solution is read from its start.
                            binding.nsv.scrollTo(0, 0)
                        }
                    }
                }
                is Error -> {
                    val code = response.code
                    // Errors with codes 3001, 3002 and 3007 get no toast here; 3006 shows the
                    // subscription panel, every other code shows the network error message.
                    if (code != 3001 && code != 3002 && code != 3007) {
                        CoroutineUtils.runOnMain {
                            if (response.code != 3006) {
                                toast(getString(com.lanlator.base.R.string.common_network_error))
                            } else {
                                // Persists the subscription requirement and swaps the re-solve
                                // panel for the subscribe panel, the same choice showResult makes
                                // for an unfinished result when a subscription is needed.
                                UserPreferences().setNeedsSubscription(true)
                                binding.clResolve.visible(false)
                                binding.clSub.visible(true)
                                toast(getString(com.lanlator.base.R.string.sub_invalid_tips))
                            }
                        }
                    }
                }
            }
        }
        viewModel.feedbackResult.observe(this) { response ->
            when (response) {
                is Success -> {
                    response.data?.let { feedback ->
                        CoroutineUtils.runOnMain {
                            // Hides the feedback panel on any successful response with data, so
                            // the same result cannot be rated twice from this view.
                            binding.clSatisfy.visible(false)
                            // All three conditions must hold. For example, goComment true with
                            // hasRated already true falls through to the plain thanks toast.
                            if (feedback.goComment && reviewInfo != null && !UserPreferences().hasRated) {
                                //邀请评分
                                val dialog = DialogBuilder().apply {
                                    setTitle(this@SolveFragment.getString(com.lanlator.base.R.string.rate_tips))
                                    setContent(this@SolveFragment.getString(com.lanlator.base.R.string.rate_content))
                                    cancelable = true
                                    setPositiveText(this@SolveFragment.getString(com.lanlator.base.R.string.rate_5_starts))
                                    setNegativeText(this@SolveFragment.getString(com.lanlator.base.R.string.common_not_now))
                                    setOnPositive {
                                        try {
                                            val task = manager.launchReviewFlow(requireActivity(), reviewInfo!!)
                                            // The thanks toast shows whether or not the flow
                                            // succeeded; only success records hasRated and drops
                                            // the ReviewInfo.
                                            task.addOnCompleteListener { rs ->
                                                if (rs.isSuccessful) {
                                                    UserPreferences().hasRated = true
                                                    reviewInfo = null
                                                }
                                                toast(AppHolder.getString(com.lanlator.base.R.string.common_feedback_toast))
                                            }
                                        } catch (e: Exception) {
                                            //应用内评价不可用时打开商店页
                                            startActivity(
                                                Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=com.lanlator.mangoai")
                                                )
                                            )
                                        }
                                    }
                                    // Since reviewInfo is fetched only in initView, clearing it
                                    // here means no further rating dialog until the view is
                                    // initialised again.
                                    setOnDismiss {
                                        reviewInfo = null
                                    }
                                }.build()
                                dialog.show(parentFragmentManager)
                            } else {
                                toast(AppHolder.getString(com.lanlator.base.R.string.common_feedback_toast))
                            }
                        }
                    }
                }
                is Error -> {
                    val code = response.code
                    // Unlike the re-solve path, 3006 is also silenced here, and no panel changes
                    // on error.
                    if (code != 3001 && code != 3002 && code != 3007 && code != 3006) {
                        CoroutineUtils.runOnMain {
                            toast(AppHolder.getString(com.lanlator.base.R.string.common_network_error))
                        }
                    }
                }
            }
        }
    }

    /*展示不同问题的结果*/
    private fun showResult(result: ProblemSolveResult){
        // A new renderer is built on every call, which happens from initView and after each
        // successful re-solve. After rendering, the panels are chosen: unfinished with a
        // subscription needed shows subscribe, unfinished otherwise shows re-solve, and finished
        // with feedbackStatus 0 shows feedback.
        val markdown = MarkdownBuilder(requireContext()).apply {
            addPlugin(MarkdownParserFactory())
            addPlugin(MarkdownImageLoaderCallback())
            addPlugin(MarkdownExtensionPlugin())
            addPlugin(PlaceholderProvider.create(requireContext()))
            addPlugin(Markdown.create())
            // Uses the solution view's text size, and the same renderer is also used for the
            // question.
            addPlugin(MarkdownImageLoaderCallback.create(binding.tvSolution.textSize, { it.inlinesEnabled(true) }))
            addPlugin(EmptyHandler())
        }.build()
        //显示题目
        markdown.setSpannable(binding.tvQuestion, markdown.toSpannable(result.question))
        //显示解法
        markdown.setSpannable(binding.tvSolution, markdown.toSpannable(result.solution))
        //是否显示重新解答
        binding.clResolve.visible(!result.finish && !UserPreferences().needsSubscription())
        //是否显示订阅
        binding.clSub.visible(!result.finish && UserPreferences().needsSubscription())
        //是否展示反馈
        binding.clSatisfy.visible(result.finish && result.feedbackStatus == 0)
        //按钮点击事件
        binding.tvToResolve.setOnClickListener(SolveResultClickListener(this, result, 0))
        // Listeners are replaced on every call so each captures the latest result; listeners on
        // hidden panels stay attached.
        binding.tvSatisfy.setOnClickListener(SolveResultClickListener(this, result, 1))
        binding.tvUnsatisfy.setOnClickListener(SolveResultClickListener(this, result, 2))
    }

    /**
     * Inflated without attaching to container; attaching the returned root is left to the caller.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSolveBinding =  FragmentSolveBinding.inflate(inflater, container, false)

}
