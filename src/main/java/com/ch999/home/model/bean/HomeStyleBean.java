/*
 * Converts an array of floor objects into adapter rows. getBeans walks the floors and concatenates
 * what getBean returns for each one. getBean reads the common fields and then picks a content
 * parser by the floor's type number. The chosen parser decides the element class of the List
 * stored in object, so code reading object must cast according to style.
 */
package com.ch999.home.model.bean;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the home floor list: the floor's type is its style (the adapter's view type) and
 * object holds its parsed content.
 */
public class HomeStyleBean implements MultiItemEntity {
    public int style;
    public Object object;
    public String floorStyleId = "";
    public String title = "";
    public String id = "";
    public boolean hasInterval;
    public int type;
    public boolean isOver;
    public boolean showNoMore;

    @Override
    public int getItemType() {
        return style;
    }

    public static List<HomeStyleBean> getBeans(Context context, JSONArray floors, boolean isHome, boolean isAutoShow) {
        List<HomeStyleBean> list = new ArrayList<>();
        if (floors != null) {
            for (int i = 0; i < floors.length(); i++) {
                List<HomeStyleBean> beans = getBean(context, floors.optJSONObject(i), isHome, isAutoShow);
                // getBean returns null only for a null floor (a non-object entry), and such
                // entries add no rows.
                if (beans != null) {
                    list.addAll(beans);
                }
            }
        }
        return list;
    }

    /** The rows of one floor: one row holding the floor's content, or none for a malformed floor. */
    public static List<HomeStyleBean> getBean(Context context, JSONObject floor, boolean isHome, boolean isAutoShow) {
        if (floor == null) {
            return null;
        }
        HomeStyleBean bean = new HomeStyleBean();
        bean.style = floor.optInt("type");
        bean.id = floor.optString("id");
        bean.title = floor.optString("title");
        bean.floorStyleId = floor.optString("floorStyleId");
        bean.hasInterval = floor.optBoolean("hasInterval");
        JSONArray content = floor.optJSONArray("content");
        // For example, type 5 stores a List<QiangGouBean>, type 41 a List<OrderContent> and type
        // 993 a List<HeadNewTabBean>. Any other type falls back to CommonProductBean, including 0,
        // which optInt gives for a missing key.
        if (bean.style == 29 || bean.style == 34) {
            bean.object = HomeMyModeNewBean.getList(content);
        } else if (bean.style == 5) {
            bean.object = QiangGouBean.getList(content);
        } else if (bean.style == 41) {
            bean.object = OrderContent.getList(content);
        } else if (bean.style == 993) {
            List<HeadNewTabBean> tabs = new ArrayList<>();
            // The null test in the loop condition gives an empty tab list when content is absent.
            // Each tab's current page is never set here and stays 0.
            for (int i = 0; content != null && i < content.length(); i++) {
                HeadNewTabBean tab = new HeadNewTabBean();
                tab.setTitle(content.optJSONObject(i).optString("title"));
                tab.setCateIds(content.optJSONObject(i).optString("cateIds"));
                tabs.add(tab);
            }
            bean.object = tabs;
        } else {
            bean.object = CommonProductBean.getList(content);
        }
        // A non-null floor always yields a one-element list.
        List<HomeStyleBean> list = new ArrayList<>();
        list.add(bean);
        return list;
    }
}
