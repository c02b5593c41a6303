/*
 * Keeps product search history in a local Realm table and fetches search-page data from the
 * server. loadLocalHistory reads the stored history, newest first, and also refreshes an in-memory
 * list of keys. saveSearchKey consults that list to remove an existing row for the same key before
 * saving a new timestamped one, so it relies on a prior load to avoid duplicate rows. The other
 * methods are independent GET or POST requests, or Realm clears and inserts, whose results go to
 * the caller.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.product.data.AdAndRankEntity;
import com.ch999.product.data.ImmediateSearchEntity;
import com.ch999.product.data.PageContentListEntity;
import com.ch999.product.data.ProductRealmOperation;
import com.ch999.product.data.ProductSearchHistoryEntity;
import com.ch999.product.data.SearchHostoryEntity;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.http.iface.DataResponse;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import api.ApiUrls;

public class SearchHistoryModel {
    /**
     * Copy of the keys from the last loadLocalHistory call. It is replaced on each load and never
     * updated by saves or deletes.
     */
    private ArrayList<String> searchHistory;

    public SearchHistoryModel() {
        searchHistory = new ArrayList<>();
    }

    /**
     * Both parameters are final, but the Context is not used.
     */
    public void saveSearchKey(final Context context, final String key) {
        ProductSearchHistoryEntity historyEntity = new ProductSearchHistoryEntity();
        ProductRealmOperation op = ProductRealmOperation.getInstance();
        // Only keys present in the last loaded list are deleted first. A key saved twice without a
        // reload in between is not caught by this check.
        if (searchHistory.contains(key)) {
            op.deleteSearchHistoryFromTable(key);
        }
        historyEntity.setSearchKey(key);
        // Stored as a string of epoch milliseconds. Ordering by searchTime relies on these
        // strings, and values with equally many digits sort the same as text and as numbers, for
        // example "1700000000000" before "1700000000001".
        historyEntity.setSearchTime(String.valueOf(new Date().getTime()));
        op.save(historyEntity);
    }

    public void loadHotAndHistory(Context context, String searchKey, String coll,
                                  ObjectCallback<SearchHostoryEntity> callback) {
        // searchKey goes out as history and coll as searchType.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/search/hotAndHistorySearch/v1")
                .addParam("history", searchKey)
                .addParam("searchType", coll)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * Clears the whole Realm table of whatever entity class is passed, not only search history.
     * The Context is unused.
     */
    public void clearTable2(Context context, Class recentVisitEntityClass) {
        ProductRealmOperation op = ProductRealmOperation.getInstance();
        op.clearTable(recentVisitEntityClass);
    }

    /**
     * Removes the key's rows from Realm but leaves the in-memory list unchanged until the next
     * load.
     */
    public void deleteSearchHistory(Context context, String key) {
        ProductRealmOperation op = ProductRealmOperation.getInstance();
        op.deleteSearchHistoryFromTable(key);
    }

    /**
     * Runs on the caller's thread and reports through response.onSucc synchronously, passing the
     * ArrayList of keys ordered by searchTime, newest first. An empty table yields an empty list.
     */
    public void loadLocalHistory(Context context, DataResponse response) {
        ProductRealmOperation op = ProductRealmOperation.getInstance();
        RealmResults<ProductSearchHistoryEntity> result = op.findAll(ProductSearchHistoryEntity.class, "searchTime", Sort.DESCENDING);
        ArrayList<String> searchRecords = new ArrayList<>();
        for (ProductSearchHistoryEntity item : result) {
            searchRecords.add(item.getSearchKey());
        }
        BaseInfo bs = BaseInfo.getInstance(context);
        bs.getInfo();
        // The cached list is replaced in full here, which is what saveSearchKey later checks
        // against.
        searchHistory.clear();
        searchHistory.addAll(searchRecords);
        response.onSucc(searchRecords);
    }

    public void loadSearchAd(ObjectCallback<AdAndRankEntity> callback) {
        // Sends no request tag, unlike most requests in this class. The module id selects the
        // search page's content.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/pageContent/query/list/v1")
                .addParam("moduleId", "m-search")
                .build()
                .execute(callback);
    }

    public void loadSecondhandHomeContent(Context context, ObjectCallback<PageContentListEntity> callback) {
        // Uses the same page-content endpoint as loadSearchAd, with a different module id, and
        // parses the reply as a PageContentListEntity.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/pageContent/query/list/v1")
                .addParam("moduleId", "secondhand-home")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void loadSecondhandDetailContent(ObjectCallback<AdAndRankEntity> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/pageContent/query/list/v1")
                .addParam("moduleId", "secondhand-detail")
                .build()
                .execute(callback);
    }

    public void deleteHistory(Context context, List<String> list, ActivityJsonCallback<String> callback) {
        // The key list itself is posted as the request body, not as form parameters.
        new HttpClient().postString().listContent(list)
                .url(ApiUrls.getBaseUrl() + "/web/api/search/deleteHistory/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void loadRecommendSearch(Context context, String word, String coll,
                                    ObjectCallback<ArrayList<ImmediateSearchEntity>> callback) {
        // Asks for at most 10 suggestions. coll is sent as searchType.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/search/recommendSearch/v2")
                .addParam("keyword", word)
                .addIntParam("count", 10)
                .addParam("searchType", coll)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Wraps each string in a ProductSearchHistoryEntity and inserts them all in one call. Unlike
     * saveSearchKey, it neither removes existing rows nor sets a search time here, and it leaves
     * the in-memory list untouched.
     */
    public void saveHistoryList(Context context,
                                final ArrayList<String> list) {
        List<ProductSearchHistoryEntity> entities = new ArrayList<>();
        for (String item : list) {
            entities.add(new ProductSearchHistoryEntity(item));
        }
        ProductRealmOperation op = ProductRealmOperation.getInstance();
        op.insertAll(entities);
    }
}
