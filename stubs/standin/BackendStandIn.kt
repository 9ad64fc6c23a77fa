/*
 * Stand-in for the app's backend server (the one behind unnamed.ApiService), which is not here.
 * A small HTTP server on 127.0.0.1 with its own in-memory state: users and session tokens from
 * sign-in, VIP state and expiry, invite codes and counts, products, orders and purchase checks
 * (with the Play Store stand-in, `store`),
 * free uses per user, an ads count that adds a use, solved problems (the history), feedback,
 * each user's app language (the X-LOCALE of their latest request).
 * problemSolve/problemResolve compute the answer with exp4j. Every reply is the envelope that
 * GsonDecryptingConverter reads: {"code", "message", "encrypted": false, "data"}.
 * Tests and the start launch it in-process: BackendStandIn().start(), then point
 * ApiService.baseUrl at its baseUrl.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import net.objecthunter.exp4j.ExpressionBuilder
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.abs
import kotlin.math.round

class BackendStandIn {

    class User(val uid: Int, var name: String) {
        var vip = 0
        var vipExpire = 0L                       // epoch seconds
        var uses = FREE_USES                     // free uses left
        var adsToday = 0
        var invitedBy: String? = null
        var invitedCount = 0
        var inviteTimes = 0                      // uses earned through invites
        var deviceLimit = 2
        val devices = mutableSetOf<String>()
        var fcmToken = ""
        var showAd = true
        var telegramLink: String? = null
        var locale = ""                      // the app's language (X-LOCALE) at the latest request
        val inviteCode get() = "MG%05d".format(uid)
        val vipActive get() = vip == 1 && vipExpire > System.currentTimeMillis() / 1000
    }

    class Solved(val id: Int, val uid: Int, val text: String, var question: String, var solution: String,
                 var finish: Boolean, var feedbackStatus: Int = 0)

    class Product(val id: Int, val sku: String, val name: String, val month: Int, val basePlan: String,
                  val num: Int, val deviceNum: Int, val status: Int)

    class Order(val id: String, val uid: Int, val product: Product, var paidToken: String? = null)

    val pixAppId = "app-" + UUID.randomUUID().toString().take(8)
    val pixAppKey = UUID.randomUUID().toString()
    val users = mutableMapOf<Int, User>()
    private val accounts = mutableMapOf<String, Int>()       // sign-in code -> uid
    private val sessions = mutableMapOf<String, Int>()       // X-TOKEN -> uid
    private val solveTokens = mutableMapOf<String, Int>()    // one-time problem token -> uid
    val solved = mutableListOf<Solved>()
    val products = mutableListOf(
        Product(1, "mango_vip", "Monthly", 1, "monthly", 100, 2, 0),
        Product(2, "mango_vip", "Yearly", 12, "yearly", 100, 3, 1),
    )
    val orders = mutableMapOf<String, Order>()
    val feedback = mutableListOf<Pair<Int, Int>>()
    /** A code the next call of that endpoint answers with (e.g. "problem/solve" to 500). */
    val nextError = mutableMapOf<String, Int>()
    var adsPerDay = 2
    /** Users with ads on get a native-ad row after this many rows of each history page (0: none). */
    var adRowAfter = 0
    /** The Play Store that purchase tokens are checked with. */
    var store: PlayStoreStandIn? = null
    private lateinit var server: HttpServer
    private val gson = Gson()

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): BackendStandIn {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/") { ex -> synchronized(this) { handle(ex) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Signs a user in as sign-in would (code = the Google/Facebook token): returns the session token. */
    fun signIn(code: String): String = login(code).get("token").asString

    fun user(token: String): User = users.getValue(sessions.getValue(token))

    private class Fail(val code: Int, message: String) : Exception(message)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/api/")
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val req = if (body.isBlank()) JsonObject() else gson.fromJson(body, JsonObject::class.java)
        val reply = JsonObject()
        try {
            nextError.remove(path)?.let { throw Fail(it, "error $it") }
            val data = when (path) {
                "user/login", "user/fb_login" -> login(req.get("code")?.asString ?: "")
                "product/list" -> productList(req.get("type").asInt)
                else -> call(path, signedIn(ex), req)
            }
            reply.addProperty("code", 200)
            reply.addProperty("message", "ok")
            reply.add("data", gson.toJsonTree(data))
        } catch (f: Fail) {
            reply.addProperty("code", f.code)
            reply.addProperty("message", f.message)
            reply.add("data", JsonObject())
        }
        reply.addProperty("encrypted", false)
        val bytes = gson.toJson(reply).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.responseHeaders.add("X-DATE", SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date()))
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun signedIn(ex: HttpExchange): User {
        val uid = sessions[ex.requestHeaders.getFirst("X-TOKEN") ?: ""] ?: throw Fail(2001, "please sign in")
        val user = users.getValue(uid)
        user.locale = ex.requestHeaders.getFirst("X-LOCALE") ?: ""
        val device = ex.requestHeaders.getFirst("X-UUID") ?: ""
        if (device !in user.devices) {
            if (user.devices.size >= user.deviceLimit) throw Fail(1006, "device limit reached")
            user.devices += device
        }
        return user
    }

    private fun login(code: String): JsonObject {
        if (code.isBlank() || code == "null") throw Fail(1001, "sign-in failed")
        val isNew = code !in accounts
        val uid = accounts.getOrPut(code) { (users.size + 10001).also { users[it] = User(it, "User $it") } }
        val token = UUID.randomUUID().toString()
        sessions[token] = uid
        return JsonObject().apply {
            addProperty("avatar", ""); addProperty("name", users.getValue(uid).name)
            addProperty("token", token); addProperty("uid", uid); addProperty("is_new", isNew)
        }
    }

    private fun productList(type: Int): Map<String, Any> {
        val items = if (type == 1) products.map { productJson(it) } else emptyList()
        return mapOf("list" to items, "new_list" to items, "cost_list" to emptyList<Any>())
    }

    private fun productJson(p: Product) = mapOf(
        "device_num" to p.deviceNum, "name" to p.name, "num" to p.num, "sku" to p.sku, "month" to p.month,
        "base_plan" to p.basePlan, "offer_id" to "", "status" to p.status, "id" to p.id)

    private fun call(path: String, user: User, req: JsonObject): Any = when (path) {
        "user/info" -> mapOf(
            "avatar" to "", "name" to user.name, "uid" to user.uid, "vip" to (if (user.vipActive) 1 else 0),
            "vip_expire" to user.vipExpire, "times" to user.uses,
            "show_times" to if (user.vipActive) "unlimited" else user.uses.toString(),
            "code" to user.invitedBy, "invite_code" to user.inviteCode, "send_invite_cnt" to INVITE_REWARD,
            "show_ad" to !user.vipActive, "invite_times" to user.inviteTimes, "telegram_link" to user.telegramLink)
        "user/update" -> { user.fcmToken = req.get("fcm_token").asString; emptyMap<String, Any>() }
        "user/fill_invite" -> {
            val code = req.get("invite_code").asString.trim().uppercase()
            val inviter = users.values.firstOrNull { it.inviteCode == code && it !== user }
                ?: throw Fail(4002, "invalid invite code")
            if (user.invitedBy != null) throw Fail(4003, "invite code already filled in")
            user.invitedBy = code
            user.uses += INVITE_REWARD; user.inviteTimes += INVITE_REWARD
            inviter.uses += INVITE_REWARD; inviter.inviteTimes += INVITE_REWARD; inviter.invitedCount++
            emptyMap<String, Any>()
        }
        "user/invite_info" -> mapOf("cnt" to user.inviteTimes, "invite_code" to user.inviteCode,
            "num" to user.invitedCount, "send_invite_cnt" to INVITE_REWARD,
            "text" to "Share your code ${user.inviteCode}: a friend who enters it after signing up earns you both $INVITE_REWARD free uses.")
        "product/create" -> {
            val product = products.firstOrNull { it.id == req.get("sku_id").asInt } ?: throw Fail(4004, "no such product")
            if (user.vipActive && orders.values.any { it.uid == user.uid && it.product === product && it.paidToken != null })
                throw Fail(3005, "already subscribed")
            val order = Order("order-${orders.size + 1}", user.uid, product)
            orders[order.id] = order
            mapOf("order_id" to order.id)
        }
        "product/buy_subs" -> {
            // Checked with the store as a server checks a purchase token with Google Play.
            val purchase = store?.verify(req.get("token").asString, req.get("sku").asString, req.get("signature").asString)
            val order = purchase?.let { orders[it.accountId] }
            if (order == null || order.uid != user.uid || order.paidToken != null) throw Fail(4005, "purchase not verified")
            order.paidToken = purchase.token
            val now = System.currentTimeMillis() / 1000
            user.vip = 1
            user.vipExpire = maxOf(user.vipExpire, now) + order.product.month * 30L * 86400
            emptyMap<String, Any>()
        }
        "pix/config" -> {
            val token = UUID.randomUUID().toString()
            solveTokens[token] = user.uid
            mapOf("app_id" to pixAppId, "app_key" to pixAppKey, "token" to token)
        }
        "problem/solve" -> {
            if (solveTokens.remove(req.get("token").asString) != user.uid) throw Fail(4006, "invalid problem token")
            useOne(user, 3001)
            val item = Solved(solved.size + 1, user.uid, req.get("problem").asString, "", "", false)
            solve(item)
            solved += item
            result(item, user)
        }
        "problem/resolve" -> {
            val item = solved.firstOrNull { it.id == req.get("id").asInt && it.uid == user.uid } ?: throw Fail(4007, "no such problem")
            if (!user.vipActive) throw Fail(3006, "subscription invalid")
            solve(item)
            result(item, user)
        }
        "problem/feedback" -> {
            val item = solved.firstOrNull { it.id == req.get("id").asInt && it.uid == user.uid } ?: throw Fail(4007, "no such problem")
            item.feedbackStatus = req.get("feedback_status").asInt
            feedback += item.id to item.feedbackStatus
            mapOf("go_comment" to (item.feedbackStatus == 1))
        }
        "problem/history" -> {
            val mine = solved.filter { it.uid == user.uid }.reversed()
            val page = maxOf(req.get("page").asInt, 1)
            val size = req.get("page_size").asInt
            val list = mine.drop((page - 1) * size).take(size).map {
                mapOf("id" to it.id, "problem" to it.question, "solution" to it.solution,
                    "finish" to it.finish, "feedback_status" to it.feedbackStatus)
            }
            val rows = if (adRowAfter > 0 && !user.vipActive && list.size >= adRowAfter)
                list.take(adRowAfter) + mapOf("id" to -page, "isAdMob" to true) + list.drop(adRowAfter) else list
            mapOf("has" to (page * size < mine.size), "list" to rows, "total" to mine.size)
        }
        "ads/count" -> {
            if (user.adsToday >= adsPerDay) throw Fail(3001, "no more ads today")
            user.adsToday++; user.uses++
            mapOf("times" to user.uses)
        }
        else -> throw Fail(404, "no such call: $path")
    }

    /** A non-VIP user spends one free use; out of uses: 3007 while an ad may add one, else [code] (3002 once VIP ran out). */
    private fun useOne(user: User, code: Int) {
        if (user.vipActive) return
        if (user.uses <= 0) throw when {
            user.adsToday < adsPerDay -> Fail(3007, "watch an ad for one more use")
            user.vip == 1 -> Fail(3002, "subscription expired")
            else -> Fail(code, "no uses left")
        }
        user.uses--
    }

    private fun result(item: Solved, user: User) = mapOf("question" to item.question, "solution" to item.solution,
        "show_ad" to !user.vipActive, "finish" to item.finish, "id" to item.id, "feedback_status" to item.feedbackStatus)

    /** Computes question and solution (Markdown with $$…$$ LaTeX) from the recognised text. */
    fun solve(item: Solved) {
        val text = item.text.lines().joinToString(" ") { it.trim() }
            .replace("\\(", "").replace("\\)", "").replace("$", "")
            .replace('×', '*').replace('·', '*').replace('÷', '/').replace('−', '-').replace('–', '-')
            .replace(Regex("(?<=\\d)\\s*[xX]\\s*(?=\\d)"), "*").trim()
        val sides = text.split("=").map { it.trim() }.filter { it.isNotEmpty() && it != "?" }
        val unknown = Regex("(?<![a-zA-Z])[a-zA-Z](?![a-zA-Z])").find(text)?.value
        try {
            if (sides.size == 1 && unknown == null) {
                val value = ExpressionBuilder(sides[0]).build().evaluate()
                item.question = "$$${tex(sides[0])}$$"
                item.solution = "Work out multiplication and division first, then addition and subtraction:\n\n" +
                    "$$${tex(sides[0])} = ${num(value)}$$\n\n**Answer:** ${num(value)}"
            } else if (sides.size == 2 && unknown != null) {
                val f = { v: Double ->
                    ExpressionBuilder(sides[0]).variable(unknown).build().setVariable(unknown, v).evaluate() -
                        ExpressionBuilder(sides[1]).variable(unknown).build().setVariable(unknown, v).evaluate()
                }
                val b = f(0.0)
                val a = f(1.0) - b
                item.question = "$$${tex(sides[0])} = ${tex(sides[1])}$$"
                if (abs(f(2.0) - (2 * a + b)) > 1e-9) throw IllegalArgumentException("not linear")
                item.solution = if (abs(a) < 1e-12) {
                    if (abs(b) < 1e-12) "Both sides are equal for every $$unknown$: every number is a solution."
                    else "The $$unknown$ terms cancel and $$${num(b)} = 0$$ is false: there is no solution."
                } else {
                    "Bring every term to the left side and collect them:\n\n$$${coef(a)}$unknown ${sign(b)} = 0$$\n\n" +
                        "Move the constant to the right side:\n\n$$${coef(a)}$unknown = ${num(-b)}$$\n\n" +
                        (if (num(a) == "1") "" else "Divide both sides by ${num(a)}:\n\n$$$unknown = ${num(-b / a)}$$\n\n") +
                        "**Answer:** $unknown = ${num(-b / a)}"
                }
            } else throw IllegalArgumentException("not a problem")
            item.finish = true
        } catch (e: RuntimeException) {
            if (item.question.isEmpty()) item.question = text
            item.solution = "This problem could not be solved: only arithmetic and equations in one unknown are supported."
            item.finish = false
        }
    }

    private fun tex(s: String) = s.replace("*", " \\times ").replace("/", " \\div ").replace(Regex("\\s+"), " ")

    private fun coef(a: Double) = when (num(a)) { "1" -> ""; "-1" -> "-"; else -> num(a) }

    private fun sign(b: Double) = if (b < 0) "- ${num(-b)}" else "+ ${num(b)}"

    private fun num(v: Double): String {
        val r = round(v * 1e6) / 1e6
        return if (r == round(r)) r.toLong().toString() else r.toString()
    }

    companion object {
        const val FREE_USES = 3
        const val INVITE_REWARD = 3
    }
}
