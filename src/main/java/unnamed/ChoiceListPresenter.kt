/*
 * Binds ChoiceModel items in a MultiType list: each item_choice row shows the item's title and an
 * icon chosen from isCheck. The row's click listener is a ClickHandler of kind 2 that carries this
 * binder, which holds onItemSelected, and the item.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.lanlator.base.R
import com.lanlator.base.view.choicelist.ChoiceModel

/**
 * Binds a ChoiceModel to an item_choice row: its title, a checked or unchecked icon, and a click
 * that reports the item's id.
 */
class ChoiceListPresenter(val onItemSelected: (Int) -> Unit) :
    ItemViewBinder<ChoiceModel, ChoiceListPresenter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once for each holder, not on every bind.
         */
        val tvChoice: AppCompatTextView = view.findViewById(R.id.tv_choice)
        val ivChoice: AppCompatImageView = view.findViewById(R.id.iv_choice)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_choice, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ChoiceModel) {
        holder.tvChoice.text = item.title
        holder.ivChoice.setImageResource(
            if (item.isCheck) R.drawable.ic_common_checked else R.drawable.ic_common_unchecked
        )
        // The listener is set on every bind, because a recycled row would otherwise keep the
        // listener for its previous item.
        holder.itemView.setOnClickListener(ClickHandler(2, this, item))
    }
}
