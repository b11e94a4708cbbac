// Stand-in for the base library com.xapp: Store is the pharmacy of the logged-in account.
package com.xapp.user;

/**
 * id 0 means no store is saved.
 */
public class Store {
    public int id;
    public String name;
}
