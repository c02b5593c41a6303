package com.ch999.home.adapter;

import com.ch999.home.model.bean.CommonProductBean;
import com.scorpio.mylib.utils.ImageLoader;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/** Pages of the top product banner: each page is the image of one top product. */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<Object> {
    public BannerImageAdapter(List<Object> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
        if (data instanceof CommonProductBean) {
            ImageLoader.displayImage(((CommonProductBean) data).getImagePath(), holder.imageView);
        }
    }
}
