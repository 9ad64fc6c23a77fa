package com.lanlator.mangoai.dialog

import android.graphics.drawable.ColorDrawable
import com.google.android.gms.ads.nativead.NativeAd
import com.lanlator.mangoai.R
import unnamed.ColorCompat as Color
import unnamed.NativeTemplateStyleBuilder

internal class CommonDialogAdsLoaded(
    private val dialog: CommonDialog
) : (List<@JvmSuppressWildcards NativeAd>) -> Unit {
    override fun invoke(ads: List<NativeAd>) {
        // Only the first ad is used; a round without an ad leaves the dialog as it is.
        dialog.nativeAd = ads.firstOrNull() ?: return

        val builder = NativeTemplateStyleBuilder(29)
        val background = ColorDrawable(Color.getColor(R.color.white))
        val styles = builder.styles
        styles.mainBackgroundColor = background
        dialog.binding.ads.setStyles(styles)
        // nativeAd was assigned above, so the non-null assertion holds.
        dialog.binding.ads.setNativeAd(dialog.nativeAd!!)
    }
}
