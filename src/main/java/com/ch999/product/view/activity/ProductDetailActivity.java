/*
 * Drives the product page from three view models. detailViewModel loads the product data and
 * lookups, actionViewModel handles cart, buying, collecting, coupons and reminders, and
 * waterfallViewModel pages the recommendation grid. onCreate runs findViewById, setUp and
 * refreshView in that order: the observers need the page view, and the loads need the view models.
 * Each answer arrives through a LiveData observer that fills part of the single pager page. Buying
 * meets the restriction and rush checks through pendingBuy, rushId and tradeInChosen, which
 * showSale and the floor callbacks set.
 */
package com.ch999.product.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.ch999.commonModel.ProvinceData;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.LinkOpener;
import com.ch999.jiujibase.util.SkuCalcUtils;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.product.R;
import com.ch999.product.data.ProductPriceTrendEntity;
import com.ch999.product.presenter.GiftPresenter;
import com.ch999.product.presenter.PriceTrendPresenter;
import com.ch999.product.view.baseview.RequestCallback;
import com.ch999.product.adapter.RepairPointAdapter;
import com.ch999.product.adapter.SalesServiceAdapter;
import com.ch999.product.adapter.holder.ProDetailNearbyStoreHolder;
import com.ch999.product.adapter.holder.ProDetailPriceHolder;
import com.ch999.product.data.ProDetailFloorBean;
import com.ch999.product.data.ProDetailPriceBean;
import com.ch999.product.data.ProDetailGiftStock;
import com.ch999.product.data.ProDetailStockInfo;
import com.ch999.product.data.ProDetailStockStore;
import com.ch999.product.data.PromotionCouponBean;
import com.ch999.product.data.ProDetailFloorType;
import com.ch999.product.data.ProStoreFloorData;
import com.ch999.product.data.ProductBuyTypeBean;
import com.ch999.product.helper.ProductListContract;
import com.ch999.product.helper.SpecActionHelper;
import com.ch999.product.helper.SpecViewHelper;
import com.ch999.product.data.ProductSpecEntity;
import com.ch999.product.view.dialog.PurchasePackageDialog;
import com.ch999.product.data.DetailNoCacheEntity;
import com.ch999.product.data.ProductWaterFallBean;
import com.ch999.product.databinding.ActivityProductDetailBinding;
import com.ch999.product.viewmodel.ProductDetailActivityViewModel;
import com.ch999.product.viewmodel.NewProductDetailFragmentViewModel;
import com.ch999.product.viewmodel.ProductDetailFragmentViewModel;
import com.ch999.product.viewmodel.ProductWaterWallViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.ch999.jiujibase.model.PurchaseRestrictionInspectionProductBean;
import com.ch999.lib.common.extension.LinkExtensions;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import router.RoutePath;
import routes.RoutePaths;

/**
 * The product page in its plainest form: price and name, its services, the nearby stores with their stock, the
 * recommendation waterfall (paged by "加载更多"), and the footer's collect, add-to-cart and buy-now.
 * Opened by the product route with the ppid (a product URL's "100001.html" gives 100001).
 */
@RoutePath(value = {"product/:ppid", "productDetail", "https://m.shop.example/product/:ppid"})
public class ProductDetailActivity extends PririlixBaseActivity {
    protected ActivityProductDetailBinding binding;
    // The trailing ".html" is removed in onCreate, and a spec change replaces the value. It is
    // parsed as an int for the sold-out check and the restriction check, so it must hold digits
    // only.
    protected String ppid;
    // The pager's only page. Every floor view is looked up in it, so it must exist before setUp
    // registers its observers.
    private View page;
    private ProductDetailFragmentViewModel detailViewModel;
    private ProductDetailActivityViewModel actionViewModel;
    private ProductWaterWallViewModel waterfallViewModel;
    // Built while the fields initialize, before onCreate. Its listeners read waterfallViewModel
    // only when clicked, by which time setUp has assigned it.
    private final BaseQuickAdapter<ProductWaterFallBean, BaseViewHolder> waterfallAdapter = productAdapter();

