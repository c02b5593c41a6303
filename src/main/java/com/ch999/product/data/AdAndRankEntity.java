package com.ch999.product.data;

import java.util.List;

/** Page content of the search page: ads and rankings. */
public class AdAndRankEntity {
    public List<PageContentListEntity.Content> list;
}
