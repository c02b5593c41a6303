/*
 * Keeps product-card data in memory through one shared instance, keyed by ppid. A
 * ConcurrentHashMap allows concurrent saves and reads.
 */
package cache;

import com.ch999.imjiuji.realm.object.IMProductDataBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Products shown as chat cards, by ppid, in memory.
 */
public class ProductCache {
    private static final ProductCache instance = new ProductCache();
    private final Map<String, IMProductDataBean> products = new ConcurrentHashMap<>();

    public static ProductCache getInstance() {
        return instance;
    }

    /**
     * A later product with the same ppid replaces the earlier one. A null ppid throws, because
     * ConcurrentHashMap rejects null keys.
     */
    public void saveProducts(List<IMProductDataBean> list) {
        for (IMProductDataBean product : list) {
            products.put(product.getPpid(), product);
        }
    }

    /**
     * Checks for null first, because ConcurrentHashMap.get(null) throws.
     */
    public IMProductDataBean get(String ppid) {
        return ppid == null ? null : products.get(ppid);
    }
}
