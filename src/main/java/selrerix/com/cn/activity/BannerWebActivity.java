/*
 * Shows a web page whose address arrives in the intent extra "url", inside a WebView with
 * JavaScript and zoom enabled.
 */
package selrerix.com.cn.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mm.opensdk.utils.Log;

public class BannerWebActivity
        extends BaseActivity
{
  public String url;
  public WebView webView;

  @Override
  public View createContentView()
  {
    return View.inflate(this, 2131427359, null);
  }

  @Override
  public void readIntentArgs() {
    this.url = getIntent().getStringExtra("url");
    Log.d("BannerWebActivityonInitIntent", this.url);
  }

  @Override
  public void bindViews() {
    this.webView = ((WebView)findViewById(2131231373));


    this.webView.setWebViewClient(new WebViewClient()
    {
      // Loading every link in this same WebView and returning true keeps navigation inside the
      // activity instead of handing it to another app.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        view.loadUrl(url);
        return true;
      }
    });
    // The page starts at 50 percent scale while text is drawn at 200 percent; the wide viewport
    // with overview mode fits the page to the screen width.
    this.webView.setInitialScale(50);

    WebSettings webSettings = this.webView.getSettings();

    webSettings.setJavaScriptEnabled(true);

    webSettings.setBuiltInZoomControls(true);
    webSettings.setSupportZoom(true);

    webSettings.setTextZoom(200);
    this.webView.getSettings().setUseWideViewPort(true);
    this.webView.getSettings().setLoadWithOverviewMode(true);
    this.webView.loadUrl(this.url);
    // This chrome client is added after loading starts and only passes titles on to its
    // superclass.
    WebChromeClient wwcc = new WebChromeClient()
    {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    };
    this.webView.setWebChromeClient(wwcc);
  }

  @Override
  public void loadContent()
  {
  }

  @Override
  public boolean hasTitleBar() {
    return false;
  }
}
