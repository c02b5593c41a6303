/*
 * Keeps order-card data in memory for the app's lifetime through one shared instance, keyed by
 * order id. A ConcurrentHashMap lets different threads save and read at once.
 */
package cache;

import com.ch999.imjiuji.model.IMOrderListNewBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Orders shown as chat cards, by order id, in memory.
 */
public class OrderCache {
    private static final OrderCache instance = new OrderCache();
    private final Map<String, IMOrderListNewBean.Order> orders = new ConcurrentHashMap<>();

    public static OrderCache getInstance() {
        return instance;
    }

    /**
     * A later order with the same id replaces the earlier one. A null order id throws, because
     * ConcurrentHashMap rejects null keys.
     */
    public void saveOrders(List<IMOrderListNewBean.Order> list) {
        for (IMOrderListNewBean.Order order : list) {
            orders.put(order.getOrderId(), order);
        }
    }

    /**
     * Checks for null first, because ConcurrentHashMap.get(null) throws.
     */
    public IMOrderListNewBean.Order get(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }
}
