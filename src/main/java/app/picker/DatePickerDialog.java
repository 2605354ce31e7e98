/*
 * Builds a fresh DatePicker and AlertDialog on every show call, after closing any earlier one, and
 * keeps the dialog so that release can close it. Settings changed before show (cancelable, title,
 * animation, wrapping wheels) apply to the next dialog built.
 */
package app.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A year-month-day wheel picker between two dates. show(text) opens it at the date in the text
 * (at the latest date when the text holds none); 确定 hands the picked day, at 00:00, to the callback.
 */
public class DatePickerDialog {
    public interface DateSelectCallback {
        void onDateSelected(long timestamp);
    }

    private final Context context;
    private final DateSelectCallback callback;
    private final long minDate;
    private final long maxDate;
    private boolean cancelable = true;
    private boolean scrollable = true;
    private boolean showTitle = true;
    private boolean cyclic = true;
    private AlertDialog dialog;

    public DatePickerDialog(Context context, DateSelectCallback callback, long minDate, long maxDate) {
        this.context = context;
        this.callback = callback;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Whether the dialog slides in and out, or just appears. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /** Whether the wheels run on past their ends. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void show(String date) {
        // Dismisses a dialog still open from an earlier show, so only one is held at a time.
        release();
        long time = DateUtils.parseDate(date, false);
        Calendar calendar = Calendar.getInstance();
        // Any time outside minDate to maxDate opens at maxDate. This includes the 0 that parseDate
        // returns for text that is not yyyy-MM-dd, whenever minDate is positive.
        calendar.setTimeInMillis(time < minDate || time > maxDate ? maxDate : time);
        DatePicker picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        // Shows only the year, month and day fields, without the calendar beside them.
        picker.setCalendarViewShown(false);
        picker.setMinDate(minDate);
        picker.setMaxDate(maxDate);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Runs after the picker is built, so its inner NumberPickers exist for setWrap to reach.
        setWrap(picker);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(picker)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar picked = Calendar.getInstance();
                    // clear() zeroes hour, minute, second and millisecond, so the callback gets
                    // the day's 00:00 in the default time zone, not the current time of day.
                    picked.clear();
                    // getMonth() is zero-based like Calendar.MONTH, so no offset is needed.
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    callback.onDateSelected(picked.getTimeInMillis());
                });
        if (showTitle) {
            builder.setTitle("选择日期");
        }
        dialog = builder.create();
        if (!scrollable) {
            // Zero removes the window animations, so the dialog appears and disappears without
            // sliding.
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.show();
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void setWrap(View view) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(cyclic);
        } else if (view instanceof ViewGroup) {
            // Recurses into every nested ViewGroup, since the wheels may sit inside nested
            // layouts.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setWrap(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
