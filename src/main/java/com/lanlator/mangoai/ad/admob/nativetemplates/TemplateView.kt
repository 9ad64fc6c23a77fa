/*
 * Inflates a native ad template, chosen by a styleable attribute, into itself and finds the ad's
 * asset views in it. setNativeAd fills those views from a NativeAd and registers each one with the
 * NativeAdView before handing it the ad. setStyles only touches the background.
 */
package com.lanlator.mangoai.ad.admob.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.lanlator.mangoai.R
import unnamed.TemplateStyles

/**
 * Lays out a native ad in the template named by app:gnt_template_type (gnt_small_template_view or
 * gnt_medium_template_view, the default).
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Filled once in init from the inflated template. bodyView and mediaView may be null, and
     * setNativeAd allows for that.
     */
    private val nativeAdView: NativeAdView
    private val background: View
    private val primaryView: TextView
    private val secondaryView: TextView
    private val ratingBar: RatingBar
    private val bodyView: TextView?
    private val iconView: ImageView
    private val mediaView: MediaView?
    private val callToActionView: TextView

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TemplateView)
        val templateType = attributes.getResourceId(
            R.styleable.TemplateView_gnt_template_type, R.layout.gnt_medium_template_view
        )
        // The typed array is released right after its one value is read.
        attributes.recycle()
        LayoutInflater.from(context).inflate(templateType, this)
        nativeAdView = findViewById(R.id.native_ad_view)
        background = findViewById(R.id.background)
        primaryView = findViewById(R.id.primary)
        secondaryView = findViewById(R.id.secondary)
        ratingBar = findViewById(R.id.rating_bar)
        bodyView = findViewById(R.id.body)
        iconView = findViewById(R.id.icon)
        mediaView = findViewById(R.id.media_view)
        callToActionView = findViewById(R.id.cta)
    }

    fun setStyles(styles: TemplateStyles) {
        // A null background colour leaves the template's own background.
        styles.mainBackgroundColor?.let { background.background = it }
    }

    fun setNativeAd(nativeAd: NativeAd) {
        primaryView.text = nativeAd.headline
        // Each asset view is registered on nativeAdView so the ad SDK can track it; setNativeAd is
        // called last, after every view is set.
        nativeAdView.headlineView = primaryView
        callToActionView.text = nativeAd.callToAction
        nativeAdView.callToActionView = callToActionView

        // The second row shows the star rating when there is one, else the advertiser.
        val rating = nativeAd.starRating ?: 0.0
        // A null starRating counts as 0.0, so the advertiser is shown; 4.5 shows the stars and
        // hides the advertiser text.
        if (rating > 0) {
            ratingBar.rating = rating.toFloat()
            ratingBar.visibility = View.VISIBLE
            secondaryView.visibility = View.GONE
            nativeAdView.starRatingView = ratingBar
        } else {
            secondaryView.text = nativeAd.advertiser
            secondaryView.visibility = View.VISIBLE
            ratingBar.visibility = View.GONE
            nativeAdView.advertiserView = secondaryView
        }

        val icon = nativeAd.icon?.drawable
        iconView.setImageDrawable(icon)
        // A missing icon hides the view instead of leaving an empty gap.
        iconView.visibility = if (icon != null) View.VISIBLE else View.GONE
        nativeAdView.iconView = iconView

        // With no body view the text is skipped and a null view is registered.
        bodyView?.text = nativeAd.body
        nativeAdView.bodyView = bodyView
        nativeAdView.mediaView = mediaView
        nativeAdView.setNativeAd(nativeAd)
    }
}
