// Stand-in for the mapper the data-binding compiler generates (this build runs none): it maps the
// one data-binding layout of the app, activity_rechargeable_phone, to its binding class.
package androidx.databinding;

import android.view.View;

import com.ch999.user.databinding.ActivityRechargeablePhoneBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return layoutId == com.ch999.user.R.layout.activity_rechargeable_phone ? new ActivityRechargeablePhoneBindingImpl(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/activity_rechargeable_phone_0".equals(tag) ? com.ch999.user.R.layout.activity_rechargeable_phone : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 1 ? "viewModel" : null;
    }
}
