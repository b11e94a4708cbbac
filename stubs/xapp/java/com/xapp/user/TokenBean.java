// Stand-in for the base library com.xapp: TokenBean is the reply of the password login.
package com.xapp.user;

public class TokenBean {
    public String access_token;
    public String token_type;
    public long expires_in;
}
