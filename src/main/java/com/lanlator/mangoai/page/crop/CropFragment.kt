/*
 * Turns a picked image into a cropped math problem and sends it to be solved. The image from the
 * navigation args is shown behind a mask, and a draggable crop frame with buttons and tips is
 * added to that mask in code. Pressing solve passes an ad check, crops the frame area into
 * scanBitmap, compresses it and asks the shared MainViewModel for a token. The pixToken observer
 * then uploads scanBitmap with that token, and the solveResult observer opens the solve screen.
 * scanBitmap is the state shared along this chain, so it must be set before the token arrives.
 */
package com.lanlator.mangoai.page.crop

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.github.chrisbanes.photoview.PhotoView
import com.lanlator.base.view.dragview.DragModel
import com.lanlator.base.view.dragview.DragScaleView
import com.lanlator.base.view.maskconstraintlayout.MaskConstraintLayout
import com.lanlator.imagecompress.JpegUtils
import com.lanlator.mangoai.R
import com.lanlator.mangoai.mathpix.MathPixManager
import com.lanlator.mangoai.page.main.MainViewModel
import java.math.RoundingMode
import java.util.HashMap
import unnamed.BaseFragment
import unnamed.CropArgs
import unnamed.CropBinding
import unnamed.DrawableBuilder
import unnamed.Result
import unnamed.SolveArgs
import unnamed.UserPreferences
import unnamed.cropViewToBitmap
import unnamed.decodeFile
import unnamed.dp2px
import unnamed.dpToPx
import unnamed.findChildViewById
import unnamed.findNavControllerSafely
import unnamed.getAppString
import unnamed.getColor
import unnamed.getRatio
import unnamed.getScreenSize
import unnamed.roundRect
import unnamed.setShowAd
import unnamed.showToast
import unnamed.trackEvent

