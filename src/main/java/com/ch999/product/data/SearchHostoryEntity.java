package com.ch999.product.data;

import java.util.List;

/** Hot search words and the server-side history. */
public class SearchHostoryEntity {
    public List<String> hot;
    public List<String> history;
}
