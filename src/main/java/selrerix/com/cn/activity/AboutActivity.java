/*
 * Shows one of two HTML text assets, chosen by a number from the intent, under a matching title.
 * BaseActivity calls readIntentArgs first, so type is set before bindViews picks the title and
 * loadContent builds the asset name.
 */
package selrerix.com.cn.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutActivity
        extends BaseActivity {
    public int type;
    public TextView contentText;

    @Override
    public View createContentView() {
        return View.inflate(this, 2131427356, null);
    }

    @Override
    public void loadContent() {
        // The asset name is built from type, so type 2 reads protocol2.txt; the text is rendered
        // as HTML.
        this.contentText.setText(Html.fromHtml(readAssetText(new StringBuilder()
                .append("protocol").append(this.type).append(".txt").toString())));
    }

    @Override
    public void readIntentArgs() {
        this.type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void bindViews() {
        this.contentText = ((TextView) findViewById(2131231831));
        // Only type 1 gets the first title; every other value gets the second.
        setTitle(this.type == 1 ? "用户协议" : "隐私政策");
    }

    public final String readAssetText(String fileName) {
        String content = "";
        // Lines are joined with no separator, and any failure to open or read gives an empty
        // string.
        try (InputStream in = getResources().getAssets().open(fileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = br.readLine()) != null) {
                content = content + line;
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
