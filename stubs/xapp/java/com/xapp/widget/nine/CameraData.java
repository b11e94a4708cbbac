// Stand-in for the base library com.xapp: CameraData is one picture card of PostNineUtils.
package com.xapp.widget.nine;

/**
 * url: a web address, a local file path, or empty for the "add" card.
 */
public class CameraData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
