package config;

/** The local store helper under another name: {@link store.StoreIdHelper}. */
public final class StoreIdHelper {
    private StoreIdHelper() {
    }

    public static String getLocalStoreId() {
        return store.StoreIdHelper.getLocalStoreId();
    }

    public static String localStoreId() {
        return store.StoreIdHelper.getLocalStoreId();
    }
}
