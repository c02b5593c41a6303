package recyclerview.helper

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Declares no members of its own, so implementers take on only what MultiItemEntity requires.
 */
interface RecyclerItemEntity : MultiItemEntity
