/*
 * Runs a camera scanning screen. initView sizes the bottom button area, asks for camera
 * permission, wires the capture, torch and pick buttons, and adds a draggable, resizable scan
 * frame with two hint labels inside the mask layout. observeData reacts to view-model state: a
 * true topResume asks for permission again, and torchOn drives the camera torch. A token from
 * pixToken triggers an upload of pendingBitmap, and a solve result opens the solve screen.
 * onDestroy stops the camera executor and recycles pendingBitmap.
 */
package com.lanlator.mangoai.page.home

import android.Manifest
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.Camera
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.lanlator.base.view.dragview.DragModel
import com.lanlator.base.view.dragview.DragScaleView
import com.lanlator.base.view.maskconstraintlayout.MaskConstraintLayout
import com.lanlator.mangoai.R
import com.lanlator.mangoai.mathpix.MathPixManager.FailedType
import com.lanlator.mangoai.page.main.MainViewModel
import java.math.RoundingMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.AppActivityHolder
import unnamed.BaseFragment
import unnamed.ColorCompat
import unnamed.Error
import unnamed.FragmentHomeBinding
import unnamed.LiveDataObserver
import unnamed.NavArgs
import unnamed.NavHelper
import unnamed.PermissionHelper
import unnamed.ResultCallback2
import unnamed.StatusBarHelper
import unnamed.Success
import unnamed.UserPreferences
import unnamed.trackEvent

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    val homeViewModel: HomeViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created; pickImage only launches it.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ResultCallback2(this, 25))
    /**
     * Holds the image waiting for upload; the pixToken observer sends it with the token, and
     * onDestroy recycles it.
     */
    var pendingBitmap: Bitmap? = null
    var cameraExecutor: ExecutorService? = null
    var imageCapture: androidx.camera.core.b? = null
    /**
     * While camera is null, the torch observer ignores every change.
     */
    var camera: Camera? = null

    lateinit var area: DragScaleView

    override fun observeData() {
        // Each true value on the activity-wide topResume asks for camera permission again, so
        // OpenCameraCallback reruns the camera provider setup whenever the screen returns to the
        // top.
        mainViewModel.topResume.observe(this, LiveDataObserver(5) { isResume ->
            if (isResume!!) {
                PermissionHelper.requestPermission(Manifest.permission.CAMERA, OpenCameraCallback(this))
            }
        })
        homeViewModel.torchOn.observe(this, LiveDataObserver(5) { isOn ->
            val torchOn = isOn!!
            val cam = camera
            // Nothing happens without a camera or a flash unit, and the icon only changes after
            // enableTorch was actually called, so the icon and the torch stay in step.
            if (cam != null && cam.getCameraInfo().hasFlashUnit()) {
                cam.getCameraControl().enableTorch(torchOn)
                if (torchOn) {
                    binding.torchButton.setImageResource(R.drawable.ic_torch_off)
                } else {
                    binding.torchButton.setImageResource(R.drawable.ic_torch_on)
                }
            }
        })
        // Null values are skipped, and the results are cleared before any branch runs.
        mainViewModel.pixToken.observe(this, LiveDataObserver(5) { result ->
            result ?: return@LiveDataObserver
            mainViewModel.clearResults()
            when (result) {
                is Success -> {
                    // Upload needs both non-null token data and pendingBitmap; if either is null,
                    // nothing is sent and the dialog stays open, since only the upload callback
                    // dismisses it on this path.
                    val param = result.data
                    param?.let { t ->
                        pendingBitmap?.let { bitmap ->
                            mainViewModel.uploadImage(t, bitmap) { error ->
                                when (error) {
                                    // FAILED shows the network-error toast and NOTHING shows the
                                    // nothing-scanned toast; any other outcome shows no toast but
                                    // still reaches dismissDialog.
                                    FailedType.FAILED -> {
                                        StatusBarHelper.showToast(AppActivityHolder.getString(com.lanlator.base.R.string.common_network_error))
                                    }

                                    FailedType.NOTHING -> {
                                        StatusBarHelper.showToast(AppActivityHolder.getString(com.lanlator.base.R.string.common_scan_nothing))
                                    }

                                    else -> {
                                    }
                                }
                                dismissDialog()
                            }
                        }
                    }
                }

                is Error -> {
                    mainViewModel.clearResults()
                    when (result.code) {
                        // These four codes end the request without a toast; every other code shows
                        // the network-error toast, and the dialog closes either way.
                        3001, 3002, 3007, 3006 -> {

                        }

                        else -> {
                            StatusBarHelper.showToast(AppActivityHolder.getString(com.lanlator.base.R.string.common_network_error))
                        }
                    }
                    dismissDialog()

                }

                else -> {}
            }
        })
        mainViewModel.solveResult.observe(this, LiveDataObserver(5) { result ->
            result ?: return@LiveDataObserver
            mainViewModel.clearResults()
            // Unlike the token path, the dialog is dismissed before branching, so it closes for
            // every non-null solve result, including a success whose data is null, which then ends
            // without navigation.
            dismissDialog()
            when (result) {
                is Success -> {
                    val param = result.data
                    param?.let { t ->
                        UserPreferences().showAd = t.showAd
                        this@HomeFragment.trackEvent("solve_success")
                        val map = HashMap<String, Any>()
                        // The whole result object travels under the key result, and NavArgs turns
                        // the map into the navigation bundle.
                        map["result"] = t
                        val bundle = NavArgs(map).toBundle()
                        // The controller is looked up for the homeFragment destination; if it
                        // comes back null, the safe call skips navigation.
                        NavHelper.findNavController(this@HomeFragment, R.id.homeFragment)
                            ?.navigate(R.id.action_homeFragment_to_solveFragment, bundle, null)
                    }
                }

                is Error -> {
                    mainViewModel.clearResults()
                    when (result.code) {
                        // These are the same silent codes as on the token path; no dismissDialog
                        // is needed here because it already ran above.
                        3001, 3002, 3007, 3006 -> {

                        }

                        else -> {
                            StatusBarHelper.showToast(AppActivityHolder.getString(com.lanlator.base.R.string.common_network_error))
                        }
                    }
                }

                else -> {}
            }
        })
    }

    /**
     * Looks up the six required children in turn and reassigns id before each lookup, so the first
     * null lookup falls out of the nested checks with id naming that missing view. The binding is
     * built only when all six exist, with the root cast to ConstraintLayout.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ):
            FragmentHomeBinding {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        var id = R.id.btn_area
        val btnArea = StatusBarHelper.findChildViewById(id, view) as ConstraintLayout?
        if (btnArea != null) {
            id = R.id.image_capture_button
            val imageCaptureButton = StatusBarHelper.findChildViewById(id, view) as AppCompatImageView?
            if (imageCaptureButton != null) {
                id = R.id.image_pick_button
                val imagePickButton = StatusBarHelper.findChildViewById(id, view) as AppCompatImageView?
                if (imagePickButton != null) {
                    id = R.id.mask_cl
                    val maskCl = StatusBarHelper.findChildViewById(id, view) as MaskConstraintLayout?
                    if (maskCl != null) {
                        id = R.id.torch_button
                        val torchButton = StatusBarHelper.findChildViewById(id, view) as AppCompatImageView?
                        if (torchButton != null) {
                            id = R.id.viewFinder
                            val viewFinder = StatusBarHelper.findChildViewById(id, view) as PreviewView?
                            if (viewFinder != null) {
                                return FragmentHomeBinding(
                                    view as ConstraintLayout,
                                    btnArea,
                                    imageCaptureButton,
                                    imagePickButton,
                                    maskCl,
                                    torchButton,
                                    viewFinder
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Reached only when a lookup returned null; the message carries the resource name of that
        // view.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        navigateToPage(HomeFragment::class.java.simpleName)
        // The bottom padding adds paddingTop plus this sum, while the height adds the sum alone:
        // the navigation bar height + 56dp + 24dp, e.g. 240px plus that value at density 3.
        val heightPx = StatusBarHelper.dp2px(24f)
        val navigationBarHeight = com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(requireActivity())

        /* 把导航高度也算进去 */
        val navHeight = StatusBarHelper.dp2px(56f)

        binding.btnArea.setPadding(
            binding.btnArea.paddingStart,
            binding.btnArea.paddingTop,
            binding.btnArea.paddingEnd,
            binding.btnArea.paddingTop + navigationBarHeight + navHeight + heightPx
        )

        val lp = binding.btnArea.layoutParams
        // The height grows by the same sum as the bottom padding, so the buttons keep their room
        // above the added padding.
        lp.height += navigationBarHeight + navHeight + heightPx
        PermissionHelper.requestPermission(Manifest.permission.CAMERA, OpenCameraCallback(this))
        // One listener class serves all three buttons, which are told apart by the index passed
        // with it.
        binding.imageCaptureButton.setOnClickListener(HomeClickListener(this, 0))
        binding.torchButton.setOnClickListener(HomeClickListener(this, 1))
        binding.imagePickButton.setOnClickListener(HomeClickListener(this, 2))
        cameraExecutor = Executors.newSingleThreadExecutor()
        area = DragScaleView(requireContext())
        // 扫描框位置：距顶 200dp，宽度 80%，宽高比 11:5
        val centerY =
            (StatusBarHelper.getScreenWidth(AppActivityHolder.getApplication()) * 0.8f * 5 / 22 + StatusBarHelper.dp2px(200f)).toInt()
        // centerY is the frame's starting vertical centre in px: the top margin plus half the
        // height, where height = 0.8 × screen width × 5/11. For example, a 1080px screen and a
        // dp2px(200f) of 600 give 196 + 600 = 796 after truncation. The zero width and height here
        // mean match-constraint, so the size comes from the percent width and the ratio.
        val dragAreaLp = ConstraintLayout.LayoutParams(
            0,
            0
        ).apply {
            matchConstraintPercentWidth = 0.8f
            dimensionRatio = "11:5"
            leftToLeft = R.id.mask_cl
            rightToRight = R.id.mask_cl
            topToTop = R.id.mask_cl
            topMargin = StatusBarHelper.dp2px(200f)
        }
        area.layoutParams = dragAreaLp
        // The frame takes the tv_scan id so both tip labels can anchor to it and maskCl knows
        // which child is the scan area.
        area.id = R.id.tv_scan
        area.setModel(DragModel.SCALE)
        binding.maskCl.addView(area)
        binding.maskCl.setScanAreaId(area.id)
        // This hint sits centred 12dp above the frame, and dragTips mirrors it 12dp below, so both
        // follow the frame when it is resized.
        val pictureTips = AppCompatTextView(requireContext(), null).apply {
            text = getString(com.lanlator.base.R.string.common_get_picture_tips)
            paint.isFakeBoldText = true
            setTextColor(ColorCompat.getColor(R.color.white))
            val lp = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.rightToRight = R.id.mask_cl
            lp.leftToLeft = R.id.mask_cl
            lp.bottomToTop = area.id
            lp.bottomMargin = StatusBarHelper.dp2px(12f)
            layoutParams = lp
        }
        binding.maskCl.addView(pictureTips)
        val dragTips = AppCompatTextView(requireContext(), null).apply {
            text = getString(com.lanlator.base.R.string.common_drag_tips)
            paint.isFakeBoldText = true
            setGravity(Gravity.CENTER)
            setTextColor(ColorCompat.getColor(R.color.white))
            val lp = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.rightToRight = R.id.mask_cl
            lp.leftToLeft = R.id.mask_cl
            lp.topToBottom = area.id
            lp.topMargin = StatusBarHelper.dp2px(12f)
            layoutParams = lp
        }
        binding.maskCl.addView(dragTips)
        // On each resize, the mask path is refreshed first, then new params rebuild the frame from
        // its new size.
        area.setOnDrawChangeListener { cutWidth, cutHeight ->
            binding.maskCl.updateMaskPath()
            val lp = ConstraintLayout.LayoutParams(
                0,
                0
            )
            // The width percent is cutWidth over screen width, rounded half-up to two decimals, so
            // the width snaps to whole percent steps: 700 / 1080 = 0.648 becomes 0.65.
            lp.matchConstraintPercentWidth =
                area.cutWidth.toBigDecimal()
                    .divide(
                        StatusBarHelper.getScreenWidth(AppActivityHolder.getApplication()).toBigDecimal(),
                        2,
                        RoundingMode.HALF_UP
                    )
                    .toFloat()
            lp.dimensionRatio = "${cutWidth}:${cutHeight}"
            lp.leftToLeft = com.lanlator.mangoai.R.id.mask_cl
            lp.rightToRight = com.lanlator.mangoai.R.id.mask_cl
            lp.topToTop = com.lanlator.mangoai.R.id.mask_cl
            // Keeps the frame's vertical centre fixed at centerY using integer division, for
            // example 796 − 300 / 2 = 646.
            lp.topMargin = centerY.minus(cutHeight.div(2))
            area.layoutParams = lp
        }
    }

    fun pickImage() {
        // Limits the system picker to images; the result goes to the ResultCallback2 registered on
        // pickImageLauncher.
        val config = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)

        pickImageLauncher.launch(config)
    }

    override fun onBackPressed(): Boolean {
        // Finishes the host activity and returns true to mark the back press as handled.
        requireActivity().finish();return true
    }

    override fun onDestroy() {
        // shutdown refuses new tasks but lets queued ones finish.
        cameraExecutor?.shutdown()
        // Recycles pendingBitmap only if it exists and is not already recycled, then drops the
        // reference.
        if (pendingBitmap != null && pendingBitmap?.isRecycled != true) {
            pendingBitmap?.recycle()
            pendingBitmap = null
        }
        super.onDestroy()
    }
}
