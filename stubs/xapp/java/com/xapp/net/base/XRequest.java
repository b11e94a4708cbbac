// Stand-in for the base library com.xapp: XRequest is a request body that Gson sends as a JSON object.
package com.xapp.net.base;

import java.util.HashMap;

/**
 * Key/value body of a request, built with chained add calls.
 */
public class XRequest extends HashMap<String, Object> {

    public XRequest add(String key, Object value) {
        put(key, value);
        return this;
    }
}
