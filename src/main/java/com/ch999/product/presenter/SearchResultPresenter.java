/*
 * Presents product search results. requestProducts runs the main search. For keyword searches with
 * ads enabled, it loads the advertisement list and the top banner once, then reuses the stored
 * banner. The advertisement path chains: loadAdvertises shows the ads, then loadSpecialPrices
 * queries prices, stock and status for the ad products and shows the list again when any entry
 * matched. loadImageMarks records a keyword and parses a URL query into filterParams.
 * requestProducts reuses those filters only when the filter's search type equals that keyword.
 */
package com.ch999.product.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.product.ProductSearchContract;
import com.blankj.utilcode.util.CollectionUtils;
import com.ch999.jiujibase.helper.AdSwitchHelper;
import com.ch999.jiujibase.model.PageConfigBean;
import com.ch999.jiujibase.request.PageConfigRequest;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.lib.evlazo.callback.ResultCallback;
import com.ch999.lib.statistics.StatisticsReporter;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.ProductSearchTopAdBean;
import com.ch999.product.data.SearchAdvertiseBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.data.StockShopBean;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import functions.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;

import okhttp3.Call;

public class SearchResultPresenter implements ProductSearchContract.SearchPresenter {
    ProductSearchContract.SearchView2 view;
    ProductSearchContract.SearchModel model;
    Context context;
        /**
         * Holds the query parameters from the last URL given to loadImageMarks. It is cleared and
         * refilled there, and requestProducts passes this same map object to the model.
         */
        private final HashMap<String,String> filterParams = new HashMap<>();
    protected String keyword;
    /**
     * Stays true until requestProducts first loads the ads and top ad. While it is false, later
     * calls reuse topAd instead of requesting it again.
     */
    private boolean firstLoad = true;
    /**
     * The last top ad received, or null after a failed request. It is shown again on calls that
     * skip the ad load.
     */
    private ProductSearchTopAdBean topAd;

    public SearchResultPresenter(Context context, ProductSearchContract.SearchView2 view, ProductSearchContract.SearchModel model) {
        this.context = context;
        this.view = view;
        this.model = model;
    }



    /**
     * The event label joins the search key and the total count, so key "phone" with 120 results
     * gives "phone-120".
     */
    private void reportSearchClick(String searchKey, int text) {
        StatisticsReporter.Companion.trackEvent("searchResult", searchKey+"-" + text, "点击搜索");
    }

