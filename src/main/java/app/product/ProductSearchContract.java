/*
 * Declares the roles for product search and category listing. A presenter loads search types,
 * stock, suggestions, gifts, special prices, image marks and product pages. A model returns each
 * result through a callback instead of a return value: requestSearchProducts uses ObjectCallback,
 * and every other request uses ActivityJsonCallback. SearchView2 is bound to SearchPresenter
 * through BaseView. SearchFilterView stands apart with no presenter binding, and getKeyword is the
 * only view method here that returns a value.
 */
package app.product;

import com.ch999.jiujibase.model.PageConfigBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.product.common.BaseView;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.data.LeaderBoard;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.ProductSearchTopAdBean;
import com.ch999.product.data.SearchAdvertiseBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.data.StockShopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ProductSearchContract {

    interface SearchView2 extends BaseView<ProductSearchContract.SearchPresenter> {

        void showSearchMessage(boolean show, String message);

        void showSearchResult(ProducListSearchEntity data );

        /**
         * Unlike showSearchResult, this call also carries the append flag and the keyword that
         * produced the page.
         */
        void showSearchPage(ProducListSearchEntity data, boolean append, String keyword);

        void showGift(GiftEntity data);

        void showStock(StockShopBean data);

        void showSpecialPrices(ArrayList<SpaciaPriceEntity> data);

        void showImageMarks(ArrayList<ProductImageMarkBean> data, boolean showX);

        void showLoadingState(boolean state);

        void showPageConfig(PageConfigBean pageConfig);

        void showProducts(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> productList);

        void showMoreProducts(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> productList);

        void  showTopAd(ProductSearchTopAdBean data);

        void showAdvertises(List<SearchAdvertiseBean> data);

        void showProductStatus(List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> data);

        void showPage(int page, boolean append);

        void showSuggestions(String suggestion, boolean insert);
    }

    /**
     * The search fragment's view: SearchView2 plus the first-load and refresh hooks.
     */
    interface SearchView extends SearchView2 {
        void onFirstLoad();

        void onRefresh();
    }

    interface SearchPresenter {

        void loadSearchTypes(String keyword, boolean appendKeyword, String type);

        void loadStock(String ppid, String shopId);

        void loadSuggestions();

        void loadMoreProducts(String ids);

        /**
         * The page number and isLoadingMore flag match the page and append pair that showPage
         * hands back to the view.
         */
        void loadProductsPage(String keyword, int page, boolean isLoadingMore);

        void loadFilters();


        void loadImageMarks(String productId, String proLableIds);

        void loadGift(String productId);

        /**
         * The accessories flag is a presenter-side argument only; the model's requestSpecialPrices
         * takes just the category id.
         */
        void loadSpecialPrice(String categoryId, boolean isAccessoriesCategory);

        /**
         * Same name as the model's requestProducts but a different signature: this one carries
         * category, brand, screening, page, filter and model-id arguments plus a reset flag.
         */
        void requestProducts(String categoryId, String brandId, String screeningId, int page, ProSearchFilterBean searchFilter, boolean isAccessoriesCategory, boolean reset, String modelIds);

        void setCollapsed(boolean collapsed);
    }

    interface SearchModel {




        /**
         * Takes the presenter's filter arguments without the reset flag, and adds a HashMap of
         * extra string parameters for the request.
         */
        void requestSearchProducts(String categoryId, String brandId, String screeningId, int page, ProSearchFilterBean searchFilter, HashMap<String, String> data, boolean isAccessoriesCategory, String modelIds, ObjectCallback<ProducListSearchEntity> objectCallback);

        void requestGift(String productId, ActivityJsonCallback<GiftEntity> contextActivityJsonCallback);

        void requestStock(String categoryId, String provinceId, ActivityJsonCallback<StockShopBean> contextActivityJsonCallback);

        void requestSpecialPrices(String categoryId, ActivityJsonCallback<ArrayList<SpaciaPriceEntity>> contextActivityJsonCallback);

        /**
         * Takes only a keyword and returns a flat product list, unlike the presenter method of the
         * same name.
         */
        void requestProducts(String keyword, ActivityJsonCallback<ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity>> contextActivityJsonCallback);

        void requestSuggestions(ActivityJsonCallback<String> contextActivityJsonCallback);


        /**
         * The page count comes back as an Integer, worked out from the keyword and the totalPage
         * already known.
         */
        void requestPageCount(String keyword, int totalPage, ActivityJsonCallback<Integer> contextActivityJsonCallback);

        void requestImageMarks(String id, ActivityJsonCallback<ArrayList<ProductImageMarkBean>> contextActivityJsonCallback);

        void requestTopAd(String keyword, ActivityJsonCallback<ProductSearchTopAdBean> contextActivityJsonCallback);

        void requestProductStatus(String id, ActivityJsonCallback<List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>> callback);

        void requestAdvertises(String categoryId, ActivityJsonCallback<List<SearchAdvertiseBean>> contextActivityJsonCallback);
    }

    interface  SearchFilterView {


        void showFilterLoading(boolean isLoading);

        String getKeyword();

        /**
         * Search types, screening options and the model list arrive together in one call,
         * alongside the accessories flag and a show flag.
         */
        void showFilterOptions(boolean isAccessoriesCategory, ArrayList<ProducListSearchEntity.SearchTypes> data, ArrayList<ProducListSearchEntity.ScreeningBean> screening, ArrayList<ProducListSearchEntity.ModelListBean> modelList, boolean show);

        void showFilterResult(ProducListSearchEntity data, boolean isAccessoriesCategory);

        void showLeaderBoard(ProducListSearchEntity.ProductBean productBean, LeaderBoard leaderBoard, ProducListSearchEntity.LayoutBean layout);

        void showSecondDiscount(List<ProducListSearchEntity.SecondDiscountGoodBean> seckillInfo);

        void showImageScreens(List<ProducListSearchEntity.ImageScreenBean> imageScreen);

        /**
         * The price bounds are whole ints, not decimal amounts.
         */
        void showPriceRange(int priceMin, int priceMax);

        void showTab(int tab);
    }

}
