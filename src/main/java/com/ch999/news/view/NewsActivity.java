/*
 * Lists news titles from the presenter, five per page. Create and search load page 1, and "下一页"
 * loads the next page while one is left. Each response replaces the list when it is page 1 or
 * lower and appends otherwise; then every loaded item is rendered again as lines, and a tap opens
 * the article by id.
 */
package com.ch999.news.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.news.model.NewsListData;
import com.ch999.news.model.NewsResponse;
import com.ch999.news.presenter.NewsPresenter;

import java.util.ArrayList;
import java.util.List;

import router.RoutePath;
import views.ListScreen;
import views.NewsView;

/**
 * The news list of a category (extra cateIds), 5 a page, searchable by keyword. A tap opens the
 * article.
 */
@RoutePath(value = "news", stringParams = "cateIds")
public class NewsActivity extends ListScreen implements NewsView {
    private static final int PAGE_SIZE = 5;
    private NewsPresenter presenter;
    private final List<NewsResponse.NewsResult.NewsPage.NewsItem> items = new ArrayList<>();
    /**
     * Taken from the last response, not from the request sent.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("资讯");
        input.setHint("搜索资讯");
        presenter = new NewsPresenter(this, this);
        // Searching restarts at page 1 with the current input.
        addAction("搜索", () -> load(1));
        addAction("下一页", () -> {
            // For example, page 2 of 2 does nothing.
            if (page < totalPage) {
                load(page + 1);
            }
        });
        load(1);
    }

    private void load(int pageNum) {
        // Reads the input box on every call, so text edited since the last search also applies to
        // the next page.
        presenter.loadNewsList(inputText(), getIntent().getStringExtra("cateIds"), pageNum, PAGE_SIZE);
    }

    @Override
    public void onSucc(Object data) {
        NewsListData list = (NewsListData) data;
        page = list.getCurrentPage();
        totalPage = list.getTotalPage();
        // Page 0 or lower also counts as a fresh list.
        if (page <= 1) {
            items.clear();
        }
        items.addAll(list.getItems());
        List<String> out = new ArrayList<>();
        for (NewsResponse.NewsResult.NewsPage.NewsItem item : items) {
            // For example, "标题\n来源 · 12评".
            out.add(item.getTitle() + "\n" + item.getSource() + " · " + item.getCommentCount() + "评");
        }
        showLines(out);
    }

    @Override
    protected void onItem(int position) {
        // The position indexes items, which matches the line order because the lines are built
        // from items in the same order.
        startActivity(new Intent(this, NewsDetailActivity.class).putExtra("id", String.valueOf(items.get(position).getId())));
    }

    @Override
    public void onFail(String msg) {
        toast(msg);
    }

    @Override
    public void onActionResult(int action, String tag, String result) {
    }

    @Override
    public void onCommentPosted(int action, int index) {
    }
}
