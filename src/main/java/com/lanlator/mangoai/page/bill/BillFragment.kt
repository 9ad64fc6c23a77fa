/*
 * Shows the subscription purchase page and runs a Google Play Billing subscription purchase.
 * Creating the billing client also asks the view model for the subscription list. That result
 * feeds a Play product-details query, whose callback fills the items with store prices and offers
 * and hands them to the adapter. The view model's buy result leads to buyFlow, which launches the
 * Play purchase with the selected item's details, offer token and server order id, while the order
 * result shows a success or pending dialog. The steps share selectedItem, billingClient and
 * oldSku, and each resume also queries the active subscriptions.
 */
package com.lanlator.mangoai.page.bill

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
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanlator.base.R
import com.lanlator.base.utils.ThreadUtil
import com.lanlator.base.view.CommonTopBar
import com.lanlator.mangoai.coroutine.CoroutineUtils
import com.lanlator.mangoai.page.bill.data.ProductCreateResult
import com.lanlator.mangoai.page.bill.data.ProductItem
import com.lanlator.mangoai.page.bill.data.ProductResult
import com.lanlator.mangoai.page.bill.data.ProductType
import com.lanlator.mangoai.page.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppGlobals
import unnamed.BaseFragment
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
import unnamed.findNavControllerAt
import unnamed.setFlag
import unnamed.roundBackground
import unnamed.setSpan

class BillFragment : BaseFragment<FragmentBillBinding>() {

    val viewModel: BillViewModel by viewModels()

    lateinit var subsAdapter: SubsAdapter
    /**
     * Null until initBillingClient runs. Several later steps use !! on it, so they must not run
     * before that.
     */
    var billingClient: BillingClient? = null
    /**
     * The plan to be bought. It is set by the product-details callback for an item with status 1
     * and replaced on each row tap. buyFlow and the buy result do nothing without it.
     */
    var selectedItem: ProductItem? = null
    /**
     * When non-blank, buyFlow passes this to Play as the purchase token of the subscription to
     * replace, instead of starting a new one.
     */
    var oldSku: String? = null
    /**
     * Server order id from the last successful buy result. It is written after buyFlow has already
     * been called with the same value.
     */
    var orderId: String? = null

