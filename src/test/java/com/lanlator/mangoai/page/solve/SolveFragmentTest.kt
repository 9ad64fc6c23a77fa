/*
 * Tests the solution page using answers produced by the app's own repository against a local
 * backend. It covers rendering with typeset formulas, re-solving an unfinished answer, feedback
 * and rating, sharing, the subscription offer, and the history tip shown on leaving. setUp points
 * ApiService at the backend, registers the LaTeX init provider, launches the activity and signs a
 * user in. solve sends the same two requests the app makes, the scan config and then the problem
 * solve. open navigates from Home to the page, passing the result as its argument. unfinished and
 * subscribe change the backend's records and the preferences before the page opens.
 */
package com.lanlator.mangoai.page.solve

import android.content.Intent
import android.text.Spanned
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.AppRobot.waitUntil
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.history.HistoryViewModel
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.main.data.ProblemSolveRequest
import com.lanlator.mangoai.page.main.data.ProblemSolveResult
import com.lanlator.mangoai.page.main.repository.MainRepository
import com.lanlator.mangoai.viewsWithText
import io.noties.markwon.image.AsyncDrawableSpan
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
import com.google.android.play.core.review.testing.FakeReviewManager
import ru.noties.jlatexmath.JLatexMathInitProvider
import standin.BackendStandIn
import unnamed.ApiService
import unnamed.BillRemoteDataSource
import unnamed.ScanRequest
import unnamed.Success
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
class SolveFragmentTest {
    private val backend = BackendStandIn().start()
    private lateinit var activity: MainActivity
    private lateinit var token: String

    @Before
    fun setUp() {
        ApiService.baseUrl = backend.baseUrl
        // Robolectric does not start this content provider by itself, so it is set up explicitly
        // before any formula is rendered.
        Robolectric.setupContentProvider(JLatexMathInitProvider::class.java, "com.lanlator.mangoai.jlatexmathinitprovider")
        // The activity launches before the token is stored, so its startup requests run signed
        // out; the token only affects requests made after this point.
        activity = AppRobot.launch().get()
        token = backend.signIn("google-id-token")
        UserPreferences().token = token
    }

    @After
    fun tearDown() = backend.stop()

    private fun solve(problem: String): ProblemSolveResult = runBlocking {
        // A new repository built on its own ApiService sends the same requests the app would.
        val repository = MainRepository(BillRemoteDataSource(ApiService.create(), 0))
        // The casts fail the test if a request returns anything other than Success. The config's
        // subject is sent along with the problem.
        val config = (repository.getPixConfig().first() as Success).data as ScanRequest
        (repository.problemSolve(ProblemSolveRequest(problem, config.subject())).first() as Success).data!!
    }

    private val navController get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun open(result: ProblemSolveResult): SolveFragment {
        // Uses the Home-to-Solve action, which requires the current destination to be Home, where
        // launch and the later back presses leave it.
        navController.navigate(R.id.action_homeFragment_to_solveFragment, bundleOf("result" to result))
        AppRobot.idle()
        return activity.currentFragment as SolveFragment
    }

    private fun View.shown() = visibility == View.VISIBLE

    @Test
    fun aSolutionIsShownWithItsFormulasTypeset() {
        val page = open(solve("12 + 30 * 2"))
        val binding = page.binding
        // Formulas become AsyncDrawableSpans inside the solution text, and exactly one span is
        // expected for this problem.
        val formulas = (binding.tvSolution.text as Spanned).let { it.getSpans(0, it.length, AsyncDrawableSpan::class.java) }
        assertTrue(binding.tvSolution.text.contains("Answer: 72"))
        assertEquals(1, formulas.size)
        // The formula drawable is rendered asynchronously, so the test waits until it has a
        // result.
        waitUntil { formulas[0].drawable.hasResult() }
        assertTrue(binding.tvQuestion.text.contains("12"))
        // A finished answer shows the satisfaction feedback row and hides the resolve and
        // subscribe rows; the banner shows because ads are on.
        assertTrue(binding.clSatisfy.shown())
        assertFalse(binding.clResolve.shown())
        assertFalse(binding.clSub.shown())
        assertTrue(binding.bannerAd.shown())
    }

    /** A problem stored with an unfinished answer (the solver gave up on it earlier), as History shows it. */
    private fun unfinished(problem: String): ProblemSolveResult {
        val result = solve(problem)
        // Both the backend record and the returned copy are changed, so the page and a later
        // re-solve start from the same unfinished state.
        backend.solved.single { it.id == result.id }.apply { solution = "Not solved yet."; finish = false }
        return result.copy(solution = "Not solved yet.", finish = false)
    }

    private fun subscribe() {
        // Sets VIP with an expiry one day ahead in seconds, and turns ads off in the local
        // preferences.
        backend.user(token).apply { vip = 1; vipExpire = System.currentTimeMillis() / 1000 + 86400 }
        UserPreferences().showAd = false
    }

