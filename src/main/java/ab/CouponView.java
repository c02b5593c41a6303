/*
 * Declares the callbacks through which the coupon screens receive request results. Each callback
 * gets one request's outcome wrapped in BaseObserverData, typed by the bean that request returns,
 * so an implementer handles every result kind through this single interface.
 */
package ab;

import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.ShareInfo;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.CouponTabBean;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;
import com.ch999.user.model.ServiceCouponBean;
import com.ch999.user.model.UnionCouponListBean;
import com.ch999.user.model.UnionPermissionData;

/**
 * The coupon screens (MyCouponListActivity and its tab fragments) as MyCouponViewModel reports to
 * them: one callback per result; onMessageResult gets a claimed coupon's message, onTextResult the
 * result of an integral exchange.
 */
public interface CouponView {
    /**
     * The payload type picks the request, so each bean type maps to exactly one callback.
     */
    void onMyCouponListResult(BaseObserverData<MyCouponListBean> data);

    void onRecommendCouponResult(BaseObserverData<RecommendCouponBean> data);

    void onShareInfoResult(BaseObserverData<ShareInfo> data);

    void onCouponTabResult(BaseObserverData<CouponTabBean> data);

    /**
     * Shares the String payload type with onTextResult, so the two results are told apart only by
     * which method is called, never by their data.
     */
    void onMessageResult(BaseObserverData<String> data);

    void onExchangeCouponListResult(BaseObserverData<ExchangeCouponListBean> data);

    void onServiceCouponResult(BaseObserverData<ServiceCouponBean> data);

    void onAddCouponResult(BaseObserverData<AddCouponResultBean> data);

    void onUnionCouponListResult(BaseObserverData<UnionCouponListBean> data);

    void onUnionPermissionResult(BaseObserverData<UnionPermissionData> data);

    void onTextResult(BaseObserverData<String> data);

    void onMemberExchangeCouponResult(BaseObserverData<MemberExchangeCouponBean> data);
}
