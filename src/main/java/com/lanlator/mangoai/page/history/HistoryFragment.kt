/*
 * Shows the user's paged history list and keeps its loading, empty and error states in step with a
 * view model shared with the activity. initView builds the list, refresh and load-more hooks, the
 * spinner and an optional banner. loadHistory then either sends the user to login, shows the
 * cached list again, or asks for page 1. Each value posted to historyLiveData is drawn by
 * observeData, which ends the spinner and the refresh or load-more gestures. Tapping a row opens
 * the solve screen for that entry.
 */
package com.lanlator.mangoai.page.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.history.adapter.HistoryAdapter
import com.lanlator.mangoai.page.history.data.HistoryResult
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.main.data.ProblemSolveResult
import unnamed.AdConfig
import unnamed.AdLoader
import unnamed.AppActivityHolder
import unnamed.BaseFragment
import unnamed.Error
import unnamed.FragmentHistoryBinding
import unnamed.HistoryRefreshListener
import unnamed.NavArgs
import unnamed.Success
import unnamed.UserPreferences
import unnamed.data
import unnamed.findNavController
import unnamed.isVisible
import unnamed.showToast

class HistoryFragment : BaseFragment<FragmentHistoryBinding>() {

    companion object {
        const val defaultPosition = 0
    }

    lateinit var historyAdapter: HistoryAdapter

    /**
     * Scoped to the activity, so the loaded history outlives this fragment when the user goes to
     * the solve screen and comes back, which lets loadHistory reuse it.
     */
    val viewModel: HistoryViewModel by activityViewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHistoryBinding {
        return FragmentHistoryBinding.inflate(inflater, container, false)
    }

    override fun observeData() {
        // Every Success replaces what is shown; a null result inside Success changes nothing, so
        // the spinner keeps running.
        viewModel.historyLiveData.observe(this) {
            when (it) {
                is Success<*> -> {
                    (it.data as HistoryResult?)?.let {
                        binding.progress.animation = null
                        binding.progress.visibility = View.GONE
                        // has tells whether another page exists; without one the layout is told no
                        // more data remains, which stops further load-more gestures.
                        if (it.has) {
                            binding.smartRefreshLayout.finishLoadMore()
                        } else {
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        binding.smartRefreshLayout.finishRefresh()
                        // An empty result hides the whole list and shows the no-data view instead,
                        // so the adapter keeps whatever it held before.
                        if (it.list.isNotEmpty()) {
                            binding.smartRefreshLayout.visibility = View.VISIBLE
                            binding.noData.visibility = View.GONE
                            // The whole list from the result is handed over and the differ works
                            // out the row changes, so each result must carry every row to show,
                            // not just the new page.
                            historyAdapter.differ.submitList(it.list)
                        } else {
                            binding.smartRefreshLayout.visibility = View.GONE
                            binding.noData.visibility = View.VISIBLE
                        }
                    }
                }

                is Error -> {
                    // A failed first load also ends the spinner and shows the list, so the user can
                    // pull to retry.
                    binding.progress.animation = null
                    binding.progress.visibility = View.GONE
                    binding.smartRefreshLayout.visibility = View.VISIBLE
                    binding.smartRefreshLayout.finishRefresh()
                    binding.smartRefreshLayout.finishLoadMore()
                    if (it.code == 3001 || it.code == 3002 || it.code == 3007 || it.code == 3006) {
                        // No toast for these error codes
                    } else {
                        showToast(AppActivityHolder.getString(com.lanlator.base.R.string.common_network_error))
                    }
                }

                else -> {}
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The back press is consumed by returning true, and the cast throws if the host activity
        // is not MainActivity.
        val mainActivity = requireActivity() as MainActivity
        mainActivity.setupHomeMenu()
        return true
    }

    override fun initView() {
        setScreenName("HistoryFragment")
        setupTopBar(binding.topBar)
        binding.topBar.setBackDisable()
        historyAdapter = HistoryAdapter()
        binding.rv.adapter = historyAdapter
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.progress.visibility = View.VISIBLE
        binding.smartRefreshLayout.visibility = View.GONE
        // Separate listener instances, both built from this fragment, handle pull-to-refresh and
        // load-more.
        binding.smartRefreshLayout.setOnRefreshListener(HistoryRefreshListener(this))
        binding.smartRefreshLayout.setOnLoadMoreListener(HistoryRefreshListener(this))
        // The row is turned into a ProblemSolveResult that carries its id and feedback status, so
        // the solve screen can open a saved entry rather than a new one.
        historyAdapter.onItemClickListener = { item, _ ->
            val id = item.id
            val problem = item.problem
            val solution = item.solution
            val finish = item.finish
            val feedbackStatus = item.feedbackStatus
            ProblemSolveResult(problem, solution, finish = finish, id = id, feedbackStatus = feedbackStatus).let {
                // The result is passed under the key "result", which the receiving screen must
                // read by the same name.
                val bundle = NavArgs(hashMapOf("result" to it)).toBundle()
                findNavController(R.id.historyFragment)?.navigate(
                    R.id.action_historyFragment_to_solveFragment,
                    bundle
                )
            }
        }
        // The spinner animation is set here and removed again by both branches of observeData.
        val loadAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.dialog_progress_anim)
        binding.progress.animation = loadAnimation
        if (UserPreferences().showAd) {
            binding.bannerAd.isVisible = true
            // Clearing the container first stops a second banner being stacked if initView runs
            // again for a new view.
            binding.bannerAd.removeAllViews()
            val adView = AdView(requireContext()).apply {
                setAdSize(AdSize.FULL_BANNER)
                // The test unit id is used only when AdConfig.isTest is set.
                adUnitId = if (AdConfig.isTest) {
                    "ca-app-pub-3940256099942544/6300978111"
                } else {
                    "ca-app-pub-0000000000000000/0000000000"
                }
            }
            binding.bannerAd.addView(adView)
            AdLoader.load(adView)
        } else {
            binding.bannerAd.isVisible = false
        }
    }

    override fun loadHistory() {
        val token2 = UserPreferences().token
        // Without a token no request is made and the user is sent to login.
        if (token2.isNullOrBlank()) {
            findNavController(R.id.historyFragment)?.navigate(R.id.loginFragment)
        } else {
            viewModel.historyLiveData.value?.data?.let {
                it.list.let { list ->
                    if (!list.isNullOrEmpty()) {
                        // The observer is not called again for a value it has seen: hand the cached
                        // list to this view (back from the Solve page).
                        viewModel.historyLiveData.run { value = value }
                        return
                    }
                }
            }
            viewModel.run {
                // Resetting to page 1 before a refresh makes the request start from the first page
                // again and not from the last page loaded.
                requestLiveData.value?.page = 1
                loadHistory(true)
            }
        }
    }

}
