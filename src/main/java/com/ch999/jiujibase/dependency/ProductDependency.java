package com.ch999.jiujibase.dependency;

import android.content.Context;

import com.ch999.jiujibase.data.StoreBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the product module needs from the app: its product detail screen and a store chooser.
 */
public interface ProductDependency {
    Class<?> getProDetailActivityClass();

    StoreChooser createStoreChooser(Context context, boolean needWaterMark, Function1<StoreBean, Unit> onStoreItemClick);
}
