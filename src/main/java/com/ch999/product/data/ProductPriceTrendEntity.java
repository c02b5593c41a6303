package com.ch999.product.data;

import java.util.List;

/** The price history of a ppid. */
public class ProductPriceTrendEntity {
    public String ppid;
    public List<Point> list;

    public static class Point {
        public String date;
        public double price;
    }
}
