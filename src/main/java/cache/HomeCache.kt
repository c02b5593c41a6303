package cache

import android.content.Context
import com.scorpio.mylib.utils.ObjectCache

/** The home page's cached data, kept in the app's [ObjectCache]. */
class HomeCache(context: Context) {
    private val cache = ObjectCache.get(context)
}
