package com.ch999.product.data;

/** The prompt text shown on the reserve-notice screen. */
public class AppointmentTextEntity {
    public String title;
    public String content;
}
