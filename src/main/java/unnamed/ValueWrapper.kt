/*
 * Wraps one untyped data value with an integer kind, and serves several roles: value mapper,
 * default-port provider and subscription factory. Each method casts data to the type its role
 * needs. Only apply and toString check kind; getDefaultPort, sendFrame and getContentBuilder cast
 * without checking. The matching constructor must therefore be used, or the cast throws
 * ClassCastException. The companion parser is independent and splits strings like "12.5px" into a
 * number and a unit.
 */
package unnamed

import android.text.TextUtils
import io.grpc.okhttp.OkHttpChannelBuilder.NegotiationType
import java.util.Collections

class ValueWrapper : ValueMapper, DefaultPortProvider, SubscriptionFactory {
    
    val data: Any?
    var kind: Int

    constructor(data: Any?, kind: Int) {
        this.data = data
        this.kind = kind
    }

    constructor(n: HeadersBuilder, i: Int) : this(n)

    constructor(n: HeadersBuilder) {
        // Names and values are flattened alternately, so element 2n is a name and 2n+1 its value;
        // toString relies on this layout for kind 3.
        data = (n.namesAndValues as ArrayList<String>).toTypedArray() as Array<String>;
        kind = 3;
    }

    constructor(h: io.grpc.okhttp.c) {
        data = h
        kind = 1
    }

    constructor(h: ActionBlock) {
        data =  h
        kind = 7
    }

    override fun createSubscription(k : SubscriptionSource) : SubscriptionHandle {
        return DefaultSubscriptionHandle(k);
    }
    
    /**
     * Kind 5 treats data as a PairFunction and o as a two-element array. Every other kind treats
     * data as a Comparator and sorts the list o in place, returning that same list.
     */
    override fun apply(o: Any?): Any {
        if(this.kind == 5){
            var h = data as PairFunction;
            val arr = o as Array<Any>;
            if (arr.size != 2) throw IllegalArgumentException("Array of size 2 expected but got ".plus(arr.size))
            val a: Any = arr[0]
            val b: Any = arr[1]
            return h.apply(a, b);
        }else{
            val list = o as MutableList<Any>;
            Collections.sort(list, data as Comparator<Any>);
            return list;
        }
    }
    
    override fun toString(): String {
        if(kind == 3){
            val builder = StringBuilder()
            val data = data as Array<String>;
            // Counts whole pairs, so an odd trailing element is dropped; ["A","1","B","2"] prints
            // "A: 1\nB: 2\n".
            val i = data.size / 2;
            for (i in 0 until i) {
                builder.append(data.getOrNull(i * 2)).append(": ").append(data.getOrNull(i * 2 + 1)).append('\n')
            }
            return builder.toString()
        }else{
            return super.toString()
        }
    }
    
    fun getContentBuilder(): StringBuilder? {
        val buf: MarkdownBlockParser = this.data as MarkdownBlockParser
        if (buf is org.commonmark.internal.c) {
            val builder: StringBuilder = buf.b.b
            // An empty builder is reported as null, the same as when buf is some other parser
            // type.
            return if (builder.length == 0) null else builder
        }
        return null
    }

    fun sendFrame(type: StreamHeaders, payload: ByteArray?) {
        Tracing.begin()
        var message: String = "/" + (this.data as OutboundStream).descriptor.fullName
        // A payload marks the stream as carrying it in the path and is appended after "?" in
        // ByteEncoding.standard form.
        if (payload != null) {
            (this.data as OutboundStream).payloadInPath = true
            message = message.plus("?").plus(ByteEncoding.standard.encode(payload))
        }
        try {
            // Headers are handed to the stream state while holding its lock; the finally block
            // ends the trace even if that call throws.
            synchronized ((this.data as OutboundStream).state.lock) { OutboundStreamState.onHeadersReady((this.data as OutboundStream).state, type, message) }
        } finally {
            Tracing.end()
        }
    }

    override fun getDefaultPort(): Int {
        // PLAINTEXT maps to 80 and TLS to 443; any other negotiation type throws AssertionError.
        when ((this.data as io.grpc.okhttp.c).g) {
            NegotiationType.PLAINTEXT -> {
                return 80
            }
            NegotiationType.TLS -> {
                return 443
            }
            else -> throw AssertionError(this.data.g.toString() + " not handled")
        }
    }
    
    companion object {
        
        @JvmStatic
        fun parseValueWithSuffix(s: String?): ValueWithUnit? {
            // 1. 快速处理null和空字符串
            if (TextUtils.isEmpty(s)) return null
            
            val length = s!!.length
            // Scans backward to the last digit. Everything up to and including it must parse as a
            // Float, and the rest becomes the unit. For example, "12.5px" gives 12.5 with "px",
            // and "10" gives 10.0 with a null unit. "px5" fails the parse and returns null, and a
            // string with no digit also returns null.
            for (i in length - 1 downTo 0) {
                val c = s[i]
                if (c.isDigit()) {
                    return try {
                        val value = s.substring(0, i + 1).toFloat()
                        val unit = if (i == length - 1) null else s.substring(i + 1, length)
                        ValueWithUnit(value, unit)
                    } catch (e: NumberFormatException) {
                        null
                    }
                }
            }
            return null
        }
    }
}
