/*
 * Runs the subscription page end to end. A signed-in user opens it from Mine, and the backend
 * lists the plans while the store object, bound as the billing service, supplies the prices.
 * Subscribe goes through ProxyBillingActivity, whose result comes from the store object. The tests
 * cover showing and selecting plans, unpaid, paid and unverified purchases, missing plans, order
 * errors, resuming after a purchase, the agreement links and closing the page. setUp links the
 * backend to the same store; a test that replaces backend.store gives the backend a store that did
 * not issue the purchase.
 */
package com.lanlator.mangoai.page.bill

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.ProxyBillingActivity
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.AppRobot.waitUntil
import com.lanlator.mangoai.R
import com.lanlator.mangoai.dialog.CommonDialog
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.mine.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import standin.PlayStoreStandIn
import unnamed.ApiService
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
class BillFragmentTest {
    /**
     * Started when the test class is instantiated, so each test has its own backend, and tearDown
     * stops it.
     */
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val store = PlayStoreStandIn(app)
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var token: String

    @Before
    fun setUp() {
        ApiService.baseUrl = backend.baseUrl
        backend.store = store
        installPlayStore()
        // Signs in before any activity launches so the stored token is present when Mine loads the
        // user.
        token = backend.signIn("google-buyer").also { UserPreferences().token = it }
    }

    @After
    fun tearDown() = backend.stop()

