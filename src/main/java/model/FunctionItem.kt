package model

import android.view.View
import androidx.annotation.DrawableRes

/**
 * One row of the tools list: its title and icon, whether it opens or closes a group, and what a
 * tap does (its own listener, else its route).
 */
data class FunctionItem(
    val title: String,
    @DrawableRes val iconRes: Int,
    val routeUrl: String = "",
    val isGroupStart: Boolean = false,
    val isGroupEnd: Boolean = false,
    val clickListener: View.OnClickListener? = null
)
