/*
 * Base class for search fragments that sets up shared display values, a loading dialog and a
 * search presenter, and fixes the order of subclass hooks. onCreate reads the display metrics and
 * builds the dialog. onCreateView inflates the layout id from getLayoutId. onViewCreated then runs
 * prepareView, creates a SearchResultPresenter with collapsed set to false, and calls setUpViews,
 * initViews and initData in that order.
 */
package com.ch999.product.view.baseview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.View.LoadingDialog;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.DensityUtil;
import com.ch999.product.model.ProductSearchModel;
import com.ch999.product.presenter.SearchResultPresenter;

import app.product.ProductSearchContract;

/**
 * 搜索Fragment基类
 */
public abstract class BaseSearchFragment extends BaseFragment implements ProductSearchContract.SearchView {


    /**
     * Simple name of the concrete subclass, since getClass is resolved on the runtime instance.
     */
    protected String className = this.getClass().getSimpleName();

    /**
     * The screen sizes and density stay 0 until onCreate fills them from the display metrics.
     */
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected float density = 0;
    /**
     * 16 dp converted to pixels in onCreate; for example, density 3.0 gives 48 px.
     */
    protected int defaultPaddingPx;

    //回显类型
    public static int noneMode = 0;
    /**
     * Echo modes 0, 1 and 2; defaultMode equals noneMode (0).
     */
    public static int firstMode = 1;
    public static int secondMode = 2;

    //默认回显
    public final int defaultMode = 0;
    /**
     * Shared parameter-name keys for search requests and arguments.
     */
    public static String paramColl = "coll";
    public static String paramW = "w";
    public static String paramKeyword = "keyword";
    public static String paramStyle = "style";
    public static String paramProductId = "productId";
    public static String paramSearchType = "searchType";
    public static String paramHspid = "hspid";
    public static String paramCategory = "category";

    protected int currentIndex = 0;
    public int selectedIndex = 0;
    protected final int typeZero = 0;
    protected final int typeOne = 1;
    protected final int typeTwo = 2;
    protected final int typeThree = 3;
    /**
     * Created in onViewCreated after prepareView, so prepareView cannot use it yet; setPresenter
     * can replace it later.
     */
    protected ProductSearchContract.SearchPresenter presenter;
    protected int layoutId;
    protected Activity activity;
    protected Dialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultPaddingPx = DensityUtil.dp2px(context, 16f);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        activity = getActivity();
        loadingDialog = new LoadingDialog(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = getLayoutId();
        // Inflated with attachToRoot false, because the fragment system adds the returned view to
        // the container itself.
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareView();
        // Each view creation builds a new presenter, replacing any presenter set earlier through
        // setPresenter.
        presenter = new SearchResultPresenter(context, this, new ProductSearchModel(context));
        presenter.setCollapsed(false);
        setUpViews();
        initViews();
        initData();
    }

    protected abstract int getLayoutId();

    public void prepareView(){
    }

    /** Builds the views once the subclass's binding is set, before initViews and initData. */
    public void setUpViews() {
    }

    protected abstract void initViews();
    protected abstract void initData();

    @Override
    public void setPresenter(ProductSearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFirstLoad() {

    }

    @Override
    public void onRefresh() {

    }
}
