/*
 * Runs the user area's request jobs end to end against the backend that BackendStub starts once
 * for the class. Each test calls an API class or a presenter and waits with HttpClientTest.await
 * for a callback or view to fill an AtomicReference. Keep serves the direct API calls, anonymous
 * views serve UserCenterPresenter and VipClubPresenter, and ManageView records UserInfoPresenter
 * results by request id. Backend state carries over from one test to the next, so tests that
 * change it either check only relative effects or set it back afterwards.
 */
package com.ch999.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.CouponTabBean;
import com.ch999.user.model.CouponTabItemBean;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.request.CouponApi;
import com.scorpio.baselib.http.callback.GenericsParser;
import okhttp3.Call;
import com.ch999.user.model.IphoneVipStatusBean;
import com.ch999.user.model.MemberShipProductListEntity;
import com.ch999.user.model.MembershipDivisionEntity;
import com.ch999.user.model.CollectionsOrHistoriesData;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.request.UserRequestApi;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserGlorySystemBean;
import com.ch999.user.model.VipClubBean;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.presenter.UserInfoPresenter;
import com.ch999.user.presenter.VipClubPresenter;
import com.ch999.user.request.UserCenterCallbacks;
import com.ch999.user.request.VipClubContract;
import com.scorpio.baselib.http.HttpClientTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;
import backend.UserRoutes;

