/*
 * Declares the backend's endpoints for Retrofit and builds the client for them. Paths are
 * relative, so they resolve against baseUrl as read when create runs; changing baseUrl later does
 * not affect a service already built. Each suspend call returns Retrofit's Response, so a non-2xx
 * status comes back to the caller instead of throwing. Request bodies are written by Gson. Every
 * reply body, whatever its declared type, is decoded by GsonDecryptingConverter with the Gson
 * adapter for that type.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlator.mangoai.page.bill.data.BuyRequest
import com.lanlator.mangoai.page.bill.data.ProductCreateResult
import com.lanlator.mangoai.page.bill.data.ProductRequest
import com.lanlator.mangoai.page.bill.data.ProductResult
import com.lanlator.mangoai.page.bill.data.SkuRequest
import com.lanlator.mangoai.page.history.data.HistoryRequest
import com.lanlator.mangoai.page.history.data.HistoryResult
import com.lanlator.mangoai.page.invite.data.InviteInfo
import com.lanlator.mangoai.page.login.data.LoginRequest
import com.lanlator.mangoai.page.login.data.LoginResult
import com.lanlator.mangoai.page.main.data.ProblemSolveRequest
import com.lanlator.mangoai.page.main.data.ProblemSolveResult
import com.lanlator.mangoai.page.main.data.UserUpdateRequest
import com.lanlator.mangoai.page.mine.data.FillInviteRequest
import com.lanlator.mangoai.page.mine.data.UserInfoResult
import com.lanlator.mangoai.page.solve.data.ProblemFeedbackRequest
import com.lanlator.mangoai.page.solve.data.ProblemFeedbackResult
import com.lanlator.mangoai.page.solve.data.ResolveRequest
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The app's backend. Every reply is the envelope that GsonDecryptingConverter unwraps. */
interface ApiService {
    /**
     * Both sign-in calls take the same LoginRequest and give a LoginResult.
     */
    @POST("api/user/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResult>

    @POST("api/user/fb_login")
    suspend fun fbLogin(@Body request: LoginRequest): Response<LoginResult>

    @GET("api/user/info")
    suspend fun getUserInfo(): Response<UserInfoResult>

    /**
     * Replies declared as Any are decoded by Gson's Object adapter into maps, lists, strings,
     * numbers or booleans.
     */
    @POST("api/user/update")
    suspend fun userUpdate(@Body request: UserUpdateRequest): Response<Any>

    @POST("api/user/fill_invite")
    suspend fun fillInvite(@Body request: FillInviteRequest): Response<Any>

    @GET("api/user/invite_info")
    suspend fun getInviteInfo(): Response<InviteInfo>

    @POST("api/product/list")
    suspend fun getProductList(@Body request: ProductRequest): Response<ProductResult>

    @POST("api/product/create")
    suspend fun productCreate(@Body request: SkuRequest): Response<ProductCreateResult>

    @POST("api/product/buy_subs")
    suspend fun buySubs(@Body request: BuyRequest): Response<Any>

    /**
     * Its ScanRequest reply is what PixConfigResponse wraps.
     */
    @GET("api/pix/config")
    suspend fun getPixConfig(): Response<ScanRequest>

    /**
     * Solve and resolve both reply with a ProblemSolveResult.
     */
    @POST("api/problem/solve")
    suspend fun problemSolve(@Body request: ProblemSolveRequest): Response<ProblemSolveResult>

    @POST("api/problem/resolve")
    suspend fun problemResolve(@Body request: ResolveRequest): Response<ProblemSolveResult>

    @POST("api/problem/feedback")
    suspend fun problemFeedback(@Body request: ProblemFeedbackRequest): Response<ProblemFeedbackResult>

    @POST("api/problem/history")
    suspend fun getHistory(@Body request: HistoryRequest): Response<HistoryResult>

    @POST("api/ads/count")
    suspend fun adsCount(): Response<Any>

    companion object {
        /** The backend's base URL (system property mangoai.api.url); the start and the tests set it. */
        var baseUrl: String = System.getProperty("mangoai.api.url", "https://api.app.example/")

        /** The client: request headers and clock sync (HeaderInterceptor), replies unwrapped by GsonDecryptingConverter. */
        fun create(): ApiService {
            // One Gson instance serves both directions, so requests and replies share its
            // settings.
            val gson = Gson()
            // OkHttp runs application interceptors in the order they are added, so
            // HeaderInterceptor(0) sees each request before HeaderInterceptor(1).
            val client = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(0))
                .addInterceptor(HeaderInterceptor(1))
                .build()
            // This factory returns a converter for every type in both directions, so it is the
            // only one Retrofit uses for bodies.
            val converters = object : Converter.Factory() {
                private val requests = GsonConverterFactory.create(gson)

                override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
                    GsonDecryptingConverter(gson, gson.getAdapter(TypeToken.get(type)))

                override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                                  methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
                    requests.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            }
            // Retrofit rejects a baseUrl that does not end in "/", and create throws in that case.
            return Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(converters).build()
                .create(ApiService::class.java)
        }
    }
}