class CropFragment : BaseFragment<CropBinding>() {
    private val navArgs: CropArgs by navArgs()
    val viewModel: MainViewModel by activityViewModels()
    private var scanBitmap: Bitmap? = null
    /**
     * Binds the layout by hand: id always holds the last looked-up view, so a failed lookup of
     * guideline, mask_cl or pv_picture throws with that view's resource name, and later lookups
     * are skipped.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CropBinding {
        val view = inflater.inflate(R.layout.fragment_crop, container, false)
        var id = R.id.guideline
        if (findChildViewById<Guideline>(id, view) != null) {
            id = R.id.mask_cl
            val maskLayout = findChildViewById<MaskConstraintLayout>(id, view)
            if (maskLayout != null) {
                id = R.id.pv_picture
                val pictureView = findChildViewById<PhotoView>(id, view)
                if (pictureView != null) {
                    return CropBinding(view as ConstraintLayout, maskLayout, pictureView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Builds the whole crop overlay in code, and the order matters: the drag view needs its id
     * before other views can anchor to it and before the mask can use it as the scan area.
     */
    override fun initViews() {
        trackPage("CropFragment")
        val cropBinding = binding!!
        val uri = Uri.parse(navArgs.imagePath)
        cropBinding.pictureView.setImageURI(uri)

        //扫描部分
        val dragView = DragScaleView(requireContext())
        // Values passed straight to DragScaleView; what it does with them is decided inside that
        // class.
        dragView.setBottomMargin(160)
        dragView.setTopMargin(160)
        var layoutParams = ConstraintLayout.LayoutParams(0, 0)
        // Starts at 80% of the mask width with an 11:5 aspect ratio, centred on all four sides; a
        // 1000px-wide mask gives a frame of 800 by about 364 px.
        layoutParams.matchConstraintPercentWidth = 0.8f
        layoutParams.dimensionRatio = "11:5"
        layoutParams.leftToLeft = R.id.mask_cl
        layoutParams.rightToRight = R.id.mask_cl
        layoutParams.topToTop = R.id.mask_cl
        layoutParams.bottomToBottom = R.id.mask_cl
        dragView.layoutParams = layoutParams
        dragView.id = R.id.tv_scan
        dragView.model = DragModel.BORDER
        binding!!.maskLayout.addView(dragView)
        binding!!.maskLayout.setScanAreaId(dragView.id)

        //上方提示
        val tips = AppCompatTextView(requireContext(), null)
        tips.text = getString(com.lanlator.base.R.string.common_get_picture_tips)
        tips.paint.isFakeBoldText = true
        tips.setTextColor(getColor(R.color.white))
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftToLeft = R.id.mask_cl
        layoutParams.rightToRight = R.id.mask_cl
        // Anchored above the crop frame, so it follows the frame when the frame is resized or
        // moved.
        layoutParams.bottomToTop = dragView.id
        layoutParams.bottomMargin = dpToPx(12f)
        tips.layoutParams = layoutParams
        binding!!.maskLayout.addView(tips)

        //下方文字标题
        val dragTips = AppCompatTextView(requireContext(), null)
        dragTips.text = getString(com.lanlator.base.R.string.common_drag_tips)
        dragTips.paint.isFakeBoldText = true
        dragTips.gravity = Gravity.CENTER
        dragTips.setTextColor(getColor(R.color.white))
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftToLeft = R.id.mask_cl
        layoutParams.rightToRight = R.id.mask_cl
        // Anchored below the crop frame, mirroring the top tip.
        layoutParams.topToBottom = dragView.id
        layoutParams.topMargin = dpToPx(12f)
        dragTips.layoutParams = layoutParams
        binding!!.maskLayout.addView(dragTips)

        //取消按钮
        val cancelIv = AppCompatImageView(requireContext(), null)
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.rightToRight = R.id.mask_cl
        layoutParams.topToTop = R.id.mask_cl
        // setMargins takes raw pixels, so these margins are not scaled by density the way the
        // dpToPx(12f) margins above are.
        layoutParams.setMargins(0, 80, 20, 20)
        cancelIv.layoutParams = layoutParams
        cancelIv.setBackgroundResource(R.drawable.cancel_24)
        cancelIv.setOnClickListener { cancelIv.findNavController().navigateUp() }

        //取消按钮
        val cancelBt = AppCompatButton(requireContext(), null)
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The cancel button's right edge sits on the guideline and the solve button's left edge
        // starts there, so the two buttons sit on either side of it.
        layoutParams.rightToRight = R.id.guideline
        layoutParams.topToBottom = dragView.id
        layoutParams.setMargins(0, 120, 80, 100)
        cancelBt.layoutParams = layoutParams
        cancelBt.isAllCaps = false
        cancelBt.paint.isFakeBoldText = true
        cancelBt.setTextColor(getColor(R.color.white))
        val context = requireContext()
        val builder = DrawableBuilder()
        builder.properties.shape = GradientDrawable.RECTANGLE
        builder.properties.solidColor = ContextCompat.getColor(context, com.lanlator.base.R.color.color_B4000000)
        builder.properties.setCornerRadius(dp2px(context, 16f))
        cancelBt.background = builder.build()
        cancelBt.text = getString(com.lanlator.base.R.string.common_cancel)
        cancelBt.setOnClickListener { cancelBt.findNavController().navigateUp() }

        //解题按钮
        val learnBt = AppCompatButton(requireContext(), null)
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftToRight = R.id.guideline
        layoutParams.topToBottom = dragView.id
        layoutParams.setMargins(80, 120, 0, 0)
        learnBt.layoutParams = layoutParams
        learnBt.isAllCaps = false
        learnBt.paint.isFakeBoldText = true
        learnBt.background = roundRect(requireContext(), 16f)
        learnBt.setTextColor(getColor(R.color.black))
        learnBt.text = getString(com.lanlator.base.R.string.common_solve)
        // Cropping happens only inside the checkAds callback, so the frame's position is read when
        // the ad check finishes, not at the moment of the tap.
        learnBt.setOnClickListener {
            trackEvent("solve")
            viewModel.checkAds {
                // Replaced again by compressAndSave when compression works; onDestroy recycles
                // whichever bitmap is held last.
                scanBitmap = cropViewToBitmap(dragView, binding!!.pictureView)
                scanBitmap?.let { bitmap ->
                    compressAndSave(bitmap)
                }
            }
        }
        binding!!.maskLayout.addView(cancelIv)
        binding!!.maskLayout.addView(cancelBt)
        binding!!.maskLayout.addView(learnBt)

        //改变宽高手动调整
        dragView.setOnDrawChangeListener { width, height ->
            binding!!.maskLayout.updateMaskPath()
            val lp = ConstraintLayout.LayoutParams(0, 0)
            // cutWidth is divided by getRatio(getScreenSize()) using BigDecimal, going through
            // toString to avoid float noise, and the result is rounded half-up to two decimals; a
            // quotient of 0.705 becomes 0.71.
            lp.matchConstraintPercentWidth =
                dragView.cutWidth
                    .toString().toBigDecimal()
                    .divide(
                        getRatio(getScreenSize()).toString().toBigDecimal(), 2, RoundingMode.HALF_UP
                    ).toFloat()
            //动态高度
            lp.dimensionRatio = "$width:$height"
            lp.leftToLeft = R.id.mask_cl
            lp.rightToRight = R.id.mask_cl
            lp.topToTop = R.id.mask_cl
            // The new params drop the bottom constraint, so the current top offset is kept as a
            // margin to stop the frame from jumping back to the centre.
            lp.topMargin = dragView.top
            dragView.layoutParams = lp
        }
    }

