package unnamed

import com.drakeet.multitype.MultiTypeAdapter

/**
 * Base of the MultiType list adapters whose list is diffed (see com.lanlator.base.adapter).
 */
open class MultiTypeListAdapter : MultiTypeAdapter()
