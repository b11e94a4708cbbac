// Stand-in for the base library com.xapp: XConfig holds the server address and the page URLs built on it.
package com.xapp.net.base;

/**
 * Where the app's server is. XHttp rebuilds its Retrofit when baseURL changes.
 */
public class XConfig {
    public static String baseURL = "http://127.0.0.1:8360/";
    public static String privacyURL = baseURL + "pages/privacy.html";
    public static String userPrivacyURL = baseURL + "pages/agreement.html";
    public static String aboutURL = baseURL + "pages/about.html";
    public static String apiVersion = "";

    /**
     * Sets the server address (a trailing "/" is added if missing) and the three page URLs on it.
     */
    public static void setBaseURL(String url) {
        baseURL = url.endsWith("/") ? url : url + "/";
        privacyURL = baseURL + "pages/privacy.html";
        userPrivacyURL = baseURL + "pages/agreement.html";
        aboutURL = baseURL + "pages/about.html";
    }
}
