/*
 * Writes through one store class and reads through another to show that AgreementPreferences,
 * store.SharedStore, store.UserStore and prefs.PrefsUtil see the same values, with reads
 * converting between types. Three StoreIdHelper classes in different packages report the same
 * saved store id. ObjectCache and CacheUtil share values, as do PrefsHelper and PreferenceCache.
 * Nothing is cleared between tests.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.scorpio.mylib.utils.ObjectCache;
import com.scorpio.mylib.utils.CacheUtil;
import com.scorpio.mylib.utils.PrefsHelper;
import com.scorpio.mylib.utils.PreferenceCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The key-value stores: one store under several names, typed reads, maps, the local store id, caches. */
@RunWith(RobolectricTestRunner.class)
public class AppStoresTest {
    /**
     * saveStore is given this bean, and the local store id read back afterwards equals its id
     * field.
     */
    public static class Store {
        public String id;
        public String name;
    }

    @Test
    public void oneStoreUnderSeveralNames() {
        // The value is above the int range, and it still reads back whole as a long and as decimal
        // text through PrefsUtil.
        AgreementPreferences.putLong("currentUid", 123456789012L);
        assertEquals(123456789012L, store.SharedStore.getLong("currentUid"));
        assertEquals(123456789012L, store.UserStore.getLong("currentUid"));
        assertEquals("123456789012", prefs.PrefsUtil.getString("currentUid"));
        store.SharedStore.putInt("UnReadMsgCount", 3);
        assertEquals(3, AgreementPreferences.getInt("UnReadMsgCount", 0));
        // Stored as the text "1", it reads back as int 1 and as boolean true, so typed reads
        // convert stored text.
        AgreementPreferences.put("key_map_switch", "1");
        assertEquals(1, AgreementPreferences.getInt("key_map_switch", 0));
        assertTrue(AgreementPreferences.getBoolean("key_map_switch", false));

        // A map that was never stored reads as null, not as an empty map.
        assertNull(AgreementPreferences.getMap("model_machine_record"));
        Map<String, String> map = new HashMap<>();
        map.put("2026-12-16", "[]");
        AgreementPreferences.putMap("model_machine_record", map);
        Map<String, String> back = AgreementPreferences.getMap("model_machine_record");
        // The returned map accepts a put, and the stored entry is still read from it afterwards.
        back.put("more", "x");
        assertEquals("[]", back.get("2026-12-16"));
    }

    @Test
    public void localStoreIdFollowsTheSavedStore() {
        Store s = new Store();
        s.id = "1205";
        s.name = "人民路店";
        store.StoreIdHelper.saveStore(RuntimeEnvironment.getApplication(), s);
        assertEquals("1205", config.StoreIdHelper.localStoreId());
        assertEquals("1205", common.StoreIdHelper.getLocalStoreId());
        // Saving null clears the store, after which the local id reads as an empty String rather
        // than null.
        store.StoreIdHelper.saveStore(RuntimeEnvironment.getApplication(), null);
        assertEquals("", store.StoreIdHelper.getLocalStoreId());
    }

    @Test
    public void cachesKeepValuesAcrossNames() {
        ObjectCache.get(RuntimeEnvironment.getApplication()).put("userlevel", "3");
        assertEquals("3", CacheUtil.get(RuntimeEnvironment.getApplication()).getAsString("userlevel"));
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).put("isAlertDialog", Boolean.TRUE);
        assertEquals(Boolean.TRUE, PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).get("isAlertDialog"));
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).put("bindOpenid", "o-1");
        assertEquals("o-1", PreferenceCache.get(RuntimeEnvironment.getApplication()).getString("bindOpenid"));
    }
}
