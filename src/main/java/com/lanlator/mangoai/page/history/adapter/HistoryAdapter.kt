package com.lanlator.mangoai.page.history.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.lanlator.mangoai.R
import com.lanlator.mangoai.ad.admob.NativeAdManager
import com.lanlator.mangoai.page.history.data.HistoryItem
import unnamed.AdViewHolder
import unnamed.AppHolder
import unnamed.DiffCallbackFactory
import unnamed.DispatchHandler
import unnamed.HistoryViewHolder
import unnamed.ItemAdsBinding
import unnamed.ItemHistoryBinding
import unnamed.NativeTemplateStyleBuilder
import unnamed.cd2
import unnamed.color
import unnamed.cx2
import unnamed.es4
import unnamed.ji4
import unnamed.mm4
import unnamed.no0
import unnamed.nx2
import unnamed.tl
import unnamed.visible

/**
 * Shows history rows and native ad rows from one list; the row kind comes from each item's isAdMob
 * flag.
 */
class HistoryAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val DIFF_CALLBACK = DiffCallbackFactory()
    }

    private val differ = tl(this, DIFF_CALLBACK)
    private val nativeAds = ArrayList<NativeAd>()

    init {
        nativeAds.clear()
    }

    internal var onItemClickListener: ((itemData: HistoryItem, index: Int) -> Unit)? = null

    override fun getItemCount(): Int = differ.f.size

    override fun getItemViewType(position: Int): Int {
        val item = differ.f[position]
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
        val itemData = differ.f[position]
        val viewType = holder.itemViewType
        if (viewType == HistoryType.AD_STATUS.type) {
            holder as AdViewHolder
            // Ads load only while AppHolder.activity is set; otherwise the ad row stays as
            // inflated. Every bind starts a new load, and the callback expects at least one ad.
            AppHolder.activity?.let { activity ->
                NativeAdManager.instance.value.loadNativeAds(activity) { ads ->
                    holder.binding.ads.visible(true)
                    val styles =
                        NativeTemplateStyleBuilder()
                            .withMainBackgroundColor(
                                ColorDrawable(R.color.white.color()),
                            ).build()
                    holder.binding.ads.setStyles(styles)
                    holder.binding.ads.setNativeAd(ads[0])
                    // Kept so onDetachedFromRecyclerView can destroy it.
                    nativeAds.add(ads[0])
                }
            }
        } else if (viewType == HistoryType.SOLVE.type) {
            holder as HistoryViewHolder
            with(holder.binding) {
                // Built anew on every bind, with one plugin sized from tvTitle's text size.
                val markwonKotlinParser =
                    cx2(root.context).apply {
                        b(no0())
                        b(cd2())
                        b(mm4())
                        b(es4.j(root.context))
                        b(nx2.j())
                        b(cd2.j(tvTitle.textSize, DispatchHandler()))
                        b(ji4())
                    }.a()

                markwonKotlinParser.a(tvTitle, markwonKotlinParser.b(itemData.problem))

                // Both views report the position captured at bind time, not one read at click
                // time.
                root.setOnClickListener { onItemClickListener?.invoke(itemData, position) }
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

    /**
     * Destroys every ad loaded through this adapter and empties the list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        nativeAds.forEach(NativeAd::destroy)
        nativeAds.clear()
    }
}
