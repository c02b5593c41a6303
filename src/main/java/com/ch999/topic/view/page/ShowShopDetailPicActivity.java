/*
 * Shows one store picture at a time. The pictures come from the comma-separated mainImg of the
 * ShopdetailData passed in the "bundle" extra, starting at SHOP_POSITION. show records the
 * position, sets the "n/total" label and loads the trimmed URL, and each tap on the picture moves
 * to the next one, wrapping at the end.
 */
package com.ch999.topic.view.page;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.topic.model.ShopdetailData;
import com.scorpio.mylib.utils.ImageLoader;

/**
 * A store's pictures (the detail's mainImg, comma-separated), one at a time from the tapped
 * position; a tap on the picture shows the next. Extras: bundle {SHOP_DETAIL_DATA, SHOP_ID,
 * SHOP_POSITION}.
 */
public class ShowShopDetailPicActivity extends PririlixBaseActivity {
    private String[] pictures;
    private int position;
    private TextView indexText;
    private ImageView picture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ShopdetailData shop = (ShopdetailData) bundle.getSerializable("SHOP_DETAIL_DATA");
        pictures = shop.getMainImg().split(",");
        // Capped at the last index. For example, 3 pictures with position 5 start at index 2.
        position = Math.min(bundle.getInt("SHOP_POSITION"), pictures.length - 1);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        indexText = new TextView(this);
        layout.addView(indexText);
        picture = new ImageView(this);
        // Wraps around: with 3 pictures, a tap on index 2 goes back to 0.
        picture.setOnClickListener(v -> show((position + 1) % pictures.length));
        layout.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        show(position);
    }

    private void show(int index) {
        position = index;
        indexText.setText("门店相册 " + (index + 1) + "/" + pictures.length);
        // Trimmed because splitting on "," keeps any spaces around the entries.
        ImageLoader.load(pictures[index].trim(), picture);
    }
}
