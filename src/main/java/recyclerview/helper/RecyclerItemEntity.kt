package recyclerview.helper

import com.chad.library.adapter.base.entity.b_2

/**
 * Declares no members of its own, so implementers take on only what b_2 requires.
 */
interface RecyclerItemEntity : b_2
