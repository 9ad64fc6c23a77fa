package com.lanlator.mangoai.page.bill

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzm
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import com.lanlator.base.R
import com.lanlator.base.utils.ThreadUtil
import com.lanlator.base.view.CommonTopBar
import com.lanlator.mangoai.coroutine.CoroutineUtils
import com.lanlator.mangoai.page.bill.data.ProductCreateResult
import com.lanlator.mangoai.page.bill.data.ProductItem
import com.lanlator.mangoai.page.bill.data.ProductResult
import com.lanlator.mangoai.page.bill.data.ProductType
import com.lanlator.mangoai.page.main.MainActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppGlobals
import unnamed.BaseBindingFragment
import unnamed.BillingStateListener
import unnamed.DialogBuilder
import unnamed.Error
import unnamed.FragmentBillBinding
import unnamed.NavHelper
import unnamed.PrivacyPolicySpan
import unnamed.StringResRunnable
import unnamed.SubscriptionSettingsSpan
import unnamed.SubsAdapter
import unnamed.Success
import unnamed.TermsOfServiceSpan
import unnamed.UiUtils
import unnamed.UserPreferences
import unnamed.VipQueryListener
import unnamed.au3
import unnamed.aw3
import unnamed.bf5
import unnamed.bu3
import unnamed.cy1
import unnamed.du
import unnamed.e0
import unnamed.fu
import unnamed.gu
import unnamed.gv5
import unnamed.hu
import unnamed.iu
import unnamed.l6
import unnamed.na5
import unnamed.o4
import unnamed.p92
import unnamed.qt5
import unnamed.roundBackground
import unnamed.setSpan
import unnamed.su5
import unnamed.tc1
import unnamed.zf
import unnamed.zt3
import unnamed.zv3

class BillFragment : BaseBindingFragment<FragmentBillBinding>() {

    val viewModel: BillViewModel by viewModels()

    lateinit var subsAdapter: SubsAdapter
    var billingClient: du? = null
    var selectedItem: ProductItem? = null
    /**
     * A non-blank value here makes buyFlow send this purchase token as the subscription being
     * replaced; null or blank starts a plain purchase.
     */
    var oldSku: String? = null
    var orderId: String? = null

