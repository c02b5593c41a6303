/*
 * Maps the collapse flags on search product data to visibility, so a title or content part shows
 * exactly when its collapse flag is false.
 */
package product.display

import com.ch999.product.detail.staffmode.model.data.HomeSearchProductCollapsibleData

/**
 * Helper that reasons about folded HomeSearchProductCollapsibleData content.
 */
object ProductCollapseHelper {

    fun shouldShowContent(data: HomeSearchProductCollapsibleData): Boolean {
        return !data.isContentCollapse()
    }

    fun shouldShowTitle(data: HomeSearchProductCollapsibleData): Boolean {
        return !data.isTitleCollapse()
    }

    /**
     * isContentVisible and isTitleVisible only delegate to the shouldShow methods, so both pairs
     * of names always give the same answer.
     */
    fun isContentVisible(data: HomeSearchProductCollapsibleData): Boolean {
        return shouldShowContent(data)
    }

    fun isTitleVisible(data: HomeSearchProductCollapsibleData): Boolean {
        return shouldShowTitle(data)
    }
}
