/*
 * Adds identifying and signing headers to each outgoing request, or reads a server date from each
 * response, depending on the mode given at construction. With mode 0, the interceptor builds a
 * seconds timestamp from the system clock plus CompositeCallbacks.timeOffset. It resolves a device
 * UUID from GlobalState, from the "common" preferences, or from a fresh hash of build values,
 * Android ID and MAC address. It then signs the request body together with that timestamp before
 * proceeding. Any other mode proceeds unchanged and, when the response carries X-DATE, passes the
 * parsed date to CompositeCallbacks.updateTimeOffset while holding a lock on that instance. The
 * offset that response mode updates is the same one later mode-0 timestamps add to the clock.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64

import com.lanlator.mangoai.language.LanguageProvider
import com.lanlator.verify.VerifyUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

import java.net.NetworkInterface
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * mode selects the behaviour for the instance's whole lifetime: 0 decorates requests, and every
 * other value inspects responses.
 */
class HeaderInterceptor(private val mode: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return when (mode) {
            0 -> {
                // The app's own package info is looked up on every request; only its version code
                // is used below.
                val info = AppActivityHolder.context.packageManager.getPackageInfo(AppActivityHolder.context.packageName, 0)
                // Milliseconds plus the offset, divided down to whole seconds; e.g. a clock at
                // 10,500 ms with an offset of 1,000 gives "11". The same string goes into X-TS and
                // into the signed text, so the two always agree.
                val ts = ((System.currentTimeMillis() + CompositeCallbacks.timeOffset) / 1000).toString()
                // Read once here; a null token means X-TOKEN is left out.
                val token = UserPreferences().token

                val request: Request = chain.request()
                val builder: Request.Builder = request.newBuilder()

                // Headers are added to a copy of the original ones, so existing headers stay and
                // add() appends rather than replacing a header of the same name.
                val headers = request.headers.newBuilder()
                headers.add("X-OS", "ANDROID")
                val vcode: Long?
                val vcodeString: String?
                if (Build.VERSION.SDK_INT >= 28) {
                    vcode = info.longVersionCode
                    vcodeString = vcode.toString()
                } else {
                    @Suppress("DEPRECATION")
                    vcode = info.versionCode.toLong()
                    vcodeString = vcode.toString()
                }
                headers.add("X-VCODE", vcodeString)

                headers.add("X-DEVICE", Build.MODEL)

                headers.add("X-APPID", "1")

                // The UUID is resolved in three steps: the in-memory GlobalState value, then
                // key_uuid in the "common" preferences, and, only if both are null or blank, a new
                // value computed below. Each step writes back into the ones before it.
                val sharedString = GlobalState.uuid
                val uuid = if (sharedString.isNullOrBlank()) {
                    val preference = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE)
                    var shared = preference.getString("key_uuid", null)
                    if (shared.isNullOrBlank()) {
                        // Device UUID: MD5 of a build fingerprint, the Android ID and the MAC address
                        var av: String? = "sid_key"
                        // The preference key for the cached build value gets characters 0, 2 and 4
                        // of BRAND and then of PRODUCT, each only when that string is longer than
                        // five; e.g. brand "samsung" adds "smu".
                        val brand = Build.BRAND
                        if (!TextUtils.isEmpty(brand) && brand.length > 5) {
                            av = "sid_key" + brand.substring(0, 1) + brand.substring(2, 3) + brand.substring(4, 5)
                        }
                        val product = Build.PRODUCT
                        if (!TextUtils.isEmpty(product) && product.length > 5) {
                            av = av + product.substring(0, 1) + product.substring(2, 3) + product.substring(4, 5)
                        }
                        var device_id: String? = null
                        device_id = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).getString(av, null)
                        // Computed only on a cache miss: two literal groups interleaved with the
                        // last decimal digit of the lengths of ten build strings, giving 15
                        // digits; e.g. a BOARD of 12 characters contributes 2. Any throw leaves an
                        // empty string, and nothing is stored.
                        if (null == device_id) {
                            try {
                                val sb = StringBuilder()
                                sb.append("53")
                                sb.append(Build.BOARD.length % 10).append(brand.length % 10).append(Build.DEVICE.length % 10)
                                sb.append("736")
                                sb.append(Build.ID.length % 10).append(Build.MANUFACTURER.length % 10).append(Build.MODEL.length % 10)
                                sb.append(product.length % 10)
                                sb.append(Build.TAGS.length % 10).append(Build.TYPE.length % 10).append(Build.USER.length % 10)
                                device_id = sb.toString()
                                val sp = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                                sp.putString(av, device_id)
                                sp.commit()
                            } catch (th: Throwable) {
                                device_id = ""
                            }
                        }
                        var androidID: String? = null
                        // Same suffix scheme as the build key, but with the lid_key prefix, so
                        // each cached part has its own preference entry.
                        var id_key = "lid_key"
                        val brand2 = Build.BRAND
                        if (!TextUtils.isEmpty(brand2) && brand2.length > 5) {
                            id_key = "lid_key" + brand2.substring(0, 1) + brand2.substring(2, 3) + brand2.substring(4, 5)
                        }
                        val product2 = Build.PRODUCT
                        if (!TextUtils.isEmpty(product2) && product2.length > 5) {
                            id_key = id_key + product2.substring(0, 1) + product2.substring(2, 3) + product2.substring(4, 5)
                        }
                        androidID = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).getString(id_key, null)
                        // On a miss, the Android ID is read and stored; if the lookup or the
                        // non-null assertion throws, an empty string is used and nothing is
                        // written.
                        if (null == androidID) {
                            try {
                                androidID = Settings.Secure.getString(AppActivityHolder.context.contentResolver, "android_id")
                                val sp = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                                sp.putString(id_key, androidID!!)
                                sp.commit()
                            } catch (th: Throwable) {
                                androidID = ""
                            }
                        }
                        var mac_adress = "02:00:00:00:00:00"
                        // Here the suffix order is PRODUCT then BRAND, the reverse of the two keys
                        // above.
                        var mac_key = "mac_key"
                        val product3 = Build.PRODUCT
                        if (!TextUtils.isEmpty(product3) && product3.length > 5) {
                            mac_key = "mac_key" + product3.substring(0, 1) + product3.substring(2, 3) + product3.substring(4, 5)
                        }
                        val brand3 = Build.BRAND
                        if (!TextUtils.isEmpty(brand3) && brand3.length > 5) {
                            mac_key = mac_key + brand3.substring(0, 1) + brand3.substring(2, 3) + brand3.substring(4, 5)
                        }
                        var wifiMac: String? = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).getString(mac_key, null)
                        // A stored MAC, including a stored 02:00:00:00:00:00 value, is reused as
                        // it is; only a miss triggers the Wi-Fi and interface lookups.
                        if (wifiMac == null) {
                            try {
                                // A missing connection info or an exception yields
                                // 02:00:00:00:00:00, which the code below treats as no address.
                                val connectionInfo = (AppActivityHolder.context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
                                if (connectionInfo != null) {
                                    wifiMac = connectionInfo.macAddress
                                } else {
                                    wifiMac = "02:00:00:00:00:00"
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                wifiMac = "02:00:00:00:00:00"
                            }
                            if (wifiMac == null || "02:00:00:00:00:00" == wifiMac) {
                                // Fall back to the hardware address of the wlan0 interface
                                var mac_adress3: String? = "02:00:00:00:00:00"
                                try {
                                    // Scans every interface for one named wlan0, ignoring case,
                                    // and stops at the first with a non-empty hardware address.
                                    val it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator()
                                    while (it.hasNext()) {
                                        val networkInterface = it.next()
                                        if (networkInterface.name.equals("wlan0", ignoreCase = true)) {
                                            val hardwareAddress = networkInterface.hardwareAddress
                                            if (hardwareAddress != null && hardwareAddress.isNotEmpty()) {
                                                val buf = StringBuilder()
                                                for (b in hardwareAddress) {
                                                    // Each byte is printed as two lowercase hex digits
                                                    // plus a colon, and the trailing colon is then
                                                    // removed; e.g. bytes 0a and 1b give "0a:1b".
                                                    buf.append(String.format("%02x:", b))
                                                }
                                                mac_adress3 = buf.deleteCharAt(buf.length - 1).toString()
                                                break
                                            }
                                        }
                                    }
                                } catch (e2: Exception) {
                                    e2.printStackTrace()
                                    mac_adress3 = "02:00:00:00:00:00"
                                }
                                // A found address is stored and used. Otherwise the
                                // 02:00:00:00:00:00 value is stored so later calls skip the
                                // lookup, while mac_adress keeps its default.
                                if (mac_adress3 != null && "02:00:00:00:00:00" != mac_adress3) {
                                    val sp = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                                    sp.putString(mac_key, mac_adress3)
                                    sp.commit()
                                    mac_adress = mac_adress3
                                } else if (mac_adress3 == null || "02:00:00:00:00:00" == mac_adress3) {
                                    val sp = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                                    sp.putString(mac_key, "02:00:00:00:00:00")
                                    sp.commit()
                                } else {
                                    val sp = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                                    sp.putString(mac_key, mac_adress3)
                                    sp.commit()
                                    mac_adress = mac_adress3
                                }
                            } else {
                                // The address reported by the Wi-Fi manager is stored and used
                                // directly.
                                val sp = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                                sp.putString(mac_key, wifiMac)
                                sp.commit()
                                mac_adress = wifiMac
                            }
                        } else {
                            mac_adress = wifiMac
                        }
                        // The three parts are joined in a fixed order; when the device or Android
                        // ID part is empty, the hash still runs on the rest.
                        val cparams = device_id!! + androidID!! + mac_adress
                        var digest: MessageDigest?
                        try {
                            digest = MessageDigest.getInstance("MD5")
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                            digest = null
                        }
                        val md5 = digest!!
                        val bytes = cparams.toByteArray(Charsets.UTF_8)
                        md5.update(bytes, 0, cparams.length)
                        val bs = md5.digest()
                        var hex = String()
                        // Each digest byte becomes two hex digits, zero-padded when under 16, so
                        // 16 bytes give 32 characters; e.g. byte 0x0a yields "0a".
                        for (b in bs) {
                            val value = b.toInt() and 0xff
                            if (value <= 15) {
                                hex += "0"
                            }
                            hex += Integer.toHexString(value)
                        }
                        // Dashes go in at 8, 13, 18 and 23 of the growing string, producing an
                        // 8-4-4-4-12 layout.
                        val base = hex.uppercase(Locale.ROOT)
                        val unique = StringBuilder(base)
                        try {
                            unique.insert(8, "-")
                            unique.insert(13, "-")
                            unique.insert(18, "-")
                            unique.insert(23, "-")
                        } catch (th: Throwable) {
                        }
                        // The new value is written to GlobalState and to key_uuid, so the next
                        // request returns at the first step.
                        GlobalState.uuid = unique.toString()
                        shared = GlobalState.uuid

                        val sp = AppActivityHolder.context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                        if (null == shared) {
                            sp.putString("key_uuid", "")
                        } else {
                            sp.putString("key_uuid", shared)
                        }
                        sp.commit()
                        GlobalState.uuid
                    } else {
                        // A value found in preferences is copied back into GlobalState for later
                        // requests.
                        GlobalState.uuid = shared
                        shared
                    }
                } else {
                    sharedString
                }
                // An absent UUID is sent as an empty header value rather than left out.
                headers.add("X-UUID", uuid ?: "")

                if (null != token) {
                    headers.add("X-TOKEN", token)
                }

                headers.add("X-TS", ts)

                // rawOffset is the zone's standard offset and excludes daylight saving. It is
                // converted to whole minutes and formatted as GMT+hh:mm; e.g. -210 minutes gives
                // GMT-03:30.
                val minute = TimeZone.getDefault().rawOffset / 60000
                val plusOrMinus = if (minute < 0) '-' else '+'
                val unsignedOffset = if (minute < 0) -minute else minute
                val temp = StringBuilder(9)
                temp.append("GMT")
                temp.append(plusOrMinus)
                val hours = (unsignedOffset / 60).toString()
                for (i in 0 until 2 - hours.length) {
                    temp.append('0')
                }
                temp.append(hours)
                temp.append(':')
                val minutes = (unsignedOffset % 60).toString()
                for (i in 0 until 2 - minutes.length) {
                    temp.append('0')
                }
                temp.append(minutes)
                val zone = temp.toString()
                headers.add("X-UTC", zone)

                // Country of the first configured locale; any failure yields null and so an empty
                // X-CC.
                val cc = try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        AppActivityHolder.context.resources.configuration.locales[0].country
                    } else {
                        @Suppress("DEPRECATION")
                        AppActivityHolder.context.resources.configuration.locale.country
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                    null
                }
                headers.add("X-CC", if (null != cc) cc.uppercase(Locale.US) else "")

                // The signed text joins the value from VerifyUtils.getAesKey, the same ts as X-TS,
                // and the whole body as UTF-8 text.
                val sign = VerifyUtils.getAesKey(AppActivityHolder.context)

                val cBuffer = Buffer()

                // The body is copied into a separate buffer; a request without a body signs with
                // an empty body part.
                val bodyRequest: Request = request.newBuilder().build()
                bodyRequest.body?.writeTo(cBuffer)

                val bodyText = cBuffer.readUtf8()
                val key_sign = sign + ts + String(bodyText.toByteArray(Charsets.UTF_8), Charsets.UTF_8)
                // The hash is lowercased and then Base64-encoded without line wraps, so X-SIGN
                // carries the Base64 of that string. An encoding exception sends an empty X-SIGN.
                val md5Sign_ = SignHasher.hash(key_sign)
                val md5Sign = md5Sign_.lowercase(Locale.ROOT)

                val xSign = try {
                    String(Base64.encode(md5Sign.toByteArray(charset("utf-8")), Base64.NO_WRAP), charset("utf-8"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                headers.add("X-SIGN", xSign)

                // Sent in Locale.toString form, such as en_US.
                val locale = LanguageProvider.current().locale
                headers.add("X-LOCALE", locale.toString())

                val dataManager = UserPreferences()
                // X-FCM is added only when the stored token is non-blank; the value is read again
                // from a new UserPreferences.
                if (!dataManager.fcmToken.isNullOrBlank()) {
                    headers.add("X-FCM", UserPreferences().fcmToken)
                }

                // X-AF is added on every request, with no check on its value.
                headers.add("X-AF", AnalyticsState.appsFlyerUid)
                // Swapping in the extended header set keeps the URL, method and body of the
                // original request.
                builder.headers(headers.build())
                val myRequest: Request = builder.build()

                chain.proceed(myRequest)
            }

            else -> {
                // Non-zero modes send the request untouched and only look at the response.
                val response = chain.proceed(chain.request())
                val header = response.header("X-DATE")
                if (null != header) {
                    // Sync the local clock offset with the server date
                    val callbacks = CompositeCallbacks.instance
                    // Locking on the callbacks instance keeps concurrent responses from updating
                    // the offset at the same time.
                    synchronized(callbacks) {
                        if (!TextUtils.isEmpty(header)) {
                            try {
                                // getDate parses the header as an HTTP date and returns null if it
                                // cannot; in that case the offset is left unchanged.
                                val date: Date? = response.headers.getDate("X-DATE")
                                if (date != null) {
                                    callbacks.updateTimeOffset(date)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // The response is returned unchanged whether or not the offset was updated.
                response
            }
        }
    }
}
