package com.ch999.product.data;

import java.util.List;

/** The parts and services sold with a product. */
public class ProductPartsAndServices {
    public List<String> parts;
    public List<String> services;
}
