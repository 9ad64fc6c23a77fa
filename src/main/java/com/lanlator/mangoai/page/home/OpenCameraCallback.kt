package com.lanlator.mangoai.page.home

import unnamed.CallbackToFutureAdapter
import unnamed.CameraFunction
import unnamed.CameraXFactory
import unnamed.CameraXInitResolver
import unnamed.ContextExecutors
import unnamed.Executors2
import unnamed.Futures
import unnamed.SwitchRunnable

/**
 * Runs after the camera permission request; a false result does nothing.
 */
class OpenCameraCallback(private val homeFragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            homeFragment.run {
                val context = requireContext()
                val provider = androidx.camera.lifecycle.b.f
                // Starts the camera initialization only once and reuses the pending future
                val initFuture = synchronized(provider.a) {
                    var future = provider.b
                    if (future == null) {
                        val cameraX = androidx.camera.core.a(context)
                        future = CallbackToFutureAdapter.getFuture(CameraXInitResolver(5, provider, cameraX))
                        provider.b = future
                    }
                    future
                }
                // The provider future is transformed on the calling thread, and its completion
                // runnable runs on the main executor because it is handed the fragment.
                val providerFuture = Futures.transform(
                    initFuture, CameraFunction(
                        CameraXFactory(
                            context,
                            15
                        )
                    ), Executors2.directExecutor()
                )
                providerFuture.addListener(
                    SwitchRunnable(
                        15,
                        providerFuture,
                        this
                    ), ContextExecutors.getMainExecutor(requireContext())
                )

            }
        }
    }
}