    /** A grid of products: a tap opens the product, its buttons add it to the cart, buy it or collect it. */
    private BaseQuickAdapter<ProductWaterFallBean, BaseViewHolder> productAdapter() {
        BaseQuickAdapter<ProductWaterFallBean, BaseViewHolder> adapter = new BaseQuickAdapter<ProductWaterFallBean, BaseViewHolder>(R.layout.item_product_waterfall) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ProductWaterFallBean item) {
                holder.setText(R.id.tvProductName, item.name);
                // A null price shows empty text; any other price gets a ¥ prefix, so 3999 shows as
                // ¥3999.
                holder.setText(R.id.tv_price, item.price == null ? "" : "¥" + item.price);
            }
        };
        // Only these three child views report child clicks; a tap anywhere else on the item goes
        // to the item click.
        adapter.addChildClickViewIds(R.id.tv_waterfall_cart, R.id.tv_waterfall_buy, R.id.tv_waterfall_collect);
        // Opens another ProductDetailActivity and passes the item's ppid in the same "ppid" extra
        // that onCreate reads.
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(this, ProductDetailActivity.class)
                .putExtra("ppid", adapter.getItem(position).getPpid())));
        adapter.setOnItemChildClickListener((a, v, position) -> {
            ProductWaterFallBean item = adapter.getItem(position);
            if (v.getId() == R.id.tv_waterfall_cart) {
                waterfallViewModel.addToCart(context, item.getPpid());
            } else if (v.getId() == R.id.tv_waterfall_buy) {
                waterfallViewModel.buyNow(context, item);
            } else {
                waterfallViewModel.collectProduct(context, item.getPpid());
            }
        });
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProductDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ppid = getIntent().getStringExtra("ppid");
        // A route value of "100001.html" becomes "100001" here, which the later int parsing needs.
        // A null ppid is left alone, and refreshView handles it.
        if (ppid != null && ppid.endsWith(".html")) {
            ppid = ppid.substring(0, ppid.length() - ".html".length());
        }
        findViewById();
        setUp();
        refreshView();
    }

    @Override
    public void findViewById() {
        // Inflated against the pager without attaching, because instantiateItem adds it to the
        // container itself.
        page = LayoutInflater.from(this).inflate(R.layout.layout_product_detail_page, binding.viewPager, false);
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With a count of one, instantiateItem only ever gets position 0 and adds the same
                // page view.
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        RecyclerView waterfall = page.findViewById(R.id.rv_detail_waterfall);
        // The waterfall is laid out as a grid with two columns.
        waterfall.setLayoutManager(new GridLayoutManager(this, 2));
        waterfall.setAdapter(waterfallAdapter);
    }

    @Override
    public void setUp() {
        ViewModelProvider provider = new ViewModelProvider(this);
        detailViewModel = provider.get(ProductDetailFragmentViewModel.class);
        actionViewModel = provider.get(ProductDetailActivityViewModel.class);
        waterfallViewModel = provider.get(ProductWaterWallViewModel.class);
        // Only a successful answer with data fills the name and services; a failed answer is
        // ignored here. The services list gets a new layout manager and adapter on each answer.
        detailViewModel.getStaticLiveData().observe(this, result -> {
            if (result.isSucc() && result.getData() != null) {
                ((TextView) page.findViewById(R.id.tv_detail_name)).setText(result.getData().name);
                if (result.getData().services != null) {
                    RecyclerView services = page.findViewById(R.id.rv_detail_services);
                    services.setLayoutManager(new LinearLayoutManager(this));
                    services.setAdapter(new SalesServiceAdapter(R.layout.item_product_sales_service, result.getData().services, false));
                }
            }
        });
        // getNoCacheLiveData has a second observer in setUpSpecsRepairAndPackages, and both run
        // for each answer. This one draws the price and stores; the other loads the skus, repair
        // points and packages.
        detailViewModel.getNoCacheLiveData().observe(this, result -> {
            if (result.isSucc() && result.getData() != null) {
                showPriceAndStores(result.getData());
            } else if (!TextUtils.isEmpty(result.getMsg())) {
                ToastUtil.show(context, result.getMsg());
            }
        });
        waterfallViewModel.getResultWaterfall().observe(this, result -> {
            if (!result.isSucc() || result.getData() == null) {
                return;
            }
            // curPage is read when the answer arrives: at 1 or below the list is replaced, and
            // above 1 the results are appended. So curPage must already match the page of this
            // result.
            if (waterfallViewModel.getCurPage() <= 1) {
                waterfallAdapter.setList(result.getData());
            } else {
                waterfallAdapter.addData(result.getData());
            }
        });
        // getResultAddCart has another observer in setUpActions that reloads the basket count.
        // This one only shows the toast.
        actionViewModel.getResultAddCart().observe(this, result ->
                ToastUtil.show(context, result.isSucc() ? "已加入购物车" : result.getMsg()));
        // Adding from the waterfall also reloads the basket count through actionViewModel, the
        // count the footer badge shows.
        waterfallViewModel.getResultAddToCart().observe(this, result -> {
            ToastUtil.show(context, result.isSucc() ? "已加入购物车" : result.getMsg());
            actionViewModel.loadDiyBasketCount(context);
        });
        waterfallViewModel.getResultBuyNow().observe(this, result -> {
            if (result.isSucc()) {
                // The data is a pair: its second value is passed as the order type and its first
                // as the basket id.
                openConfirm(result.getData().getSecond(), result.getData().getFirst());
            } else {
                ToastUtil.show(context, result.getMsg());
            }
        });
        waterfallViewModel.getResultCollect().observe(this, result ->
                ToastUtil.show(context, result.isSucc() ? "已收藏" : result.getMsg()));
        actionViewModel.getResultBuyNow().observe(this, result -> {
            if (!result.isSucc()) {
                ToastUtil.show(context, result.getMsg());
            } else {
                // the answer (the basket id) comes as the result's message
                openConfirm(tradeInChosen ? "tradeIn" : "cart", result.getMsg());
            }
        });
        // A failed collect shows "收藏" again, so the label follows the last answer.
        actionViewModel.getResultCollect().observe(this, result ->
                binding.collectText.setText(result.isSucc() ? "已收藏" : "收藏"));
        // Adds one unit of the page's ppid; the blank and zero arguments are passed as they are.
        binding.addToCartText.setOnClickListener(v -> actionViewModel.addToCart(context, ppid, "", "", "",
                1, "", "", "", 0, ""));
        // Buy-now goes through buyChecked, so the purchase-restriction check always comes before
        // the buy.
        binding.buyNowText.setOnClickListener(v -> buyChecked());
        binding.customerFavLayout.setOnClickListener(v -> actionViewModel.collectProduct(context, ppid));
        // Called with true here and with false from refreshView. Which page loads is decided
        // inside waterfallViewModel, and the observer above appends whenever its curPage is above
        // 1.
        page.findViewById(R.id.tv_detail_more).setOnClickListener(v -> waterfallViewModel.loadWaterfall(context, ppid, true));
        // These add more observers and listeners on the page, so they must run after
        // detailViewModel and actionViewModel are created above.
        setUpLookups();
        setUpSpecsRepairAndPackages();
        setUpActions();
    }

    @Override
    public void refreshView() {
        // A null or empty ppid shows a toast and closes the page before any load. This check also
        // runs after a spec change, with the ppid taken from the spec answer.
        if (TextUtils.isEmpty(ppid)) {
            ToastUtil.show(context, "商品不存在");
            finish();
            return;
        }
        // deliveryCityId comes from BaseInfo in setUpLookups during setUp, or from chooseCity
        // later, so the first load uses the saved city.
        detailViewModel.loadDetail(context, ppid, deliveryCityId);
        waterfallViewModel.loadWaterfall(context, ppid, false);
        detailViewModel.loadIntroduction(context, ppid);
        detailViewModel.loadLiveAddress(context, ppid);
    }

    private void showPriceAndStores(DetailNoCacheEntity entity) {
        ((TextView) page.findViewById(R.id.tv_detail_price)).setText(entity.price == null ? "" : "¥" + entity.price);
        FrameLayout priceFloor = page.findViewById(R.id.fl_detail_price_floor);
        // The floors are rebuilt on each uncached answer. Removing the old holders first means a
        // city or spec reload replaces them instead of stacking new ones.
        priceFloor.removeAllViews();
        ProDetailPriceBean priceBean = new ProDetailPriceBean();
        priceBean.noCacheEntity = entity;
        // The same raw price goes into both priceText and currentPrice, for example "3999" in
        // each.
        priceBean.priceText = entity.price;
        priceBean.currentPrice = entity.price;
        // showSale finishes filling priceBean and updates the footer before the holder binds the
        // bean.
        showSale(entity, priceBean);
        ProDetailPriceHolder priceHolder = new ProDetailPriceHolder(priceFloor, floorCallback);
        priceHolder.bindData(new ProDetailFloorBean(ProDetailFloorType.FLOOR_PRICE.value, priceBean));
        priceFloor.addView(priceHolder.itemView);
        LinearLayout stores = page.findViewById(R.id.ll_detail_stores);
        stores.removeAllViews();
        // A missing shop list leaves the store area empty; the price floor has already been added
        // by then.
        if (entity.shopStock == null || entity.shopStock.list == null) {
            return;
        }
        for (DetailNoCacheEntity.ShopStockBean.ShopListBean shop : entity.shopStock.list) {
            // Each shop gets its own holder and floor bean, and all of them share floorCallback.
            ProDetailNearbyStoreHolder holder = new ProDetailNearbyStoreHolder(stores, floorCallback);
            ProDetailFloorBean floor = new ProDetailFloorBean(ProDetailFloorType.FLOOR_NEARBY_STORE.value, new ProStoreFloorData(shop, null));
            floor.ppid = ppid;
            holder.bindData(floor);
            stores.addView(holder.itemView);
        }
    }

    /** The floors' calls back into the page; the page has no price or store sheet yet. */
    private final ProductListContract.ProductListView floorCallback = new ProductListContract.ProductListView() {
        @Override
        public void onPriceClick() {
            detailViewModel.loadPromotionCoupons(context, ppid);
        }

        @Override
        public void onBuyTypeChanged(ProductBuyTypeBean.ItemBean item) {
            // A null item counts as not trade-in.
            tradeInChosen = item != null && item.isTradeIn;
        }

        @Override
        public void showPromotionDialogByChosen(@NonNull String tag) {
            // A promotion request loads the coupons the same way a price tap does, and the tag is
            // not used. The answer arrives in getCouponsChannel.
            detailViewModel.loadPromotionCoupons(context, ppid);
        }

        @Override
        public void checkLogin(@NonNull Function0<Unit> onLogin) {
            // Without a login, onLogin is not run and the login route opens instead, so the user
            // must tap again after logging in.
            if (AppConfigUtils.isLogin(context)) {
                onLogin.invoke();
            } else {
                new Router.RouterBuilder().setPath(RoutePaths.LOGIN).setContext(context).go();
            }
        }

        @Override
        public void onStoreClick(@NonNull String storeId) {
            detailViewModel.loadShopList(context, ppid, deliveryCityId, null);
            // An empty storeId falls back to nearestStoreId: the first shop of the last uncached
            // answer, or "" before any answer.
            actionViewModel.loadDistributionStore(context, 1, "", TextUtils.isEmpty(storeId) ? nearestStoreId : storeId);
        }
    };

    private NewProductDetailFragmentViewModel storeViewModel;
    private int deliveryCityId;
    // Stays null until a city is picked in chooseCity, and while null, city answers leave the
    // label as it is.
    private String deliveryCityName;

    /**
     * The lookups of the page: the promotions' coupons (price tap), the shop list with stock (store tap), a shop's
     * stock lines, gift stock and customer service (shop tap), the delivery city (province, then city; reloads the
     * city's part and shop list), the live address and the introduction.
     */
    private void setUpLookups() {
        // A separate view model for store customer service, also scoped to this activity.
        storeViewModel = new ViewModelProvider(this).get(NewProductDetailFragmentViewModel.class);
        deliveryCityId = BaseInfo.getInstance(context).getInfo().getCityId();
        TextView city = page.findViewById(R.id.tv_detail_city);
        // The label itself goes along with the request, and the answer map returns it under
        // "textView" for chooseCity.
        city.setOnClickListener(v -> detailViewModel.loadProvinces(context, city, 1));
        detailViewModel.getCouponsChannel().observe(this, result -> {
            // A null value is treated as a failure, and failureOf's message is shown instead.
            List<PromotionCouponBean> coupons = ProductDetailResults.valueOf(result);
            if (coupons == null) {
                ToastUtil.show(context, ProductDetailResults.failureOf(result).getMessage());
                return;
            }
            // Titles are joined with two spaces and trimmed, so coupons A and B show as "优惠券：A
            // B". An empty list shows "暂无可领优惠券".
            StringBuilder text = new StringBuilder("优惠券：");
            for (PromotionCouponBean coupon : coupons) {
                text.append(coupon.title).append("  ");
            }
            ((TextView) page.findViewById(R.id.tv_detail_coupons)).setText(coupons.isEmpty() ? "暂无可领优惠券" : text.toString().trim());
        });
        detailViewModel.getShopListData().observe(this, result -> {
            LinearLayout shops = page.findViewById(R.id.ll_detail_shop_list);
            // Cleared before the check, so a failed answer also removes the shops shown before.
            shops.removeAllViews();
            if (!result.isSucc() || result.getData() == null || result.getData().list == null) {
                ToastUtil.show(context, result.getMsg());
                return;
            }
            for (DetailNoCacheEntity.ShopStockBean.ShopListBean shop : result.getData().list) {
                TextView row = new TextView(this);
                // The padding is given in pixels, not dp.
                row.setPadding(0, 16, 0, 16);
                row.setText(shop.name + "  " + shop.stockText);
                // A shop tap starts three loads for that shop: stock lines, gift stock and
                // customer service. Each answer goes to its own observer below.
                row.setOnClickListener(v -> {
                    ProDetailStockStore store = new ProDetailStockStore();
                    store.areaId = shop.id;
                    store.name = shop.name;
                    detailViewModel.loadStockInfo(context, ppid, store);
                    detailViewModel.loadGiftStock(context, shop.id);
                    storeViewModel.loadStoreService(context, ppid, shop.id);
                });
                shops.addView(row);
            }
        });
        detailViewModel.getStockInfoLiveData().observe(this, result -> {
            TextView stock = page.findViewById(R.id.tv_detail_store_stock);
            if (!result.isSucc() || result.getData() == null) {
                stock.setText("");
                ToastUtil.show(context, result.getMsg());
                return;
            }
            // A store S with lines A ×2 and B ×1 shows "S：A ×2  B ×1" once the trailing spaces are
            // trimmed. stockInfo must not be null.
            StringBuilder text = new StringBuilder(result.getData().name + "：");
            for (ProDetailStockInfo line : result.getData().stockInfo) {
                text.append(line.name).append(" ×").append(line.count).append("  ");
            }
            stock.setText(text.toString().trim());
        });
        detailViewModel.getGiftStockLiveData().observe(this, result -> {
            List<ProDetailGiftStock> gifts = ProductDetailResults.valueOf(result);
            StringBuilder text = new StringBuilder("赠品库存：");
            // A failed answer clears the line, and an empty list shows only "赠品库存：".
            for (ProDetailGiftStock gift : gifts == null ? new java.util.ArrayList<ProDetailGiftStock>() : gifts) {
                text.append(gift.name).append(" ").append(gift.stock).append("件  ");
            }
            ((TextView) page.findViewById(R.id.tv_detail_gift_stock)).setText(gifts == null ? "" : text.toString().trim());
        });
        storeViewModel.getStoreServiceLiveData().observe(this, result -> {
            StoreCustomerService service = ProductDetailResults.valueOf(result);
            StringBuilder text = new StringBuilder("门店客服：");
            // A service without a staff list still shows the heading; only a null service clears
            // the line.
            if (service != null && service.getList() != null) {
                for (StoreCustomerService.Staff staff : service.getList()) {
                    text.append(staff.getName()).append("  ");
                }
            }
            ((TextView) page.findViewById(R.id.tv_detail_store_service)).setText(service == null ? "" : text.toString().trim());
        });
        // The answer is a map that holds the tapped label under "textView" and the province list
        // under "data".
        detailViewModel.getProvinceResultData().observe(this, result -> chooseCity((TextView) result.get("textView"),
                (List<ProvinceData>) result.get("data")));
        detailViewModel.getCityDetailData().observe(this, result -> {
            // Relabels only after a city has been picked and only when the answer's cityId string
            // matches the current id, so 530 matches "530". An answer for an earlier city leaves
            // the label as it is.
            if (result.isSucc() && result.getData() != null && deliveryCityName != null
                    && String.valueOf(deliveryCityId).equals(result.getData().cityId)) {
                city.setText("配送至：" + deliveryCityName);
            }
        });
        detailViewModel.getLiveAddressLiveData().observe(this, result -> {
            TextView live = page.findViewById(R.id.tv_detail_live);
            // Shown only for a successful answer with a non-empty url. Otherwise the label is
            // hidden and its listener removed.
            boolean living = result.isSucc() && result.getData() != null && !TextUtils.isEmpty(result.getData().url);
            live.setVisibility(living ? View.VISIBLE : View.GONE);
            live.setOnClickListener(living ? v -> LinkOpener.open(context, result.getData().url) : null);
        });
        detailViewModel.getDetailLiveData().observe(this, entity ->
                ((TextView) page.findViewById(R.id.tv_detail_introduction)).setText(entity.content));
    }

    /** Province, then its city: the chosen city becomes the delivery city and the city's part and shops reload. */
    private void chooseCity(TextView textView, List<ProvinceData> provinces) {
        // An empty list opens no dialog, and provinces itself must not be null.
        if (provinces.isEmpty()) {
            return;
        }
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("选择省份").setItems(names, (d, which) -> {
            List<ProvinceData> cities = provinces.get(which).getChildren();
            // A province without cities closes after the first dialog and changes nothing.
            if (cities == null || cities.isEmpty()) {
                return;
            }
            String[] cityNames = new String[cities.size()];
            for (int i = 0; i < cityNames.length; i++) {
                cityNames[i] = cities.get(i).getName();
            }
            new AlertDialog.Builder(this).setTitle("选择城市").setItems(cityNames, (d2, index) -> {
                // The index picks from the same cities list the names were built from, so the
                // chosen name and id belong together. Both the uncached detail and the shop list
                // then reload for the new city.
                deliveryCityId = cities.get(index).getId();
                deliveryCityName = cities.get(index).getName();
                textView.setText("配送至：" + deliveryCityName);
                detailViewModel.loadDetail(context, ppid, deliveryCityId);
                detailViewModel.loadShopList(context, ppid, deliveryCityId, null);
            }).show();
        }).show();
    }

    /** The product's skus follow each uncached load; with it come the repair points and the packages. */
    private DetailNoCacheEntity detailFloors;
    private final SpecActionHelper specActionHelper = new SpecActionHelper();
    // Picking a spec calls changeSpec. The answer arrives in getProductSpecData, which switches
    // ppid and reloads the page.
    private final SpecViewHelper specViewHelper = new SpecViewHelper(spec -> detailViewModel.changeSpec(context, spec));
    // A tap on a repair point does nothing.
    private final RepairPointAdapter repairAdapter = new RepairPointAdapter(point -> Unit.INSTANCE);

    private void setUpSpecsRepairAndPackages() {
        RecyclerView repair = page.findViewById(R.id.rv_detail_repair);
        repair.setLayoutManager(new LinearLayoutManager(this));
        repair.setAdapter(repairAdapter);
        // detailFloors is kept for the package dialog. The packages label is hidden while the
        // packages are null or empty.
        detailViewModel.getNoCacheLiveData().observe(this, result -> {
            if (!result.isSucc() || result.getData() == null) {
                return;
            }
            detailFloors = result.getData();
            // The skus reload after each uncached answer, so a city change also refreshes the
            // specs.
            detailViewModel.loadSkus(context, ppid, deliveryCityId);
            repairAdapter.refreshData(detailFloors.brandServiceBo, detailFloors.maintainStation);
            page.findViewById(R.id.tv_detail_packages).setVisibility(
                    detailFloors.packages == null || detailFloors.packages.isEmpty() ? View.GONE : View.VISIBLE);
        });
        detailViewModel.getProductSkusData().observe(this, result -> {
            if (!result.isSucc() || result.getData() == null) {
                return;
            }
            ProductSpecEntity current = new ProductSpecEntity();
            current.ppid = ppid;
            // The spec name is read from the name label, so it shows whatever the static answer
            // drew last.
            current.name = ((TextView) page.findViewById(R.id.tv_detail_name)).getText().toString();
            RoundButton action = page.findViewById(R.id.rb_detail_spec_action);
            specViewHelper.showSpecs(page.findViewById(R.id.ll_detail_specs), current, result.getData(), action);
            // ppid must parse as an int here. Any other text makes Integer.parseInt throw
            // NumberFormatException.
            boolean soldOut = SkuCalcUtils.INSTANCE.isSoldOut(result.getData(), Integer.parseInt(ppid));
            // none of a sold-out spec is left: its action asks for the restock notice
            specActionHelper.bindAction(action, true, soldOut ? "到货通知" : "选好了，加入购物车", chosen -> {
                if (soldOut) {
                    openNotice(3, chosen);
                } else {
                    // The chosen spec's ppid is added to the cart, not the page's ppid.
                    actionViewModel.addToCart(context, chosen, "", "", "", 1, "", "", "", 0, "");
                }
                return Unit.INSTANCE;
            }, () -> ppid);
        });
        detailViewModel.getProductSpecData().observe(this, result -> {
            if (result.isSucc() && result.getData() != null) {
                // The spec answer replaces ppid and runs refreshView again, which reloads the
                // detail, waterfall, introduction and live address for the new product with the
                // same observers.
                ppid = result.getData().ppid;
                refreshView();
            } else {
                ToastUtil.show(context, result.getMsg());
            }
        });
        page.findViewById(R.id.tv_detail_packages).setOnClickListener(v -> {
            PurchasePackageDialog dialog = new PurchasePackageDialog(context);
            dialog.setOnBuyClickListener((ppids, groupId, index) -> {
                // The page's ppid goes with the package's ppids joined by commas, so [11, 12]
                // becomes "11,12".
                actionViewModel.addToCart(context, ppid, TextUtils.join(",", ppids), "", "", 1, "", "", "", 0, "");
                return Unit.INSTANCE;
            });
            // The dialog gets a copy of the packages. Tapping one of its products opens that
            // product's page and then calls shown.
            dialog.showPackages(new ArrayList<>(detailFloors.packages), ppid, (goodPpid, packageId, shown) -> {
                startActivity(new Intent(context, ProductDetailActivity.class).putExtra("ppid", String.valueOf(goodPpid)));
                shown.invoke();
                return Unit.INSTANCE;
            });
        });
    }

    // Actions: deposit remind, appointment, rush buy, the purchase check before buying, recommended
    // coupon and products, the chosen store, the basket count, customer service.
    private boolean tradeInChosen;
    // Holds the limit-buy id when the city stock exists and a limit is set; otherwise it is null,
    // and buying is a plain buy.
    private String rushId;
    private String nearestStoreId = "";
    private boolean depositRemind;
    // Holds the buy that runs after the restriction check. It is cleared as soon as the answer
    // arrives, so one answer runs at most one buy.
    private Runnable pendingBuy;
    // Behaves like the waterfall grid: the same taps, cart, buy and collect actions.
    private final BaseQuickAdapter<ProductWaterFallBean, BaseViewHolder> recommendAdapter = productAdapter();

    private void setUpActions() {
        RecyclerView recommend = page.findViewById(R.id.rv_detail_recommend);
        recommend.setLayoutManager(new GridLayoutManager(this, 2));
        recommend.setAdapter(recommendAdapter);
        actionViewModel.getRecommendWaterfall().observe(this, result -> {
            List<ProductWaterFallBean> list = new ArrayList<>();
            // A null answer clears the grid. Each floor's data is cast to ProductWaterFallBean, so
            // every floor must carry one. The heading is hidden when the list is empty.
            for (ProDetailFloorBean floor : result == null ? new ArrayList<ProDetailFloorBean>() : result.getSecond()) {
                list.add((ProductWaterFallBean) floor.data);
            }
            page.findViewById(R.id.tv_detail_recommend).setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            recommendAdapter.setList(list);
        });
        actionViewModel.getResultRecommendCoupon().observe(this, result -> {
            // The popup shows only for a successful answer with data, and a tap on it claims that
            // coupon's code.
            boolean show = result.isSucc() && result.getData() != null;
            binding.couponPopup.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                ((TextView) binding.couponPopup.getRoot().findViewById(R.id.tv_recommend_coupon))
                        .setText("领券 " + result.getData().title + " ¥" + result.getData().amount);
                binding.couponPopup.getRoot().setOnClickListener(v -> actionViewModel.getCouponCode(context, result.getData().code));
            }
        });
        actionViewModel.getResultGetCouponCode().observe(this, result ->
                ToastUtil.show(context, result.isSucc() ? "领取成功" : result.getMsg()));
        actionViewModel.getDiyBasketCountResult().observe(this, result -> {
            // A failed answer counts as 0, which hides the badge; the text is still set to "0".
            int count = result.isSucc() && result.getData() != null ? result.getData().getCount() : 0;
            binding.cartBadgeLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            binding.badgeViewText.setText(String.valueOf(count));
        });
        // Every add-to-cart answer, failed or not, reloads the count.
        actionViewModel.getResultAddCart().observe(this, result -> actionViewModel.loadDiyBasketCount(context));
        actionViewModel.getResultDepositRemind().observe(this, result -> {
            if (result.isSucc()) {
                binding.statusText.setText("已设置提醒");
            }
            // On success the label changes and the data's message is shown. On failure the label
            // stays and the result's message is shown.
            ToastUtil.show(context, result.isSucc() ? result.getData().message : result.getMsg());
        });
        actionViewModel.getResultPurchaseRestrictionInspection().observe(this, result -> {
            // An answer that fails or has no data still runs the saved buy. Only a successful
            // answer with pass false stops it, and then its message is shown.
            Runnable buy = pendingBuy;
            pendingBuy = null;
            if (result.isSucc() && result.getData() != null && !result.getData().pass) {
                ToastUtil.show(context, result.getData().message);
            } else if (buy != null) {
                buy.run();
            }
        });
        // A rush buy checks the user's record for rushId first, and only a successful check calls
        // rushBuy.
        actionViewModel.getResultRushSaleRecord().observe(this, result -> {
            if (!result.isSucc()) {
                ToastUtil.show(context, result.getMsg());
                return;
            }
            detailViewModel.rushBuy(context, rushId);
        });
        detailViewModel.getStringResultData().observe(this, result -> {
            if (result.isSucc()) {
                // The rush answer's data is passed to the confirm page as the basket id of a
                // "rush" order.
                openConfirm("rush", result.getData());
            } else {
                ToastUtil.show(context, result.getMsg());
            }
        });
        actionViewModel.getResultYunwuCustomer().observe(this, result -> {
            // openLink is tried only on success, and a false return shows "暂无客服". A failed request
            // shows its own message.
            if (!result.isSucc() || !LinkExtensions.openLink(context, result.getData())) {
                ToastUtil.show(context, result.isSucc() ? "暂无客服" : result.getMsg());
            }
        });
        binding.customerServiceLayout.setOnClickListener(v -> actionViewModel.fetchYunwuCustomer(context, ppid));
        binding.statusText.setOnClickListener(v -> {
            // Inside a deposit window the label sets a reminder; otherwise it opens the
            // appointment notice.
            if (depositRemind) {
                actionViewModel.loadDepositRemind(context, ppid);
                return;
            }
            openNotice(1, ppid);
        });
        page.findViewById(R.id.tv_detail_price).setOnClickListener(v -> openNotice(2, ppid));
        page.findViewById(R.id.tv_detail_comments).setOnClickListener(v ->
                startActivity(new Intent(context, ProductCommentActivity.class).putExtra("ppid", ppid)));
        // A new presenter is created on each tap and calls loadPriceTrend(1, ppid). On success the
        // label is replaced with one line per point after the heading.
        page.findViewById(R.id.tv_detail_trend).setOnClickListener(v -> new PriceTrendPresenter(context, new RequestCallback() {
            @Override
            public void onSuccess(int actionType, Object result) {
                StringBuilder trend = new StringBuilder("价格走势");
                // The result is cast to ProductPriceTrendEntity, and its list must not be null.
                for (ProductPriceTrendEntity.Point point : ((ProductPriceTrendEntity) result).list) {
                    trend.append("\n").append(point.date).append("  ¥").append(point.price);
                }
                ((TextView) page.findViewById(R.id.tv_detail_trend)).setText(trend);
            }

            @Override
            public void onFail(int actionType, String errorMessage) {
                ToastUtil.show(context, errorMessage);
            }
        }).loadPriceTrend(1, ppid));
        // A failed gift load hides the gift block, and a successful one shows the response as
        // text.
        GiftPresenter gift = new GiftPresenter(context, new CreditPrivilegeView() {
            @Override
            public void onSucc(Object response) {
                ToastUtil.show(context, String.valueOf(response));
            }

            @Override
            public void onFail(String error) {
                page.findViewById(R.id.ll_detail_gift).setVisibility(View.GONE);
            }
        });
        // Sends the phone number, trimmed, together with ppid.
        page.findViewById(R.id.tv_detail_gift_send).setOnClickListener(v -> gift.sendMessage(ppid,
                ((EditText) page.findViewById(R.id.et_detail_gift_phone)).getText().toString().trim()));
        page.findViewById(R.id.tv_detail_compare).setOnClickListener(v ->
                new Router.RouterBuilder().setPath("productCompare").setBundle(compareExtras()).setContext(context).go());
        // The basket count loads even without a ppid, but the gift and recommendations load only
        // with one. All of this runs from setUp, so a spec change does not reload them.
        actionViewModel.loadDiyBasketCount(context);
        if (!TextUtils.isEmpty(ppid)) {
            gift.loadGift(ppid);
            actionViewModel.loadRecommendPro(context, ppid, 1);
        }
    }

    /** The footer for the sale the price floor shows: deposit remind, appointment or rush buy; the recommended coupon. */
    private void showSale(DetailNoCacheEntity entity, ProDetailPriceBean priceBean) {
        // The price floor shows the buy-type tab on every bind.
        priceBean.shouldShowBuyTypeTab = true;
        // the floor's countdowns count from when the data came
        entity.localRetrieveTime = entity.isLocalCache ? entity.localRetrieveTime : System.currentTimeMillis();
        DetailNoCacheEntity.CityStockBean cityStock = entity.cityStock;
        // With cityStock present, deposit and in-time give the deposit reminder, and no deposit
        // but in-time gives the appointment. Out of time gives neither, and the status label is
        // hidden.
        rushId = cityStock != null && entity.limitbuy != null && entity.limitbuy.isSetLimit() ? entity.limitbuy.id : null;
        depositRemind = cityStock != null && cityStock.isIsDeposit && cityStock.isInAppointTime;
        boolean appointment = cityStock != null && !cityStock.isIsDeposit && cityStock.isInAppointTime;
        binding.statusText.setVisibility(depositRemind || appointment ? View.VISIBLE : View.GONE);
        // The text is set even while the label is hidden.
        binding.statusText.setText(depositRemind ? "开订提醒" : "立即预约");
        binding.buyNowText.setText(rushId != null ? "立即抢购" : "立即购买");
        // Only a non-empty list replaces nearestStoreId, so an empty list keeps the value from an
        // earlier answer.
        if (entity.shopStock != null && entity.shopStock.list != null && !entity.shopStock.list.isEmpty()) {
            nearestStoreId = entity.shopStock.list.get(0).id;
        }
        // A cid of 0 or less loads no coupon, and the popup stays as it was.
        if (entity.cid > 0) {
            actionViewModel.loadRecommendCoupon(context, entity.cid);
        }
    }

    /** The notice page of a product: 1 appointment, 2 price drop, 3 restock. */
    private void openNotice(int type, String noticePpid) {
        Bundle extras = new Bundle();
        extras.putString("ppid", noticePpid);
        // The name and price are taken from the labels as drawn, so the price includes its ¥ sign.
        extras.putString("name", ((TextView) page.findViewById(R.id.tv_detail_name)).getText().toString());
        extras.putString("price", ((TextView) page.findViewById(R.id.tv_detail_price)).getText().toString());
        extras.putInt("type", type);
        new Router.RouterBuilder().setPath("reserveNotify").setBundle(extras).setContext(context).go();
    }

    private Bundle compareExtras() {
        Bundle extras = new Bundle();
        extras.putString("id", ppid);
        return extras;
    }

    /** A bought product's confirm page: the order type and the basket id the buy answered. */
    private void openConfirm(String type, String basketId) {
        Bundle extras = new Bundle();
        extras.putString("type", type);
        extras.putString("id", basketId);
        // selectRecover is true only for the "tradeIn" type.
        extras.putBoolean("selectRecover", "tradeIn".equals(type));
        Router.open(context, "confirmorder", extras);
    }

    /** Buying checks the purchase restriction first; a rush sale then checks the user's rush record and rushes. */
    private void buyChecked() {
        // The buy is only saved here and runs when the restriction answer arrives. A second tap
        // before that answer replaces it.
        pendingBuy = () -> {
            if (rushId != null) {
                actionViewModel.queryRushSaleRecord(context, rushId, "");
            } else {
                actionViewModel.buyNow(context, ppid, "", "", "", 1, "", "", tradeInChosen, "", 0, "", "", "");
            }
        };
        PurchaseRestrictionInspectionProductBean product = new PurchaseRestrictionInspectionProductBean();
        product.ppid = AppConfigUtils.parseInt(ppid);
        product.count = 1;
        // The single parsed id serves both as the id list and inside the one product entry, which
        // has a count of 1.
        actionViewModel.checkPurchaseRestriction(context, Collections.singletonList(product.ppid), Collections.singletonList(product));
    }
}
