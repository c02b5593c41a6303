package shop;

import com.ch999.jiujibase.data.StoreCustomerService;

/**
 * Receives a store's customer-service staff.
 */
public interface CustomerServiceView {
    void onCustomerServiceLoaded(StoreCustomerService service);

    void onCustomerServiceFail(String msg);
}