    val purchaseListener = PurchaseListener(this)

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBillBinding {
        val view = inflater.inflate(com.lanlator.mangoai.R.layout.fragment_bill, container, false)
        // Every required child view must exist, otherwise the id of the first missing one is reported
        var missingId = com.lanlator.mangoai.R.id.cl_bottom
        run find@{
            if (UiUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@find
            missingId = com.lanlator.mangoai.R.id.cl_limit
            if (UiUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@find
            missingId = com.lanlator.mangoai.R.id.cl_long_text
            if (UiUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@find
            missingId = com.lanlator.mangoai.R.id.cl_multiple_devices
            if (UiUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@find
            missingId = com.lanlator.mangoai.R.id.cl_no_ads
            if (UiUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@find
            missingId = com.lanlator.mangoai.R.id.iv_limit
            if (UiUtils.findChildViewById(missingId, view) as AppCompatImageView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.iv_long_text
            if (UiUtils.findChildViewById(missingId, view) as AppCompatImageView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.iv_multiple_devices
            if (UiUtils.findChildViewById(missingId, view) as AppCompatImageView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.iv_no_ads
            if (UiUtils.findChildViewById(missingId, view) as AppCompatImageView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.ll_right
            val llRight = UiUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@find
            missingId = com.lanlator.mangoai.R.id.multiple_devices
            if (UiUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@find
            missingId = com.lanlator.mangoai.R.id.rv_sku
            val rvSku = UiUtils.findChildViewById(missingId, view) as RecyclerView? ?: return@find
            missingId = com.lanlator.mangoai.R.id.top_bar
            val topBar = UiUtils.findChildViewById(missingId, view) as CommonTopBar? ?: return@find
            missingId = com.lanlator.mangoai.R.id.tv_btn
            val tvBtn = UiUtils.findChildViewById(missingId, view) as AppCompatTextView? ?: return@find
            missingId = com.lanlator.mangoai.R.id.tv_limit_content
            val tvLimitContent = UiUtils.findChildViewById(missingId, view) as AppCompatTextView? ?: return@find
            missingId = com.lanlator.mangoai.R.id.tv_limit_title
            if (UiUtils.findChildViewById(missingId, view) as AppCompatTextView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.tv_long_text_content
            if (UiUtils.findChildViewById(missingId, view) as AppCompatTextView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.tv_long_text_title
            if (UiUtils.findChildViewById(missingId, view) as AppCompatTextView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.tv_multiple_devices_content
            val tvMultipleDevicesContent =
                UiUtils.findChildViewById(missingId, view) as AppCompatTextView? ?: return@find
            missingId = com.lanlator.mangoai.R.id.tv_multiple_devices_title
            if (UiUtils.findChildViewById(missingId, view) as AppCompatTextView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.tv_no_ads_title
            if (UiUtils.findChildViewById(missingId, view) as AppCompatTextView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.tv_rule
            val tvRule = UiUtils.findChildViewById(missingId, view) as AppCompatTextView? ?: return@find
            missingId = com.lanlator.mangoai.R.id.tv_vip_content
            if (UiUtils.findChildViewById(missingId, view) as AppCompatTextView? == null) return@find
            missingId = com.lanlator.mangoai.R.id.tv_vip_title
            if (UiUtils.findChildViewById(missingId, view) as AppCompatTextView? == null) return@find
            // Reached only when every lookup succeeded. This return leaves initBinding from inside
            // the inline run block, so the throw below runs only after a lookup failed.
            return FragmentBillBinding(
                view as ConstraintLayout,
                llRight, rvSku, topBar, tvBtn, tvLimitContent,
                tvMultipleDevicesContent, tvRule
            )
        }
        // Converts the numeric id into its resource name so the exception message names the
        // missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initBillingClient() {
        val context: Context? = requireContext()
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        val listener: PurchaseListener? = purchaseListener
        if (listener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        val client = du(context, listener)
        billingClient = client
        client.c(BillingStateListener(this))
        viewModel.getProductList(ProductType.SUBS.type)
    }

    override fun observeViewModel() {
        viewModel.productListState.observe(this) { state ->
            if (state is Success) {
                val data = state.data as ProductResult?
                if (data != null) {
                    toQuerySubSku(data.new)
                }
            } else if (state is Error) {
                val code = state.code
                // Errors with codes 3001, 3002, 3006 and 3007 show nothing here. Every other code
                // shows the generic network error.
                if (code != 3001 && code != 3002 && code != 3007 && code != 3006) {
                    UiUtils.toast(AppGlobals.getString(R.string.common_network_error))
                }
            }
        }
        viewModel.buyState.observe(this) { result ->
            cancelLoading()
            if (result is Success) {
                val data = result.data as ProductCreateResult?
                if (data != null && selectedItem != null) {
                    val newOrderId = data.orderId
                    val client = billingClient
                    if (client != null) {
                        // Buying depends on this value. -2 shows the upgrade tips, -1 calls c
                        // again with a VipQueryListener and shows the network error, 0 launches
                        // the purchase, and anything else shows the billing error.
                        when (client.a().a) {
                            -2 -> {
                                toSubGooglePay()
                            }

                            -1 -> {
                                billingClient!!.c(VipQueryListener(1))
                                UiUtils.toast(AppGlobals.getString(R.string.common_network_error))
                            }

                            0 -> {
                                buyFlow(newOrderId)
                            }

                            else -> {
                                val runnable = StringResRunnable(R.string.common_bill_error)
                                // The billing error must be shown on the main thread. It runs
                                // inline when already there and is posted to the main handler
                                // otherwise.
                                if (Looper.getMainLooper() == Looper.myLooper()) {
                                    runnable.run()
                                } else {
                                    ThreadUtil.mainHandler.post(runnable)
                                }
                            }
                        }
                    }
                    // Stored even when billingClient is null and no purchase was started.
                    orderId = data.orderId
                }
            } else if (result is Error) {
                val code = result.code
                if (code != 3001 && code != 3002 && code != 3007 && code != 3006) {
                    // 3005 is the only code that gets the subscription-limit message instead of
                    // the network error.
                    if (code != 3005) {
                        UiUtils.toast(AppGlobals.getString(R.string.common_network_error))
                    } else {
                        UiUtils.toast(AppGlobals.getString(R.string.common_subs_limit))
                    }
                }
            }
        }

        viewModel.orderState.observe(this) { result ->
            if (result is Success) {
                // The dialog is modal and has no negative or close button, so the positive button
                // is the only way out.
                UserPreferences().setFlag(false)
                val builder = DialogBuilder()
                builder.setTitle(getString(R.string.subs_successful_tips))
                builder.isModal = true
                builder.hideNegative = true
                builder.hideClose = true
                builder.setPositive(getString(R.string.common_go_to_use))
                // Goes up from billFragment and then casts the host activity. The cast throws
                // ClassCastException unless this fragment is hosted by MainActivity.
                builder.onPositive = {
                    NavHelper.findNavControllerAt(this, com.lanlator.mangoai.R.id.billFragment)?.navigateUp()
                    (requireActivity() as MainActivity).onSubscribeSuccess()
                }
                builder.build().show(parentFragmentManager)
            } else if (result is Error) {
                val code = result.code
                // These codes are skipped, as in the other observers. Any other failure only tells
                // the user that verification is pending.
                if (code != 3001 && code != 3002 && code != 3007 && code != 3006) {
                    val builder = DialogBuilder()
                    builder.setTitle(getString(R.string.subs_verify_pending_tips))
                    builder.isModal = true
                    builder.hideNegative = true
                    builder.hideClose = true
                    builder.setPositive(getString(R.string.common_confirm))
                    builder.onPositive = {}
                    builder.build().show(parentFragmentManager)
                }
            }
        }
    }

    override fun initView() {
        setPageName(BillFragment::class.java.simpleName)
        initTopBar(binding.topBar)
        subsAdapter = SubsAdapter()
        binding.topBar.setBackDisable()
        binding.topBar.setRightDrawable(R.drawable.ic_close)
        binding.topBar.rightView.setOnClickListener(BillClickListener(this, 0))
        binding.tvBtn.setOnClickListener(BillClickListener(this, 1))

        binding.rvSku.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSku.adapter = subsAdapter

        binding.rvSku.background = requireContext().roundBackground(16f)

        // The checked flags are changed in place on the items already shown, so
        // notifyDataSetChanged is what rebinds the rows. Exactly one item, the one at position,
        // ends up checked.
        subsAdapter.itemClick = { position: Int, productItem: ProductItem ->
            selectedItem = productItem
            updateRightsText(productItem)
            val currentList = subsAdapter.currentList
            currentList.forEachIndexed { index, item ->
                item.checked = index == position
            }
            subsAdapter.submitList(currentList)
            subsAdapter.notifyDataSetChanged()
        }

        binding.llRight.background = requireContext().roundBackground(16f)
        // Clickable spans in a TextView receive taps only when it has a link movement method.
        binding.tvRule.movementMethod = LinkMovementMethod.getInstance()
        val privacyPolicy = getString(R.string.common_app_privacy_policy)
        val agreement = getString(R.string.common_app_terms_of_service)
        val management = getString(R.string.common_subscription_settings)
        val allString = getString(
            R.string.subscribe_agree,
            privacyPolicy,
            agreement, management
        )
        val spanBuilder = SpannableStringBuilder(allString)
        val state0 = allString.indexOf(privacyPolicy)
        val state1 = allString.indexOf(agreement)
        val state2 = allString.indexOf(management)
        spanBuilder.setSpan(
            PrivacyPolicySpan(this, requireContext(), com.lanlator.mangoai.R.color.main),
            state0,
            state0 + privacyPolicy.length
        )
        spanBuilder.setSpan(
            TermsOfServiceSpan(this, requireContext(), com.lanlator.mangoai.R.color.main),
            state1,
            state1 + agreement.length
        )
        spanBuilder.setSpan(
            SubscriptionSettingsSpan(this, requireContext(), com.lanlator.mangoai.R.color.main),
            state2,
            state2 + management.length
        )
        // A tapped link is selected, and a transparent highlight color keeps that selection from
        // being painted.
        binding.tvRule.highlightColor = ContextCompat.getColor(requireActivity(), android.R.color.transparent)
        binding.tvRule.text = spanBuilder
    }

    private fun buyFlow(orderId: String?) {
        // Returns without any feedback when nothing is selected.
        val item = selectedItem ?: return
        val productDetails = item.productDetails
        val productDetailsParamsList = ArrayList<fu>()
        val detailsParamsBuilder = zf()
        detailsParamsBuilder.d = productDetails
        if (productDetails.a() != null) {
            detailsParamsBuilder.e = productDetails.a().a
        }
        detailsParamsBuilder.e = selectedItem!!.offerToken
        zzm.zzc(
            detailsParamsBuilder.d as bu3?,
            "ProductDetails is required for constructing ProductDetailsParams."
        )
        zzm.zzc(
            detailsParamsBuilder.e as String?,
            "offerToken is required for constructing ProductDetailsParams."
        )
        productDetailsParamsList.add(fu(detailsParamsBuilder))

        val flowParams: hu
        val oldPurchaseToken = oldSku
        // The replacement path puts the old purchase token into the update parameters. The plain
        // path below builds the same parameters without it.
        if (oldPurchaseToken != null && !oldPurchaseToken.isBlank()) {
            // Replace the existing subscription purchase
            val flowBuilder = tc1()
            val defaultUpdate = gu()
            defaultUpdate.d = 0
            defaultUpdate.e = 0
            defaultUpdate.c = true
            flowBuilder.e = defaultUpdate
            flowBuilder.d = ArrayList(productDetailsParamsList)
            flowBuilder.b = orderId
            val purchaseToken = oldSku!!
            // Per the messages below, exactly one of an old purchase token or an original external
            // transaction id must be given.
            val hasOldPurchase = !(TextUtils.isEmpty(purchaseToken) && TextUtils.isEmpty(null))
            val hasExternalTransactionId = !TextUtils.isEmpty(null)
            if (hasOldPurchase && hasExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            if (!hasOldPurchase && !hasExternalTransactionId) {
                throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
            }
            val updateBuilder = p92()
            updateBuilder.e = purchaseToken
            updateBuilder.c = 0
            updateBuilder.d = 5
            updateBuilder.f = null
            val subscriptionUpdate = gu()
            subscriptionUpdate.a = updateBuilder.e as String?
            subscriptionUpdate.d = updateBuilder.c
            subscriptionUpdate.e = updateBuilder.d
            subscriptionUpdate.b = updateBuilder.f as String?
            flowBuilder.e = subscriptionUpdate
            flowParams = flowBuilder.a()
        } else {
            val flowBuilder = tc1()
            val defaultUpdate = gu()
            defaultUpdate.d = 0
            defaultUpdate.e = 0
            defaultUpdate.c = true
            flowBuilder.e = defaultUpdate
            flowBuilder.d = ArrayList(productDetailsParamsList)
            flowBuilder.b = orderId
            flowParams = flowBuilder.a()
        }

        val client = billingClient!!
        val activity = requireActivity()
        // Every early exit below logs where it has a message, reports the result through client.f
        // and client.e, and returns without opening a purchase screen.
        if (!client.b()) {
            val result = qt5.h
            client.f.y(cy1.N(2, 2, result))
            client.e(result)
            return
        }
        val skuDetailsList = ArrayList<Any?>()
        skuDetailsList.addAll(flowParams.f)
        val detailsParamsList = flowParams.e
        e0.y(zzz.zza(skuDetailsList, null))
        val firstDetailsParams = zzz.zza(detailsParamsList, null) as fu
        val productId = firstDetailsParams.a.c
        val productType = firstDetailsParams.a.d
        if (productType.equals("subs") && !client.i) {
            zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
            val result = qt5.j
            client.f.y(cy1.N(9, 2, result))
            client.e(result)
            return
        }
        val updateParams = flowParams.d
        // Any account id, profile id, external transaction id, nonzero update mode or set flag
        // requires client.k. Without it the purchase fails with the message below.
        if ((flowParams.b != null || flowParams.c != null || updateParams.f as String? != null
                    || updateParams.c != 0 || updateParams.d != 0 || flowParams.a || flowParams.g) && !client.k
        ) {
            zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.")
            val result = qt5.e
            client.f.y(cy1.N(18, 2, result))
            client.e(result)
            return
        }
        if (skuDetailsList.size > 1 && !client.o) {
            zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.")
            val result = qt5.k
            client.f.y(cy1.N(19, 2, result))
            client.e(result)
            return
        }
        if (!detailsParamsList.isEmpty() && !client.p) {
            zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.")
            val result = qt5.m
            client.f.y(cy1.N(20, 2, result))
            client.e(result)
            return
        }

        val handler = client.c
        val future = if (client.k) {
            val pendingPurchasesEnabled = client.l
            val alternativeBillingEnabled = client.s
            val bundle = Bundle()
            bundle.putString("playBillingLibraryVersion", client.b)
            val update = flowParams.d
            // update.d takes priority over update.c. A key is written only when one of them is
            // nonzero.
            if (update.d != 0) {
                bundle.putInt("prorationMode", update.d)
            } else if (update.c != 0) {
                bundle.putInt("prorationMode", update.c)
            }
            if (!TextUtils.isEmpty(flowParams.b)) {
                bundle.putString("accountId", flowParams.b)
            }
            if (!TextUtils.isEmpty(flowParams.c)) {
                bundle.putString("obfuscatedProfileId", flowParams.c)
            }
            if (flowParams.g) {
                bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putStringArrayList("skusToReplace", arrayListOf<String?>(null))
            }
            if (!TextUtils.isEmpty(flowParams.d.e as String?)) {
                bundle.putString("oldSkuPurchaseToken", flowParams.d.e as String?)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("oldSkuPurchaseId", null)
            }
            if (!TextUtils.isEmpty(flowParams.d.f as String?)) {
                bundle.putString("originalExternalTransactionId", flowParams.d.f as String?)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("paymentsPurchaseParams", null)
            }
            if (pendingPurchasesEnabled) {
                bundle.putBoolean("enablePendingPurchases", true)
            }
            if (alternativeBillingEnabled) {
                bundle.putBoolean("enableAlternativeBilling", true)
            }
            if (!skuDetailsList.isEmpty()) {
                val skuDetailsTokens = ArrayList<String>()
                val iterator = skuDetailsList.iterator()
                if (iterator.hasNext()) {
                    e0.y(iterator.next())
                    throw NullPointerException()
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                if (skuDetailsList.size > 1) {
                    val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                    val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                    if (1 < skuDetailsList.size) {
                        e0.y(skuDetailsList[1])
                        throw NullPointerException()
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                }
            } else {
                val additionalSkus = ArrayList<String>(detailsParamsList.size - 1)
                val additionalSkuTypes = ArrayList<String>(detailsParamsList.size - 1)
                val skuDetailsTokens = ArrayList<String>()
                val offerTokens = ArrayList<String>()
                val serializedDocIds = ArrayList<String>()
                // Every entry adds its offer token, and only entries after the first go into the
                // additional lists. With 3 products this gives 3 offer tokens, 2 additional SKUs
                // and 2 types. With a single product the additional keys are not written.
                for (i in 0 until detailsParamsList.size) {
                    val params = detailsParamsList[i] as fu
                    val details = params.a
                    if (!details.f.isEmpty()) {
                        skuDetailsTokens.add(details.f)
                    }
                    offerTokens.add(params.b)
                    val serializedDocId = details.g
                    if (!TextUtils.isEmpty(serializedDocId)) {
                        serializedDocIds.add(serializedDocId)
                    }
                    if (i > 0) {
                        additionalSkus.add((detailsParamsList[i] as fu).a.c)
                        additionalSkuTypes.add((detailsParamsList[i] as fu).a.d)
                    }
                }
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                if (!serializedDocIds.isEmpty()) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                }
                if (!additionalSkus.isEmpty()) {
                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                }
            }
            // An offer-token list is sent only when client.m is set. Otherwise the purchase stops
            // here.
            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                val result = qt5.l
                client.f.y(cy1.N(21, 2, result))
                client.e(result)
                return
            }
            val firstDetails = firstDetailsParams.a
            val hasSkuPackageName: Boolean
            if (!TextUtils.isEmpty(firstDetails.b.optString("packageName"))) {
                bundle.putString("skuPackageName", firstDetails.b.optString("packageName"))
                hasSkuPackageName = true
            } else {
                hasSkuPackageName = false
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("accountName", null)
            }
            val intent = activity.intent
            if (intent == null) {
                zzb.zzj("BillingClient", "Activity's intent is null.")
            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                // The proxy package comes from the host activity's intent. "package not found" is
                // sent as its version when the package manager cannot resolve it.
                val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                bundle.putString("proxyPackage", proxyPackage)
                try {
                    bundle.putString(
                        "proxyPackageVersion",
                        client.e.packageManager.getPackageInfo(proxyPackage, 0).versionName
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    bundle.putString("proxyPackageVersion", "package not found")
                }
            }
            // Takes the first case that applies, so 17 wins over 15, 15 over 9, and 9 over 6.
            val apiVersion = if (client.p && !detailsParamsList.isEmpty()) 17
            else if (client.n && hasSkuPackageName) 15
            else if (client.l) 9
            else 6
            // The request task is submitted with a 5000 ms limit on the client's handler.
            client.h(gv5(client, apiVersion, productId, productType, flowParams, bundle), 5000L, null, handler)
        } else {
            client.h(su5(client, productId, productType, 1), 5000L, null, handler)
        }

        try {
            // Blocks the calling thread for up to 5000 ms. Here that is the main thread, because
            // buyFlow is called from a LiveData observer.
            val response = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
            val responseCode = zzb.zzb(response, "BillingClient")
            val debugMessage = zzb.zzf(response, "BillingClient")
            // A nonzero response code is wrapped in an iu together with its debug message,
            // reported, and no purchase screen is opened.
            if (responseCode != 0) {
                zzb.zzj("BillingClient", "Unable to buy item, Error response code: $responseCode")
                val result = iu()
                result.a = responseCode
                result.b = debugMessage
                client.f.y(cy1.N(3, 2, result))
                client.e(result)
                return
            }
            val intent = Intent(activity, ProxyBillingActivity::class.java)
            // ProxyBillingActivity receives the pending intent from the response under the
            // BUY_INTENT extra.
            intent.putExtra("BUY_INTENT", response!!.getParcelable<PendingIntent>("BUY_INTENT"))
            activity.startActivity(intent)
        } catch (e: Exception) {
            // A timeout or cancellation is reported with a different result than any other
            // exception. Neither one is rethrown.
            if (e is TimeoutException || e is CancellationException) {
                zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val result = qt5.i
                client.f.y(cy1.N(4, 2, result))
                client.e(result)
            } else {
                zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                val result = qt5.h
                client.f.y(cy1.N(5, 2, result))
                client.e(result)
            }
        }
    }

    override fun isLoadingOverlayEnabled(): Boolean {
        return false
    }

    override fun onDestroy() {
        val client = billingClient
        if (client != null) {
            // Teardown runs before super.onDestroy, while the client fields are still reachable.
            client.f.z(cy1.O(12))
            try {
                client.d.A()
                if (client.h != null) {
                    val connection = client.h!!
                    // The e and d fields of the connection are changed together under the lock on
                    // connection.c.
                    synchronized(connection.c) {
                        connection.e = null
                        connection.d = true
                    }
                }
                if (client.h != null && client.g != null) {
                    zzb.zzi("BillingClient", "Unbinding from service.")
                    // Unbinds only when both h and g are set, and clears h so a later call does
                    // not unbind twice.
                    client.e.unbindService(client.h!!)
                    client.h = null
                }
                client.g = null
                val executor = client.t
                if (executor != null) {
                    // shutdownNow interrupts running tasks. Clearing t keeps them from being shut
                    // down again.
                    executor.shutdownNow()
                    client.t = null
                }
            } catch (e: Exception) {
                zzb.zzk("BillingClient", "There was an exception while ending connection!", e)
            } finally {
                // client.a is set to 3 even when a step above throws.
                client.a = 3
            }
        }
        super.onDestroy()
    }

    /**
     * 查询本地订单
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so active subscriptions are checked again after returning from the
        // purchase screen.
        queryActiveSubscriptions()
    }

    fun queryActiveSubscriptions() {
        // Returns without any feedback when there is no client or client.b() is false.
        val client = billingClient ?: return
        if (!client.b()) {
            return
        }
        if (billingClient!!.a().a == 0) {
            val queryClient = billingClient!!
            val listener = PurchaseListener(this)
            if (!queryClient.b()) {
                val result = qt5.h
                queryClient.f.y(cy1.N(2, 9, result))
                listener.b(result, zzu.zzk())
            } else if (TextUtils.isEmpty("subs")) {
                zzb.zzj("BillingClient", "Please provide a valid product type.")
                val result = qt5.d
                queryClient.f.y(cy1.N(50, 9, result))
                listener.b(result, zzu.zzk())
            } else if (queryClient.h(
                    su5(queryClient, "subs", listener, 2),
                    30000L,
                    l6(queryClient, listener, 19),
                    queryClient.d()
                ) == null
            ) {
                val result = queryClient.f()
                queryClient.f.y(cy1.N(25, 9, result))
                listener.b(result, zzu.zzk())
            }
        }
    }

    private fun toQuerySubSku(newList: List<ProductItem>) {
        // Runs on the IO dispatcher in the app scope, so it is not cancelled with this fragment
        // and reads billingClient when it actually runs.
        CoroutineUtils.appScope().launch(Dispatchers.IO) {
            val client = billingClient ?: return@launch
            when (client.a().a) {
                -2 -> {
                    CoroutineUtils.runOnMain { showGooglePlayNeedUpgradeTips() }
                }

                -1 -> {
                    billingClient!!.c(VipQueryListener(0))
                }

                0 -> {
                    val productList = ArrayList<zv3>()
                    val skuList = ArrayList<String?>()
                    for (item in newList) {
                        skuList.add(item.sku)
                    }
                    // Duplicate SKUs are queried once, so items with SKUs a, b, a produce two
                    // product entries. A null SKU throws before any query is made.
                    for (sku in skuList.distinct().toList()) {
                        val productBuilder = o4()
                        productBuilder.a = sku
                        productBuilder.b = "subs"
                        if (sku == null) {
                            throw IllegalArgumentException("Product id must be provided.")
                        }
                        productList.add(zv3(productBuilder))
                    }
                    val paramsBuilder = bf5(null as na5?)
                    // An empty newList makes this throw inside the coroutine, so the product list
                    // must contain at least one item.
                    if (productList.isEmpty()) {
                        throw IllegalArgumentException("Product list cannot be empty.")
                    }
                    val productTypes = HashSet<String?>()
                    for (product in productList) {
                        // "play_pass_subs" is left out of the same-type check. Every entry here is
                        // "subs", so the set holds one type.
                        if ("play_pass_subs" != product.b) {
                            productTypes.add(product.b)
                        }
                    }
                    if (productTypes.size > 1) {
                        throw IllegalArgumentException("All products should be of the same product type.")
                    }
                    paramsBuilder.d = zzu.zzj(productList)
                    val queryParams = aw3(paramsBuilder)
                    val queryClient = billingClient!!
                    val callback = ProductDetailsCallback(this@BillFragment, newList)
                    if (!queryClient.b()) {
                        val result = qt5.h
                        queryClient.f.y(cy1.N(2, 7, result))
                        callback.a(result, ArrayList())
                    } else if (!queryClient.p) {
                        zzb.zzj("BillingClient", "Querying product details is not supported.")
                        val result = qt5.m
                        queryClient.f.y(cy1.N(20, 7, result))
                        callback.a(result, ArrayList())
                    } else if (queryClient.h(
                            su5(queryClient, queryParams, callback, 0),
                            30000L,
                            l6(queryClient, callback, 18),
                            queryClient.d()
                        ) == null
                    ) {
                        val result = queryClient.f()
                        queryClient.f.y(cy1.N(25, 7, result))
                        callback.a(result, ArrayList())
                    }
                }
            }
        }
    }

    /**
     * Fills the product items with the queried Google Play prices and offers.
     */
    fun handleProductDetails(items: List<ProductItem>, result: iu, detailsList: List<bu3>?) {
        // On a nonzero result the items are neither filled nor submitted, and no dialog is shown.
        if (result.a != 0) {
            return
        }
        // detailsList must be non-null whenever result.a is 0, because the !! throws otherwise.
        if (!detailsList!!.isEmpty()) {
            for (item in items) {
                // Uses the first details whose product id equals the item SKU, then the first
                // offer whose base plan matches. Price fields come from that offer's first pricing
                // phase.
                val matchedDetails = detailsList.filter { it.c == item.sku }
                if (!matchedDetails.isEmpty()) {
                    val offers = matchedDetails[0].h!!.filter { (it as au3).a == item.basePlan }
                    if (!offers.isEmpty()) {
                        val offer = offers[0] as au3
                        val pricingPhase = (offer.c.a[0] as zt3?)!!
                        item.priceCurrencyCode = pricingPhase.c
                        item.priceAmountMicros = pricingPhase.b
                        item.billingPeriod = pricingPhase.d
                        item.formattedPrice = pricingPhase.a
                        item.offerToken = offer.b
                        item.productDetails = matchedDetails[0]
                        // Items with status 1 start checked. If several match, the last one
                        // processed becomes selectedItem.
                        item.checked = item.status == 1
                        if (item.checked) {
                            selectedItem = item
                            CoroutineUtils.runOnMain { updateRightsText(item) }
                        }
                    }
                }
            }
            // Items with no matching details or offer are still submitted, unchanged. All view
            // work is posted to the main thread.
            CoroutineUtils.runOnMain { subsAdapter.submitList(items) }
        } else {
            CoroutineUtils.runOnMain { showSkuNotFoundTips() }
        }
    }

    private fun toSubGooglePay() {
        CoroutineUtils.runOnMain {
            showGooglePlayNeedUpgradeTips()
        }
    }

    private fun showGooglePlayNeedUpgradeTips() {
        CoroutineUtils.runOnMain {
            val builder = DialogBuilder()
            builder.setTitle(getString(R.string.sku_andorid_need_upgrade_tips))
            builder.isModal = false
            builder.setPositive(getString(R.string.common_confirm))
            builder.build().show(parentFragmentManager)
        }
    }

    private fun showSkuNotFoundTips() {
        CoroutineUtils.runOnMain {
            val builder = DialogBuilder()
            builder.setTitle(getString(R.string.sku_andorid_not_found_tips))
            builder.isModal = false
            builder.setPositive(getString(R.string.common_confirm))
            builder.build().show(parentFragmentManager)
        }
    }

    fun updateRightsText(selectedItem: ProductItem) {
        // num and deviceNum are formatted into the rights text of the item passed in.
        binding.tvLimitContent.text =
            getString(R.string.rights_limit_content, selectedItem.num)

        binding.tvMultipleDevicesContent.text = getString(
            R.string.rights_multiple_devices_content,
            selectedItem.deviceNum
        )
    }
}
