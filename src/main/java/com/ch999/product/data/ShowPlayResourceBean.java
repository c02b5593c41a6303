package com.ch999.product.data;

import java.util.List;

/** The images a demo device cycles through. */
public class ShowPlayResourceBean {
    public String ppid;
    public List<String> images;
}
