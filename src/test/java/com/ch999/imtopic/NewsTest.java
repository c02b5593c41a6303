package com.ch999.imtopic;

import static com.ch999.imtopic.Screens.lines;
import static com.ch999.imtopic.Screens.shows;
import static com.ch999.imtopic.Screens.tap;
import static com.ch999.imtopic.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import com.ch999.news.view.NewsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

/** The news list against the backend stand-in's six articles. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void theNextPageAddsTheRestOfTheList() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitFor("first page", () -> lines(news).size() == 5);
        tap(news, "下一页");
        waitFor("second page", () -> lines(news).size() == 6);
        assertEquals(true, shows(news, "手机贴膜常见问题"));
    }
}
