/*
 * Stand-in for the Google Play Store's billing service (com.android.vending's InAppBillingService),
 * which is not here. The served Play Billing library (7.1.1) binds to it and calls it through its
 * AIDL interface (com.google.android.gms.internal.play_billing.zzan in that library); this answers
 * in-process with its own state: billing supported, the product details of the subscriptions it
 * sells (product id, base plans with price and period), buy intents, and the purchases it holds.
 * It answers unpaid: its purchase sheet ends cancelled (USER_CANCELED) unless `paid` is set, which
 * only tests do. A paid sheet issues a purchase (token, signature over its JSON) that the backend
 * stand-in checks through verify().
 * Android binds the service by its intent; under Robolectric a test registers it for that intent.
 */
package standin

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.util.Base64
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzac
import com.google.android.gms.internal.play_billing.zzae
import com.google.android.gms.internal.play_billing.zzag
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzak
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzap
import com.google.android.gms.internal.play_billing.zzy
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

class PlayStoreStandIn(private val context: Context) : Binder(), zzan {

    class Plan(val basePlanId: String, val priceMicros: Long, val currency: String, val billingPeriod: String) {
        val formattedPrice get() = "%s %.2f".format(currency, priceMicros / 1_000_000.0)
    }

    /** accountId: the obfuscated account id the app sent, here the backend's order id. */
    class Purchase(val json: String, val signature: String, val token: String, val productId: String, val accountId: String)

    /** The subscriptions the store sells: product id -> base plans. */
    val products = mutableMapOf(
        "mango_vip" to listOf(Plan("monthly", 4_990_000, "USD", "P1M"), Plan("yearly", 39_990_000, "USD", "P1Y")),
    )
    /** Whether the user pays on the purchase sheet; unpaid (cancelled) unless a test sets it. */
    var paid = false
    val purchases = mutableListOf<Purchase>()
    private val key = SecretKeySpec(UUID.randomUUID().toString().toByteArray(), "HmacSHA256")
    private var sheet: Bundle? = null          // the buy request the purchase sheet is showing

    override fun queryLocalInterface(descriptor: String): IInterface = this

    override fun asBinder() = this

    /** isBillingSupported: every API version and type. */
    override fun zzy(apiVersion: Int, packageName: String?, type: String?) = OK

    override fun zzc(apiVersion: Int, packageName: String?, type: String?, extraParams: Bundle?) = OK

    /** getSkuDetails (product details format): the requested products the store sells. */
    override fun zzl(apiVersion: Int, packageName: String?, type: String?, skus: Bundle, extraParams: Bundle?): Bundle {
        val details = skus.getStringArrayList("ITEM_ID_LIST").orEmpty().mapNotNull { id ->
            val plans = products[id] ?: return@mapNotNull null
            JSONObject().put("productId", id).put("type", "subs").put("title", id).put("name", id).put("description", id)
                .put("packageName", packageName).put("subscriptionOfferDetails", JSONArray(plans.map { plan ->
                    JSONObject().put("basePlanId", plan.basePlanId).put("offerIdToken", "$id:${plan.basePlanId}")
                        .put("offerTags", JSONArray()).put("pricingPhases", JSONArray().put(JSONObject()
                            .put("formattedPrice", plan.formattedPrice).put("priceAmountMicros", plan.priceMicros)
                            .put("priceCurrencyCode", plan.currency).put("billingPeriod", plan.billingPeriod)
                            .put("recurrenceMode", 1).put("billingCycleCount", 0)))
                })).toString()
        }
        return Bundle().apply { putInt(RESPONSE_CODE, OK); putStringArrayList("DETAILS_LIST", ArrayList(details)) }
    }

    /** getBuyIntentExtraParams: the purchase sheet for the product, the order id as the account id. */
    override fun zzg(apiVersion: Int, packageName: String?, productId: String, type: String?, payload: String?, extraParams: Bundle?): Bundle {
        if (productId !in products) return Bundle().apply { putInt(RESPONSE_CODE, ITEM_UNAVAILABLE) }
        sheet = Bundle().apply {
            putString("productId", productId)
            putString("packageName", packageName)
            putString("accountId", extraParams?.getString("accountId") ?: "")
        }
        val intent = Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
        return Bundle().apply {
            putInt(RESPONSE_CODE, OK)
            putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        }
    }

