package com.ch999.finance.data;

/**
 * The credit application information of the user.
 */
public class UserCreditInfoEntity {
    public String idCardNum;
    public String name;
    public String bdProvinceCode;
    public String bdCity;
    public String schoolName;
}
