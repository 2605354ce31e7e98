/*
 * Blocks a screen for signed-out users with a dialog saying that login is needed. onCreateView
 * builds the dialog and returns the fragment's own layout, onHiddenChanged shows the dialog
 * whenever the fragment becomes visible, and onDestroyView closes it. The login button opens
 * LoginActivity, while cancel closes the dialog and asks the host MainActivity to switch to its
 * first tab.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.view.ConfirmDialog;
import selrerix.com.cn.R;
import selrerix.com.cn.activity.LoginActivity;
import selrerix.com.cn.activity.MainActivity;

/**
 *  未登录弹窗
 */
public class LoginPromptFragment extends Fragment {


    private ConfirmDialog dialog;

    public LoginPromptFragment() {
        // Required empty public constructor
    }

    public static LoginPromptFragment newInstance(String param1, String param2) {
        LoginPromptFragment fragment = new LoginPromptFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @SuppressLint("SetTextI18n")
    public void showLoginDialog (LayoutInflater inflater){
        View view = inflater.inflate(R.layout.dialog_login, null);
        // A new dialog is built on each call; this method does not call show, and onHiddenChanged
        // shows it.
        dialog = new ConfirmDialog(getContext(),0,0, view,R.style.mydialog);
        ((TextView) dialog.findViewById(R.id.content)).setText("您尚未登录，无法进行此操作，请先登录！");

        TextView loginText = (TextView) view.findViewById(R.id.tv_btn_login);
        TextView cancelText = (TextView) view.findViewById(R.id.tv_btn_cancel);


        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
        // Cancel closes the dialog and also leaves this tab; the cast requires the host activity
        // to be a MainActivity.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
                ((MainActivity)getActivity()).selectFirstTab();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The dialog is only set here, and onHiddenChanged needs it to be non-null.
        showLoginDialog(inflater);
        return inflater.inflate(R.layout.fragment_login_prompt, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super so the dialog window does not outlive the fragment's view.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("LoginPrompt", "hidden:"+hidden);
        // Shown only when the fragment becomes visible, and an already open dialog is left as it
        // is.
        if (!hidden) {
            if (!dialog.isShowing()){
                dialog.show();
            }
        }
    }
}
