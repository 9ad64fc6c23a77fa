/*
 * Shows each ProductItem as an item_subs row: the name, a month count with a singular or plural
 * label, and the formatted price followed by a per-period suffix. The row background is built in
 * code, and checked rows get a warm fill and a darker stroke. A tap reports the holder's position
 * and item through itemClick. DiffUtil matches rows by id but never treats their contents as
 * equal, so matched rows rebind on every submitted list.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanlator.base.R as BaseR
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.bill.data.ProductItem

/** The plan rows of the Bill page (item_subs): name, length, the store's price per period; the checked row highlighted. */
class SubsAdapter : ListAdapter<ProductItem, SubsAdapter.Holder>(Same) {
    /**
     * The default ignores taps until the owner assigns a handler.
     */
    var itemClick: (Int, ProductItem) -> Unit = { _, _ -> }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_sku_name)
        val tips: TextView = view.findViewById(R.id.tv_sku_tips)
        val price: TextView = view.findViewById(R.id.tv_sku_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_subs, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.name.text = item.name
        // Only a count of exactly 1 takes common_month: month 1 gives "1 " plus common_month, and
        // 3 or 0 give the count plus common_months.
        holder.tips.text = "${item.month} " + context.getString(if (item.month == 1) BaseR.string.common_month else BaseR.string.common_months)
        // A null formattedPrice leaves the price empty, with no period suffix.
        holder.price.text = item.formattedPrice?.let { it + context.getString(period(item.billingPeriod)) } ?: ""
        holder.itemView.isSelected = item.checked
        // Each bind builds a new drawable; the 2dp stroke and 12dp corners go through dpToPx,
        // which rounds to whole pixels.
        holder.itemView.background = GradientDrawable().apply {
            setColor(if (item.checked) 0xFFFFE0B2.toInt() else 0xFFFFFFFF.toInt())
            setStroke(StatusBarHelper.dpToPx(context, 2f), if (item.checked) 0xFFFFA726.toInt() else 0xFFEEEEEE.toInt())
            cornerRadius = StatusBarHelper.dpToPx(context, 12f).toFloat()
        }
        // The position is read when the tap happens, not at bind time, so it follows moves made
        // since the bind.
        holder.itemView.setOnClickListener { itemClick(holder.bindingAdapterPosition, item) }
    }

    /** The per-period suffix of an ISO-8601 billing period (P1M, P3M, P1Y, P7D…). */
    private fun period(billingPeriod: String?) = when {
        // The order of checks matters: null gives per month, "P1Y" per year, "P7D" or "P2W" per
        // day, and only the exact "P1M" per month, so "P3M" or "P6M" fall through to per months.
        billingPeriod == null -> BaseR.string.common_per_month
        billingPeriod.endsWith("Y") -> BaseR.string.common_per_year
        billingPeriod.endsWith("D") || billingPeriod.endsWith("W") -> BaseR.string.common_per_day
        billingPeriod == "P1M" -> BaseR.string.common_per_month
        else -> BaseR.string.common_per_months
    }

    private object Same : DiffUtil.ItemCallback<ProductItem>() {
        override fun areItemsTheSame(oldItem: ProductItem, newItem: ProductItem) = oldItem.id == newItem.id

        /**
         * Contents never match, so DiffUtil dispatches a change for every matched id and the
         * checked highlight is redrawn even when the same items are resubmitted.
         */
        override fun areContentsTheSame(oldItem: ProductItem, newItem: ProductItem) = false
    }
}
