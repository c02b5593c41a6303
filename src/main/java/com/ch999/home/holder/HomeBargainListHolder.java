package com.ch999.home.holder;

import com.ch999.jiujibase.model.DialogBean;

/** The bargain floor; a tap shows the server's dialog or opens the link. */
public class HomeBargainListHolder {
    public interface OnBargainListener {
        void showDialogOrRoute(DialogBean dialogBean, String abData);
    }
}
