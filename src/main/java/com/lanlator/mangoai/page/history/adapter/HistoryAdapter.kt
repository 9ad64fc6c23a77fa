/*
 * Shows history entries in a RecyclerView, mixing ordinary rows with native ad rows. The list
 * lives in an AsyncListDiffer, so every count, view type and bind reads differ.currentList.
 * getItemViewType maps each item's isAdMob flag to a HistoryType code, and onCreateViewHolder
 * inflates the matching binding for that code. onBindViewHolder then either loads a native ad or
 * renders the problem text as Markdown and wires up clicks. Loaded ads are kept in nativeAds until
 * the adapter is detached, when they are destroyed.
 */
package com.lanlator.mangoai.page.history.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.lanlator.mangoai.R
import com.lanlator.mangoai.ad.admob.NativeAdManager
import com.lanlator.mangoai.page.history.data.HistoryItem
import unnamed.AdViewHolder
import unnamed.AppHolder
import unnamed.DiffCallbackFactory
import unnamed.EmptyHandler
import unnamed.HistoryViewHolder
import unnamed.ItemAdsBinding
import unnamed.ItemHistoryBinding
import unnamed.Markdown
import unnamed.MarkdownBuilder
import unnamed.MarkdownExtensionPlugin
import unnamed.MarkdownImageLoaderCallback
import unnamed.MarkdownParserFactory
import unnamed.NativeTemplateStyleBuilder
import unnamed.PlaceholderProvider
import unnamed.addPlugin
import unnamed.color
import unnamed.setSpannable
import unnamed.toSpannable
import unnamed.visible

class HistoryAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * One callback instance is shared by every adapter and gives the differ its item
         * comparison.
         */
        private val DIFF_CALLBACK = DiffCallbackFactory()
    }

    /**
     * Public so callers submit lists through differ.submitList; the diff runs in the background
     * and the adapter is then notified of the changes.
     */
    val differ = AsyncListDiffer(this, DIFF_CALLBACK)
    /**
     * Every ad shown by this adapter, kept so they can all be destroyed together on detach.
     */
    private val nativeAds = ArrayList<NativeAd>()

    /**
     * Gets the bound item and its position at bind time; while null, clicks do nothing.
     */
    internal var onItemClickListener: ((itemData: HistoryItem, index: Int) -> Unit)? = null

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position]
        // Any item with isAdMob set gets the ad layout, and every other item gets the history
        // layout.
        return if (item.isAdMob) {
            HistoryType.AD_STATUS.type
        } else {
            HistoryType.SOLVE.type
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val itemData = differ.currentList[position]
        val viewType = holder.itemViewType
        if (viewType == HistoryType.AD_STATUS.type) {
            holder as AdViewHolder
            // Ads load only while AppHolder.activity is set; otherwise the ad row stays as
            // inflated. Every bind starts a new load; a round without an ad leaves the row as it is.
            AppHolder.activity?.let { activity ->
                NativeAdManager.instance.value.loadNativeAds(activity) { ads ->
                    if (ads.isEmpty()) return@loadNativeAds
                    // The ad view is made visible only once an ad arrives, and only the first ad
                    // of the batch is used.
                    holder.binding.ads.visible(true)
                    val styles =
                        NativeTemplateStyleBuilder()
                            .withMainBackgroundColor(
                                ColorDrawable(R.color.white.color()),
                            ).build()
                    holder.binding.ads.setStyles(styles)
                    holder.binding.ads.setNativeAd(ads[0])
                    // Recorded so onDetachedFromRecyclerView can destroy it.
                    nativeAds.add(ads[0])
                }
            }
        } else if (viewType == HistoryType.SOLVE.type) {
            holder as HistoryViewHolder
            with(holder.binding) {
                // A renderer is built on each bind from the row's context, with the plugins added
                // in this order before build().
                val markwon =
                    MarkdownBuilder(root.context).apply {
                        addPlugin(MarkdownParserFactory())
                        addPlugin(MarkdownImageLoaderCallback())
                        addPlugin(MarkdownExtensionPlugin())
                        addPlugin(PlaceholderProvider.create(root.context))
                        addPlugin(Markdown.create())
                        addPlugin(MarkdownImageLoaderCallback.create(tvTitle.textSize, { it.inlinesEnabled(true) }))
                        addPlugin(EmptyHandler())
                    }.build()

                // Parses itemData.problem into a spannable and sets it on tvTitle.
                markwon.setSpannable(tvTitle, markwon.toSpannable(itemData.problem))

                root.setOnClickListener { onItemClickListener?.invoke(itemData, position) }
                // The title gets the same listener, so taps on it also reach onItemClickListener.
                tvTitle.setOnClickListener { onItemClickListener?.invoke(itemData, position) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        if (viewType == HistoryType.AD_STATUS.type) {
            AdViewHolder(ItemAdsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            HistoryViewHolder(ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Destroys every collected ad and empties the list, so a reattached adapter starts with
        // none.
        nativeAds.forEach(NativeAd::destroy)
        nativeAds.clear()
    }
}
