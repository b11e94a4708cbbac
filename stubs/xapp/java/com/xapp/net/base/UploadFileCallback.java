// Stand-in for the base library com.xapp: UploadFileCallback is the callback type of file uploads.
package com.xapp.net.base;

/**
 * Callback of an upload; it behaves as XCallback.
 */
public abstract class UploadFileCallback<T> extends XCallback<T> {
}