    /**
     * bean must not be null. Each entry marked as an ad product adds its ppid to a comma-joined id
     * list, which the price, stock and status requests all share.
     */
    private void loadSpecialPrices(final List<SearchAdvertiseBean> bean, final String shopId){
        StringBuilder ppids = new StringBuilder();
        for (SearchAdvertiseBean advertiseBean : bean) {
            if (advertiseBean.isAdvPro()) {
                ppids.append(advertiseBean.getPpid()).append(",");
            }
        }
        if (ppids.length() <= 0) {
            return;
        }
        // Drops the trailing comma: ppids 11 and 22 build "11,22," and become "11,22".
        final String query = ppids.substring(0, ppids.length() - 1);
        model.requestSpecialPrices(query, new ActivityJsonCallback<ArrayList<SpaciaPriceEntity>>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
            }

            @Override
            public void onSucc(Object o, @Nullable String s, @Nullable String s1, int i) {
                ArrayList<SpaciaPriceEntity> entities = (ArrayList<SpaciaPriceEntity>) o;
                boolean updated = false;
                // Each price is passed to fill together with the sku of the first ad product whose
                // sku ppid matches, and then the inner loop stops. Ads with no sku are skipped.
                for (SpaciaPriceEntity pricesEntity : entities) {
                    for (SearchAdvertiseBean advertiseData : bean) {
                        if (!advertiseData.isAdvPro() || advertiseData.getSku() == null ||
                                !Objects.equals(advertiseData.getSku().getPpid(), pricesEntity.getPpid())) {
                            continue;
                        }
                        pricesEntity.fill(advertiseData.getSku());
                        updated = true;
                        break;
                    }
                }
                // The list is shown again only when at least one price matched, and it is the same
                // list object that was shown before.
                if (updated) {
                    view.showAdvertises(bean);
                }
            }
        });
        // The stock and status requests start right after the price request, without waiting for
        // it, and use the same id list.
        loadStock(query, shopId);

        loadProductStatus(query, prices -> bindProductStatus(bean, prices));

    }

    /**
     * Passes the parsed status list to apply, or null on failure, so every apply function given
     * here has to accept null.
     */
    private void loadProductStatus(String productIds, Transformer<List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>, Unit> apply) {
        model.requestProductStatus(productIds, new ActivityJsonCallback<List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>>(context, new GenericsSerializer()) {

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                apply.invoke(null);
            }

            @Override
            public void onSucc(Object o, @Nullable String s, @Nullable String s1, int i) {
                apply.invoke((List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>) o);
            }
        });

    }

    /**
     * A failure shows null ads. A success shows the list and then starts the price, stock and
     * status follow-up for it with shopId.
     */
    private void loadAdvertises(String searchKey, String shopId) {
        model.requestAdvertises(searchKey, new ActivityJsonCallback<List<SearchAdvertiseBean>>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                view.showAdvertises(null);
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                List<SearchAdvertiseBean> bean = (List<SearchAdvertiseBean>) o;
                view.showAdvertises(bean);
                loadSpecialPrices(bean,shopId);
            }
        });


    }

    private void loadTopAd(String searchKey) {
        model.requestTopAd(searchKey, new ActivityJsonCallback<ProductSearchTopAdBean>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                topAd = null;
                view.showTopAd(null);
            }

            @Override
            public void onSucc(Object o, @Nullable String s, @Nullable String s1, int i) {
                topAd = (ProductSearchTopAdBean) o;
                // the first tab starts out selected
                if (topAd != null && CollectionUtils.isNotEmpty(topAd.getTabs())) {
                    topAd.getTabs().get(0).setSelected(true);
                }
                view.showTopAd(topAd);
            }
        });
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        // Passing true makes the next non-scroll keyword search reload the ads and the top ad.
        this.firstLoad = collapsed;
    }

    @Override
    public void loadStock(String ppid,String shopId) {
        // When stock is disabled in the app config, nothing is requested and the view gets no
        // stock call, not even null.
        if (!AppConfigUtils.isStockEnabled()) {
            return;
        }

        model.requestStock(ppid, shopId, new ActivityJsonCallback<StockShopBean>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                view.showStock(null);
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.showStock((StockShopBean) o);
            }
        });
    }

    @Override
    public void requestProducts(final String searchId,final String searchKey, String hashParam, final int page, ProSearchFilterBean filter, final boolean scrollToFirst, final boolean isClear,String url) {
        final String searchType = filter.getSearchType();
        // The filters from loadImageMarks apply only when the search type equals the stored
        // keyword; otherwise an empty map is sent. For example, with keyword "1", search type "1"
        // sends the parsed URL filters and search type "2" sends none.
        HashMap<String,String> params = searchType.equals(keyword)?this.filterParams:new HashMap<>();
        model.requestSearchProducts(searchId, searchKey, hashParam, page, filter, params, isClear, filter.getShopId(), new ObjectCallback<ProducListSearchEntity>(context) {
            @Override
            public void onSucc(ProducListSearchEntity data, String code, String msg, int i) {
                // Non-empty data with scrollToFirst goes only to showSearchResult. In that case
                // there is no page report, product list or gift state.
                if (data != null && !data.isEmpty()) {

                    if (scrollToFirst) {
                        view.showSearchResult(data);
                    } else {
                        String userName = null;
                        // userName is built only when a url was given: the search type plus the
                        // first dash-separated part of searchId. Type "1" with id "abc-5" gives
                        // "1-abc". An id made only of dashes splits into nothing and leaves
                        // userName null.
                        if(!TextUtils.isEmpty(url)){
                            String[] uns = searchId.split("-");
                            if(uns.length>0){
                                userName = searchType+"-"+ uns[0];
                            }
                        }
                        // Only page 1 reports a search event, carrying the total count.
                        if (page == 1) {
                            reportSearchClick(searchKey,data.getProduct().getTotalCount());
                        }
                        view.showSearchPage(data,false, userName);
                        view.showProducts(data.getProduct().getPorductList());
                        view.showLoadingState(data.isHasGift());
                    }
                } else {
                    // Empty or null data shows the server message with false as the first flag.
                    // Network errors pass true.
                    view.showSearchMessage(false, msg);
                }
            }

            @Override
            public void onCache(ProducListSearchEntity entity, int i) {
                super.onCache(entity, i);
                // Cache is used only for page 1 of a non-scroll load. showSearchPage then gets
                // true, where the fresh path passes false.
                if (!scrollToFirst && page == 1) {
                    if (entity != null && !entity.isEmpty()) {
                        String userName = null;
                        if(!TextUtils.isEmpty(url)){
                            String[] uns = searchId.split("-");
                            if(uns.length>0){
                                userName =  searchType+"-"+ uns[0];
                            }
                        }
                        view.showSearchPage(entity,true, userName);
                    } else {
                        view.showSearchMessage(false, "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                view.showSearchMessage(true, e.getMessage());
            }
        });
        // The ad block runs right after the search request is issued, not after its result. Ads
        // load only when they are not switched off and the search type is "1". In every other
        // non-scroll case the banner is cleared with null.
        if (!scrollToFirst) {
            if (!AdSwitchHelper.isAdClosed() && "1".equals(filter.getSearchType())) {
                // The first call clears firstLoad and loads the ads and the banner. Later calls
                // show topAd again, so a call that arrives before the banner response shows a
                // topAd that is still null.
                if (firstLoad) {
                    setCollapsed(false);
                    loadAdvertises(searchKey,filter.getShopId());
                    loadTopAd(searchKey);
                }else {
                    view.showTopAd(topAd);
                }
            }else {
                view.showTopAd(null);
            }
        }
    }

    @Override
    public void loadFilters() {
        // Asks for a fixed page config and shows only its first entry. A null list, an empty list
        // and a failure all show null.
        new PageConfigRequest().getPageConfig("secondhand-home", "warranty-config", new ResultCallback<List<PageConfigBean>>() {
            @Override
            public void onSuccess(List<PageConfigBean> pageConfigBeans) {
                if(pageConfigBeans!=null && !pageConfigBeans.isEmpty()){
                    view.showPageConfig(pageConfigBeans.get(0));
                }else {
                    view.showPageConfig(null);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                view.showPageConfig(null);
            }
        });
    }


    @Override
    public void loadProductsPage(String hashParam, final int page, final boolean isCheckPosition) {
        // On success the page count is shown. On failure the error message goes to showSuggestions
        // with the same isCheckPosition flag.
        model.requestPageCount(hashParam, page, new ActivityJsonCallback<Integer>(context, new GenericsSerializer()) {

            @Override
            public void onError(Call call, Exception e, int i) {
                view.showSuggestions(e.getLocalizedMessage(), isCheckPosition);
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.showPage((Integer) o, isCheckPosition);
            }
        });
    }

    @Override
    public void loadSpecialPrice(String hashParam, final boolean isCheckPosition) {
        model.requestImageMarks(hashParam, new ActivityJsonCallback<ArrayList<ProductImageMarkBean>>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.showImageMarks((ArrayList<ProductImageMarkBean>) o, isCheckPosition);
            }
        });
    }

    @Override
    public void loadSuggestions() {
        model.requestSuggestions(new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
            }

            @Override
            public void onSucc(Object o, @Nullable String s, @Nullable String s1, int i) {

            }
        });
    }

    @Override
    public void loadGift(String key) {
        // All spaces are removed from the key first, so "red box" becomes "redbox". A gift is
        // shown only when its price is above zero, and a failure shows nothing.
        model.requestGift(key.replace(" ", ""), new ActivityJsonCallback<GiftEntity>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                GiftEntity giftEntity = (GiftEntity) o;
                if (giftEntity.getPrice() > 0) {
                    view.showGift(giftEntity);
                }
            }
        });
    }

    @Override
    public void loadImageMarks(String key, String url) {
        this.keyword = key;
        // Clearing first means a URL without a query leaves no filters from the previous call.
        filterParams.clear();
        try {
            Uri uri = Uri.parse(url);
            // An opaque URI, one whose scheme is not followed by //, has no readable query, so it
            // yields an empty set instead of throwing.
            Set<String> params = uri.isHierarchical() ?uri.getQueryParameterNames():new HashSet<>();
            for (String param : params) {
                String queryParameter = uri.getQueryParameter(param);
                // hspid, subCategoryIds and searchType are skipped, so the query
                // brand=a&searchType=1&hspid=9 leaves only brand=a.
                if("hspid".equals(param) || "subCategoryIds".equals(param) || "searchType".equals(param)){
                    continue;
                }
                // getQueryParameter returns the first value of a repeated name, and the
                // containsKey check keeps the first entry stored.
                if(!filterParams.containsKey(param)){
                    filterParams.put(param, queryParameter);
                }
            }
        } catch (Exception e) {
            // A parse failure is only printed, and any entries added before it stay in the map.
            e.printStackTrace();
        }

    }

    @Override
    public void loadMoreProducts(String hashParam) {
        model.requestProducts(hashParam, new ActivityJsonCallback<ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity>>(context, new GenericsSerializer()) {

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {

            }

            @Override
            public void onSucc(Object o, @Nullable String s, @Nullable String s1, int i) {
                view.showMoreProducts((ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity>) o);
            }
        });
    }

    @Override
    public void loadSearchTypes(String searchId, boolean searchHere, String shopId) {
        // searchId is sent as the id list for prices, stock and status. Prices go straight to the
        // view, stock is requested only when searchHere is true, and status reaches
        // showProductStatus through applyProductList.
        model.requestSpecialPrices(searchId, new ActivityJsonCallback<ArrayList<SpaciaPriceEntity>>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.showSpecialPrices((ArrayList<SpaciaPriceEntity>) o);
            }
        });
        if (searchHere) {
            loadStock(searchId,shopId);
        }
        loadProductStatus(searchId, this::applyProductList);
    }

    /**
     * Each status goes to the first ad product whose sku ppid matches, through setProductStatusV2
     * on that sku. The list is shown again only if at least one matched. The null return fills the
     * Unit result type, and loadProductStatus discards it.
     */
    private Unit bindProductStatus(List<SearchAdvertiseBean> advertiseBeans, List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> prices) {
        // a failed status request delivers null
        if (prices == null) {
            return null;
        }
        boolean update = false;
        for (ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean price : prices) {
            for (SearchAdvertiseBean advertise : advertiseBeans) {
                if (!advertise.isAdvPro() || advertise.getSku() == null ||
                        !Objects.equals(advertise.getSku().getPpid(), price.getPpid())) {
                    continue;
                }
                advertise.getSku().setProductStatusV2(price);
                update = true;
                break;
            }
        }
        if (update) {
            view.showAdvertises(advertiseBeans);
        }
        return null;
    }

    /**
     * Forwards the status list unchanged, including null after a failed request.
     */
    private Unit applyProductList(List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> prices) {
        view.showProductStatus(prices);
        return null;
    }
}
