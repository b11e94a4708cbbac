package com.telrafen.android.xapp.network.bean;

/**
 * One medicine of the store.
 */
public class Medical {

    public String name;
    public String genericName;
    public String specification;
    public double price;
    public String medicalImg;
}
