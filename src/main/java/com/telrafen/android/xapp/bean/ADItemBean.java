/*
 * Plain holder of five public String fields and two int counters, with no behaviour.
 */
package com.telrafen.android.xapp.bean;

public class ADItemBean {

    public String name;
    public String pic;
    public String sort;
    public String url;
    public int click_count;
    public int order_count;
    public String note;
}
