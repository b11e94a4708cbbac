package com.telrafen.android.xapp.network.response;

import com.telrafen.android.xapp.network.bean.Medical;

import java.util.List;

/**
 * One medicine category of the store with its medicines.
 */
public class ListByMedicalStoreResponse {

    public String name;
    public List<Medical> medical;
}
