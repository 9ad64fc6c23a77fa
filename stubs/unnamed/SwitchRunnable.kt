/*
 * TEMPORARY placeholder, not a stand-in: kind 15 (the camera binding) of src/main/java/unnamed/SwitchRunnable.kt,
 * until that file enters the compile set (its other kinds are library internals that still need stand-ins,
 * some from the whole branch: DispatchHandler, FeatureGate). Delete this file then.
 */
package unnamed
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import com.lanlator.mangoai.page.home.HomeFragment
import java.util.concurrent.Future
class SwitchRunnable(@JvmField val type: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        when (type) {
            15 -> {
                val future: Future<*> = first as ListenableFuture<*>
                val fragment = second as HomeFragment
                // get() blocks until the future completes; its exceptions are outside the try
                // below.
                val cameraProvider = future.get() as ProcessCameraProvider
                val previewBuilder = UseCaseBuilder(2)
                val option = UseCaseConfig.TARGET_SETTING
                previewBuilder.config.setOption(option, 1)
                val preview = previewBuilder.buildPreview()
                // binding!! throws if the fragment's binding has been cleared.
                preview.setSurfaceProvider((fragment.binding!! as FragmentHomeBinding).viewFinder.surfaceProvider)
                val secondBuilder = UseCaseBuilder(1)
                secondBuilder.config.setOption(option, 1)
                fragment.cameraProvider = secondBuilder.build()
                val cameraSelector = LensSelector.DEFAULT_BACK_CAMERA
                // Only exceptions from these two calls are caught; the fragment's camera is then
                // left unchanged.
                try {
                    cameraProvider.unbindAll()
                    fragment.camera = cameraProvider.bindToLifecycle(fragment, cameraSelector, preview)
                } catch (e: Exception) {
                    // The message is built but not reported anywhere.
                    val message = "Use case binding failed$e"
                }
            }
        }
    }
}
