/*
 * Internal String extension passing the receiver to a_2.e, within this module.
 */
package qrcode.ext

import cn.bingoogolapple.qrcode.core.a_2

internal fun String.handleQrCode() {
    a_2.e(this)
}
