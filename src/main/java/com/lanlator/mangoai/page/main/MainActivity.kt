/*
 * Hosts the app's navigation and app-wide behaviour for one activity. It wraps its base context in
 * the chosen locale and theme, builds the view binding by hand, and connects the bottom navigation
 * to the NavHostFragment's controller. It then reacts to the stored login, the push token and the
 * view model's adsCount stream. Play in-app updates are checked at creation, and on every resume
 * the activity offers a restart once a download has finished. Other screens call its public
 * methods to switch tabs, toggle bars, sign out or turn server codes into dialogs through
 * processCode.
 */
package com.lanlator.mangoai.page.main

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.gyf.immersionbar.ImmersionBar
import com.lanlator.mangoai.stat.standard.AnalyticsProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.ironsource.mediationsdk.IronSource
import com.lanlator.base.utils.ThreadUtil
import com.lanlator.mangoai.App
import com.lanlator.mangoai.R
import com.lanlator.mangoai.ad.admob.AppOpenManager
import com.lanlator.mangoai.ad.admob.RewardAdManager
import com.lanlator.mangoai.coroutine.CoroutineUtils
import com.lanlator.mangoai.coroutine.dispatcher.DispatcherRegistry
import com.lanlator.mangoai.language.LanguageProvider
import com.lanlator.mangoai.push.manager.PushManagerHolder
import com.lanlator.mangoai.push.manager.TokenListener
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import unnamed.ActionClickListener
import unnamed.ActivityMainBinding
import unnamed.AdConfig
import unnamed.AdIdHelper
import unnamed.AppActivityHolder
import unnamed.AppOpenCallback
import unnamed.AppSnackbar
import unnamed.BackgroundTask
import unnamed.BaseFragment
import unnamed.ColorCompat
import unnamed.ContextFactory
import unnamed.DialogBuilder
import unnamed.Error
import unnamed.LiveDataObserver
import unnamed.LoadingDialog
import unnamed.LocaleListUtils
import unnamed.NavDestinationListener
import unnamed.NavItemSelectedListener
import unnamed.PushTokenListener
import unnamed.RestartClickListener
import unnamed.SnackbarManager
import unnamed.SplashCondition
import unnamed.SplashHelper
import unnamed.StringExtensions
import unnamed.Success
import unnamed.ThemedContext
import unnamed.TimeoutEntry
import unnamed.ToastRunnable
import unnamed.UpdateManagerHolderBuilder
import unnamed.UpdateResultCallback
import unnamed.UserPreferences
import unnamed.ViewFinder
import unnamed.WeakDestinationListener

