package com.ch999.product.data;

import java.util.ArrayList;
import java.util.List;

/** The city-dependent part of a product page (stock, delivery, guess-you-like). */
public class ProCityDetailEntity {
    public String cityId;
    public GuessYouLike guessYouLike;

    public static class GuessYouLike {
        public boolean isOver;
        public List<ProductWaterFallBean> list = new ArrayList<>();
    }
}
