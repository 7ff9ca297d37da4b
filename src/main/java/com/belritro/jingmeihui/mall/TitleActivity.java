/*
 * Base for the mall's screens. onCreate inflates the layout that a subclass picks by overriding
 * layout(), writes the activity label into the title bar, hides the "more" button and makes back
 * finish the screen. Subclasses call show or load only after super.onCreate, because both look up
 * views in that inflated layout.
 */
package com.belritro.jingmeihui.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The shortest screen: a title bar with the activity's label and a back, then a line of text or a
 * web page.
 */
public class TitleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is called during super.onCreate, so an override must not depend on fields that
        // the subclass sets later.
        setContentView(layout());
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        findViewById(R.id.more).setVisibility(View.INVISIBLE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** A layout that includes title_bar. */
    protected int layout() {
        return R.layout.activity_title;
    }

    protected void show(String text) {
        ((TextView) findViewById(R.id.text)).setText(text);
        findViewById(R.id.text).setVisibility(View.VISIBLE);
    }

    protected void load(String url) {
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        // JavaScript is turned on, and setting a plain WebViewClient keeps followed links inside
        // this view instead of handing them to an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
