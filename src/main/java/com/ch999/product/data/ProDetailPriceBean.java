package com.ch999.product.data;

/** The price floor of the product page: the uncached price data and how the floor shows it. */
public class ProDetailPriceBean {
    public DetailNoCacheEntity noCacheEntity;
    public boolean shouldShowBuyTypeTab;
    public SpecialStyle specialStyle;
    public String priceBgImg;
    public String priceBgLink;
    public boolean isAppIsFavorPrice;
    public DetailNoCacheEntity.DiscountAfterPriceBean discountAfterPrice;
    public Double discountPriceForOtherPkg;
    public boolean hasSelectedPpid;
    public String priceForOtherPkg;
    public String priceText;
    public String marketPrice;
    public String currentPrice;

    public static class SpecialStyle {
        public String backgroundImage;
        public String gradientStartColor;
    }
}
