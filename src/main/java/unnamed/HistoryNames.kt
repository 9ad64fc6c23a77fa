package unnamed

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanlator.mangoai.page.history.data.HistoryItem
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class HistoryViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root)

class AdViewHolder(val binding: ItemAdsBinding) : RecyclerView.ViewHolder(binding.root)

/** History rows are the same row when their ids match; an unchanged row has equal fields. */
class DiffCallbackFactory : DiffUtil.ItemCallback<HistoryItem>() {
    override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: HistoryItem, newItem: HistoryItem) = oldItem == newItem
}

/** A colour resource's value. */
fun Int.color(): Int = ContextCompat.getColor(AppActivityHolder.context, this)

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = visible(value)

/** SmartRefreshLayout's load-more listener (its protected mLoadMoreListener). */
val SmartRefreshLayout.loadMoreListener: OnLoadMoreListener?
    get() = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").also { it.isAccessible = true }
        .get(this) as OnLoadMoreListener?
