/*
 * Holds the camera page's views: the root, the button area, the capture, pick and torch buttons,
 * the mask layout and the camera preview. Nothing is inflated here, so its creator looks the views
 * up and passes them in.
 */
package unnamed

import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lanlator.base.view.maskconstraintlayout.MaskConstraintLayout

/** View binding of layout/fragment_home (HomeFragment.inflateBinding looks the views up). */
class FragmentHomeBinding(
    private val rootView: ConstraintLayout,
    val btnArea: ConstraintLayout,
    val imageCaptureButton: AppCompatImageView,
    val imagePickButton: AppCompatImageView,
    val maskCl: MaskConstraintLayout,
    val torchButton: AppCompatImageView,
    val viewFinder: PreviewView,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout passed in as the root.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
