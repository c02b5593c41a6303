package views;

import com.ch999.news.model.NewsDetail;

import java.util.List;

/**
 * A news view that also shows an article (from cache or network) and its reviews.
 */
public interface NewsDetailView extends NewsView {
    void onNewsDetail(NewsDetail detail, boolean fromCache);

    void showReviews(List<NewsDetail.Review> reviews);

    void showReview(NewsDetail.Review review, String result);
}
