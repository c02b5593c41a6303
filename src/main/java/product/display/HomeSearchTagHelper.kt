/*
 * Decides whether a home search tag shows; shouldShowTag defers to isTagVisible, so visibility
 * logic lives only there.
 */
package product.display

import com.ch999.product.detail.staffmode.model.data.HomeSearchTagData

object HomeSearchTagHelper {

    fun isTagVisible(data: HomeSearchTagData): Boolean {
        return false
    }

    fun shouldShowTag(data: HomeSearchTagData): Boolean {
        return isTagVisible(data)
    }
}
