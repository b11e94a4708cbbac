// Stand-in for the base library com.xapp: XCallback receives the outcome of an RtCall on the main thread.
package com.xapp.net.base;

/**
 * Result of a request. T is the reply's data, or the whole envelope when T is XResponse.
 */
public abstract class XCallback<T> {

    /** code "0". */
    public abstract void onSuccess(T data);

    /** Any other code, with the server's message. */
    public abstract void onErrCode(String code, String msg, T data);

    /** Network or HTTP error. */
    public abstract void onFailure(String message);
}
