package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ch999.jiujibase.util.ShowPlayRecordStore;
import com.ch999.product.data.GoodsInfoApp;
import com.ch999.product.data.ShowPlayVerifyBean;
import com.ch999.product.helper.ShowPlayHelper;
import com.ch999.product.presenter.ShowPlayPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.product.GoodsPlayView;
import backend.BackendStub;

/** Demo-device setup: the shop's device is verified, then its product plays and its time is kept. */
@RunWith(RobolectricTestRunner.class)
public class ShowPlayTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    private static List<Object> verify(FragmentActivity activity, String imei) throws InterruptedException {
        List<Object> answers = new ArrayList<>();
        new ShowPlayPresenter(activity, new GoodsPlayView() {
            @Override
            public void showPlayVerify(ShowPlayVerifyBean verifyBean) {
                answers.add(verifyBean);
            }

            @Override
            public void showGoodsInfo(GoodsInfoApp info) {
            }

            @Override
            public void onError(Exception e) {
                answers.add(e);
            }
        }).verifyShowPlay("7", imei, "30.1", "120.2", "1.0", "1", "1");
        long end = System.currentTimeMillis() + 5000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return answers;
    }

    @Test
    public void verifiedDevicePlaysItsProductAndKeepsItsTime() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(verify(activity, "123").get(0) instanceof Exception);
        ShowPlayVerifyBean bean = (ShowPlayVerifyBean) verify(activity, "860000000000001").get(0);
        Bundle bundle = new Bundle();
        bundle.putString("ppid", bean.getGoodsNb());
        bundle.putString("shopId", "1");
        ShowPlayHelper.INSTANCE.showPlayWindow(activity, false, bundle, false);
        ShowPlayHelper.INSTANCE.setStartTime(System.currentTimeMillis() - 60_000L);
        assertEquals("100001", ShowPlayHelper.INSTANCE.getPpid());
        ShowPlayHelper.INSTANCE.playProduct("100002");
        assertEquals("100002", ShowPlayHelper.INSTANCE.getPpid());
        assertEquals("100001", ShowPlayRecordStore.getInstance().getAllRecords().get(0).getRecordBeans().get(0).getPpid());
    }
}
