/*
 * Shows a help page from the server's base address in a WebView with JavaScript and DOM storage
 * enabled. bindViews sets the title and calls setupWebView, which configures the settings and
 * installs a client. That client keeps http and https links inside the WebView and hands any other
 * scheme to an external viewer. setupWebView then loads the page and shows the WebView in place of
 * the loading GIF.
 */
package selrerix.com.cn.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.api.ApiUrls;
import app.util.StringUtils;

import selrerix.com.cn.R;

import pl.droidsonroids.gif.GifImageView;

public class HelpActivity extends BaseActivity {
    public GifImageView loadingGif;
    public WebView webView;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_help, null);
    }


    @Override
    public void bindViews() {
        setTitle("爱好交流");
        setupWebView();
    }

    public void setupWebView() {
        loadingGif = (GifImageView) findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setAllowContentAccess(false);

        // Cached copies are used whenever present, even if expired; the network is used only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    // non-web links are handed to another app
                    if(!request.getUrl().toString().startsWith("http:") && !request.getUrl().toString().startsWith("https:") ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(request.getUrl().toString()));
                        startActivity(intent);
                        return true;
                    }

                }catch (Exception e){
                    // When no app can open the link, startActivity throws; returning false then
                    // lets the WebView try the URL itself.
                    return false;
                }
                // An http or https link is loaded explicitly into this WebView before the default
                // decision is returned.
                webView.loadUrl(request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // The help path is appended to BASE_URL; the emptiness check picks between showing the GIF
        // and showing the loaded WebView.
        String helpUrl = ApiUrls.BASE_URL + "/help/";
        if(StringUtils.isEmpty(helpUrl)){
            loadingGif.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }else {
            webView.loadUrl(helpUrl);
            loadingGif.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
    @Override
    public void loadContent() {

    }
    @Override
    public void readIntentArgs() {

    }
}
