package api;

/** Routes of the order pages the pay-result page opens (matched by the route table). */
public final class PCUrls {
    private PCUrls() {
    }

    /** An order's detail: the order screen shows the detail of the order id it is given (extra "orderid"). */
    public static final String ORDERDETAIL = config.PageConfig.ORDER_CENTRE;
    /** The order list (extra "index"). */
    public static final String ALL_ORDER_LIST = config.PageConfig.ORDER_CENTRE;
    /** The after-sale orders (extra "business"). */
    public static final String AFTER_SALE_LIST = "afterSaleList";
    /** The pay page of an order (extras "type", "orderNo", "price", "source"). */
    public static final String PAY_STATE_PAYORDER = urls.OrderUrls.ORDER_PAY;
}
