package shop.app.common.util;

import android.widget.EditText;

import app.shop.core.util.InputHelper;

/** The second-version goods editor's name for {@link InputHelper#formatInput}. */
public class DecimalWatcher extends InputHelper {
    public void apply(EditText editText, CharSequence text) {
        formatInput(editText, text);
    }
}
