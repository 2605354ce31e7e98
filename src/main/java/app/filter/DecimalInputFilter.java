/*
 * Filters EditText input to non-negative decimal text. Android passes the replacement text and the
 * span of dest it replaces. Returning "" drops the edit, returning dest's replaced span keeps the
 * old text, and returning value accepts the edit.
 */
package app.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 数字、小数过滤器
 *
 */
public class DecimalInputFilter implements InputFilter {

  public Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
      int dend) {

    String value = source.toString();
    String destValue = dest.toString();
    // Text as it would read after the edit: for dest "12" with the cursor at the end and "3"
    // typed, dstart = dend = 2 and sum is "123".
    String sum = destValue.substring(0, dstart) + value + destValue.substring(dend);

    // An empty source is a deletion; returning "" lets it go through.
    if(TextUtils.isEmpty(value)) {
      return "";
    }
    Matcher matcher = this.numberPattern.matcher(source);

    // 当前输入框中有小数点的场合
    if (destValue.contains(".")) {

      // 只能输入数字和小数点
      if (!matcher.matches()) {
        return "";
      } else {

        // 已有小数点时再输入小数点，返回""
        if (".".equals(source.toString())) {
          return "";
        }

        // 小数点后的精度只有2。超过两位数字时，返回用户输入前的字符
        if (dend - destValue.indexOf(".") > 2) {
          return dest.subSequence(dstart, dend);
        }
      }
    } else {

      // 当前输入框中没有小数点

      // 只能输入数字和小数点
      if (!matcher.matches()) {
        return "";
      } else {

        // 第一位不能输入小数点
        if (".".equals(source.toString()) && TextUtils.isEmpty(destValue)) {
          return "";
        } else if (!".".equals(source.toString()) && "0".equals(destValue)) {

          // 整数位时，第一位数为零的场合，不能输入
          return "";
        }
      }
    }

    // 当用户输入后总数超过Integer.MAX_VALUE时，返回输入前的数
    try {
      if (Double.parseDouble(sum) > Integer.MAX_VALUE) {
        return dest.subSequence(dstart, dend);
      }
    } catch (NumberFormatException e) {
      // Text such as "1.2.3" pasted at once passes the character check but fails parsing, so the
      // old text is kept.
      return dest.subSequence(dstart, dend);
    }

    // 正常输入
    return value;
  }
}
