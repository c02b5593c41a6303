/*
 * A Robolectric test loads the located city through LocationPresenter against BackendStub and
 * checks what reaches the view. Every view method stores its argument in one shared reference, so
 * the test waits for whichever answer comes first and then casts it to the expected city.
 */
package com.ch999.jiujibase.preseter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.data.MapPoiEntity;
import com.scorpio.baselib.http.HttpClientTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LocationPresenterTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is started once, before the presenter sends any request.
        BackendStub.start();
    }

    @Test
    public void locatedCityReachesTheView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Object> shown = new AtomicReference<>();
        // Error messages and results all go into the same reference, so the first answer of any
        // kind ends the wait.
        new LocationPresenter(context, new LocationPresenter.LocationView() {
            @Override public void showPoiError(String msg) { shown.set(msg); }
            @Override public void showMapPoi(MapPoiEntity poi) { shown.set(poi); }
            @Override public void showCity(LocationCity city) { shown.set(city); }
            @Override public void showCityError(String msg) { shown.set(msg); }
        }).loadLocationCity(context, "25.03", "102.70");
        // Blocks until the presenter has passed something to the view.
        HttpClientTest.await(shown);
        // If an error message arrived instead of a city, the cast fails with ClassCastException,
        // so the test fails on an error answer too.
        assertEquals("昆明南屏店", ((LocationCity) shown.get()).getStoreSimInfo().getName());
    }
}
