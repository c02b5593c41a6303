/*
 * Holds a single replaceable staff list behind one shared instance. All access is synchronized,
 * and the list is copied in both directions.
 */
package cache;

import com.ch999.imjiuji.realm.object.IMStaffInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service routing list last loaded, in memory.
 */
public class StaffCache {
    private static final StaffCache instance = new StaffCache();
    private List<IMStaffInfo> staffList = new ArrayList<>();

    public static StaffCache getInstance() {
        return instance;
    }

    /**
     * Returns a copy, so a caller that changes the result leaves the cached list untouched.
     */
    public synchronized List<IMStaffInfo> getStaffList() {
        return new ArrayList<>(staffList);
    }

    public synchronized void saveStaffList(List<IMStaffInfo> list) {
        // A null input stores an empty list. Any other input is copied, so later changes to the
        // caller's list are not seen here.
        staffList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