/**
 * The user area's request jobs (me tab, VIP club, phone change, coupons) through their presenters
 * and APIs against the backend stand-in. Needs the base module's ActivityJsonCallback and the
 * beans of com.ch999.util: left out of the test compile (pom.xml, testExcludes) until they are in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PririlixBaseApplication.class)
public class UserRequestJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written by the onRecommend view method inside meTab. It is a field rather than a local
     * because that view outlives meTab, and meTabShowsTheSignedInUser reads it after calling
     * loadRecommend.
     */
    private final AtomicReference<UserCenterRecommendBean> recommended = new AtomicReference<>();
    /**
     * Stays null until meTab runs, so loadRecommend can only be called after meTab has built the
     * presenter.
     */
    private UserCenterPresenter presenter;

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test here, so every request in the class has a backend to answer
        // it.
        BackendStub.start();
    }

    /** Keeps the payload or the exception; made as an anonymous subclass so the payload type is known. */
    static class Keep<T> extends ActivityJsonCallback<T> {
        /**
         * Holds the payload from onSucc or the Exception from onError, so a test tells the two
         * outcomes apart with instanceof. await waits for a non-null value, so a success carrying
         * null data would end in await's timeout failure.
         */
        final AtomicReference<Object> into;

        Keep(Context context, AtomicReference<Object> into) {
            super(context, new GenericsParser());
            this.into = into;
        }

        @Override
        public void onSucc(Object data, String extraData, String extraMsg, int id) {
            into.set(data);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            into.set(e);
        }
    }

    @Test
    public void exchangedCodeAppearsInItsTabOnceAndUnknownCodeIsRefused() throws Exception {
        CouponApi api = new CouponApi();
        AtomicReference<Object> added = new AtomicReference<>();
        api.exchangeCouponByCode(context, "GIFT2024", new Keep<AddCouponResultBean>(context, added) {
        });
        HttpClientTest.await(added);
        // The success message names the coupon the code was exchanged for.
        assertTrue(((AddCouponResultBean) added.get()).getMsg().contains("耳机兑换券"));

        AtomicReference<Object> list = new AtomicReference<>();
        api.getPrizeExchangeCodeList(context, new Keep<ExchangeCouponListBean>(context, list) {
        });
        HttpClientTest.await(list);
        // The code just exchanged is the first entry of the exchange list.
        assertEquals("GIFT2024", ((ExchangeCouponListBean) list.get()).getList().get(0).getCode());

        AtomicReference<Object> tabs = new AtomicReference<>();
        api.getUserMaCount(context, new Keep<CouponTabBean>(context, tabs) {
        });
        HttpClientTest.await(tabs);
        // Index 1 of the tab counts is the type-1 tab. Its count of exactly 1 is the "once" in the
        // test name: one exchange adds one entry.
        CouponTabItemBean gifts = ((CouponTabBean) tabs.get()).getMaCount().get(1);
        assertEquals(1, gifts.getType());
        assertEquals(1, gifts.getCount());

        AtomicReference<Object> again = new AtomicReference<>();
        // The unknown code is refused by the server, so the callback goes to onError and the
        // Exception lands in again.
        api.exchangeCouponByCode(context, "NOSUCH", new Keep<AddCouponResultBean>(context, again) {
        });
        HttpClientTest.await(again);
        assertTrue(again.get() instanceof Exception);
    }

    @Test
    public void aDeletedBrowsingHistoryEntryIsGoneFromTheList() throws Exception {
        UserRequestApi api = new UserRequestApi();
        AtomicReference<Object> before = new AtomicReference<>();
        api.getBrowsingHistory(context, 1, 10, new Keep<CollectionsOrHistoriesData>(context, before) {
        });
        HttpClientTest.await(before);
        CollectionsOrHistoriesData history = (CollectionsOrHistoriesData) before.get();
        AtomicReference<Object> deleted = new AtomicReference<>();
        // The deletion's Boolean payload is never checked; the test only waits for an answer
        // before reading the list again.
        api.deleteBrowseHistory(context, history.getList().get(0).getId(), new Keep<Boolean>(context, deleted) {
        });
        HttpClientTest.await(deleted);
        AtomicReference<Object> after = new AtomicReference<>();
        api.getBrowsingHistory(context, 1, 10, new Keep<CollectionsOrHistoriesData>(context, after) {
        });
        HttpClientTest.await(after);
        // Compares totals rather than entries, so the check still holds when the history has more
        // than one page of ten and the page shifts after the deletion.
        assertEquals(history.getTotal() - 1, ((CollectionsOrHistoriesData) after.get()).getTotal());
    }

    @Test
    public void meTabShowsTheSignedInUser() throws Exception {
        AtomicReference<NewUserCenterData> shown = new AtomicReference<>();
        meTab(shown);
        assertEquals("test_user", shown.get().getUser().getUserName());
        // Cleared so that await waits for the answer to this loadRecommend call, not for a value
        // onRecommend may have set while meTab was loading.
        recommended.set(null);
        presenter.loadRecommend(context, 720);
        HttpClientTest.await(recommended);
        assertTrue(recommended.get().getList().size() > 0);
    }

    private void meTab(AtomicReference<NewUserCenterData> shown) throws Exception {
        // Signs the account in before anything loads; the later assertions on user name and mobile
        // expect this account's data.
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        UserCenterCallbacks.UserCenterView view = new UserCenterCallbacks.UserCenterView() {
            public void onUserCenterMessage(String message) { }
            public void onUserCenterFlag(Boolean contentFlag) { }
            // Only non-cached data is kept, so await ends on the server's answer and not on a
            // cached copy delivered first.
            public void onUserCenterData(NewUserCenterData data, boolean cached) { if (!cached) shown.set(data); }
            public void onOrderInfoList(List<NewUserCenterData.IndexOrderInfoBean> list) { }
            public void onBlackList(UserBlackListBean blackList) { }
            public void onMedal(UserCenterMedalData data) { }
            public void onRecommend(UserCenterRecommendBean data) { recommended.set(data); }
            public void onFail(String message) { }
            public void onSucc(Object data) { }
        };
        presenter = new UserCenterPresenter(view, null);
        presenter.loadUserCenter(context);
        // Returns once onUserCenterData has delivered fresh data, or fails after await's five
        // seconds.
        HttpClientTest.await(shown);
    }

    @Test
    public void vipClubShowsTheLevelOfTheUser() throws Exception {
        AtomicReference<VipClubBean> club = new AtomicReference<>();
        // Stays null until onVipClubLoaded sets true or onLoadFailed sets false. await ends on
        // either outcome, and assertTrue then tells them apart.
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        VipClubContract.View2 view = new VipClubContract.View2() {
            public void onUserGlorySystemResult(Boolean success, UserGlorySystemBean bean) { }
            public void onIphoneVipStatusResult(Boolean success, IphoneVipStatusBean bean) { }
            public void setMedalData(UserCenterMedalData data) { }
            public void setVipClubData(VipClubBean bean) { club.set(bean); }
            public void hideLoading() { }
            public void onVipClubLoaded() { loaded.set(true); }
            public void setModuleData(int key, Object data) { }
            public void onLoadFailed() { loaded.set(false); }
            public void showErrorMessage(String message) { }
            public void onMemberShipProductsResult(MemberShipProductListEntity e, String m, MembershipDivisionEntity d) { }
        };
        new VipClubPresenter(view).loadVipClub(context);
        HttpClientTest.await(loaded);
        assertTrue(loaded.get());
        // club is read only after loaded was set, so this relies on setVipClubData being called
        // before onVipClubLoaded.
        assertEquals("VIP2", club.get().getLevelName());
    }

    /** Keeps each result the account screens get from UserInfoPresenter, by id. */
    static class ManageView implements UserCenterCallbacks.UserManageView {
        /**
         * Maps request id to the data, or to "error:" plus the message, so one map holds both
         * outcomes and assertEquals can compare either one as a plain value.
         */
        final java.util.Map<Integer, Object> got = new java.util.concurrent.ConcurrentHashMap<>();
        /**
         * The latest result of either kind. The test nulls it before each call and awaits it as
         * the signal that this call has answered.
         */
        final AtomicReference<Object> last = new AtomicReference<>();

        public void onUserManageMessage(String message) { }
        public void onUserManageError(int id, String message) { got.put(id, "error:" + message); last.set(message); }
        public void onUserManageData(int id, Object data) { got.put(id, data); last.set(data); }
        public void onUserManageSuccess(Object data) { }
    }

    @Test
    public void phoneChangesOnlyWithTheCodeSentToIt() throws Exception {
        ManageView view = new ManageView();
        UserInfoPresenter presenter = new UserInfoPresenter(view);
        presenter.sendVerifyCode(context, "13912345678");
        // The send reports through onUserManageData or onUserManageError, and either one sets
        // last.
        HttpClientTest.await(view.last);
        // Reads the code the backend issued for this number, so the test can use it without
        // receiving a message.
        String code = UserRoutes.sentCode("13912345678");

        // Reset so the next await waits for this updateMobile answer and not the earlier send.
        view.last.set(null);
        // Picks a code that is always wrong: if the issued code is 000000 it sends 111111,
        // otherwise 000000.
        presenter.updateMobile(context, "13912345678", code.equals("000000") ? "111111" : "000000");
        HttpClientTest.await(view.last);
        // Refusals and successes of updateMobile both land under this one id, so each assertion
        // reads the latest updateMobile outcome.
        assertEquals("error:验证码错误", view.got.get(1056773));

        view.last.set(null);
        presenter.updateMobile(context, "13912345678", code);
        HttpClientTest.await(view.last);
        assertEquals("修改成功", view.got.get(1056773));

        AtomicReference<NewUserCenterData> shown = new AtomicReference<>();
        meTab(shown);
        // Reloading the me tab shows the new mobile, so the change was kept by the backend and is
        // not just reported.
        assertEquals("13912345678", shown.get().getUser().getMobile());

        // a number another account registered is refused
        AtomicReference<Object> registered = new AtomicReference<>();
        com.ch999.user.request.UserApi users = new com.ch999.user.request.UserApi();
        // The registration results are only awaited, never inspected. This step only needs the
        // number to belong to another account.
        users.sendRegisterVerify(context, "13700000007", "", new Keep<>(context, registered));
        HttpClientTest.await(registered);
        // Nulled so that the next await waits for register and does not return at once on the
        // earlier answer.
        registered.set(null);
        users.register(context, "13700000007", UserRoutes.sentCode("13700000007"), "other888", "", new Keep<>(context, registered));
        HttpClientTest.await(registered);
        view.last.set(null);
        // Whatever the code request answers, the refusal being checked is the one updateMobile
        // returns next.
        presenter.sendVerifyCode(context, "13700000007");
        HttpClientTest.await(view.last);
        view.last.set(null);
        presenter.updateMobile(context, "13700000007", UserRoutes.sentCode("13700000007"));
        HttpClientTest.await(view.last);
        assertEquals("error:该手机号已注册", view.got.get(1056773));

        // back to the seed number, for the other tests of the shared stand-in
        view.last.set(null);
        presenter.sendVerifyCode(context, "13800000001");
        HttpClientTest.await(view.last);
        view.last.set(null);
        presenter.updateMobile(context, "13800000001", UserRoutes.sentCode("13800000001"));
        HttpClientTest.await(view.last);
        // Ends with a success assertion, so a failed restore shows up in this test rather than in
        // a later one.
        assertEquals("修改成功", view.got.get(1056773));
    }
}