    /** The Play Store's billing service, found and bound by its intent as on a device. */
    private fun installPlayStore() {
        // Both the resolve info and the service binding answer this intent, so the billing client
        // can find the service and bind to the store object.
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        val service = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        val info = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = service.packageName; name = service.className } }
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
        // The binding is registered for a copy of the intent that also names the component,
        // leaving the intent used for resolving unchanged.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(intent).setComponent(service), service, store)
    }

    /** Mine → the Upgrade pill, as a user reaches the page; the page once its plans are shown (or [loaded] false). */
    private fun openBill(loaded: Boolean = true): BillFragment {
        controller = AppRobot.launch()
        activity = controller.get()
        activity.binding.homeBottomNav.findViewById<View>(R.id.mineFragment).performClick()
        // The nickname appearing marks that user info has loaded before Upgrade is tapped.
        waitUntil { (activity.currentFragment as? MineFragment)?.binding?.tvNickname?.text?.isNotEmpty() == true }
        (activity.currentFragment as MineFragment).binding.tvBill.performClick()
        AppRobot.idle()
        val bill = activity.currentFragment as BillFragment
        // Two rows are expected once plans are loaded; callers expecting an error pass false and
        // skip the wait.
        if (loaded) waitUntil { rows(bill).size == 2 }
        return bill
    }

    private fun rows(bill: BillFragment): List<View> = (0 until bill.binding.rvSku.childCount).map { bill.binding.rvSku.getChildAt(it) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun dialog() = navHost().childFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog?

    private fun destination() = navHost().navController.currentDestination!!.id

    /** Taps Subscribe and goes through Google Play's purchase sheet, which closes as the store answers. */
    private fun subscribe(bill: BillFragment) {
        bill.binding.tvBtn.performClick()
        // The billing flow starts ProxyBillingActivity; it is then built from that same intent so
        // its intent-sender request can be answered.
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == ProxyBillingActivity::class.java.name }
        val sheet = Robolectric.buildActivity(ProxyBillingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // store.closeSheet decides the result code and data handed back, as a closed purchase
        // sheet would.
        val (resultCode, data) = store.closeSheet()
        // Delivered under the request code the sheet used, so the result reaches the pending
        // purchase flow.
        shadowOf(sheet).callOnActivityResult(shadowOf(sheet).lastIntentSenderRequest.requestCode, resultCode, data)
        AppRobot.idle()
    }

    @Test
    fun thePlansShowTheStorePricesWithTheBackendsChoicePreselected() {
        val bill = openBill()
        val (monthly, yearly) = rows(bill)
        assertEquals("Monthly", monthly.text(R.id.tv_sku_name))
        assertEquals("USD 4.99/month", monthly.text(R.id.tv_sku_price))
        assertEquals("Yearly", yearly.text(R.id.tv_sku_name))
        assertEquals("USD 39.99/year", yearly.text(R.id.tv_sku_price))
        // Yearly starts selected as the backend's choice, and the rights text shows that plan's
        // limits.
        assertTrue(yearly.isSelected)
        assertFalse(monthly.isSelected)
        assertEquals("Up to 100 questions", bill.binding.tvLimitContent.text.toString())
        assertEquals("Use on up to 3 devices", bill.binding.tvMultipleDevicesContent.text.toString())
    }

    @Test
    fun selectingAPlanHighlightsItAndItsRights() {
        val bill = openBill()
        // Waits for the preselection to land first, so it cannot overwrite the tap on Monthly.
        waitUntil { rows(bill)[1].isSelected }
        rows(bill)[0].performClick()
        AppRobot.idle()
        val (monthly, yearly) = rows(bill)
        assertTrue(monthly.isSelected)
        assertFalse(yearly.isSelected)
        assertEquals("Use on up to 2 devices", bill.binding.tvMultipleDevicesContent.text.toString())
    }

    @Test
    fun withoutPaymentTheSubscriptionEndsCancelledAndTheUserStaysFree() {
        val bill = openBill()
        subscribe(bill)
        // Nothing signals the end of an unpaid purchase, so background work gets a short time to
        // run before the checks.
        Thread.sleep(200)
        AppRobot.idle()
        assertNull(dialog())
        assertFalse(backend.user(token).vipActive)
        // One order was created, and it never got a paid token.
        assertTrue(backend.orders.values.single().paidToken == null)
        assertEquals(R.id.billFragment, destination())
    }

    @Test
    fun aPaidSubscriptionIsVerifiedAndTheUserIsShownAsVip() {
        store.paid = true
        val bill = openBill()
        subscribe(bill)
        waitUntil { dialog()?.isAdded == true }
        assertEquals("You're now a Premium member!", dialog()!!.binding.tvTitle.text.toString())
        assertTrue(backend.user(token).vipActive)
        // The purchase goes to analytics with its order and plan.
        val event = "recharge_success Bundle[{order_id=${bill.orderId}, product_id=${bill.selectedItem!!.id}}]"
        waitUntil { ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith(event) } }
        dialog()!!.binding.tvConfirm.performClick()
        AppRobot.idle()
        assertEquals(R.id.homeFragment, destination())
        activity.binding.homeBottomNav.findViewById<View>(R.id.mineFragment).performClick()
        // The Mine button reading Renew shows the VIP state reached the profile.
        waitUntil { (activity.currentFragment as? MineFragment)?.binding?.tvBill?.text?.toString() == "Renew" }
    }

    @Test
    fun noStoreDetailsForThePlansShowsTheNotFoundTips() {
        store.products.clear()
        openBill(loaded = false)
        waitUntil { dialog()?.isAdded == true }
        assertEquals("This plan isn't available right now.", dialog()!!.binding.tvTitle.text.toString())
    }

    @Test
    fun subscribingToAPlanTheStoreDoesNotSellShowsTheNotFoundTips() {
        // Leaves only the yearly base plan in the store, so Monthly, still listed by the backend,
        // cannot be bought.
        store.products["mango_vip"] = store.products.getValue("mango_vip").filter { it.basePlanId == "yearly" }
        val bill = openBill()
        waitUntil { rows(bill)[1].isSelected }
        rows(bill)[0].performClick()
        bill.binding.tvBtn.performClick()
        waitUntil { dialog()?.isAdded == true }
        assertEquals("This plan isn't available right now.", dialog()!!.binding.tvTitle.text.toString())
    }

    @Test
    fun aPurchaseTheStoreDidNotIssueIsNotVerified() {
        store.paid = true
        val bill = openBill()
        // The backend now checks against a new store that never issued this purchase, while the
        // sheet still returns paid.
        backend.store = PlayStoreStandIn(app)
        subscribe(bill)
        waitUntil { dialog()?.isAdded == true }
        assertEquals("Your payment is being confirmed. This may take a moment.", dialog()!!.binding.tvTitle.text.toString())
        assertFalse(backend.user(token).vipActive)
    }

    @Test
    fun anActiveSubscriptionAtOrderTimeShowsTheLimit() {
        val bill = openBill()
        // The next order creation answers 3005, which the page must show as a toast.
        backend.nextError["product/create"] = 3005
        bill.binding.tvBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("You already have an active subscription.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withNoPlanChosenSubscribeShowsTheBillError() {
        // Every product is copied with its last argument changed to 0; the test expects that to
        // leave no plan chosen.
        backend.products.replaceAll { BackendStandIn.Product(it.id, it.sku, it.name, it.month, it.basePlan, it.num, it.deviceNum, 0) }
        val bill = openBill()
        bill.binding.tvBtn.performClick()
        AppRobot.idle()
        assertEquals("Payment failed. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun onReturnTheActiveSubscriptionIsKeptForAReplacement() {
        store.paid = true
        val bill = openBill()
        subscribe(bill)
        waitUntil { dialog()?.isAdded == true }
        // Pausing and resuming acts as a return to the page, after which the page must record the
        // store's purchase token as oldSku.
        controller.pause().resume()      // back from Google Play's sheet
        waitUntil { bill.oldSku != null }
        assertEquals(store.purchases.single().token, bill.oldSku)
    }

    @Test
    fun theAgreementLinksOpenThePolicyAndPlaysSubscriptionSettings() {
        val bill = openBill()
        val text = bill.binding.tvRule.text as Spanned
        // Finds the single clickable span over the first character of a label and clicks it as the
        // TextView would.
        fun tap(label: String) = text.getSpans(text.indexOf(label), text.indexOf(label) + 1, ClickableSpan::class.java)
            .single().onClick(bill.binding.tvRule)
        tap("Subscription settings")
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(activity).nextStartedActivity.dataString)
        tap("Privacy Policy")
        AppRobot.idle()
        // Privacy Policy must open inside the app, unlike Subscription settings, which starts an
        // outside activity.
        assertEquals(R.id.webViewFragment, destination())
    }

    @Test
    fun theCloseIconLeavesThePage() {
        val bill = openBill()
        bill.binding.topBar.rightView.performClick()
        AppRobot.idle()
        assertEquals(R.id.mineFragment, destination())
    }
}
