/*
 * Checks how TemplateView binds a NativeAd loaded through NativeAdManager into its views. The
 * small template inflated from item_ads fills the headline, call to action and star rating and
 * hides the secondary line. It also applies the style's background drawable and registers the ad
 * and its CTA view on the NativeAdView. The medium template built in code also shows the body and
 * places media in media_view.
 */
package com.lanlator.mangoai.ad.admob.nativetemplates

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.lanlator.mangoai.R
import com.lanlator.mangoai.ad.admob.NativeAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.NativeTemplateStyleBuilder

@RunWith(RobolectricTestRunner::class)
class TemplateViewTest {

    /** Loads native ads as the dialog and History do: one ad is handed on. */
    private fun loadNativeAd(activity: Activity): NativeAd {
        // Captures the callback's list; it is set only after the looper is idled, and exactly one
        // ad is expected.
        var ads: List<NativeAd>? = null
        NativeAdManager.instance.value.loadNativeAds(activity) { ads = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ads!!.size)
        return ads!![0]
    }

    @Test
    fun historyAdRowLaysOutALoadedNativeAd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = LayoutInflater.from(activity).inflate(R.layout.item_ads, null)
        val template = row.findViewById<TemplateView>(R.id.ads)
        val ad = loadNativeAd(activity)

        // Kept so the assertions can check by identity that the style's background reaches the
        // background view unchanged.
        val background = ColorDrawable(Color.WHITE)
        template.setStyles(NativeTemplateStyleBuilder().withMainBackgroundColor(background).build())
        template.setNativeAd(ad)

        // item_ads asks for the small template, which has no body
        assertNull(template.findViewById(R.id.body))
        assertEquals(ad.headline, template.findViewById<TextView>(R.id.primary).text.toString())
        assertEquals(ad.callToAction, template.findViewById<TextView>(R.id.cta).text.toString())
        val rating = template.findViewById<RatingBar>(R.id.rating_bar)
        assertEquals(View.VISIBLE, rating.visibility)
        assertEquals(ad.starRating!!.toFloat(), rating.rating)
        assertEquals(View.GONE, template.findViewById<View>(R.id.secondary).visibility)
        assertSame(background, template.findViewById<View>(R.id.background).background)
        val adView = template.findViewById<NativeAdView>(R.id.native_ad_view)
        assertSame(ad, adView.nativeAd)
        assertSame(template.findViewById(R.id.cta), adView.callToActionView)
    }

    @Test
    fun mediumTemplateShowsBodyAndMedia() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Created with a null AttributeSet rather than inflated from a layout, so no template is
        // chosen by attributes; the assertions expect the body and media to be present.
        val template = TemplateView(activity, null)
        val ad = loadNativeAd(activity)

        template.setNativeAd(ad)

        assertEquals(ad.body, template.findViewById<TextView>(R.id.body).text.toString())
        val media = template.findViewById<android.view.ViewGroup>(R.id.media_view)
        // A single child in media_view shows the ad's media content was attached.
        assertEquals(1, media.childCount)
    }
}
