package com.ch999.jiujibase.data;

/** A store staff member who answers on WeChat. */
public class CustomerServiceBean {
    public String userId;
    public String username;
    public String avatar;
    public String avgScore;
    public String serviceNum;
    public String tagInfo;
    public String miniPath;
}
