// Stand-in for the base library com.xapp: WrapperMultiRcAdapter is a WrapperRcAdapter of untyped items.
package com.xapp.base.adapter.multi;

import com.xapp.base.adapter.base.WrapperRcAdapter;

public abstract class WrapperMultiRcAdapter extends WrapperRcAdapter<Object> {
}
