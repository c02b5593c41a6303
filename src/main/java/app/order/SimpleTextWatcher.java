/*
 * Gives TextWatcher empty afterTextChanged and beforeTextChanged bodies, so subclasses need only
 * implement onTextChanged.
 */
package app.order;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    public SimpleTextWatcher() {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }
}
