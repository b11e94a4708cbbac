// Stand-in for the base library com.xapp: XResponse is the server's reply envelope {"code","msg","datas"}.
package com.xapp.net.base;

/**
 * Reply envelope; code "0" means success.
 */
public class XResponse<T> {
    public String code;
    public String msg;
    public T datas;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getDatas() {
        return datas;
    }
}
