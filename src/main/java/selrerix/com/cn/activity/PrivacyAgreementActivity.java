/*
 * Shows the privacy policy in a WebView. bindViews sets the title and then calls initWebView,
 * which loads a fixed page and installs a client so that links open in the same WebView.
 */
package selrerix.com.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import selrerix.com.cn.R;

public class PrivacyAgreementActivity extends BaseActivity {

    @Override
    public View createContentView() {
        View v = View.inflate(this, R.layout.activity_privacy_agreement, null);
        return v;
    }

    @Override
    public void readIntentArgs() {

    }

    @Override
    public void loadContent() {

    }

    @Override
    public void bindViews() {
        setTitle("隐私政策");
        initWebView();
    }

    public final void initWebView() {
        webView = this.findViewById(R.id.webView);

        webView.loadUrl("http://www.app-host.example/1.php");

       // The client reloads each requested URL in this WebView and returns true, so taps on links
       // are not passed to an external browser.
       webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }


    public WebView webView;

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
