/*
 * Pairs an int type tag with an optional payload of type T, so one list can hold rows of different
 * kinds; ToBeCheckOrderFragment wraps each Order with TYPE_ORDER. The tag constants run 0 to 7,
 * then 9, 10 and 1111, skipping 8.
 */
package com.telrafen.android.xapp.bean;

public class WorkMutiacBean<T> {

    public  int type;//0普通功能 1处方列表
    public static final int TYPE_FUN=0;
    public static final int TYPE_ORDER=1;
    public static final int TYPE_ORDER_INFO=2;
    public static final int TYPE_MUTIIMAGE=3;
    public static final int TYPE_LINE_TITLE_BILL =4;//电子处方
    public static final int TYPE_INPUT_TICKET =5;//录入处方
    public static final int TYPE_LINE_TITLE_EXPRESS =6;//快递配送
    public static final int TYPE_LINE_TITLE_PRE=7;//预约配送
    public static final int TYPE_CHECK_HEADER=9;//查询处方头部

    public static final int TYPE_CHECK_FOOTER=10;//查询处方尾部

    public static final int TYPE_EMPTY= 1111;

    public T obj;

    /**
     * Leaves obj null; use the two-argument constructor to attach a payload.
     */
    public WorkMutiacBean(int type) {
        this.type = type;
    }

    /**
     * The tag stays mutable after construction, so a row can change kind later.
     */
    public void setType(int type) {
        this.type = type;
    }

    public WorkMutiacBean(int type, T obj) {
        this.type = type;
        this.obj = obj;
    }

}
