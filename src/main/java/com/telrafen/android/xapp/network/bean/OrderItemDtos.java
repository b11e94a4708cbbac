/*
 * One ordered product as the server sends it. Serializable so it can travel inside an Order extra.
 */
package com.telrafen.android.xapp.network.bean;

import java.io.Serializable;

/**
 * One product line of an order.
 */
public class OrderItemDtos implements Serializable {

    public String productName;
    public String productPic;
    public double productPrice;
    public int productQuantity;
    public Order.ProductAttr productAttrs;
}
