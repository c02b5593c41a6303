package com.ch999.home.model.bean;

import org.json.JSONObject;

import java.util.List;

/** The comments floor of a page: a title and the commented products. */
public class HomeCommentsBean {
    public String title;
    public List<CommonProductBean> list;

    /** Null for an absent or empty block. */
    public static HomeCommentsBean getBean(String json) {
        JSONObject obj;
        try {
            obj = new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
        if (obj.length() == 0) {
            return null;
        }
        HomeCommentsBean bean = new HomeCommentsBean();
        bean.title = obj.optString("title");
        bean.list = CommonProductBean.getList(obj.optJSONArray("list"));
        return bean;
    }
}
