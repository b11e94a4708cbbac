package com.telrafen.android.xapp.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order of the store as the server sends it. Serializable because it travels in the "order"
 * extra; the URL fields are comma-separated lists or null.
 */
public class Order implements Serializable {

    public long id;
    public String orderSn;
    public int status;
    public int distributionType;//0到店自取 1送药上门
    public String createTime;
    public String drugUserName;
    public int drugUserAge;
    public String drugUserSex;
    public String userPhone;
    public String receiverProvince;
    public String receiverCity;
    public String receiverRegion;
    public String receiverDetailAddress;
    public double payAmount;
    public double differenceAmount;
    public String prescribeImgUrl;
    public String billImgUrl;
    public String deliveryImgUrl;
    public int storeId;
    public List<OrderItemDtos> appOrderItemDtos;

    /**
     * Maker and specification of an order item's product.
     */
    public static class ProductAttr implements Serializable {
        public String medicalCompanyName;
        public String specification;
    }
}
