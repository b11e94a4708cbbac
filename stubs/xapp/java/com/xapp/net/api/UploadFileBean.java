// Stand-in for the base library com.xapp: UploadFileBean is the data of an upload reply.
package com.xapp.net.api;

/**
 * Where the uploaded file can be fetched.
 */
public class UploadFileBean {
    public String url;

    public String getUrl() {
        return url;
    }
}
