/*
 * Declares the listeners for the user-center screen and the requests that feed it: black list,
 * orders, medals, recommendations and user management. OrderCallback, MedalCallback and
 * UserManageView pass an int id with each result or failure, so one implementer can tell which
 * request answered. UserCenterView extends CreditPrivilegeView and receives typed models. Its
 * onBlackList and onRecommend may be given null, so implementers must handle a missing list or
 * recommendation. The smaller callbacks hand over untyped Object data for the receiver to cast.
 */
package com.ch999.user.request;

import androidx.annotation.Nullable;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;

import java.util.List;

public class UserCenterCallbacks {

    public interface BlackListCallback {
        void onBlackListError(String message);

        void onBlackListData(Object data);
    }

    public interface OrderCallback {
        void onFail(int id, String message);

        void onOrderData(int id, Object data);

    }

    public interface MedalCallback {
        void onFail(int id, String message);

        void onMedalData(int id, Object data);

    }

    public interface RecommendView{
        void onRecommendStart();
        void onRecommendError(String message);
    }

    public interface UserManageView {
        void onUserManageMessage(String message);

        void onUserManageError(int id, String message);

        void onUserManageData(int id, Object data);

        void onUserManageSuccess(Object data);


    }


    public interface UserCenterView extends CreditPrivilegeView{
        void onUserCenterMessage(String message);

        void onUserCenterFlag(Boolean contentFlag);

        void onUserCenterData(NewUserCenterData userCenterData, boolean isFirst);

        void onOrderInfoList(List<NewUserCenterData.IndexOrderInfoBean> indexOrderInfoBean);

        void onBlackList(@Nullable UserBlackListBean blackList);

        void onMedal(UserCenterMedalData data);

        void onRecommend(@Nullable UserCenterRecommendBean data);

    }


}
