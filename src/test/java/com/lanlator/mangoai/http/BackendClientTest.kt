/*
 * Exercises the repositories against a backend started for each test. Requests go through one
 * BillRemoteDataSource, built from ApiService after baseUrl points at that backend. A token stored
 * in UserPreferences must be sent with later requests, which getUserInfo shows by returning the
 * signed-in uid. A backend error code must surface as an Error carrying that code rather than a
 * Success.
 */
package com.lanlator.mangoai.http

import com.lanlator.mangoai.page.login.data.LoginRequest
import com.lanlator.mangoai.page.login.data.LoginResult
import com.lanlator.mangoai.page.login.repository.LoginRepository
import com.lanlator.mangoai.page.main.data.ProblemSolveRequest
import com.lanlator.mangoai.page.main.repository.MainRepository
import com.lanlator.mangoai.page.mine.data.UserInfoResult
import com.lanlator.mangoai.page.mine.repository.MineRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.BackendStandIn
import unnamed.ApiService
import unnamed.AppActivityHolder
import unnamed.BillRemoteDataSource
import unnamed.Error
import unnamed.ScanRequest
import unnamed.Success
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendClientTest {
    /**
     * Started when the test class is instantiated, so each test has its own backend, and tearDown
     * stops it.
     */
    private val backend = BackendStandIn().start()
    private lateinit var source: BillRemoteDataSource

    @Before
    fun setUp() {
        AppActivityHolder.context = RuntimeEnvironment.getApplication()
        ApiService.baseUrl = backend.baseUrl
        source = BillRemoteDataSource(ApiService.create(), 0)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun signedInRequestCarriesTheUsersToken() = runBlocking {
        val login = LoginRepository(source).login(LoginRequest("google-id-token")).first() as Success
        val signedIn = login.data as LoginResult
        UserPreferences().token = signedIn.token

        val info = MineRepository(source).getUserInfo().first() as Success
        assertEquals(signedIn.uid, (info.data as UserInfoResult).uid)
    }

    @Test
    fun errorCodeComesBackAsError() = runBlocking {
        val token = backend.signIn("google-id-token")
        UserPreferences().token = token
        // With no uses left for this user, problemSolve is expected to answer with code 3007.
        backend.user(token).uses = 0
        val repository = MainRepository(source)
        // The config from getPixConfig supplies the subject sent with the problem.
        val config = (repository.getPixConfig().first() as Success).data as ScanRequest

        val result = repository.problemSolve(ProblemSolveRequest("12 + 30 * 2", config.subject())).first()
        assertEquals(3007, (result as Error).code)
    }
}
