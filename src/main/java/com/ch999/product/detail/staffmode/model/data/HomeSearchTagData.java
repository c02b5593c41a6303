package com.ch999.product.detail.staffmode.model.data;

/**
 * 首页搜索标签数据
 */
public class HomeSearchTagData {
}
