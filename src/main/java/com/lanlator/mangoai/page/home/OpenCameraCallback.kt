package com.lanlator.mangoai.page.home

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import unnamed.SwitchRunnable

/**
 * Runs after the camera permission request; a false result does nothing.
 */
class OpenCameraCallback(private val homeFragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            homeFragment.run {
                val context = requireContext()
                // The camera is initialised only once; a repeat reuses the pending future. Its
                // completion runnable runs on the main executor because it is handed the fragment.
                val providerFuture = ProcessCameraProvider.getInstance(context)
                providerFuture.addListener(
                    SwitchRunnable(
                        15,
                        providerFuture,
                        this
                    ), ContextCompat.getMainExecutor(requireContext())
                )

            }
        }
    }
}
