/*
 * Wraps the HTTP calls behind product detail and demo-phone screens. Each method builds one
 * request from its arguments and hands the parsed reply to the given callback. The class holds no
 * state and sets no request tag, so its calls are independent and may be made in any order. Hosts
 * differ by method: the demo-phone detail, price and image calls use the main API. Mockup
 * verification goes to webapi.aspx under the web URL, and the rest use the base URL, two of them
 * through legacy .ashx or .aspx handlers that select the operation with an act parameter.
 */
package com.ch999.product.model;

import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.product.data.GoodsInfoApp;
import com.ch999.product.data.ShowPlayNewBean;
import com.ch999.product.data.ShowPlayPriceBean;
import com.ch999.product.data.ShowPlayResourceBean;
import com.ch999.product.data.ShowPlayVerifyBean;
import com.scorpio.baselib.http.HttpClient;

import api.ApiUrls;

public class ShowPlayModel {

    /**
     * 获取商品详情 app
     */
    public void loadGoodsInfo(String ppid, String productId, String position,
                              ActivityJsonCallback<GoodsInfoApp> callback) {
        // The productId argument is sent as dpId and position as type.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/products/goodsInfoApp/v1")
                .addParam("ppid", ppid)
                .addParam("dpId", productId)
                .addParam("type", position)
                .build()
                .execute(callback);
    }

    /**
     * 获取演示机详情
     */
    public void loadDemoDetail(String ppid, String shopId, boolean isFirstIn,
                               ObjectCallback<ShowPlayNewBean> callback) {
        // isFirstIn is sent as the boolean parameter isAuto.
        new HttpClient().get()
                .url(ApiUrls.getMainApiUrl() + "product/demoPhone/detail/v1")
                .addParam("ppid", ppid)
                .addParam("shopId", shopId)
                .addBooleanParam("isAuto", isFirstIn)
                .build()
                .execute(callback);
    }

    /**
     * 获取演示机价格信息
     */
    public void loadDemoPrice(String ppid, String shopId, String imei,
                              ObjectCallback<ShowPlayPriceBean> callback) {
        // The imei argument is sent under the name productId.
        new HttpClient().get()
                .url(ApiUrls.getMainApiUrl() + "product/demoPhone/price/v1")
                .addParam("ppid", ppid)
                .addParam("shopId", shopId)
                .addParam("productId", imei)
                .build()
                .execute(callback);
    }

    /**
     * 获取演示机资源图片信息
     */
    public void loadDemoImage(String ppid,
                              ObjectCallback<ShowPlayResourceBean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getMainApiUrl() + "product/demoPhone/image/v1")
                .addParam("ppid", ppid)
                .build()
                .execute(callback);
    }

    /**
     * 验证演示机
     *
     * @param uuid          uuid
     * @param imei          imei
     * @param destLatitude  destLatitude
     * @param destLongitude destLongitude
     * @param device        device
     * @param type          type
     * @param cityId        cityId
     * @param callback      callback
     */
    public void verifyMockup(String uuid, String imei, String destLatitude, String destLongitude,
                             String device, String type, String cityId,
                             ActivityJsonCallback<ShowPlayVerifyBean> callback) {
        // Uses the web URL rather than the API hosts. The destination coordinates go out as
        // latitude and longitude, and cityId as areaid.
        new HttpClient().get()
                .url(ApiUrls.getWebUrl()+"/webView/webapi.aspx")
                .addParam("act", "MoblieMockupVerification")
                .addParam("uuid", uuid)
                .addParam("imei", imei)
                .addParam("latitude", destLatitude)
                .addParam("longitude", destLongitude)
                .addParam("device", device)
                .addParam("type", type)
                .addParam("areaid", cityId)
                .build()
                .execute(callback);
    }

    /**
     * 保存商品点击
     *
     * @param ppid
     * @param uuid
     * @param shopId
     * @param callback
     */
    public void saveProductClick(String ppid, String uuid, String shopId,
                                 ActivityJsonCallback<String> callback) {
        // The body is a JSON string built with fastjson. The uuid argument is stored under the key
        // imei.
        JSONObject object = new JSONObject();
        object.put("ppid", ppid);
        object.put("imei", uuid);
        object.put("shopId", shopId);
        // postString sends the JSON text as the request body instead of form fields.
        new HttpClient().postString()
                .url(ApiUrls.getBaseUrl() + "/web/api/products/saveProductClick/v1")
                .content(object.toJSONString())
                .build()
                .execute(callback);
    }

    /**
     * 保存商品浏览
     *
     * @param ppid
     * @param shopId
     * @param callback
     */
    public void loadProductView(String ppid, String shopId,
                                ActivityJsonCallback<String> callback) {
        // Despite the load prefix, this is a GET with act set to ViewProduct. The shop id is sent
        // as lower-case shopid.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/app/3_0/ProductHandler.ashx")
                .addParam("ppid", ppid)
                .addParam("act", "ViewProduct")
                .addParam("shopid", shopId)
                .build()
                .execute(callback);
    }

    /**
     * A POST to webApi.aspx with act submitMobileMockupDisploay. The id argument is sent as ppid.
     */
    public void submitMockupDisplay(String area, String areaId,
                                    String id, int isFirst,
                                    ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "/webView/webApi.aspx")
                .addParam("act", "submitMobileMockupDisploay")
                .addParam("area", area)
                .addParam("areaid", areaId)
                .addParam("ppid", id)
                .addParam("isFirstIn", isFirst == 1 ? "1" : null)
                .build()
                .execute(callback);
    }
}
