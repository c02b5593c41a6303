/*
 * Drives the news list and the news detail screen under Robolectric, reading their rows and
 * tapping their action buttons through the Screens helpers. Each test builds the activity and then
 * polls with waitFor until the expected rows appear, because they are not yet there when setup
 * returns. The detail tests route a URL and build NewsDetailActivity from the intent that the
 * routing started. The last test pages, posts and then waits, so that late answers can land before
 * it checks that no row is listed twice.
 */
package com.ch999.imtopic;

import static com.ch999.imtopic.Screens.lines;
import static com.ch999.imtopic.Screens.shows;
import static com.ch999.imtopic.Screens.tap;
import static com.ch999.imtopic.Screens.title;
import static com.ch999.imtopic.Screens.type;
import static com.ch999.imtopic.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ch999.news.view.NewsActivity;
import com.ch999.news.view.NewsDetailActivity;
import com.scorpio.mylib.Routers.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

/** The news list and an article (eleven comments) against the backend stand-in's six articles. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void startBackend() {
        // JUnit runs this once before the class's tests, so every test uses the same started
        // BackendStub.
        BackendStub.start();
    }

    @Test
    public void theNextPageAddsTheRestOfTheList() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitFor("first page", () -> lines(news).size() == 5);
        tap(news, "下一页");
        // The list must grow from five rows to six, so 下一页 appends the next page to the first one
        // rather than replacing it.
        waitFor("second page", () -> lines(news).size() == 6);
        assertEquals(true, shows(news, "手机贴膜常见问题"));
    }

    @Test
    public void theHomesNewsLinkOpensTheArticleAndMoreCommentsGoOnFromTheSixth() throws Exception {
        // the link of the home's first news item (home-seed.json)
        new Router.RouterBuilder().setUrl("https://m.shop.example/news/1")
                .setContext(RuntimeEnvironment.getApplication()).go();
        // Router.go() starts the activity on the application, and the application's shadow hands
        // back that intent so the detail screen can be built with whatever the route put into it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Six rows are the article row plus its first five comments.
        waitFor("article and its first five comments", () -> lines(detail).size() == 6);
        assertEquals("新品手机 X 开售", title(detail));
        tap(detail, "更多评论");
        // The 孙八 and 周九 rows are the sixth and seventh comments, so 更多评论 continues after the fifth
        // comment instead of reloading from the start.
        waitFor("the sixth and seventh", () -> shows(detail, "孙八: 能以旧换新吗") && shows(detail, "周九: 拍照清晰"));
    }

    @Test
    public void aCommentPostedAfterTheFirstTenShows() throws Exception {
        new Router.RouterBuilder().setUrl("https://m.shop.example/news/1")
                .setContext(RuntimeEnvironment.getApplication()).go();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitFor("article", () -> lines(detail).size() == 6);
        // the next page is loaded (and cached) before the post, so after it that page answers twice
        tap(detail, "更多评论");
        waitFor("the next page", () -> shows(detail, "孙八: 能以旧换新吗"));
        // The text goes into the input field, and after 发表 it must show as a row that reads "我: "
        // followed by that text.
        type(detail, "第十二条评论");
        tap(detail, "发表");
        waitFor("the posted comment", () -> shows(detail, "我: 第十二条评论"));
        // the comments load on to the end, each listed once, also after a page's second answer (cache, then network)
        long landed = System.currentTimeMillis() + 500;
        // The check can pass only after 500 ms, which leaves time for a late second answer to a
        // page; the HashSet of rows having the same size as the row list means that no row appears
        // twice.
        waitFor("no comment listed twice", () -> System.currentTimeMillis() > landed
                && new java.util.HashSet<>(lines(detail)).size() == lines(detail).size());
    }
}
