package com.lanlator.base.adapter

import unnamed.ItemDiffCallback
import unnamed.ListDiffer
import unnamed.MultiTypeListAdapter

internal class MultiTypeListAdapterDiffInitializer(
    adapter: MultiTypeListAdapter,
    private val diffCallback: ItemDiffCallback,
) : () -> ListDiffer {

    override fun invoke(): ListDiffer {
        // No differ is built here; every call fails.
        throw NullPointerException()
    }
}
