/*
 * Gathers one class that implements twenty interfaces, where most methods have empty bodies or
 * return their input, and the rest do small jobs of their own. o percent-escapes a string's bytes
 * and C undoes that. readPreferences turns a protocol-buffer message into preferences, and
 * writePreferences turns a preferences map back into one; values they cannot carry end the call
 * with CorruptionException or IllegalStateException. The companion holds process-wide state
 * (sharedHelper, imageLoader, sessionState and the defaultCallbacks instances) and static helpers
 * that feed lifecycle events to a LifecycleRegistry or add the lifecycle report fragment. Only
 * obtainSharedHelper depends on call order: its first call fixes the helper that every later call
 * returns.
 */
package unnamed

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Spannable
import android.text.method.KeyListener
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.datastore.preferences.PreferencesProto.Value.ValueCase
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.google.firebase.encoders.config.Configurator
import com.google.firebase.encoders.config.EncoderConfig
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.logging.Logger
import kotlin.jvm.internal.Intrinsics

// Other libraries' internals that R8 merged into CompositeCallbacks: unreached.
open class CompositeCallbacksInternals : gc4,
    w20,
    ly,
    aa2,
    wq2,
    Configurator,
    po0,
    bz4,
    bc0,
    ta4,
    x33,
    ot4,
    r53,
    b24,
    op0,
    vy4,
    u23,
    rn,
    su,
    tl0 {

    override fun A() {
    }

    override fun B(callback: cc0) {
    }

    // Decodes percent-escaped bytes; plain printable input is returned as is
    override fun C(bytes: ByteArray): Any {
        // Scans for the first byte that needs decoding. If every byte is in 32..125 and no '%' has
        // two bytes after it, the loop ends and the plain conversion below is used. Bytes of 128
        // and up are negative as Kotlin bytes, so they fail b >= 32 and also start decoding.
        var i = 0
        while (i < bytes.size) {
            val b = bytes[i]
            if (b >= 32 && b < 126 && (b != 37.toByte() || i + 2 >= bytes.size)) {
                i++
                continue
            }
            // Sized to the input: each escape turns three bytes into one and every other byte is
            // copied one for one, so the buffer cannot overflow. Decoding starts again from index
            // 0, not from i.
            val buffer = ByteBuffer.allocate(bytes.size)
            var pos = 0
            while (pos < bytes.size) {
                if (bytes[pos] == 37.toByte() && pos + 2 < bytes.size) {
                    try {
                        // Example: for "a%41b" the scan stops at the '%' at index 1. The hex "41"
                        // then becomes the single byte 0x41 and all three bytes are skipped,
                        // giving a, 0x41, b before the final string conversion.
                        buffer.put(Integer.parseInt(String(bytes, pos + 1, 2, x80.a), 16).toByte())
                        pos += 3
                        continue
                    } catch (e: NumberFormatException) {
                        // not a valid hex escape, the byte is copied as is
                    }
                }
                // Reached for plain bytes, for a '%' in the last two positions, and for a '%'
                // whose next two bytes are not hex. Such a '%' is kept as it is, and the two bytes
                // after it are copied on the following passes.
                buffer.put(bytes[pos])
                pos++
            }
            // Only the filled part of the backing array, up to position(), is converted; the
            // unfilled tail is left out.
            return String(buffer.array(), 0, buffer.position(), x80.b)
        }
        return java.lang.String(bytes, 0).toString()
    }

    override fun D() {
    }

    override fun E(stream: InputStream) {
    }

    override fun F(source: y73): q53 = l35.a

    override fun G(builder: mz) {
        builder.b("noop")
    }

    override fun H() {
    }

    override fun I() {
    }

    override fun J(enabled: Boolean) {
    }

    /**
     * True only when this instance is also a bx2.
     */
    fun isTargetType(): Boolean = this is bx2

    fun buildEdgePath(
        length: Float,
        center: Float,
        fraction: Float,
        path: cd4,
    ) {
        // Only length is passed on, paired with 0.0f; center and fraction do not change what the
        // path receives.
        path.d(length, 0.0f)
    }

    /**
     * Returns the listener unchanged, so the caller keeps its own key handling.
     */
    fun wrapKeyListener(listener: KeyListener): KeyListener = listener

    /**
     * Creates the helper on the first call and returns that same object afterwards. The context of
     * the first call is the one it keeps, and activities passed later do not change it.
     */
    @Synchronized
    fun obtainSharedHelper(activity: Activity?): or2? {
        var context: Context? = activity
        if (activity == null) {
            // With no activity, the context comes from ve1.a() instead.
            context = ve1.a()
        }
        if (sharedHelper == null) {
            sharedHelper = or2(context, ve1.b())
        }
        return sharedHelper
    }

    fun setMode(mode: Int) {
    }

    fun isSpannableHandled(spannable: Spannable): Boolean = false

    fun wrapInputConnection(
        connection: InputConnection,
        info: EditorInfo,
    ): InputConnection = connection

    fun readPreferences(input: FileInputStream): androidx.datastore.preferences.core.a {
        val preferencesProto: ur3
        try {
            // A stream that does not parse is reported as CorruptionException with the parse error
            // as its cause, so callers see one exception type for bad data.
            preferencesProto = ur3.l(input)
        } catch (e: InvalidProtocolBufferException) {
            throw CorruptionException("Unable to parse preferences proto.", e)
        }
        val pairs = arrayOf<pr3>()
        val mutablePreferences = androidx.datastore.preferences.core.a(false)
        val pairsCopy = Arrays.copyOf(pairs, 0)
        mutablePreferences.c()
        if (pairsCopy.size > 0) {
            throw NullPointerException()
        }
        // Each entry's value case picks which typed getter of the stored value is read, and the
        // result goes into the mutable preferences under a key built from the entry's name.
        val preferencesMap = preferencesProto.j()
        for (entry in preferencesMap.entries) {
            val name = entry.key as String
            val value = entry.value as yr3
            val valueCase: ValueCase? = value.x()
            when (valueCase) {
                // A null case, an unset value or a bytes value aborts the whole read with
                // CorruptionException, so no partial preferences are returned.
                null -> throw CorruptionException("Value case is null.")
                ValueCase.BOOLEAN -> {
                    val key = or3(name)
                    mutablePreferences.d(key, value.p())
                }
                ValueCase.FLOAT -> {
                    val key = or3(name)
                    mutablePreferences.d(key, value.s())
                }
                ValueCase.DOUBLE -> {
                    val key = or3(name)
                    mutablePreferences.d(key, value.r())
                }
                ValueCase.INTEGER -> {
                    val key = or3(name)
                    mutablePreferences.d(key, value.t())
                }
                ValueCase.LONG -> {
                    val key = or3(name)
                    mutablePreferences.d(key, value.u())
                }
                ValueCase.STRING -> {
                    val key = or3(name)
                    val stringValue: String = value.v()
                    mutablePreferences.d(key, stringValue)
                }
                ValueCase.STRING_SET -> {
                    val key = or3(name)
                    // The stored strings are turned into a Set, so repeated strings collapse into
                    // one.
                    val strings: ha2 = value.w().k()
                    mutablePreferences.d(key, strings.toSet())
                }
                ValueCase.VALUE_NOT_SET -> throw CorruptionException("Value not set.")
                ValueCase.BYTES -> throw CorruptionException("Value case is not supported.")
            }
        }
        // The result wraps a new mutable copy of the collected map, so later changes to
        // mutablePreferences do not reach it.
        return androidx.datastore.preferences.core.a(mutablePreferences.a().toMutableMap(), true)
    }

    fun setEnabled(enabled: Boolean) {
    }

    fun setAllCaps(allCaps: Boolean) {
    }

    fun setVisible(visible: Boolean) {
    }


    override fun a(level: Int) {
    }

    override fun a0(menu: x13): Boolean = false

    override fun accept(item: Any?) {
        // Only checks the type: a non-null item that is not a p21 throws ClassCastException, and
        // null passes.
        item as p21?
    }

    /**
     * Casts the item to zzfz and returns its zzc(); null or any other type throws.
     */
    override fun apply(item: Any?): Any? = (item as zzfz).zzc()

    override fun authenticate(
        route: w44?,
        response: p24,
    ): xz3? = null

    override fun b(bitmap: Bitmap) {
        // Frees the bitmap's pixels at once, so the caller must not draw or read it afterwards.
        bitmap.recycle()
    }

    fun start() {
    }

    override fun c(
        menu: x13,
        allMenusAreClosing: Boolean,
    ) {
    }

    fun stop() {
    }

    override fun configure(config: EncoderConfig<*>) {
        // Six encoder objects are each registered for two classes, so both classes of a pair share
        // one encoder.
        config.registerEncoder(us::class.java, wn.a)
        config.registerEncoder(uo::class.java, wn.a)
        config.registerEncoder(pq2::class.java, zn.a)
        config.registerEncoder(mp::class.java, zn.a)
        config.registerEncoder(tb0::class.java, xn.a)
        config.registerEncoder(zo::class.java, xn.a)
        config.registerEncoder(ec::class.java, vn.a)
        config.registerEncoder(ro::class.java, vn.a)
        config.registerEncoder(mq2::class.java, yn.a)
        config.registerEncoder(lp::class.java, yn.a)
        config.registerEncoder(yc3::class.java, ao.a)
        config.registerEncoder(op::class.java, ao.a)
    }

    override fun copyFrom(
        bytes: ByteArray,
        offset: Int,
        size: Int,
    ): ByteArray {
        // A negative size throws NegativeArraySizeException here, and a range reaching past bytes
        // makes arraycopy throw. Example: offset 2 and size 3 on a 5-byte array copy bytes 2 to 4.
        val copy = ByteArray(size)
        System.arraycopy(bytes, offset, copy, 0, size)
        return copy
    }

    override fun d(event: vb4) {
    }

    @Throws(IOException::class)
    fun writePreferences(
        preferences: Any,
        output: rx,
    ): Unit {
        // Each entry's runtime type picks the builder call. Boolean, Float, Double, Int, Long and
        // String are tested in that order, and any Set is written as a string set.
        val preferencesMap = (preferences as qr3).a()
        val mapBuilder: hu1 = ur3.k()
        for (entry in preferencesMap.entries) {
            val key = entry.key as or3
            val value = entry.value
            val name = key.a
            val protoValue: yr3
            if (value is Boolean) {
                val valueBuilder: hu1 = yr3.y()
                val booleanValue: Boolean = value
                valueBuilder.d()
                yr3.m(valueBuilder.d as yr3, booleanValue)
                val message: androidx.datastore.preferences.protobuf.m = valueBuilder.b()
                protoValue = message as yr3
            } else if (value is Float) {
                val valueBuilder: hu1 = yr3.y()
                val floatValue = value.toFloat()
                valueBuilder.d()
                yr3.n(valueBuilder.d as yr3, floatValue)
                val message: androidx.datastore.preferences.protobuf.m = valueBuilder.b()
                protoValue = message as yr3
            } else if (value is Double) {
                val valueBuilder: hu1 = yr3.y()
                val doubleValue = value.toDouble()
                valueBuilder.d()
                yr3.l(valueBuilder.d as yr3, doubleValue)
                val message: androidx.datastore.preferences.protobuf.m = valueBuilder.b()
                protoValue = message as yr3
            } else if (value is Int) {
                val valueBuilder: hu1 = yr3.y()
                val intValue = value.toInt()
                valueBuilder.d()
                yr3.o(valueBuilder.d as yr3, intValue)
                val message: androidx.datastore.preferences.protobuf.m = valueBuilder.b()
                protoValue = message as yr3
            } else if (value is Long) {
                val valueBuilder: hu1 = yr3.y()
                val longValue = value.toLong()
                valueBuilder.d()
                yr3.i(valueBuilder.d as yr3, longValue)
                val message: androidx.datastore.preferences.protobuf.m = valueBuilder.b()
                protoValue = message as yr3
            } else if (value is String) {
                val valueBuilder: hu1 = yr3.y()
                val stringValue: String = value
                valueBuilder.d()
                yr3.j(valueBuilder.d as yr3, stringValue)
                val message: androidx.datastore.preferences.protobuf.m = valueBuilder.b()
                protoValue = message as yr3
            } else {
                // Anything else, null included, stops the write with IllegalStateException naming
                // the class. This happens before any byte reaches output, because encoding starts
                // only after the loop.
                if (value !is Set<*>) {
                    throw IllegalStateException(
                        "PreferencesSerializer does not support type: " + value?.javaClass?.name,
                    )
                }
                val valueBuilder: hu1 = yr3.y()
                val stringSetBuilder: vr3 = wr3.l()
                val strings = value as Iterable<*>
                stringSetBuilder.d()
                wr3.i(stringSetBuilder.d as wr3, strings)
                valueBuilder.d()
                yr3.k(valueBuilder.d as yr3, stringSetBuilder)
                val message: androidx.datastore.preferences.protobuf.m = valueBuilder.b()
                protoValue = message as yr3
            }
            mapBuilder.d()
            ur3.i(mapBuilder.d as ur3).put(name, protoValue)
        }
        val message: androidx.datastore.preferences.protobuf.m = mapBuilder.b() as ur3
        // The buffer follows the message size: a 300-byte message gets a 300-byte buffer, and a
        // 10000-byte one gets 4096.
        val serializedSize = message.d()
        val logger: Logger = androidx.datastore.preferences.protobuf.k.b
        // the output buffer is never larger than 4096 bytes
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val encoder = androidx.datastore.preferences.protobuf.j(output, bufferSize)
        message.h(encoder)
        if (encoder.f > 0) {
            encoder.Y()
        }
        return Unit
    }

    override fun e(event: zc0) {
    }

    override fun f(value: Int) {
    }

    override fun flush() {
    }

    override fun g(value: Int) {
    }

    /**
     * Returns a new bitmap on each call; a width or height of zero or less makes createBitmap
     * throw IllegalArgumentException.
     */
    override fun h(
        width: Int,
        height: Int,
        config: Bitmap.Config,
    ): Bitmap = Bitmap.createBitmap(width, height, config)

    override fun i(value: Int) {
    }

    override fun j(event: vu0) {
    }

    /**
     * Returns input unchanged; context is not read.
     */
    override fun k(
        input: d14,
        context: rk3,
    ): d14 = input

    override fun l() {
    }

    // Resolves the direction of the first strong character: 0 for RTL, 1 for LTR, 2 if none is found
    override fun m(
        text: CharSequence,
        count: Int,
    ) = (0..<count).fold(2) { res, i ->
        if (res != 2) {
            // Once a strong character has set the result, every later index keeps it, so the first
            // strong character decides. count must not exceed text's length, or text[i] throws.
            res
        } else {
            // These are Java's directionality codes: 0 is left-to-right; 1 and 2 are right-to-left
            // and Arabic; 14 and 15 are left-to-right embedding and override; 16 and 17 are
            // right-to-left embedding and override. Example: "1a" gives 2 for the digit, then 1
            // for 'a'.
            when (Character.getDirectionality(text[i]).toInt()) {
                0 -> {
                    1
                }

                1, 2 -> {
                    0
                }

                14, 15 -> {
                    1
                }

                16, 17 -> {
                    0
                }

                else -> {
                    // Digits, spaces, neutrals and marks land here and leave the search going.
                    2
                }
            }
        }
    }

    /**
     * Same as h: a new bitmap on each call, with the same size rule.
     */
    override fun n(
        width: Int,
        height: Int,
        config: Bitmap.Config,
    ): Bitmap = Bitmap.createBitmap(width, height, config)

    // Percent-escapes every byte outside the printable ASCII range, and '%' itself
    override fun o(value: Serializable): ByteArray {
        // Encodes with x80.b, the same charset C uses to turn its decoded bytes back into a
        // string.
        val buildEscapedBytes = (value as String).toByteArray(x80.b)
        var i = 0
        while (i < buildEscapedBytes.size) {
            val b = buildEscapedBytes[i]
            // b >= 126 catches '~' and byte 127, and bytes of 128 and up are negative, so b < 32
            // catches them.
            if (b < 32 || b >= 126 || b == 37.toByte()) {
                // Worst-case size: the i bytes already checked are kept as they are, and each
                // remaining byte may become three. copyOf at the end trims the array to pos.
                val result = ByteArray(i + (buildEscapedBytes.size - i) * 3)
                var pos = i
                if (pos != 0) System.arraycopy(buildEscapedBytes, 0, result, 0, pos)
                while (i < buildEscapedBytes.size) {
                    val b1 = buildEscapedBytes[i]
                    if (b1 < 32 || b1 >= 126 || b1 == 37.toByte()) {
                        result[pos++] = '%'.code.toByte()
                        // Masking with 0xF after the shift keeps a negative byte's digits right:
                        // byte 0xC3 (-61) shifts to -4, and the mask turns that into 12, giving
                        // "C3". Example: "a%" becomes "a%25".
                        result[pos++] = HEX_DIGITS[(b1.toInt() shr 4) and 0xF]
                        result[pos++] = HEX_DIGITS[b1.toInt() and 0xF]
                    } else {
                        result[pos++] = b1
                    }
                    i++
                }
                return Arrays.copyOf(result, pos)
            }
            i++
        }
        // With nothing to escape, the encoded bytes are returned as they are, with no copy.
        return buildEscapedBytes
    }


    override fun p() {
    }

    override fun q(): Boolean = false

    override fun r() {
    }

    override fun s(event: au0) {
    }

    override fun t(value: Int) {
    }

    override fun u(value: String) {
    }

    override fun v(
        start: Int,
        end: Int,
        items: List<Any>,
    ): hn2 = gm.k(Collections.emptyList<Any>())

    override fun w() {
    }

    override fun x(event: ll4) {
    }

    override fun y(enabled: Boolean): hn2 = gm.k(null)

    override fun z() {
    }

    companion object {
        /**
         * Nineteen separate CompositeCallbacks(0, 0) objects, made when the companion is first
         * loaded; no two fields share an instance.
         */
        @JvmField
        val defaultCallbacksA = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksC = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksD = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksE = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksG = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksH = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksI = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksJ = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksK = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksM = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksO = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksP = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksQ = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksS = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksV = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksW = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksX = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksY = CompositeCallbacks(0, 0)

        @JvmField
        val defaultCallbacksZ = CompositeCallbacks(0, 0)

        @JvmField
        val bufferPool = pv1(14)

        /**
         * Upper-case digits, so o writes escapes such as %0A rather than %0a; the hex parse in C
         * reads either case.
         */
        @JvmField
        val HEX_DIGITS = byteArrayOf(
            '0'.code.toByte(),
            '1'.code.toByte(),
            '2'.code.toByte(),
            '3'.code.toByte(),
            '4'.code.toByte(),
            '5'.code.toByte(),
            '6'.code.toByte(),
            '7'.code.toByte(),
            '8'.code.toByte(),
            '9'.code.toByte(),
            'A'.code.toByte(),
            'B'.code.toByte(),
            'C'.code.toByte(),
            'D'.code.toByte(),
            'E'.code.toByte(),
            'F'.code.toByte()
        )

        @JvmField
        var imageLoader: coil.ImageLoader? = null


        /**
         * Set by obtainSharedHelper on its first call and returned from then on.
         */
        @JvmField
        var sharedHelper: or2? = null

        @JvmField
        var sessionState: nx3? = null

        @JvmStatic
        fun dispatch(
            activity: Activity,
            event: Lifecycle.Event,
        ) {
            // Only activities of type LifecycleOwner whose lifecycle is LifecycleRegistry receive the
            // event; others are ignored.
            if (activity is LifecycleOwner) {
                val lifecycle: Lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        @JvmStatic
        fun mimeTypeFor(input: k8): String? =
            when (input) {
                is j8 -> "image/*"
                is i8 -> null
                else -> throw NoWhenBranchMatchedException()
            }

        @JvmStatic
        fun injectReportFragment(activity: Activity) {
            // From API 29, callbacks from tz3 are also registered on the activity itself; the
            // report fragment below is still added on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(tz3())
            }
            val fragmentManager: FragmentManager = activity.fragmentManager
            // The tag check keeps a second fragment from being added. executePendingTransactions
            // makes the add take effect now, so a repeat call right after finds the fragment.
            if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                fragmentManager.beginTransaction()
                    .add(uz3(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                fragmentManager.executePendingTransactions()
            }
        }

        @JvmStatic
        fun isComponentMissing(): Boolean {
            val missing: Boolean
            // Missing means i01.a.c(c32::class.java) returned null; reading x50.h does not change
            // the result.
            if (i01.a.c(c32::class.java) != null) {
                x50.h
                missing = false
            } else {
                missing = true
            }
            return missing
        }
    }
}
