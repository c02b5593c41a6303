/*
 * Tests several unrelated helpers, each on small inputs: MD5 hashing and reader text, decimal
 * formatting, network type, a string-backed cache store, color parsing and joining a product name
 * with its color.
 */
package smallpkg

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import cart.util.ColorParser
import com.ch999.product.detail.staffmode.model.data.ProductNameAndColor
import converter.StringConverter
import number.format.NumberFormatter
import network.NetworkTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import pririlix.cache.StringCacheStore
import product.display.ProductNameColorFormatter
import storage.StringCache
import util.md5.Md5Hasher
import java.io.StringReader
import java.math.RoundingMode

@RunWith(RobolectricTestRunner::class)
class SmallUtilsTest {

    @Test
    fun md5HashesAndReadsTheWholeText() {
        val hasher = Md5Hasher()
        // The digest comes back as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", hasher.md5("abc"))
        assertEquals("hello", hasher.readText(StringReader("hello")))
        val long = "0123456789".repeat(1000)
        // A 10,000-character input comes back whole, so readText reads past any single buffer. An
        // empty reader gives an empty String.
        assertEquals(long, hasher.readText(StringReader(long)))
        assertEquals("", hasher.readText(StringReader("")))
    }

    @Test
    fun numberFormatterRoundsExactBinaryValueAndDropsZero() {
        // The double 2.675 is slightly below 2.675 in binary, so rounding that exact value gives
        // 2.67. The double 1.25 is exact, and the default mode rounds that half up to 1.3, while
        // DOWN gives 1.2.
        assertEquals("2.67", NumberFormatter.format(2.675, 2))
        assertEquals("1.3", NumberFormatter.format(1.25, 1))
        assertEquals("1.2", NumberFormatter.format(1.25, 1, roundingMode = RoundingMode.DOWN))
        // ignoreZero turns a zero into "0", while without it an int zero is padded to the
        // requested two decimals.
        assertEquals("0", NumberFormatter.format(0.0, 2, ignoreZero = true))
        assertEquals("0.00", NumberFormatter.format(0, 2))
    }

    @Test
    fun networkTypeFollowsTheActiveConnection() {
        val context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val shadow = shadowOf(cm)
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertEquals("WIFI", NetworkTypes.getNetworkType(context))
        // A mobile connection with this subtype is reported as "4G".
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED))
        assertEquals("4G", NetworkTypes.getNetworkType(context))
        shadow.setActiveNetworkInfo(null)
        // No active network, or a null context, both give "-".
        assertEquals("-", NetworkTypes.getNetworkType(context))
        assertEquals("-", NetworkTypes.getNetworkType(null))
    }

    @Test
    fun stringCacheStoreDropsNullAndEmptyReadsAsAbsent() {
        val map = HashMap<String, String>()
        // A map-backed StringCache, so the test can see exactly what the store writes.
        val cache = object : StringCache {
            override fun putString(key: String, value: String) { map[key] = value }
            override fun remove(key: String) { map.remove(key) }
            override fun getString(key: String, defaultValue: String) = map[key] ?: defaultValue
            override fun clear() = map.clear()
        }
        val converter = object : StringConverter {
            override fun serialize(value: Any?) = value?.toString()
            override fun <T> deserialize(data: String, classOfT: Class<T>): T? = classOfT.cast(data)
        }
        val store = StringCacheStore(cache, converter)
        store.put("k", "v")
        assertEquals("v", store.get("k", String::class.java))
        // After putting null, the key reads as null.
        store.put<String>("k", null)
        assertNull(store.get("k", String::class.java))
        store.put("e", "")
        // An empty stored String also reads back as null, so empty counts as absent.
        assertNull(store.get("e", String::class.java))
    }

    @Test
    fun colorParserFallsBackOnBadColorAndNameColorJoinsWithOneSpace() {
        // The alpha is filled in as FF for a six-digit color.
        assertEquals(0xFFFF0000.toInt(), ColorParser.parseColor("#FF0000"))
        // An unparsable string returns the given default.
        assertEquals(7, ColorParser.parseColor("not a color", 7))
        // With no default passed, null falls back to 0xFF333333.
        assertEquals(0xFF333333.toInt(), ColorParser.parseColor(null))

        fun join(name: String?, color: String?) = ProductNameColorFormatter.formatNameAndColor(
            ProductNameAndColor().apply { productName = name; productColor = color }).toString()
        assertEquals("Phone Red", join("Phone", "Red"))
        // A trailing space on the name does not double the separator.
        assertEquals("Phone Red", join("Phone ", "Red"))
        // A null name leaves the color on its own, with no leading space.
        assertEquals("Red", join(null, "Red"))
    }
}
