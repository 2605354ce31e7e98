/*
 * Base for the app's screens. onCreate picks a layout with or without a title bar and finds the
 * shared title views. It places the subclass's own content view in the container, then calls
 * readIntentArgs, bindViews and loadContent in that order. Subclasses supply those steps plus
 * hasTitleBar, and set titles and the right button through the helpers here. The back button and
 * the hardware Back key both go through goBack.
 */
package selrerix.com.cn.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ActivityStack;
import com.shop.app.util.StartupHook;
import app.util.StatusBarUtils;

public abstract class BaseActivity
  extends AppCompatActivity
{
  public LinearLayout contentContainer;
  public RelativeLayout titleBar;
  public boolean titleBarEnabled = true;

  public TextView backButton;
  public ImageView titleIcon;
  public TextView titleView;
  public TextView subtitleView;
  public TextView rightButton;
  public TextView rightIconView;
  public TextView rightExtraView;

  public void hideInput(View view)
  {
    ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(view
      .getWindowToken(), 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(1);
    getWindow().addFlags(128);
    // This is an assignment, not a comparison: the flag stores hasTitleBar()'s answer and picks
    // one of the two layouts.
    if (this.titleBarEnabled = hasTitleBar())
      setContentView(2131427364);
    else {
      setContentView(2131427360);
    }
    // Each activity that runs this onCreate is added to ActivityStack.
    ActivityStack.getInstance().addActivity(this);
    StatusBarUtils.setStatusBar(this, false, 2131034167);
    StartupHook.apply();
    this.contentContainer = ((LinearLayout)findViewById(2131231454));
    LinearLayout contentLayout = (LinearLayout)findViewById(2131230837);

    this.titleBar = ((RelativeLayout)findViewById(2131231202));

    this.titleView = ((TextView)findViewById(2131231887));
    this.backButton = ((TextView)findViewById(2131231891));
    this.rightButton = ((TextView)findViewById(2131231892));
    LinearLayout mainLayout = (LinearLayout)findViewById(2131231454);
    LinearLayout carItemCountNumLayout = (LinearLayout)findViewById(2131231261);
    this.rightIconView = ((TextView)findViewById(2131231888));
    this.rightExtraView = ((TextView)findViewById(2131231889));
    this.titleIcon = ((ImageView)findViewById(2131231176));
    this.subtitleView = ((TextView)findViewById(2131231890));
    // The back view is used without a null check, so whichever layout was chosen must contain it,
    // and the same goes for the content container.
    this.backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        BaseActivity.this.goBack();
      }
    });
    View view = createContentView();

    // -1 is MATCH_PARENT, so the subclass view fills the container in both directions.
    view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    this.contentContainer.addView(view);

    // Intent values are read before bindViews so that views can use them, for example a title that
    // depends on an extra.
    readIntentArgs();
    bindViews();

    loadContent();
  }

  public abstract void readIntentArgs();

  public abstract void bindViews();

  public abstract void loadContent();

  public abstract View createContentView();

  public abstract boolean hasTitleBar();

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is Back; returning true consumes it so only goBack handles it, and overriding
    // goBack changes both back paths.
    if (keyCode == 4) {
      goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void goBack()
  {
    finish();
  }

  public RelativeLayout getTitleBar() {
    return this.titleBar;
  }

  public void showInput(View view) {
    ((InputMethodManager)getSystemService("input_method")).showSoftInput(view, 2);
  }

  public void setRightText(String text) {
    this.rightButton.setText(text);
  }

  /**
   * Takes a String, so calls with a String pick this overload and set the custom title view
   * instead of the window title.
   */
  public void setTitle(String title) {
    this.titleView.setText(title);
  }

  public void setTitleText(String title) {
    setTitle(title);
  }

  public void showToast(final String message) {
    // Can be called from any thread, because the toast is posted to the UI thread.
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
      }
    });
  }
}
