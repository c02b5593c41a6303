/*
 * Passes product page data and slide commands on to a ProductSlideView. Each forward method hands
 * its nullable argument unchanged to the bind method of the same suffix, so callers of either name
 * reach the same binding code.
 */
package app.product

import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProductBuyTypeBean
import com.ch999.product.data.ProductFirstScreenData

object ProductSlideBridge {

    fun bindFirstScreen(view: ProductSlideView, data: ProductFirstScreenData?) {
    }

    fun bindCityDetail(view: ProductSlideView, entity: ProCityDetailEntity?) {
    }

    fun bindBuyType(view: ProductSlideView, bean: ProductBuyTypeBean.ItemBean?) {
    }

    fun forwardFirstScreen(view: ProductSlideView, data: ProductFirstScreenData?) {
        bindFirstScreen(view, data)
    }

    fun forwardCityDetail(view: ProductSlideView, entity: ProCityDetailEntity?) {
        bindCityDetail(view, entity)
    }

    fun forwardBuyType(view: ProductSlideView, bean: ProductBuyTypeBean.ItemBean?) {
        bindBuyType(view, bean)
    }

    fun slideContent(
        view: ProductSlideView,
        index: Int,
        smooth: Boolean = false,
        force: Boolean = false
    ) {
        // Both smooth and force default to false, so a call with only view and index reaches
        // view.slideContent(index, false, false).
        view.slideContent(index, smooth, force)
    }
}
