/*
 * Declares the calls between the VIP club screen and its presenter: the presenter's load methods
 * each start a request, and the view methods receive the results, the loading state and error
 * messages.
 */
package com.ch999.user.request;

import android.content.Context;

import com.ch999.user.model.IphoneVipStatusBean;
import com.ch999.user.model.MemberShipProductListEntity;
import com.ch999.user.model.MembershipDivisionEntity;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserGlorySystemBean;
import com.ch999.user.model.VipClubBean;

/**
 * The VIP club screen and its presenter. Module data goes to the view by key: 5 adverts,
 * 22 welfare, 17 exchange goods, 8 member product partitions (null: hide the module).
 */
public interface VipClubContract {

    interface Presenter {
        void loadUserGlorySystem();

        void cancelRequests(Context context);

        void loadVipClub(Context context);

        void loadIphoneVipStatus(Context context);

        void loadMedalData(Context context);
    }

    interface View2 {
        void onUserGlorySystemResult(Boolean success, UserGlorySystemBean bean);

        void onIphoneVipStatusResult(Boolean success, IphoneVipStatusBean bean);

        void setMedalData(UserCenterMedalData data);

        void setVipClubData(VipClubBean bean);

        void hideLoading();

        void onVipClubLoaded();

        /**
         * One method serves every module kind, so the receiver must cast data according to key.
         */
        void setModuleData(int key, Object data);

        void onLoadFailed();

        void showErrorMessage(String message);

        /**
         * Delivers the product list, a message and the division the list belongs to in a single
         * call.
         */
        void onMemberShipProductsResult(MemberShipProductListEntity entity, String message,
                                        MembershipDivisionEntity division);
    }
}
