/*
 * Typed as a lazy factory for the AsyncListDiffer of a MultiTypeListAdapter, taking the adapter
 * and the item callback that compares list entries.
 */
package com.lanlator.base.adapter

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import unnamed.MultiTypeListAdapter

internal class MultiTypeListAdapterDiffInitializer(
    adapter: MultiTypeListAdapter,
    private val diffCallback: DiffUtil.ItemCallback<Any>,
) : () -> AsyncListDiffer<Any> {

    override fun invoke(): AsyncListDiffer<Any> {
        // No differ is built here; every call fails.
        throw NullPointerException()
    }
}
