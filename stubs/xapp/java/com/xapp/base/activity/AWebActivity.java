// Stand-in for the base library com.xapp: AWebActivity shows the web page of the "h5" extra (ARouter route /xmain/simpleweb).
package com.xapp.base.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xapp.library.base.R;
import com.xapp.widget.LayoutTitle;

/**
 * A title bar (back closes the screen, the centre shows the page's title) over a WebView that
 * loads the "h5" extra; links open in the same WebView.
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
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mLayoutTitle.setCenter_txt(title);
            }
        });
    }

    @Override
    public void handleData() {
        mWebView.loadUrl(getIntent().getStringExtra("h5"));
    }
}
