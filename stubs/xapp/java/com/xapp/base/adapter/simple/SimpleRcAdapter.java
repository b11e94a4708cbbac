// Stand-in for the base library com.xapp: SimpleRcAdapter is a WrapperRcAdapter of one item type.
package com.xapp.base.adapter.simple;

import com.xapp.base.adapter.base.WrapperRcAdapter;

public abstract class SimpleRcAdapter<T> extends WrapperRcAdapter<T> {

    public SimpleRcAdapter() {
    }

    /** itemClass only names the item type. */
    public SimpleRcAdapter(Class<T> itemClass) {
    }
}
