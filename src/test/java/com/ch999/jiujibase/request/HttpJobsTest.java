package com.ch999.jiujibase.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.HttpClientTest;
import com.scorpio.baselib.http.callback.GenericsParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;
import config.ApiUrls;
import okhttp3.Call;

/**
 * The base module's request jobs through their own calls and ActivityJsonCallback against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * An ActivityJsonCallback that keeps the payload, or the exception. Made as an anonymous
     * subclass ({@code new Keep<X>(...) {}}) so the payload type X is known.
     */
    static class Keep<T> extends ActivityJsonCallback<T> {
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
    public void locationCityComesBackTyped() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new ServiceRequests().getLocationCity(context, "25.03", "102.70",
                new Keep<com.ch999.jiujibase.data.LocationCity>(context, result) {
                });
        HttpClientTest.await(result);
        com.ch999.jiujibase.data.LocationCity city = (com.ch999.jiujibase.data.LocationCity) result.get();
        assertEquals("昆明南屏店", city.getStoreSimInfo().getName());
    }

    @Test
    public void userInfoIsTheSignedInUsersAndNoneWhenSignedOut() throws Exception {
        com.ch999.jiujibase.data.BaseInfo info = com.ch999.jiujibase.data.BaseInfo.getInstance(context);
        info.saveUUID();
        AtomicReference<Object> none = new AtomicReference<>();
        new ServiceRequests().getUserInfo(context, new Keep<com.ch999.jiujibase.data.BaseUserInfoData>(context, none) {
        });
        HttpClientTest.await(none);
        assertTrue(none.get() instanceof Exception);

        // the token sign-in hands out to the seed user
        info.login("10001", "token-10001", "ticket-13800000001");
        AtomicReference<Object> result = new AtomicReference<>();
        new ServiceRequests().getUserInfo(context, new Keep<com.ch999.jiujibase.data.BaseUserInfoData>(context, result) {
        });
        HttpClientTest.await(result);
        info.logout();
        assertEquals(backend.UserRoutes.currentMobile(), ((com.ch999.jiujibase.data.BaseUserInfoData) result.get()).getMobile());
        assertEquals("", appconfig.ApiUrls.staffName);
    }

    @Test
    public void errorCodeReachesOnErrorWithTheServerMessage() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new ServiceRequests().addToBasket(context, 100003, 1, new Keep<String>(context, result) {
        });
        HttpClientTest.await(result);
        assertEquals("库存不足", ((Exception) result.get()).getMessage());
    }

    @Test
    public void addToBasketCountsTheBasket() throws Exception {
        AtomicReference<Object> first = new AtomicReference<>();
        AtomicReference<Object> second = new AtomicReference<>();
        new ServiceRequests().addToBasket(context, 100002, 2, new Keep<String>(context, first) {
        });
        HttpClientTest.await(first);
        new ServiceRequests().addToBasket(context, 100001, 1, new Keep<String>(context, second) {
        });
        HttpClientTest.await(second);
        assertEquals(Integer.parseInt((String) first.get()) + 1, Integer.parseInt((String) second.get()));
    }

    @Test
    public void code1000TakesTheLogoutPath() throws Exception {
        // a token the backend does not know
        com.ch999.jiujibase.data.BaseInfo.getInstance(context).login("1", "token-1", "ticket");
        AtomicReference<Object> result = new AtomicReference<>();
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + "user/userInfo/v1").build()
                .execute(new Keep<JSONObject>(context, result) {
                });
        HttpClientTest.await(result);
        assertEquals("鉴别失败，需要重新登录", ((Exception) result.get()).getMessage());
    }

    @Test
    public void couponChosenForAnOrderIsFlagged() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new CouponRequest().applyCoupon(context, "order-1", "NEW50", "", true,
                new Keep<com.ch999.jiujibase.model.CouponBean>(context, result) {
                });
        HttpClientTest.await(result);
        assertNotNull(result.get());
        assertTrue(result.get() instanceof com.ch999.jiujibase.model.CouponBean);
    }

    @Test
    public void unknownCouponIsRefused() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new CouponRequest().applyCoupon(context, "order-1", "NOPE", "", true,
                new Keep<com.ch999.jiujibase.model.CouponBean>(context, result) {
                });
        HttpClientTest.await(result);
        assertEquals("优惠码无效", ((Exception) result.get()).getMessage());
    }

    @Test
    public void captchaCheckFailsAtAWrongPosition() throws Exception {
        AtomicReference<Object> image = new AtomicReference<>();
        AtomicReference<Object> check = new AtomicReference<>();
        CaptchaRequests captcha = new CaptchaRequests();
        captcha.getCaptcha(context, new Keep<com.ch999.commonModel.CaptchaImgData>(context, image) {
        });
        HttpClientTest.await(image);
        assertTrue(image.get() instanceof com.ch999.commonModel.CaptchaImgData);
        captcha.checkCaptcha(context, -500, 800L, "touch", new Keep<String>(context, check) {
        });
        HttpClientTest.await(check);
        assertEquals("验证失败，请重试", ((Exception) check.get()).getMessage());
    }

    /** The captcha presenter hands the image to onSuccess and a failed check to onFailure. */
    @Test
    public void lotteryCaptchaReportsTheImageAsSuccessAndAWrongPositionAsFailure() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // each answer is kept as the callback method's name and its argument
        RequestCallbacks.RequestCallback view = (RequestCallbacks.RequestCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RequestCallbacks.RequestCallback.class},
                (proxy, method, args) -> {
                    answer.set(method.getName() + " " + args[0]);
                    return null;
                });
        com.ch999.jiujibase.preseter.LotteryPresenter presenter = new com.ch999.jiujibase.preseter.LotteryPresenter(view);
        presenter.loadCaptcha(context);
        HttpClientTest.await(answer);
        assertTrue(String.valueOf(answer.get()), answer.getAndSet(null).toString().startsWith("onSuccess "));
        presenter.submitPointEvent(context, -500, 800L, "touch");
        HttpClientTest.await(answer);
        assertEquals("onFailure 验证失败，请重试", answer.get());
    }
}
