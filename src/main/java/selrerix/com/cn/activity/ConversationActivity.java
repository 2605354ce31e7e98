/*
 * Hosts the imported ConversationFragment inside this activity's layout container, with the status
 * bar styled through StatusBarUtils before the fragment is attached.
 */
package selrerix.com.cn.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.util.StatusBarUtils;

import io.rong.imkit.fragment.ConversationFragment;

public class ConversationActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492893);
        StatusBarUtils.setStatusBar(this, false, 2131099701);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            ConversationFragment fragment = new ConversationFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(2131296406, fragment);
            transaction.commit();
        }
    }

}
