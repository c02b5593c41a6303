package com.ch999.jiujibase.aacBase;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A fragment with a view model of the class getViewModelClass() names, attached to this fragment
 * when it is created.
 */
public abstract class BaseAACFragment<VM extends BaseViewModel> extends Fragment {
    protected Context context;
    protected VM mViewModel;

    public abstract Class<VM> getViewModelClass();

    /** Whether the page loads as soon as it is shown. */
    public boolean shouldAutoLoad() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(getViewModelClass());
        mViewModel.attachView(this);
    }

    public void initView() {
    }

    public void setUp() {
    }
}