    /**
     * This screen runs full-bleed, with no base top bar.
     */
    override fun needsTopBar(): Boolean {
        return false
    }

    /**
     * Both observers use the fragment as lifecycle owner and call clearResults as soon as a
     * non-null value arrives.
     */
    override fun initListeners() {
        viewModel.pixToken.observe(
            this,
            Observer { result ->
                if (result == null) return@Observer
                viewModel.clearResults()
                when (result) {
                    is Result.Success -> {
                        result.data?.let {
                            // Without a cropped bitmap there is nothing to upload, so the token is
                            // ignored.
                            if (scanBitmap == null) return@let
                            // The callback reports the failure type: FAILED and NOTHING show their
                            // own toasts, any other type shows nothing, and the dialog is
                            // dismissed in every case.
                            viewModel.uploadImage(it, scanBitmap!!) { type ->
                                when (type) {
                                    MathPixManager.FailedType.FAILED -> {
                                        showToast(getAppString(com.lanlator.base.R.string.common_network_error))
                                    }

                                    MathPixManager.FailedType.NOTHING -> {
                                        showToast(getAppString(com.lanlator.base.R.string.common_scan_nothing))
                                    }

                                    else -> {}
                                }
                                dismissDialog()
                            }
                        }
                    }

                    is Result.Error -> {
                        viewModel.clearResults()
                        when (result.code) {
                            // These four error codes end silently, with no toast; every other code
                            // shows the network error.
                            3001, 3002,
                            3007, 3006,
                                -> Unit

                            else -> showToast(getAppString(com.lanlator.base.R.string.common_network_error))
                        }
                        dismissDialog()
                    }

                    else -> {}
                }
            }
        )

        //上传获取结果
        viewModel.solveResult.observe(
            this,
            Observer { result ->
                if (result == null) return@Observer
                viewModel.clearResults()
                // Dismissed before branching, so the dialog closes on both success and error.
                dismissDialog()
                when (result) {
                    is Result.Success -> {
                        result.data?.let {
                            // The server's showAd flag is saved to preferences before leaving this
                            // screen.
                            UserPreferences().setShowAd(it.showAd)
                            trackEvent("solve_success")
                            val map = HashMap<String, Any>()
                            map["result"] = it
                            val bundle = SolveArgs(map).toBundle()
                            // The solve result is passed under the key result; navigation runs
                            // only when findNavControllerSafely returns a controller for
                            // cropFragment.
                            findNavControllerSafely(this, R.id.cropFragment)
                                ?.navigate(R.id.action_cropFragment_to_solveFragment, bundle, null)
                        }
                    }

                    is Result.Error -> {
                        viewModel.clearResults()
                        when (result.code) {
                            3001, 3002,
                            3007, 3006,
                                -> Unit

                            else -> showToast(getAppString(com.lanlator.base.R.string.common_network_error))
                        }
                    }

                    else -> {}
                }
            }
        )
    }

    override fun onDestroy() {
        // The bitmap is recycled only when it is not recycled already, and then the reference is
        // cleared so it is not used again.
        if (scanBitmap?.isRecycled == false) {
            scanBitmap?.recycle()
            scanBitmap = null
        }
        super.onDestroy()
    }

    fun compressAndSave(bitmap: Bitmap) {
        // Always the same cache file, so each solve overwrites the previous scan.
        val path = "${requireContext().cacheDir.path}/scan.jpeg"
        // Fall back to the uncompressed bitmap when compression fails
        scanBitmap = if (JpegUtils.compressBitmap(bitmap, bitmap.width, bitmap.height, path, 50)) {
            decodeFile(path)
        } else bitmap
        // The token request starts the pixToken observer chain, which uploads the scanBitmap set
        // just above.
        viewModel.fetchPixToken()
    }

    companion object {
        const val defaultIndex = 0
    }
}