    /**
     * Registered on the billing client as its purchase-updates listener, so purchase outcomes from
     * launchBillingFlow arrive here.
     */
    val purchaseListener = PurchaseListener(this)

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBillBinding {
        val view = inflater.inflate(com.lanlator.mangoai.R.layout.fragment_bill, container, false)
        // Every required child view must exist, otherwise the id of the first missing one is reported
        var missingId = com.lanlator.mangoai.R.id.cl_bottom
        // Each check first records the id it is about to look up, so a return@find leaves
        // missingId naming the first view not found. For example, a layout lacking cl_limit stops
        // at the second check and the error names cl_limit. Only the views passed to
        // FragmentBillBinding are kept; the others are checked for presence only.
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
            // Returning here skips the throw below, which is reached only through return@find.
            return FragmentBillBinding(
                view as ConstraintLayout,
                llRight, rvSku, topBar, tvBtn, tvLimitContent,
                tvMultipleDevicesContent, tvRule
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The client is stored before startConnection so the connection listener and later queries can
     * reach it. The product list request is sent at once and does not wait for the connection.
     */
    override fun initBillingClient() {
        val client = BillingClient.newBuilder(requireContext()).setListener(purchaseListener).enablePendingPurchases().build()
        billingClient = client
        client.startConnection(BillingStateListener(this))
        viewModel.getProductList(ProductType.SUBS.type)
    }

    override fun observeViewModel() {
        // A successful list starts the Play details query for its new items. A null payload is
        // ignored.
        viewModel.productListState.observe(this) { state ->
            if (state is Success) {
                val data = state.data as ProductResult?
                if (data != null) {
                    toQuerySubSku(data.new)
                }
            } else if (state is Error) {
                val code = state.code
                // Errors 3001, 3002, 3006 and 3007 get no toast, here and in the other two
                // observers.
                if (code != 3001 && code != 3002 && code != 3007 && code != 3006) {
                    UiUtils.toast(AppGlobals.getString(R.string.common_network_error))
                }
            }
        }
        // cancelLoading comes first so the loading state is cleared whatever the outcome.
        viewModel.buyState.observe(this) { result ->
            cancelLoading()
            if (result is Success) {
                val data = result.data as ProductCreateResult?
                if (data != null && selectedItem != null) {
                    val newOrderId = data.orderId
                    val client = billingClient
                    if (client != null) {
                        // Buying depends on this value. -2 shows the upgrade tips, -1 reconnects
                        // with a VipQueryListener and shows the network error, 0 launches
                        // the purchase, and anything else shows the billing error.
                        when (client.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode) {
                            -2 -> {
                                toSubGooglePay()
                            }

                            -1 -> {
                                // Only the reconnect is started and the purchase is not retried.
                                // VipQueryListener receives 1 here, while the product query uses
                                // 0.
                                billingClient!!.startConnection(VipQueryListener(1))
                                UiUtils.toast(AppGlobals.getString(R.string.common_network_error))
                            }

                            0 -> {
                                // The new order id is passed directly, so buyFlow does not depend
                                // on the orderId field written below.
                                buyFlow(newOrderId)
                            }

                            else -> {
                                val runnable = StringResRunnable(R.string.common_bill_error)
                                // The runnable runs on the main thread: at once if already there,
                                // otherwise posted to the main handler.
                                if (Looper.getMainLooper() == Looper.myLooper()) {
                                    runnable.run()
                                } else {
                                    ThreadUtil.mainHandler.value.post(runnable)
                                }
                            }
                        }
                    }
                    // Stored even when there was no client or the purchase was not launched.
                    orderId = data.orderId
                }
            } else if (result is Error) {
                val code = result.code
                if (code != 3001 && code != 3002 && code != 3007 && code != 3006) {
                    // 3005 gets its own subscription-limit toast. Every other code outside the
                    // skipped set shows the network error.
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
                UserPreferences().setFlag(false)
                // On verification success, a modal dialog without close or negative button leaves
                // only the positive action.
                val builder = DialogBuilder()
                builder.setTitle(getString(R.string.subs_successful_tips))
                builder.isModal = true
                builder.hideNegative = true
                builder.hideClose = true
                builder.setPositive(getString(R.string.common_go_to_use))
                // Leaves the bill page and notifies the host. The cast requires the host activity
                // to be MainActivity.
                builder.onPositive = {
                    NavHelper.findNavControllerAt(this, com.lanlator.mangoai.R.id.billFragment)?.navigateUp()
                    (requireActivity() as MainActivity).onSubscribeSuccess()
                }
                builder.build().show(parentFragmentManager)
            } else if (result is Error) {
                val code = result.code
                if (code != 3001 && code != 3002 && code != 3007 && code != 3006) {
                    // A failed verification shows a single-button pending notice whose positive
                    // action is empty.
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
        // Back is disabled and the close icon on the right takes its place. That icon is handled
        // by BillClickListener with 0, and the buy button uses 1.
        binding.topBar.setBackDisable()
        binding.topBar.setRightDrawable(R.drawable.ic_close)
        binding.topBar.rightView.setOnClickListener(BillClickListener(this, 0))
        binding.tvBtn.setOnClickListener(BillClickListener(this, 1))

        binding.rvSku.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSku.adapter = subsAdapter

        binding.rvSku.background = requireContext().roundBackground(16f)

        // Marks only the tapped row as checked: tapping position 1 of three plans yields false,
        // true, false. The items are changed in place and submitted again as the same list, then
        // notifyDataSetChanged redraws every row.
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
        // LinkMovementMethod lets the clickable spans set below receive taps.
        binding.tvRule.movementMethod = LinkMovementMethod.getInstance()
        val privacyPolicy = getString(R.string.common_app_privacy_policy)
        val agreement = getString(R.string.common_app_terms_of_service)
        val management = getString(R.string.common_subscription_settings)
        // The three link names are inserted into one agreement sentence. Each is then located by
        // its first occurrence to place its span.
        val allString = getString(
            R.string.subscribe_agree,
            privacyPolicy,
            agreement, management
        )
        val spanBuilder = SpannableStringBuilder(allString)
        // indexOf returns -1 when the sentence lacks a name exactly, so each translation must
        // contain all three names unchanged. For example, a name at index 20 with length 14 gets a
        // span from 20 to 34.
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
        // A transparent highlight color hides the tap highlight on the links.
        binding.tvRule.highlightColor = ContextCompat.getColor(requireActivity(), android.R.color.transparent)
        binding.tvRule.text = spanBuilder
    }

    private fun buyFlow(orderId: String?) {
        // Without a selection nothing is launched and no feedback is shown.
        val item = selectedItem ?: return
        // A plan whose product or base plan the store did not return has no details or offer to buy.
        val productDetails = item.productDetails ?: return showSkuNotFoundTips()
        val offerToken = item.offerToken ?: return showSkuNotFoundTips()
        // Exactly one product is bought per billing flow.
        val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
        productDetailsParamsList.add(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).setOfferToken(offerToken).build()
        )

        val flowParams: BillingFlowParams
        val oldPurchaseToken = oldSku
        // A null or blank token starts a fresh subscription. Otherwise, update params with
        // replacement mode 5 make Play replace the purchase that holds that token.
        if (oldPurchaseToken != null && !oldPurchaseToken.isBlank()) {
            // Replace the existing subscription purchase
            val subscriptionUpdate = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldPurchaseToken).setSubscriptionReplacementMode(5).build()
            flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(orderId ?: "").setSubscriptionUpdateParams(subscriptionUpdate).build()
        } else {
            flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(orderId ?: "").build()
        }
        // The outcome arrives later through purchaseListener, not as a return value.
        billingClient!!.launchBillingFlow(requireActivity(), flowParams)
    }

    override fun isLoadingOverlayEnabled(): Boolean {
        return false
    }

    override fun onDestroy() {
        // The Play connection is closed before the base class tears the fragment down.
        billingClient?.endConnection()
        super.onDestroy()
    }

    /**
     * 查询本地订单
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from the Play purchase screen, so the
        // active subscriptions are re-read each time.
        queryActiveSubscriptions()
    }

    fun queryActiveSubscriptions() {
        // Returns without any feedback when there is no client or it is not connected.
        val client = billingClient ?: return
        // 0 is the library's OK code. Any other result, including a client still connecting, skips
        // the query.
        if (client.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode == 0) {
            val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            // A new PurchaseListener receives the owned subscriptions. It is separate from the one
            // held in the purchaseListener field.
            client.queryPurchasesAsync(params, PurchaseListener(this))
        }
    }

    private fun toQuerySubSku(newList: List<ProductItem>) {
        // The Play query runs on the IO dispatcher in an app-wide scope, and dialogs are sent back
        // to the main thread.
        CoroutineUtils.appScope().launch(Dispatchers.IO) {
            val client = billingClient ?: return@launch
            when (client.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode) {
                -2 -> {
                    CoroutineUtils.runOnMain { showGooglePlayNeedUpgradeTips() }
                }

                -1 -> {
                    // A disconnected client reconnects with VipQueryListener(0). The details query
                    // is not retried here.
                    billingClient!!.startConnection(VipQueryListener(0))
                }

                0 -> {
                    // Duplicate SKUs are queried once. An empty newList makes setProductList throw
                    // inside the coroutine, so the product list must contain at least one item.
                    val productList = newList.map { it.sku }.distinct().map {
                        QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType("subs").build()
                    }
                    val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
                    // The callback gets the full newList, not the deduplicated ids, so every item,
                    // duplicates included, is matched against the returned details.
                    billingClient!!.queryProductDetailsAsync(queryParams, ProductDetailsCallback(this@BillFragment, newList))
                }
            }
        }
    }

    /**
     * Fills the product items with the queried Google Play prices and offers.
     */
    fun handleProductDetails(items: List<ProductItem>, result: BillingResult, detailsList: List<ProductDetails>?) {
        // Any non-OK response ends here, with no items submitted and no feedback shown.
        if (result.responseCode != 0) {
            return
        }
        // detailsList must be non-null whenever the result is OK, because the !! throws otherwise.
        if (!detailsList!!.isEmpty()) {
            // Each item is matched to the details with the same product id, then to the offer with
            // the same base plan id, using only the first match of each. For example, take an item
            // with sku a and basePlan m, and details for a offering base plans m and y: the m
            // offer is taken and y is ignored.
            for (item in items) {
                val matchedDetails = detailsList.filter { it.productId == item.sku }
                if (!matchedDetails.isEmpty()) {
                    // The !! expects every returned subscription product to carry offer details.
                    // An item with no matching product or base plan keeps its fields unset and has
                    // no offer token, so buyFlow shows the not-found dialog for it.
                    val offers = matchedDetails[0].subscriptionOfferDetails!!.filter { it.basePlanId == item.basePlan }
                    if (!offers.isEmpty()) {
                        val offer = offers[0]
                        // Only the first pricing phase is read, so the displayed price is that
                        // phase's. priceAmountMicros is the price times one million, e.g. 4990000
                        // for 4.99.
                        val pricingPhase = offer.pricingPhases.pricingPhaseList[0]
                        item.priceCurrencyCode = pricingPhase.priceCurrencyCode
                        item.priceAmountMicros = pricingPhase.priceAmountMicros
                        item.billingPeriod = pricingPhase.billingPeriod
                        item.formattedPrice = pricingPhase.formattedPrice
                        item.offerToken = offer.offerToken
                        item.productDetails = matchedDetails[0]
                        // An item with status 1 starts checked, becomes selectedItem and fills the
                        // rights text. If several have status 1, the last one processed stays
                        // selected.
                        item.checked = item.status == 1
                        if (item.checked) {
                            selectedItem = item
                            CoroutineUtils.runOnMain { updateRightsText(item) }
                        }
                    }
                }
            }
            // All items are submitted on the main thread, whether matched or not.
            CoroutineUtils.runOnMain { subsAdapter.submitList(items) }
        } else {
            // An OK result with no details at all shows the not-found dialog instead of a list.
            CoroutineUtils.runOnMain { showSkuNotFoundTips() }
        }
    }

    /**
     * Reached when the buy result finds the billing feature unsupported. It only shows the upgrade
     * dialog.
     */
    private fun toSubGooglePay() {
        CoroutineUtils.runOnMain {
            showGooglePlayNeedUpgradeTips()
        }
    }

    private fun showGooglePlayNeedUpgradeTips() {
        // Safe to call from the IO coroutine, because the dialog is built on the main thread.
        // isModal is false here, unlike in the order dialogs.
        CoroutineUtils.runOnMain {
            val builder = DialogBuilder()
            builder.setTitle(getString(R.string.sku_andorid_need_upgrade_tips))
            builder.isModal = false
            builder.setPositive(getString(R.string.common_confirm))
            builder.build().show(parentFragmentManager)
        }
    }

    private fun showSkuNotFoundTips() {
        // Shown when the store returned no details for the requested ids, or when the selected
        // plan lacks details or an offer token.
        CoroutineUtils.runOnMain {
            val builder = DialogBuilder()
            builder.setTitle(getString(R.string.sku_andorid_not_found_tips))
            builder.isModal = false
            builder.setPositive(getString(R.string.common_confirm))
            builder.build().show(parentFragmentManager)
        }
    }

    fun updateRightsText(selectedItem: ProductItem) {
        // Fills the two rights texts with the plan's num and deviceNum. It is called on row taps
        // and for the item with status 1.
        binding.tvLimitContent.text =
            getString(R.string.rights_limit_content, selectedItem.num)

        binding.tvMultipleDevicesContent.text = getString(
            R.string.rights_multiple_devices_content,
            selectedItem.deviceNum
        )
    }
}