    @Test
    fun resolvingRendersTheNewAnswerAndUpdatesTheHistoryItem() {
        subscribe()
        val result = unfinished("2x + 4 = 10")
        // The HistoryViewModel is scoped to the activity, so loading it first lets the test check
        // that a resolve updates the list already loaded.
        val history = ViewModelProvider(activity)[HistoryViewModel::class.java]
        history.loadHistory(true)
        waitUntil { history.historyLiveData.value != null }
        val page = open(result)
        // Scrolling first lets the test check that a resolve scrolls the page back to the top.
        page.binding.nsv.scrollTo(0, 200)
        assertTrue(page.binding.clResolve.shown())
        assertFalse(page.binding.clSub.shown())

        page.binding.tvToResolve.performClick()
        // Waits for the backend's new answer; the waiting tip must be gone once that answer
        // arrives.
        waitUntil { page.binding.tvSolution.text.contains("Answer: x = 3") }

        assertTrue(viewsWithText(activity.getString(com.lanlator.base.R.string.solve_problem_waiting_tips)).isEmpty())
        assertFalse(page.binding.clResolve.shown())
        assertTrue(page.binding.clSatisfy.shown())
        assertEquals(0, page.binding.nsv.scrollY)
        val item = (history.historyLiveData.value as Success).data.list.single { it.id == result.id }
        assertTrue(item.finish)
        assertTrue(item.solution.contains("x = 3"))
    }

    @Test
    fun anInvalidSubscriptionOnResolveOffersTheSubscriptionInstead() {
        // Ads are off but the backend user has no VIP, so the resolve is refused and the page
        // switches to the subscription offer.
        UserPreferences().showAd = false
        val page = open(unfinished("2x + 4 = 10"))

        page.binding.tvToResolve.performClick()
        waitUntil { page.binding.clSub.shown() }

        assertFalse(page.binding.clResolve.shown())
        assertTrue(UserPreferences().needsSubscription())
        assertEquals(activity.getString(com.lanlator.base.R.string.sub_invalid_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun satisfiedFeedbackAsksForARatingAndLaunchesTheReview() {
        val result = solve("12 + 30 * 2")
        val page = open(result)
        val review = FakeReviewManager(activity)
        // The private manager field is replaced through reflection with Play Core's
        // FakeReviewManager. reviewInfo is taken from the fake's completed task, so no real review
        // request is made.
        SolveFragment::class.java.getDeclaredField("manager").apply { isAccessible = true }.set(page, review)
        page.reviewInfo = review.requestReviewFlow().result

        page.binding.tvSatisfy.performClick()
        waitUntil { viewsWithText(activity.getString(com.lanlator.base.R.string.rate_content)).isNotEmpty() }
        // A satisfied answer is stored on the backend with feedback status 1.
        assertEquals(1, backend.solved.single { it.id == result.id }.feedbackStatus)
        assertFalse(page.binding.clSatisfy.shown())
        // Choosing the top rating must record the rating in preferences, show the thank-you toast
        // and close the prompt.
        viewsWithText(activity.getString(com.lanlator.base.R.string.rate_5_starts)).single().performClick()
        AppRobot.idle()

        assertTrue(UserPreferences().hasRated)
        assertEquals(activity.getString(com.lanlator.base.R.string.common_feedback_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(viewsWithText(activity.getString(com.lanlator.base.R.string.rate_content)).isEmpty())
    }

    @Test
    fun unsatisfiedFeedbackOnlyThanks() {
        val result = solve("12 + 30 * 2")
        val page = open(result)

        page.binding.tvUnsatisfy.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(com.lanlator.base.R.string.common_feedback_toast), ShadowToast.getTextOfLatestToast())
        // An unsatisfied answer is stored with feedback status 2, and no rating prompt appears.
        assertEquals(2, backend.solved.single { it.id == result.id }.feedbackStatus)
        assertFalse(page.binding.clSatisfy.shown())
    }

    @Test
    fun theSolutionIsSharedThroughTheShareSheet() {
        val page = open(solve("12 + 30 * 2"))
        // The top bar's right view is the share action.
        page.binding.topBar.rightView.performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real SEND intent, and the answer text travels in that intent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Answer: 72"))
    }

    @Test
    fun subscribeOpensTheBillPage() {
        val page = open(unfinished("2x + 4 = 10"))
        // Without VIP, an unfinished answer offers a subscription rather than a resolve.
        assertTrue(page.binding.clSub.shown())
        assertFalse(page.binding.clResolve.shown())

        page.binding.tvToSub.performClick()
        AppRobot.idle()
        assertEquals(R.id.billFragment, navController.currentDestination!!.id)
    }

    @Test
    fun leavingShowsTheHistoryTipOnceThenGoesStraightBack() {
        val result = solve("12 + 30 * 2")
        val page = open(result)
        // On the first leave, the tip is shown and the page stays on Solve until the tip is
        // acknowledged.
        page.binding.topBar.binding.ivBack.performClick()
        AppRobot.idle()
        assertEquals(R.id.solveFragment, navController.currentDestination!!.id)
        viewsWithText(activity.getString(com.lanlator.base.R.string.common_understand)).single().performClick()
        AppRobot.idle()
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        // This preference flag is what stops the tip from showing a second time.
        assertTrue(UserPreferences().hasShownHistoryTips)

        open(result)
        // On the second visit, system back returns straight to Home without showing the tip.
        activity.onBackPressed()
        AppRobot.idle()
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        assertTrue(viewsWithText(activity.getString(com.lanlator.base.R.string.history_tips)).isEmpty())
    }

    @Test
    fun theHistoryTipLeadsToHistory() {
        open(solve("12 + 30 * 2"))
        // On a first visit, back shows the history tip, and the tip's button leads to the History
        // page.
        activity.onBackPressed()
        AppRobot.idle()
        assertEquals(1, viewsWithText(activity.getString(com.lanlator.base.R.string.history_tips)).size)
        viewsWithText(activity.getString(com.lanlator.base.R.string.to_history_page)).single().performClick()
        AppRobot.idle()
        assertEquals(R.id.historyFragment, navController.currentDestination!!.id)
    }
}
