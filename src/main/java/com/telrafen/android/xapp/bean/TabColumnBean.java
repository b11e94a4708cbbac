package com.telrafen.android.xapp.bean;

/**
 * One tab of a pager; only its title.
 */
public class TabColumnBean {

    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
