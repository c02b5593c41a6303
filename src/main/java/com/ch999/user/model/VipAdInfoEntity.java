/*
 * Holds two lists that reuse VipClubBean.AdvertisementBean as their row type, one for adverts
 * (addInfo) and one for welfare entries, each a plain get/set pair.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The club's advert and welfare floors.
 */
public class VipAdInfoEntity implements Serializable {
    /**
     * Both lists start null until set, so callers must check before iterating either one.
     */
    private List<VipClubBean.AdvertisementBean> addInfo;
    private List<VipClubBean.AdvertisementBean> welfareInfo;

    public List<VipClubBean.AdvertisementBean> getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(List<VipClubBean.AdvertisementBean> addInfo) {
        this.addInfo = addInfo;
    }

    public List<VipClubBean.AdvertisementBean> getWelfareInfo() {
        return welfareInfo;
    }

    public void setWelfareInfo(List<VipClubBean.AdvertisementBean> welfareInfo) {
        this.welfareInfo = welfareInfo;
    }
}
