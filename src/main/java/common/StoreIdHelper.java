package common;

/** The local store helper under another name: {@link store.StoreIdHelper}. */
public final class StoreIdHelper {
    private StoreIdHelper() {
    }

    public static String getLocalStoreId() {
        return store.StoreIdHelper.getLocalStoreId();
    }
}
