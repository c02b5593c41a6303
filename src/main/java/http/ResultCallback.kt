package http

import com.ch999.jiujibase.util.ObjectCallback

/** The typed callback of the app's HTTP client under the name the upgrade check uses. */
typealias ResultCallback<T> = ObjectCallback<T>
