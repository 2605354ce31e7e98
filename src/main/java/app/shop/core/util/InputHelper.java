package app.shop.core.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.filter.DecimalInputFilter;

/** Price fields: the rule of {@link DecimalInputFilter}, applied to text already typed or pasted. */
public class InputHelper {
    /** Called from onTextChanged: drops each character the price rule refuses, then resets the text. */
    public void formatInput(EditText editText, CharSequence text) {
        DecimalInputFilter filter = new DecimalInputFilter();
        SpannableStringBuilder kept = new SpannableStringBuilder();
        for (int i = 0; i < text.length(); i++) {
            int end = kept.length();
            kept.append(filter.filter(String.valueOf(text.charAt(i)), 0, 1, kept, end, end));
        }
        if (!kept.toString().equals(text.toString())) {
            editText.setText(kept);
            editText.setSelection(kept.length());
        }
    }

    /** A price field that holds a zero price ("0", "0.00") is emptied when it gets the focus. */
    public static boolean shouldClearOnFocus(Context context, View view) {
        try {
            return Double.parseDouble(((TextView) view).getText().toString().trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
