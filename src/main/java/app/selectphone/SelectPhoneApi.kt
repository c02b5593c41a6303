/*
 * Joins the view-handler and store-callback contracts into one type, which SelectPhoneManager
 * implements.
 */
package app.selectphone

import com.ch999.jiujibase.selectphone.util.SelectPhoneStoreCallback
import com.ch999.jiujibase.selectphone.util.SelectPhoneViewHandler

interface SelectPhoneApi : SelectPhoneViewHandler, SelectPhoneStoreCallback
