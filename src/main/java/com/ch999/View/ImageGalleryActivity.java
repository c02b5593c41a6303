/*
 * start() packs the URL list, position and title into extras. onCreate builds the screen in code:
 * a black frame holding a ViewPager2, with a text indicator at the top centre. PageAdapter gives
 * one full-size ImageView per URL and loads it on bind. Both the page-change callback and the
 * opening position go through showIndicator(), which reads the shared urls and title fields.
 */
package com.ch999.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scorpio.mylib.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Shows images full screen, one a page, opening on the given position, with "n/total" (or the
 * given title) at the top. A tap on an image closes it.
 */
public class ImageGalleryActivity extends AppCompatActivity {
    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_TITLE = "title";

    private ArrayList<String> urls;
    private TextView indicator;
    private String title;

    /** from tells the opener (1 the avatar, 2 a markdown text); title replaces "n/total" when set. */
    public static void start(Context context, ArrayList<String> urls, int from, int position, String title) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TITLE, title);
        // Starting from a context that isn't an activity, such as the application, needs the
        // new-task flag for startActivity to succeed.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        // A missing list becomes empty, so the pager has no pages and the indicator stays blank.
        if (urls == null) urls = new ArrayList<>();
        title = getIntent().getStringExtra(EXTRA_TITLE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        ViewPager2 pager = new ViewPager2(this);
        pager.setAdapter(new PageAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(0xFFFFFFFF);
        indicator.setTextSize(16);
        // 16dp converted to pixels: at a density of 2.0 this is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Clamps the start page into range. A position of 7 with 3 URLs becomes 2, and -1 becomes
        // 0. An empty list gives min(p, -1) and then max(0, -1) = 0.
        position = Math.max(0, Math.min(position, urls.size() - 1));
        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(position, false);
        // Sets the text for the opening page directly as well.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // A non-empty title wins. Otherwise position 0 of 4 URLs reads "1/4".
        indicator.setText(!TextUtils.isEmpty(title) ? title : urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap anywhere on a page closes the gallery.
            image.setOnClickListener(v -> finish());
            // ViewHolder is abstract, so an empty anonymous subclass wraps the image.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Recycled holders are reloaded with the URL of their new position.
            ImageLoader.load(urls.get(position), (ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
