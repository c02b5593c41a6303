/*
 * Wraps a BitmapListener in a dynamic proxy so its callbacks reach the real listener on whatever
 * thread ConfigHolder's handler posts to. It also converts dip values to pixels. Methods declared
 * by Object run at once on the calling thread. Every other interface call is posted as a runnable,
 * and null is returned at once.
 */
package listenerproxy

import imageloader.libin.com.images.config.ConfigHolder
import imageloader.libin.com.images.config.SingleConfig
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object ListenerProxy {
    
    
    private fun invokeListener(listener: SingleConfig.BitmapListener, proxy: Any, method: Method, os: Array<Any?>): Any? {
        if (method.declaringClass == Any::class.java) {
            return method.invoke(listener, *os)
        }
        // The runnable captures the args array, and the listener receives it only when the handler
        // runs it.
        postToMainThread(Runnable { dispatchCallback(method, listener, os) })
        return null
    }

    /**
     * Reflection failures are printed and swallowed, so a throwing listener does not reach the
     * handler's thread.
     */
    private fun dispatchCallback(method: Method, listener: SingleConfig.BitmapListener, os: Array<Any?>) {
        try {
            method.invoke(listener, *os)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

    }

    fun dipToPx(dipValue: Float): Int {
        val context = ConfigHolder.context()!!
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10dip at density 1.5 gives 15.5, which becomes 15. ConfigHolder.context() must be
        // non-null.
        return (dipValue * scale + 0.5f).toInt()
    }

    // 包装监听器，使回调统一切换到主线程执行
    fun wrapListener(listener: SingleConfig.BitmapListener): SingleConfig.BitmapListener {
        val classLoader = SingleConfig::class.java.classLoader
        // The proxy implements only the interfaces the listener's own class directly declares, so
        // the cast below needs BitmapListener among them.
        val interfaces = listener.javaClass.interfaces
        // For methods with no arguments, os arrives as null, so an empty array is substituted.
        return Proxy.newProxyInstance(classLoader, interfaces) { proxy, method, os -> invokeListener(listener, proxy, method, os ?: emptyArray<Any?>()) } as SingleConfig.BitmapListener
    }

    fun postToMainThread(runnable: Runnable?) {
        if (runnable == null) return
        val handler = ConfigHolder.handler()
        // When handler() returns null, the runnable is never run.
        handler?.post(runnable)
    }
    
    
}
