// Stand-in for the base library com.xapp: AWebActivity shows the web page of the "h5" extra (ARouter route /xmain/simpleweb).
package com.xapp.base.activity;

import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xapp.library.base.R;
import com.xapp.widget.LayoutTitle;

/**
 * A title bar (back closes the screen) over a WebView that loads the "h5" extra.
 */
@Route(path = "/xmain/simpleweb")
public class AWebActivity extends XCompatActivity {
    private LayoutTitle mLayoutTitle;
    private WebView mWebView;

    @Override
    public Object getContentView() {
        return R.layout.base_activity_web;
    }

    @Override
    public void bindViews() {
        mLayoutTitle = new LayoutTitle(this);
        mLayoutTitle.setLeft_res(R.drawable.base_icon_back).setLeft_resOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = findViewById(R.id.webView);
    }

    @Override
    public void handleData() {
        mWebView.loadUrl(getIntent().getStringExtra("h5"));
    }
}
