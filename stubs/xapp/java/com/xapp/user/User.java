// Stand-in for the base library com.xapp: User is the logged-in account.
package com.xapp.user;

public class User {
    public int userId;
    public String nickname;
    public String headImgUrl;
    public String phone;
}
