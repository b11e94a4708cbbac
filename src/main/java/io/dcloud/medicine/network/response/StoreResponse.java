/*
 * Reply holding one Store and one User in public fields.
 */
package io.dcloud.medicine.network.response;

import com.xapp.user.Store;
import com.xapp.user.User;

public class StoreResponse<T> {
    public Store store;
    public User user;
}
