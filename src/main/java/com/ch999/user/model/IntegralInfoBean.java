package com.ch999.user.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the VIP-club points floor: the figure, its label, the row's button and its link.
 */
public class IntegralInfoBean {
    private String content;
    private String label;
    private String btnText;
    private String link;

    /** The points floor's rows: the member's points, their button opening the points page. */
    public static List<IntegralInfoBean> convert(VipClubBean.PointInfoBean info) {
        List<IntegralInfoBean> rows = new ArrayList<>();
        IntegralInfoBean points = new IntegralInfoBean();
        points.content = String.valueOf(info.getPoints());
        points.label = "可用积分";
        points.btnText = info.getTitle();
        points.link = info.getLink();
        rows.add(points);
        return rows;
    }

    public String getContent() {
        return content;
    }

    public String getLabel() {
        return label;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getLink() {
        return link;
    }
}
