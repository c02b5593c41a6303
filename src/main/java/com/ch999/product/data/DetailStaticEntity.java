package com.ch999.product.data;

import java.util.List;

/** The static part of a product page: name, images, services. */
public class DetailStaticEntity {
    public String ppid;
    public String name;
    public List<String> images;
    public List<ServiceContentBean> services;

    public static class ServiceContentBean {
        public String title;
        public String description;
        public String jumpLinks;
    }
}
