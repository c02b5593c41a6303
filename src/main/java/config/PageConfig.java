package config;

/** Route strings of pages the checkout result opens (matched by the route table). */
public final class PageConfig {
    private PageConfig() {
    }

    /** The app's main screen (MainActivity's route "main"); its "tab" extra picks the tab. */
    public static final String HOMEPAGE = "main";
    /** An order's detail. */
    public static final String ORDER_DETAIL = "orderDetail";
    /** The order list. */
    public static final String ORDER_CENTRE = "orderList";
}