    /** The purchase sheet closes: the result code and data it hands back. Unpaid, it is cancelled. */
    fun closeSheet(): Pair<Int, Intent> {
        val request = sheet ?: return Activity.RESULT_CANCELED to Intent().putExtra(RESPONSE_CODE, ERROR)
        sheet = null
        if (!paid) return Activity.RESULT_CANCELED to Intent().putExtra(RESPONSE_CODE, USER_CANCELED)
        val token = UUID.randomUUID().toString()
        val orderId = "GPA." + UUID.randomUUID().toString().take(18)
        val json = JSONObject().put("orderId", orderId).put("packageName", request.getString("packageName"))
            .put("productId", request.getString("productId")).put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0).put("purchaseToken", token).put("obfuscatedAccountId", request.getString("accountId"))
            .put("autoRenewing", true).put("acknowledged", false).toString()
        val purchase = Purchase(json, sign(json), token, request.getString("productId")!!, request.getString("accountId")!!)
        purchases += purchase
        return Activity.RESULT_OK to Intent().putExtra(RESPONSE_CODE, OK)
            .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", arrayListOf(purchase.json))
            .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", arrayListOf(purchase.signature))
    }

    /** getPurchases: the subscriptions bought here. */
    override fun zzj(apiVersion: Int, packageName: String?, type: String?, continuationToken: String?, extraParams: Bundle?): Bundle {
        val held = if (type == "subs") purchases else emptyList()
        return Bundle().apply {
            putInt(RESPONSE_CODE, OK)
            putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(held.map { it.productId }))
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(held.map { it.json }))
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(held.map { it.signature }))
        }
    }

    /** The store's answer to a server's purchase check: the purchase of [token] for [productId], if it was paid here. */
    fun verify(token: String, productId: String, signature: String): Purchase? =
        purchases.firstOrNull { it.token == token && it.productId == productId && it.signature == signature }

    private fun sign(json: String): String =
        Base64.encodeToString(Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(json.toByteArray()), Base64.NO_WRAP)

    // The service's other calls (consume, acknowledge, history, alternative billing, in-app messages) are not offered.
    private fun unavailable() = Bundle().apply { putInt(RESPONSE_CODE, BILLING_UNAVAILABLE) }
    override fun zza(apiVersion: Int, packageName: String?, token: String?) = BILLING_UNAVAILABLE
    override fun zzd(apiVersion: Int, packageName: String?, token: String?, extraParams: Bundle?) = unavailable()
    override fun zze(apiVersion: Int, packageName: String?, token: String?, extraParams: Bundle?) = unavailable()
    override fun zzf(apiVersion: Int, packageName: String?, sku: String?, type: String?, payload: String?) = unavailable()
    override fun zzh(apiVersion: Int, packageName: String?, type: String?, token: String?, extraParams: Bundle?) = unavailable()
    override fun zzi(apiVersion: Int, packageName: String?, type: String?, token: String?) = unavailable()
    override fun zzk(apiVersion: Int, packageName: String?, type: String?, skus: Bundle?) = unavailable()
    override fun zzm(apiVersion: Int, packageName: String?, params: Bundle?, callback: zzy) = callback.zza(unavailable())
    override fun zzn(apiVersion: Int, packageName: String?, params: Bundle?, callback: zzaa) = callback.zza(unavailable())
    override fun zzo(apiVersion: Int, packageName: String?, params: Bundle?, callback: zzac) = callback.zza(unavailable())
    override fun zzp(apiVersion: Int, packageName: String?, params: Bundle?, callback: zzae) = callback.zza(unavailable())
    override fun zzq(apiVersion: Int, packageName: String?, params: Bundle?, callback: zzag) = callback.zza(unavailable())
    override fun zzr(apiVersion: Int, packageName: String?, params: Bundle?, callback: zzai) = callback.zza(unavailable())
    override fun zzs(apiVersion: Int, packageName: String?, params: Bundle?, callback: zzak) = callback.zza(unavailable())
    override fun zzt(apiVersion: Int, packageName: String?, params: Bundle?, callback: zzap) = callback.zza(unavailable())

    companion object {
        const val RESPONSE_CODE = "RESPONSE_CODE"
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val ERROR = 6
    }
}
