package urls;

/** Routes of the order pages checkout opens. */
public final class OrderUrls {
    private OrderUrls() {
    }

    /** The pay page of a submitted order (Bundle "type":int, "orderNo"). */
    public static final String ORDER_PAY = "orderPay";
}
