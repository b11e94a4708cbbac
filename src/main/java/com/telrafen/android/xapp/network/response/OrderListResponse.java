package com.telrafen.android.xapp.network.response;

import com.telrafen.android.xapp.network.bean.Order;

import java.util.List;

/**
 * One page of orders; total counts the orders of all pages.
 */
public class OrderListResponse {

    public List<Order> records;
    public int total;
}
