package unnamed

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview

/*
 * Stand-ins for the merged CameraX use-case builder and option names that SwitchRunnable kind 15 uses
 * (CameraX internals, not its public API): kind 2 builds the served Preview, kind 1 the still capture,
 * which the camera stand-in androidx.camera.core.b takes. TARGET_SETTING is the target aspect ratio.
 */
class UseCaseBuilder(private val kind: Int) {
    val config = UseCaseOptions()

    fun buildPreview(): Preview = Preview.Builder().setTargetAspectRatio(config.aspectRatio).build()

    fun build(): androidx.camera.core.b = androidx.camera.core.b()
}

class UseCaseOptions {
    var aspectRatio = AspectRatio.RATIO_DEFAULT

    fun setOption(option: String, value: Int) {
        if (option == UseCaseConfig.TARGET_SETTING) aspectRatio = value
    }
}

object UseCaseConfig {
    const val TARGET_SETTING = "camerax.core.imageOutput.targetAspectRatio"
}

object LensSelector {
    val DEFAULT_BACK_CAMERA: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
}
