/*
 * Extends CreditPrivilegeView with one extra hook for showing a text message.
 */
package app.product;

import com.ch999.baseres.CreditPrivilegeView;

public interface ProductDetailView extends CreditPrivilegeView {
    void showMessage(String message);
}
