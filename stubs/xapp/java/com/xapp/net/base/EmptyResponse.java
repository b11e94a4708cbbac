// Stand-in for the base library com.xapp: EmptyResponse is the data type of replies that carry none.
package com.xapp.net.base;

/**
 * A reply without data.
 */
public class EmptyResponse {
}
