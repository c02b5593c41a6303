/*
 * Sends the address requests: saving an edited address, parsing free text into an address, and
 * listing nearby shops. Each method builds one request with a fresh HttpClient, tags it with the
 * caller's Context and hands the reply to the callback. The class holds no state, so the methods
 * can be called in any order. editAddress and parseAddress use the base URL plus a path.
 * loadNearShops uses the separate shop URL and reads city and position from BaseInfo.
 */
package app.order;

import android.content.Context;

import com.ch999.cart.model.AddressParseBean;
import com.ch999.cart.model.NearShopData;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

import java.util.Date;
import java.util.List;

public class AddressApi {

    /**
     * 编辑地址信息
     */
    public void editAddress(Context context, boolean isOldEdit, String name, String phone, String streetName, String address, String roomNum, boolean isDefault, int id, int cityId, String latitude, String longitude, int source, ActivityJsonCallback<List<AddressBean>> callback) {
        // isOldEdit picks the endpoint: true posts to member/editAddress, false to
        // member/editAddressIgnorePoint/v1, and both get the same parameters. isDefault goes out
        // as 1 or 0, and T is computed from the clock on every call.
        new HttpClient().post().url(ApiUrls.getBaseUrl() + (isOldEdit ? "member/editAddress" : "member/editAddressIgnorePoint/v1"))
                .addIntParam("id", id)
                .addParams("name", name)
                .addParams("phone", phone)
                .addParams("address", address)
                .addIntParam("cityId", cityId)
                .addParams("streetName", streetName)
                .addParams("latitude", latitude)
                .addParams("longitude", longitude)
                .addIntParam("isDefault", isDefault ? 1 : 0)
                .addParams("roomNum", roomNum)
                .addIntParam("source", source)
                .addIntParam("T", (int) new Date().getTime())
                .tag(context).build().execute(callback);
    }

    /**
     * 地址解析
     */
    public void parseAddress(Context context, String address, ActivityJsonCallback<AddressParseBean> callback) {
        new HttpClient().post().url(ApiUrls.getBaseUrl() + "area/parseAddress/v1")
                .addParams("content", address)
                .tag(context)
                .build().execute(callback);
    }

    public void loadNearShops(Context context, ActivityJsonCallback<List<NearShopData>> callback) {
        // act and distance are fixed values. The position string comes from getLatLngStr, while
        // the cart and order requests send getLngLatStr as position.
        new HttpClient().get().url(ApiUrls.shopApiUrl)
                .addParams("act", "loadlist")
                .addIntParam("cityid", BaseInfo.getInstance(context).getInfo().getCityId())
                .addParams("latlon", BaseInfo.getInstance(context).getInfo().getLatLngStr())
                .addIntParam("distance", 50)
                .tag(context).build().execute(callback);
    }
}
