/*
 * Tests the History tab against a backend started for each test. Problems are solved through
 * MainRepository as Home would, then History is opened from the bottom navigation. The tests cover
 * paging ten at a time with load-more and refresh, opening a row into its solution, an ad row the
 * backend places and the empty state. They also cover a failed first load retried by pulling, back
 * to Home, and returning from a problem without reloading. waitUntil advances the main looper and
 * sleeps between tries so responses from other threads arrive.
 */
package com.lanlator.mangoai.page.history

import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.R
import com.lanlator.mangoai.ad.admob.nativetemplates.TemplateView
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.main.data.ProblemSolveRequest
import com.lanlator.mangoai.page.main.repository.MainRepository
import com.lanlator.mangoai.page.solve.SolveFragment
import com.lanlator.mangoai.viewsWithText
import io.noties.markwon.image.AsyncDrawableSpan
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.noties.jlatexmath.JLatexMathInitProvider
import standin.BackendStandIn
import unnamed.ApiService
import unnamed.BillRemoteDataSource
import unnamed.ScanRequest
import unnamed.Success
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    private val backend = BackendStandIn().start()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        ApiService.baseUrl = backend.baseUrl
        // Registered before any activity launches so the formulas in rows and on the solution page
        // can render.
        Robolectric.setupContentProvider(JLatexMathInitProvider::class.java, "com.lanlator.mangoai.jlatexmathinitprovider")
    }

    @After
    fun tearDown() = backend.stop()

    private fun signIn() = backend.signIn("google-id-token").also { UserPreferences().token = it }

    /** Solves [problem] as the Home page does: OCR credentials, then the backend's problemSolve. */
    private fun solve(problem: String) = runBlocking {
        val repository = MainRepository(BillRemoteDataSource(ApiService.create(), 0))
        val config = (repository.getPixConfig().first() as Success).data as ScanRequest
        assertTrue(repository.problemSolve(ProblemSolveRequest(problem, config.subject())).first() is Success)
    }

    private fun openHistory(): HistoryFragment? {
        activity = AppRobot.launch().get()
        activity.binding.homeBottomNav.findViewById<View>(R.id.historyFragment).performClick()
        AppRobot.idle()
        return activity.currentFragment as? HistoryFragment
    }

    /**
     * Tries up to 300 times, each advancing the main looper clock by 50 ms and sleeping 20 ms of
     * real time. It gives up with an AssertionError after 15 s of looper time and at least 6 s of
     * wall time.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun destination() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination!!.id

    private val View.shown get() = visibility == View.VISIBLE

    private fun HistoryFragment.row(position: Int): TextView {
        // Scrolls first so the row has a bound view holder; an unbound position would give null
        // here.
        binding.rv.scrollToPosition(position)
        AppRobot.idle()
        return binding.rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.tv_title)
    }

    @Test
    fun theSolvedProblemsArePagedRefreshedAndOpened() {
        signIn()
        // Twenty uses leave room for the twelve solves here and the one added later.
        backend.user(UserPreferences().token).uses = 20
        (1..12).forEach { solve("100 + $it") }
        val history = openHistory()!!
        waitUntil { !history.binding.progress.shown }

        assertTrue(history.binding.smartRefreshLayout.shown)
        assertFalse(history.binding.noData.shown)
        assertTrue(history.binding.bannerAd.shown && history.binding.bannerAd.getChildAt(0) is AdView)
        // Only the first page of ten is loaded until load-more is asked for.
        assertEquals(10, history.binding.rv.adapter!!.itemCount)
        val newest = history.row(0)
        assertTrue(newest.text.contains("100 + 12"))
        assertEquals(1, (newest.text as Spanned).getSpans(0, newest.text.length, AsyncDrawableSpan::class.java).size)
        assertTrue(history.row(9).text.contains("100 + 3"))

        history.binding.smartRefreshLayout.autoLoadMore()
        // The second page brings the remaining two, and the footer then says there is nothing
        // more.
        waitUntil { history.binding.rv.adapter!!.itemCount == 12 }
        assertTrue(history.row(11).text.contains("100 + 1"))
        waitUntil { viewsWithText(activity.getString(com.lanlator.base.R.string.footer_nothing)).isNotEmpty() }

        solve("100 + 13")
        history.binding.smartRefreshLayout.autoRefresh()
        // A refresh drops back to a first page of ten, now starting with the newly solved 100 +
        // 13.
        waitUntil { history.binding.rv.adapter!!.itemCount == 10 }
        assertTrue(history.row(0).text.contains("100 + 13"))

        // After the refresh row 1 is 100 + 12, so its solution answers 112.
        history.row(1).performClick()
        AppRobot.idle()
        assertEquals(R.id.solveFragment, destination())
        val solve = activity.currentFragment as SolveFragment
        assertTrue(solve.binding.tvQuestion.text.contains("100 + 12"))
        assertTrue(solve.binding.tvSolution.text.contains("Answer: 112"))
    }

    @Test
    fun anAdRowTheBackendPlacesShowsANativeAd() {
        signIn()
        // With an ad row after the first item, two solved problems make three rows: newest, ad,
        // then 100 + 1.
        backend.adRowAfter = 1
        solve("100 + 1")
        solve("100 + 2")
        val history = openHistory()!!
        waitUntil { !history.binding.progress.shown }

        assertEquals(3, history.binding.rv.adapter!!.itemCount)
        history.binding.rv.scrollToPosition(1)
        AppRobot.idle()
        val template = history.binding.rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TemplateView>(R.id.ads)
        val adView = template.findViewById<NativeAdView>(R.id.native_ad_view)
        // The native ad arrives after the row is bound, so the test waits for it on the
        // NativeAdView.
        waitUntil { adView.nativeAd != null }
        assertTrue(template.shown)
        assertEquals(adView.nativeAd!!.headline, template.findViewById<TextView>(R.id.primary).text.toString())
        assertTrue(history.row(2).text.contains("100 + 1"))
    }

    @Test
    fun noSolvedProblemsShowTheEmptyState() {
        signIn()
        val history = openHistory()!!
        waitUntil { !history.binding.progress.shown }
        assertTrue(history.binding.noData.shown)
        assertFalse(history.binding.smartRefreshLayout.shown)
        assertEquals(1, viewsWithText(activity.getString(com.lanlator.base.R.string.common_no_history)).size)
    }

    @Test
    fun aFailedFirstLoadShowsTheNetworkErrorAndAPullRetries() {
        signIn()
        solve("100 + 1")
        // Only the next history request fails; the error is used up, so the later pull succeeds
        // and loads the one row.
        backend.nextError["problem/history"] = 500
        val history = openHistory()!!
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(com.lanlator.base.R.string.common_network_error), ShadowToast.getTextOfLatestToast())
        assertFalse(history.binding.progress.shown)
        assertTrue(history.binding.smartRefreshLayout.shown)
        history.binding.smartRefreshLayout.autoRefresh()
        waitUntil { history.binding.rv.adapter!!.itemCount == 1 }
    }

    @Test
    fun backOnHistorySelectsTheHomeTab() {
        signIn()
        openHistory()
        // Back on History must return to Home and select its tab rather than finish the activity.
        activity.onBackPressed()
        AppRobot.idle()
        assertEquals(R.id.homeFragment, destination())
        assertEquals(R.id.homeFragment, activity.binding.homeBottomNav.selectedItemId)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backFromAnOpenedProblemShowsTheLoadedListWithoutLoadingAgain() {
        signIn()
        // Set so the history tips are not shown during this test.
        UserPreferences().hasShownHistoryTips = true
        solve("100 + 1")
        solve("2x + 4 = 10")
        val history = openHistory()!!
        waitUntil { !history.binding.progress.shown }
        history.row(1).performClick()
        AppRobot.idle()
        // Any reload would now fail and use up this error, so finding it still set at the end
        // shows the list was kept.
        backend.nextError["problem/history"] = 500

        activity.onBackPressed()
        AppRobot.idle()

        assertEquals(R.id.historyFragment, destination())
        assertFalse(history.binding.progress.shown)
        assertTrue(history.binding.smartRefreshLayout.shown)
        assertEquals(2, history.binding.rv.adapter!!.itemCount)
        assertTrue(history.row(0).text.contains("2x + 4 = 10"))
        assertTrue(history.row(1).text.contains("100 + 1"))
        assertTrue("problem/history" in backend.nextError)
    }
}