/**
 * Hilt injects through the generated Hilt_MainActivity base class. Fields below are shared between
 * onCreate, onResume, the Play update callbacks and callers from fragments.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Created by the activity-scoped ViewModelProvider on first access, so the same instance
     * survives configuration changes.
     */
    val viewModel: MainViewModel by viewModels()
    private var splashScreen: SplashHelper? = null
    /**
     * Resolved on first use, which must come after setContentView has put nav_host_fragment in
     * place. The cast throws if that fragment is missing or is not a NavHostFragment.
     */
    private val navController by lazy {
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController
    }
    lateinit var binding: ActivityMainBinding
    /**
     * lateinit and assigned outside this class. onBackPressed reads it, so a back press before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var currentFragment: BaseFragment<*>
    /**
     * Stays null until checkUpgrade runs. onResume reaches it only through safe calls.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Set to true in checkUpgrade when an available update has priority 4, before asking whether
     * IMMEDIATE is allowed. Nothing in this class sets it back to false.
     */
    var updateDownloaded: Boolean = false

    companion object {
        const val DEFAULT_INDEX = "default"

        /**
         * Hands the update info to the Play manager with this activity's updateLauncher, so the
         * flow's result reaches UpdateResultCallback. It does nothing while appUpdateManager is
         * null, and any exception from starting the flow is printed and swallowed.
         */
        private fun launchUpdate(activity: MainActivity, info: AppUpdateInfo, type: Int) {
            try {
                val manager = activity.appUpdateManager
                if (manager != null) {
                    manager.startUpdateFlowForResult(info,  activity.updateLauncher, AppUpdateOptions.newBuilder(type).build())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Stores the id on the reward-ad manager singleton and gives it a fresh LoadingDialog. It
         * then submits a BackgroundTask built from the id to DispatcherRegistry's single
         * background thread.
         */
        @JvmStatic
        fun setUserId(id: String) {
            RewardAdManager.instance.value.apply {
                userId = id
                loadingDialog = LoadingDialog(null, 5)
            }
            DispatcherRegistry.runOnSingleBgThread(BackgroundTask(id, 3))
        }
    }

    /**
     * Runs before onCreate, so the locale and theme chosen here apply to every resource the
     * activity loads. On API 24 and later, the provider's locale becomes both the process default
     * LocaleList and the configuration's locale list, and a configuration context replaces
     * newBase. On older versions newBase is kept as is. Either way the result is wrapped in
     * ThemedContext with Theme_MangoAI.
     */
    override fun attachBaseContext(newBase: Context) {
        val languageManager = LanguageProvider.provide()
        var context = newBase
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val resources = context.resources
            val configuration = resources.configuration
            // setLocale and setLocales change the configuration object obtained from newBase's
            // resources before createConfigurationContext copies it.
            configuration.setLocale(languageManager.locale)
            val localeList = LocaleListUtils.forLocales(arrayOf(languageManager.locale))
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            context = context.createConfigurationContext(configuration)
        }
        val resources = context.resources
        val configuration = resources.configuration
        val themeId = R.style.Theme_MangoAI
        val newContext = ThemedContext(context, configuration, themeId)

        super.attachBaseContext(newContext)
    }


    /**
     * Navigates by way of the menu item, so the controller goes to homeFragment just as if the
     * Home tab had been tapped. findItem must find homeFragment in the menu, because the
     * NavigationUI parameter is non-null.
     */
    fun setupHomeMenu() {
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val controller = navHost.navController

        NavigationUI.onNavDestinationSelected(
            binding.homeBottomNav.menu.findItem(R.id.homeFragment),
            controller
        )
    }

    /**
     * Creates the update-manager holder once per process, under a lock on AdConfig's class, so
     * that concurrent callers share one instance. It then asks Play for update info
     * asynchronously.
     */
    private fun checkUpgrade() {
        val holder = synchronized(AdConfig::class.java) {
            if (AdConfig.updateManagerHolder == null) {
                val builder = UpdateManagerHolderBuilder()
                // Falls back to the activity itself when applicationContext is null.
                builder.contextModule = ContextFactory(applicationContext ?: this, 7)
                AdConfig.updateManagerHolder = builder.build()
            }
            AdConfig.updateManagerHolder
        }
        appUpdateManager = holder!!.provider.provide()
        appUpdateManager!!.appUpdateInfo.addOnSuccessListener { info ->
            // 2: update available; update type 1: immediate, 0: flexible
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                val priority = info.updatePriority()
                // "2 until 3" matches only priority 2, and "4 until 5" matches only priority 4.
                // Other priorities launch no update.
                if (priority in 2 until 3) {
                    if (info.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())) {
                        // Limits the flexible prompt to once per calendar day in the device's time
                        // zone. The start time is saved before launching, so a second onCreate on
                        // the same day returns here. Example: a priority-2 update in the morning
                        // launches the flow; reopening the app that evening returns early.
                        if (DateUtils.isToday(UserPreferences().startFlexUpdateTime))
                            return@addOnSuccessListener
                        UserPreferences().startFlexUpdateTime = System.currentTimeMillis()
                        launchUpdate(this, info, AppUpdateType.FLEXIBLE)
                    }
                } else if (priority in 4 until 5) {
                    // This flag is set even when the immediate type is not allowed and no flow
                    // starts.
                    updateDownloaded = true
                    if (info.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()))
                        launchUpdate(this, info, AppUpdateType.IMMEDIATE)
                }
            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity reaches STARTED,
     * which registerForActivityResult requires. Both launchUpdate and onResume pass it to
     * startUpdateFlowForResult.
     */
    private val updateLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        UpdateResultCallback(this, 27)
    )


    /**
     * Builds Google sign-in options requesting email, an id token for the gcp_id client, id and
     * profile, then signs that client out. The returned Task is not awaited, so callers continue
     * at once.
     */
    private fun signOutGoogle() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(AppActivityHolder.getString(R.string.gcp_id))
            .requestId()
            .requestProfile()
            .build()

        val googleSignInClient = GoogleSignIn.getClient(this, gso)

        googleSignInClient.signOut()
    }

    /**
     * While the current fragment's needsTopBar() returns true, back presses are consumed and do
     * nothing. Otherwise default back handling runs.
     */
    override fun onBackPressed() {
        if (!currentFragment.needsTopBar()) {
            super.onBackPressed()
        }
    }

    /**
     * The splash theme and keep-on-screen condition are installed before super.onCreate. The
     * "splash" extra, default true, is passed into SplashCondition. The AppOpenManager receives
     * this activity's AppOpenCallback as its pending callback before super.onCreate as well.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val showSplash = intent.getBooleanExtra("splash", true)
        val splash = SplashHelper(this)
        splash.controller.applySplashTheme()
        splash.controller.keepOnScreenCondition = (
            SplashCondition(
                showSplash
            )
        )
        this.splashScreen = splash
        val app = this.application as App
        val openManager = AppOpenManager(app)
        openManager.pendingCallback = AppOpenCallback(this)
        super.onCreate(savedInstanceState)
        // Both static holder slots point at this activity from here on.
        AppActivityHolder.activity = this
        AppActivityHolder.currentActivity = this
        // The layout is inflated with no parent. Each required child id is looked up, so a layout
        // missing bottom, home_bottom_nav or nav_host_fragment fails at once with the resource
        // name in the message.
        val root = layoutInflater.inflate(R.layout.activity_main, null, false)
        val bottom: View = ViewFinder.findChildViewById(R.id.bottom, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.bottom))
        val homeBottomNav = ViewFinder.findChildViewById(R.id.home_bottom_nav, root) as BottomNavigationView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.home_bottom_nav))
        // This lookup only checks that the container exists. Its result is not kept in the
        // binding.
        ViewFinder.findChildViewById(R.id.nav_host_fragment, root) as FragmentContainerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nav_host_fragment))
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        binding = ActivityMainBinding(root as ConstraintLayout, bottom, homeBottomNav)
        setContentView(root)
        // First access to navController, placed after setContentView so the lazy lookup finds the
        // fragment.
        binding.homeBottomNav
            .setOnItemSelectedListener(NavItemSelectedListener(navController, 21))
        // The nav view reaches this listener only through a WeakReference.
        val destinationChangeListener =
            WeakDestinationListener(WeakReference(binding.homeBottomNav), navController)
        navController.addOnDestinationChangedListener(destinationChangeListener)
        // Runs only when a non-blank login token is stored. A stored uid, if any, goes to
        // setUserId. The Firebase registration token is then fetched asynchronously, and the
        // PushTokenListener, built with the push manager, forwards it to viewModel.userUpdate
        // through the lambda.
        if (!UserPreferences().token.isNullOrBlank()) {
            UserPreferences().uid?.let { setUserId(it) }
            val pushService = PushManagerHolder.manager.value
            val tokenListener = PushTokenListener(
                pushService,
                { token ->
                    viewModel.userUpdate(token)
                })
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenListener(tokenListener))
        }

        // NavController calls a newly added listener immediately when a destination is already
        // current, then on every later change.
        navController.addOnDestinationChangedListener(NavDestinationListener(this))

        // Runs on every onCreate, so a recreated activity queries Play again.
        checkUpgrade()

        // The notification permission is requested only on Android 13 and later, where it is a
        // runtime permission. The empty callback ignores the outcome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            StringExtensions.requestPermission(Manifest.permission.POST_NOTIFICATIONS) {
            }
        }
        // Null results are ignored. The results are cleared for every non-null result before it is
        // checked for success or error.
        viewModel.adsCount
            .observe(
                this,
                LiveDataObserver(8) { result ->
                    if (result == null) return@LiveDataObserver
                    viewModel.clearResults()
                    // The invite-reward string is formatted with the argument 1.
                    if (result is Success) {
                        ViewFinder.showToast(
                            getString(
                                com.lanlator.base.R.string.common_invite_reward,
                                1
                            )
                        )
                    } else if (result is Error) {
                        viewModel.clearResults()

                        // 这些错误码不提示网络错误
                        when (result.code) {
                            // 3001, 3002 and 3007 are the codes processCode turns into dialogs.
                            // 3006 has no branch there.
                            3001, 3002, 3007, 3006 -> { }
                            else -> {
                                ViewFinder.showToast(
                                    AppActivityHolder.getString(com.lanlator.base.R.string.common_network_error)
                                )
                            }
                        }
                    }
                })
    }

    /**
     * IronSource's pause and resume calls are paired with the activity's own lifecycle callbacks.
     */
    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
        // Queried on each resume, so a download that finished while the app was in the background
        // is noticed on return. Nothing happens while checkUpgrade has not yet set
        // appUpdateManager.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { info ->
            // 11: update downloaded, offer a restart in an indefinite snackbar
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                // Starting at binding.bottom, walks up the parents. It stops at the first
                // CoordinatorLayout or at the content FrameLayout, remembering the last
                // FrameLayout seen on the way. Example: bottom inside the ConstraintLayout root
                // inside android.R.id.content stops at the content frame.
                var view: View? = binding.bottom
                val message = getString(com.lanlator.base.R.string.common_update_content)
                var parent: ViewGroup? = null
                do {
                    if (view is CoordinatorLayout) {
                        parent = view
                        break
                    }
                    if (view is FrameLayout) {
                        if (view.id == android.R.id.content) {
                            parent = view
                            break
                        }
                        parent = view
                    }
                    if (view != null) {
                        val viewParent = view.parent
                        view = if (viewParent is View) viewParent else null
                    }
                } while (view != null)
                // Reached when no CoordinatorLayout or FrameLayout lies above bottom, for example
                // when bottom is not attached to a window.
                if (parent == null) {
                    throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
                }
                val context = parent.context
                val inflater = LayoutInflater.from(context)
                // Both style attributes from AppSnackbar.STYLE_ATTRS are read before recycle. The
                // Material layout is chosen only when both resolve; if either gives -1, the design
                // layout is used.
                val styleArray = context.obtainStyledAttributes(AppSnackbar.STYLE_ATTRS)
                val buttonStyle = styleArray.getResourceId(0, -1)
                val textStyle = styleArray.getResourceId(1, -1)
                styleArray.recycle()
                val contentLayout = inflater.inflate(
                    if (buttonStyle != -1 && textStyle != -1) com.google.android.material.R.layout.mtrl_layout_snackbar_include
                    else com.google.android.material.R.layout.design_layout_snackbar_include,
                    parent,
                    false
                ) as SnackbarContentLayout
                val snackbar = AppSnackbar(context, parent, contentLayout, contentLayout)
                (snackbar.snackbarLayout.getChildAt(0) as SnackbarContentLayout).messageView.text = message
                // Because duration is set to LENGTH_INDEFINITE here, the branch below is skipped
                // and timeout stays LENGTH_INDEFINITE. The snackbar therefore stays until it is
                // acted on or dismissed.
                var timeout = BaseTransientBottomBar.LENGTH_INDEFINITE
                snackbar.duration = BaseTransientBottomBar.LENGTH_INDEFINITE
                val actionText = getString(com.lanlator.base.R.string.common_restart)
                val restartListener = RestartClickListener(this, 11)
                val actionView = (snackbar.snackbarLayout.getChildAt(0) as SnackbarContentLayout).actionView
                // An empty action string hides the action view, clears its listener and marks the
                // snackbar as having no action.
                if (!TextUtils.isEmpty(actionText)) {
                    snackbar.hasAction = true
                    actionView.visibility = View.VISIBLE
                    actionView.text = actionText
                    actionView.setOnClickListener(ActionClickListener(0, snackbar, restartListener))
                } else {
                    actionView.visibility = View.GONE
                    actionView.setOnClickListener(null)
                    snackbar.hasAction = false
                }
                (snackbar.snackbarLayout.getChildAt(0) as SnackbarContentLayout).actionView
                    .setTextColor(ColorCompat.getColor(R.color.main))
                val snackbarManager = SnackbarManager.getInstance()
                val duration = snackbar.duration
                // For finite durations on Android 10 and later, the system's recommended timeout
                // is used, computed from the content flags. Before that, the plain duration is
                // used unless the snackbar has an action while touch exploration is on, in which
                // case timeout keeps its starting value.
                if (duration != BaseTransientBottomBar.LENGTH_INDEFINITE) {
                    val accessibilityManager = snackbar.accessibilityManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // 4: controls, 3: icons | text
                        timeout = accessibilityManager.getRecommendedTimeoutMillis(
                            duration,
                            (if (snackbar.hasAction) AccessibilityManager.FLAG_CONTENT_CONTROLS else 0) or
                                AccessibilityManager.FLAG_CONTENT_ICONS or AccessibilityManager.FLAG_CONTENT_TEXT
                        )
                    } else if (!snackbar.hasAction || !accessibilityManager.isTouchExplorationEnabled) {
                        timeout = duration
                    }
                }
                // Under the manager's lock, a snackbar that is already current gets its timeout
                // replaced and rescheduled. Any other snackbar becomes, or updates, the next
                // entry, and it is shown at once when there is no current entry or the current one
                // cannot be cancelled.
                val callback = snackbar.managerCallback
                synchronized(snackbarManager.lock) {
                    if (snackbarManager.isCurrent(callback)) {
                        val current = snackbarManager.currentEntry
                        current.duration = timeout
                        snackbarManager.handler.removeCallbacksAndMessages(current)
                        snackbarManager.scheduleTimeout(snackbarManager.currentEntry)
                    } else {
                        val next = snackbarManager.nextEntry
                        if (next != null && next.callbackRef.get() === callback) {
                            snackbarManager.nextEntry.duration = timeout
                        } else {
                            snackbarManager.nextEntry = TimeoutEntry(timeout, callback)
                        }
                        val current = snackbarManager.currentEntry
                        // DISMISS_EVENT_CONSECUTIVE is passed as the reason when a current
                        // snackbar is cancelled to make way for the next one.
                        if (current == null || !snackbarManager.cancelEntry(current, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                            snackbarManager.currentEntry = null
                            snackbarManager.showNextEntry()
                        }
                    }
                }
            }
            // 3: developer-triggered update in progress, resume it as immediate
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                // Restarts an immediate flow that is still running, so returning to the app brings
                // it back in front of the user.
                appUpdateManager!!.startUpdateFlowForResult(
                    info, updateLauncher,  AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
        }
    }

    //当顶部 Activity 发生变化时收到回调
    override fun onTopResumedActivityChanged(topResumed: Boolean) {
        // The framework calls this only on Android 10 and later.
        viewModel.changeTopResume(topResumed)
    }

    /**
     * Turns server codes into UI, always on the main thread through CoroutineUtils.runOnMain. 1006
     * shows a toast; 3001 and 3002 show a usage dialog leading to billFragment; 2001 signs out and
     * opens login; 3007 offers a reward ad. Any other code does nothing.
     */
    fun processCode(code: Int) {
        CoroutineUtils.runOnMain {
            val navHost =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

            val controller = navHost.navController

            when (code) {
                1006 -> {
                    val toastRunnable = ToastRunnable(
                        com.lanlator.base.R.string.common_device_limit_tips
                    )
                    // The toast runs directly when already on the main looper. Otherwise it is
                    // posted to the shared main handler.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        toastRunnable.run()
                    } else {
                        ThreadUtil.mainHandler.value.post(toastRunnable)
                    }
                }

                3001, 3002 -> {
                    // 准备对话框
                    val dialog = DialogBuilder().apply {
                        // The dialog cannot be cancelled. Confirming navigates to billFragment
                        // with no arguments or nav options.
                        message = getString(com.lanlator.base.R.string.common_usage_tips)
                        isCancelable = false
                        confirmText = getString(com.lanlator.base.R.string.common_confirm)
                        cancelText = getString(com.lanlator.base.R.string.common_cancel)
                        onPositive = {
                            controller.navigate(R.id.billFragment, null, null)
                        }
                    }.build()

                    // 显示对话框
                    dialog.showDialog(supportFragmentManager)
                }

                2001 -> {
                    // Sign-out is not awaited, so navigation to loginFragment happens while it may
                    // still be in progress.
                    signOutGoogle()
                    controller.navigate(R.id.loginFragment, null, null)
                }

                3007 -> {
                    // 通过 DialogBuilder 准备对话框
                    val dialog = DialogBuilder().apply {
                        message = getString(com.lanlator.base.R.string.common_usage_ad_tips)
                        isCancelable = false
                        confirmText = getString(com.lanlator.base.R.string.common_watch_ads)
                        cancelText = getString(com.lanlator.base.R.string.common_cancel)
                        // The ad id is one of two strings chosen by AdConfig.isTest, passed
                        // through AdIdHelper.resolve. When the callback's boolean is true,
                        // fetchAdsCount is called; when it is false, a reward-error toast is
                        // shown.
                        onPositive = {
                            RewardAdManager.instance.value.showRewardAd(
                                this@MainActivity,
                                AdIdHelper.resolve(
                                    if (AdConfig.isTest) "ca-app-pub-3940256099942544/5224354917"
                                    else "ca-app-pub-0000000000000000/0000000000"
                                )
                            ) {
                                if (it) {
                                    viewModel.fetchAdsCount()
                                } else {
                                    ViewFinder.showToast(
                                        getString(
                                            com.lanlator.base.R.string.common_reward_ads_error_tips
                                        )
                                    )
                                }
                            }
                        }
                    }.build()

                    // 显示对话框
                    dialog.showDialog(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Navigates directly, without selecting a bottom-menu item as setupHomeMenu does.
     */
    fun setupBill() {
        navController.navigate(R.id.billFragment)
    }

    fun signOut() = signOutGoogle()

    /** Back from the login page: the Home tab. */
    fun onLoginPageClosed() = setupHomeMenu()

    /** After a purchase the user goes to use the app: the Home tab. */
    fun onSubscribeSuccess() = setupHomeMenu()

    /**
     * Logs the event with a null parameter bundle.
     */
    fun logEvent(name: String) {
        AnalyticsProvider.getAnalytics().logEvent(name, null)
    }

    /**
     * Both visibility setters act on views held by the binding, so they must not run before
     * onCreate assigns it.
     */
    fun setNavVisible(visible: Boolean) {
        StringExtensions.setVisible(binding.homeBottomNav, visible)
    }

    fun setBottomVisible(visible: Boolean) {
        StringExtensions.setVisible(binding.bottom, visible)
    }

    /**
     * Adds the status-bar height plus topOffset to the view's top padding, and sets its height to
     * the same sum. A reported height of 0 is replaced by 1. Example: a 72 px status bar with
     * topOffset 16 grows paddingTop by 88 and sets the height to 88.
     */
    fun setStatusBarPadding(topOffset: Int, view: View) {
        val paddingStatusBar = ImmersionBar.getStatusBarHeight(this).takeIf { it != 0 } ?: 1

        view.run {
            // 应用状态栏补偿
            setPadding(paddingStart,paddingTop + paddingStatusBar + topOffset, paddingEnd,paddingBottom
            )
            layoutParams.height = paddingStatusBar + topOffset
        }
    }
}
