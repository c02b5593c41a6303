package com.ch999.product.data;

/** A product booking of the user. */
public class MyAppointmentEntity {
    public int id;
    public String ppid;
    public String name;
    public String time;
}
