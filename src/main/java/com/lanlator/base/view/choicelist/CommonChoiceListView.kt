/*
 * Shows a vertical list of ChoiceModel rows and keeps their check flags in either single or
 * multiple choice mode. The mode is read once from XML attributes at construction. Rows come from
 * setChoiceModelList, and that same list is shared with the adapter, so the flags the click
 * handler flips are what the adapter redraws. Each click changes flags, refreshes the whole
 * adapter and then reports to the optional listener. getCheckedItemIdList reads the same flags.
 */
package com.lanlator.base.view.choicelist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.lanlator.base.R
import unnamed.ChoiceListPresenter
import unnamed.CommonChoiceListBinding
import unnamed.OnChoiceCheckChangeListener
import androidx.viewbinding.ViewBindings

class CommonChoiceListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Built in init only after the click handler exists, and empty until setChoiceModelList is
     * called.
     */
    private val choiceAdapter: MultiTypeAdapter

    // 1: multiple choice, each click toggles the item; 0: single choice
    private var choiceType = 0

    private var onCheckChangeListener: OnChoiceCheckChangeListener? = null
    private var clickListener: ((Int) -> Unit)? = null

    /**
     * Same list instance the adapter shows, so the click handler edits its items' flags directly.
     */
    private var choiceModelList = ArrayList<ChoiceModel>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_common_choice_list, this)
        val rvChoiceId = R.id.rv_choice
        val rvChoice = ViewBindings.findChildViewById<RecyclerView>(this, rvChoiceId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(rvChoiceId)
            )
        CommonChoiceListBinding(rvChoice, this)

        // Unknown ids are ignored, and with duplicate ids the first match decides the current
        // state.
        val itemClick: (Int) -> Unit = { id: Int ->
            val item = choiceModelList.find { it.id == id }

            item?.let {
                val isSelected = it.isCheck

                if (choiceType == 1) {
                    // E.g. rows 1 and 2 are checked and 2 is clicked: 2 unchecks, leaving only 1,
                    // so the listener gets 1.
                    it.isCheck = !isSelected
                    choiceAdapter.notifyDataSetChanged()
                    notifyCheckChanged()
                } else {
                    // Clicking the already checked row in single mode does nothing, so it cannot
                    // be unchecked and no repeat notice is sent.
                    if (!it.isCheck) {
                        // Checks the clicked row and clears all others, e.g. with 3 checked,
                        // clicking 5 leaves only 5 checked.
                        choiceModelList.forEach { item -> item.isCheck = item.id == id }
                        choiceAdapter.notifyDataSetChanged()
                        notifyCheckChanged()
                    }
                }
            }
        }

        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.CommonChoiceListView).apply {
                // Any nonzero attribute value maps to 1, so choiceType only ever holds 0 or 1.
                choiceType = if (getInt(R.styleable.CommonChoiceListView_choice_type, 0) == 0) 0 else 1
                recycle()
            }
        }

        // itemClick is handed to ChoiceListPresenter, which is how row clicks reach the handler
        // above.
        choiceAdapter = MultiTypeAdapter(emptyList()).apply {
            register(ChoiceListPresenter(itemClick))
        }

        rvChoice.apply {
            adapter = choiceAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Keeps the caller's list without copying. Flags already set in it stay as they are, and no
     * listener call is made.
     */
    fun setChoiceModelList(list: ArrayList<ChoiceModel>) {
        choiceModelList = list
        choiceAdapter.items = list
        choiceAdapter.notifyDataSetChanged()
    }

    // Passes the id of the checked item to the listener
    private fun notifyCheckChanged() {
        val chosenModel = ArrayList<ChoiceModel>()
        choiceModelList.forEach {
            if (it.isCheck) {
                chosenModel.add(it)
            }
        }
        val listener = onCheckChangeListener
        if (listener != null) {
            // The listener hears only of a change that leaves exactly one item checked.
            if (chosenModel.size == 1) {
                val id = chosenModel[0].id
                listener.onCheckChanged(this, id)
            }
        }
    }

    fun setOnCheckChangeListener(listener: OnChoiceCheckChangeListener?) {
        onCheckChangeListener = listener
    }

    /**
     * Returns ids in list order. It is empty if nothing is checked or no list was set.
     */
    fun getCheckedItemIdList(): ArrayList<Int> {
        val idList = ArrayList<Int>()
        choiceModelList.forEach {
            if (it.isCheck) {
                idList.add(it.id)
            }
        }
        return idList
    }
}
