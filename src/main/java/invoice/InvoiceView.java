package invoice;

/** The invoice screens: every InvoicePresenter request answers here, told apart by its TYPE_ tag. */
public interface InvoiceView {
    void onSucc(int type, Object data);

    void onFail(int type, String message);
}
