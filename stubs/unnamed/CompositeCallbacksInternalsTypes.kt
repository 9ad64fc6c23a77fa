// Stand-ins: the R8-named types of the ~20 libraries whose no-op callbacks and helpers R8 merged into
// CompositeCallbacks (now CompositeCallbacksInternals): DataStore's preferences proto and its builders, OkHttp's
// Authenticator types, AppCompat's menu callbacks, Firebase encoders' classes, Lifecycle's ReportFragment,
// the photo picker's input types and others. Only the members the first commit's library code calls.
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.datastore.preferences.PreferencesProto.Value.ValueCase
import androidx.datastore.preferences.protobuf.m
import com.google.firebase.encoders.ObjectEncoder
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.nio.charset.Charset

/** The overridden members of the merged interfaces, all declared on gc4; the others add none. */
interface gc4 {
    fun A()
    fun B(callback: cc0)
    fun C(bytes: ByteArray): Any
    fun D()
    fun E(stream: InputStream)
    fun F(source: y73): q53
    fun G(builder: mz)
    fun H()
    fun I()
    fun J(enabled: Boolean)
    fun a(level: Int)
    fun a0(menu: x13): Boolean
    fun accept(item: Any?)
    fun apply(item: Any?): Any?
    fun authenticate(route: w44?, response: p24): xz3?
    fun b(bitmap: Bitmap)
    fun c(menu: x13, allMenusAreClosing: Boolean)
    fun copyFrom(bytes: ByteArray, offset: Int, size: Int): ByteArray
    fun d(event: vb4)
    fun e(event: zc0)
    fun f(value: Int)
    fun flush()
    fun g(value: Int)
    fun h(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun i(value: Int)
    fun j(event: vu0)
    fun k(input: d14, context: rk3): d14
    fun l()
    fun m(text: CharSequence, count: Int): Int
    fun n(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun o(value: Serializable): ByteArray
    fun p()
    fun q(): Boolean
    fun r()
    fun s(event: au0)
    fun t(value: Int)
    fun u(value: String)
    fun v(start: Int, end: Int, items: List<Any>): hn2
    fun w()
    fun x(event: ll4)
    fun y(enabled: Boolean): hn2
    fun z()
}

interface w20
interface ly
interface aa2
interface wq2
interface po0
interface bz4
interface bc0
interface ta4
interface x33
interface ot4
interface r53
interface b24
interface op0
interface vy4
interface u23
interface rn
interface su
interface tl0

/** Event and argument types of the merged callbacks. */
class cc0
class y73
class vb4
class zc0
class vu0
class au0
class ll4
class rk3
class d14
class x13
class p21
class bx2
class c32
class nx3

/** A source's result (q53) and its shared empty value (l35.a). */
open class q53

object l35 {
    @JvmField
    val a = q53()
}

/** A name builder. */
class mz {
    var name: String? = null

    fun b(name: String) {
        this.name = name
    }
}

/** A path builder: d(x, y) moves the pen. */
class cd4 {
    val points = ArrayList<Pair<Float, Float>>()

    fun d(x: Float, y: Float) {
        points.add(x to y)
    }
}

/** A shared helper built from a context and a config. */
class or2(val context: Context?, val config: Any?)

/** The application context and config that or2 is built from. */
object ve1 {
    @JvmField
    var context: Context? = null

    @JvmStatic
    fun a(): Context? = context

    @JvmStatic
    fun b(): Any? = null
}

/** Google Play Billing's zzfz (package-private in the served library): a holder whose zzc() gives its value. */
class zzfz(private val value: Any?) {
    fun zzc(): Any? = value
}

/** OkHttp's Route, Response and Request under R8 names. */
class w44
class p24
class xz3

/** The Firebase encoders' encoded classes and their encoders (each holder's a). */
class us
class uo
class pq2
class mp
class tb0
class zo
class ec
class ro
class mq2
class lp
class yc3
class op

private fun toStringEncoder(): ObjectEncoder<Any> = ObjectEncoder { value, context -> context.add("value", value.toString()) }

object wn { @JvmField val a = toStringEncoder() }
object zn { @JvmField val a = toStringEncoder() }
object xn { @JvmField val a = toStringEncoder() }
object vn { @JvmField val a = toStringEncoder() }
object yn { @JvmField val a = toStringEncoder() }
object ao { @JvmField val a = toStringEncoder() }

/** The charsets of the percent codec: a = US-ASCII, b = UTF-8. */
object x80 {
    @JvmField
    val a: Charset = Charsets.US_ASCII

    @JvmField
    val b: Charset = Charsets.UTF_8
}

/** A future (ListenableFuture) and its immediate-value factory. */
class hn2(val value: Any?)

object gm {
    @JvmStatic
    fun k(value: Any?) = hn2(value)
}

/** A pool of the given size. */
class pv1(val size: Int)

/** The photo picker's input: j8 = images only, i8 = any type. */
sealed class k8
class j8 : k8()
class i8 : k8()

/** The activity callbacks that Lifecycle's ReportFragment registers. */
class tz3 : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

@Suppress("DEPRECATION")
class uz3(val kind: Int) : android.app.Fragment()

/** A component registry lookup (i01.a.c) and a flag read after it (x50.h). */
class i01 {
    private val components = HashMap<Class<*>, Any>()

    fun c(type: Class<*>): Any? = components[type]

    companion object {
        @JvmField
        val a = i01()
    }
}

object x50 {
    @JvmField
    var h = false
}

/** An output sink of the preferences writer. */
abstract class rx : OutputStream()

/** DataStore's Preferences (qr3): its map (a()). */
abstract class qr3 {
    abstract fun a(): Map<*, *>
}

/** DataStore's Preferences.Key: the key's name (a). */
data class or3(@JvmField val a: String)

class pr3

/** The preferences proto's string list. */
class ha2 : ArrayList<String>()

/** A message builder: d() readies the message (d) for writing, b() builds it. */
class hu1(@JvmField var d: m) {
    fun d() {
    }

    fun b(): m = d
}

class vr3(@JvmField var d: m) {
    fun d() {
    }
}

/** The preferences proto's StringSet. */
class wr3 : m() {
    val strings = ha2()

    fun k(): ha2 = strings

    override fun bytes(): ByteArray = strings.joinToString("\u0000").toByteArray()

    companion object {
        @JvmStatic
        fun l() = vr3(wr3())

        @JvmStatic
        fun i(set: wr3, values: Iterable<*>) {
            values.forEach { set.strings.add(it as String) }
        }
    }
}

/** The preferences proto's Value: one of the typed values. */
class yr3 : m() {
    var value: Any? = null
    var case: ValueCase = ValueCase.VALUE_NOT_SET

    fun x(): ValueCase? = case
    fun p() = value as Boolean
    fun s() = value as Float
    fun r() = value as Double
    fun t() = value as Int
    fun u() = value as Long
    fun v() = value as String
    fun w() = value as wr3

    override fun bytes(): ByteArray = "${case.name}:${if (value is wr3) (value as wr3).strings else value}".toByteArray()

    companion object {
        @JvmStatic fun y() = hu1(yr3())
        private fun set(v: yr3, c: ValueCase, x: Any?) { v.case = c; v.value = x }
        @JvmStatic fun m(v: yr3, x: Boolean) = set(v, ValueCase.BOOLEAN, x)
        @JvmStatic fun n(v: yr3, x: Float) = set(v, ValueCase.FLOAT, x)
        @JvmStatic fun l(v: yr3, x: Double) = set(v, ValueCase.DOUBLE, x)
        @JvmStatic fun o(v: yr3, x: Int) = set(v, ValueCase.INTEGER, x)
        @JvmStatic fun i(v: yr3, x: Long) = set(v, ValueCase.LONG, x)
        @JvmStatic fun j(v: yr3, x: String) = set(v, ValueCase.STRING, x)
        @JvmStatic fun k(v: yr3, x: vr3) = set(v, ValueCase.STRING_SET, x.d)
    }
}

/** The preferences proto's PreferenceMap. */
class ur3 : m() {
    val preferences = LinkedHashMap<String, yr3>()

    fun j(): Map<String, yr3> = preferences

    override fun bytes(): ByteArray =
        preferences.entries.joinToString("\n") { (k, v) -> k + "=" + String(v.bytes()) }.toByteArray()

    companion object {
        @JvmStatic
        fun k() = hu1(ur3())

        @JvmStatic
        fun i(map: ur3): MutableMap<String, yr3> = map.preferences

        /** Reads what bytes() wrote, as string values. */
        @JvmStatic
        fun l(input: InputStream): ur3 {
            val result = ur3()
            input.bufferedReader().readLines().filter { '=' in it }.forEach {
                val v = yr3()
                yr3.j(v, it.substringAfter('=').substringAfter(':'))
                result.preferences[it.substringBefore('=')] = v
            }
            return result
        }
    }
}
