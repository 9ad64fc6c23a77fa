/*
 * Handles home screen clicks according to the action code given at construction: 0 takes a photo,
 * 1 toggles the torch, and any other value picks a gallery image. Taking a photo needs a non-blank
 * token; without one it navigates to login and stops.
 */
package com.lanlator.mangoai.page.home

import android.Manifest
import android.os.Build
import android.util.Rational
import android.view.View
import androidx.core.content.ContextCompat
import com.lanlator.base.R
import unnamed.LoadingDialog
import com.lanlator.base.NavigationHelper
import unnamed.PhotoCaptureCallback
import unnamed.StatusBarHelper
import unnamed.UserPreferences
import unnamed.StringExtensions.requestPermission
import unnamed.trackEvent

class HomeClickListener(
    val fragment: HomeFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Without a token the user has to log in first
                if (UserPreferences().token.isNullOrBlank()) {
                    val navController = NavigationHelper.findNavController(fragment, com.lanlator.mangoai.R.id.homeFragment)
                    if (navController != null) {
                        navController.navigate(com.lanlator.mangoai.R.id.loginFragment, null, null)
                    }
                    return
                }

                trackEvent(fragment, "btn_get_photo")
                // The dialog is shown before the capture starts, so it covers the wait for the
                // photo.
                fragment.showLoadingDialog(LoadingDialog(fragment.getString(R.string.solve_problem_waiting_tips), 4))

                val imageCapture = fragment.imageCapture
                if (imageCapture != null) {
                    // The crop ratio is screen width over height. For example, a 1080x2400 screen
                    // gives Rational(1080, 2400), so the photo keeps the screen's proportions.
                    imageCapture.setCropAspectRatio(
                        Rational(
                            StatusBarHelper.getScreenWidth(),
                            StatusBarHelper.getScreenHeight()
                        )
                    )
                    // The callback runs on the main-thread executor, so it can touch the
                    // fragment's UI.
                    imageCapture.takePicture(
                        ContextCompat.getMainExecutor(fragment.requireContext()),
                        PhotoCaptureCallback(fragment)
                    )
                }
            }

            1 -> {
                val currentTorch = fragment.homeViewModel
                    .torchOn
                // Flips the stored value. The !! relies on HomeViewModel setting torchOn to false
                // when it is created.
                currentTorch.value = !currentTorch.value!!
            }

            else -> {
                // On Android 13 (API 33) and later, READ_MEDIA_IMAGES is requested before picking;
                // older versions pick directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermission(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        PickImageCallback(fragment)
                    )
                } else {
                    fragment.pickImage()
                }
            }
        }
    }
}
