package com.ch999.jiujibase.util;

import android.content.Context;

import com.ch999.jiujibase.model.RecommendProductBean;
import com.scorpio.mylib.Routers.Router;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens a recommended product, then tells the caller (e.g. to note the click). */
public class RecommendProductHelper {
    private final Context context;
    private final Function0<Unit> onOpened;

    public RecommendProductHelper(Context context, Function0<Unit> onOpened) {
        this.context = context;
        this.onOpened = onOpened;
    }

    public void handleProductClick(RecommendProductBean.ListBean product) {
        new Router.RouterBuilder().setUrl(product.getLink()).setContext(context).go();
        onOpened.invoke();
    }
}
