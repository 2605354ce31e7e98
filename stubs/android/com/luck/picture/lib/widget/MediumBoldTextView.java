/* Stand-in for MediumBoldTextView (PictureSelector v3, io.github.lucksiege, not served): a TextView in a medium-bold face. */
package com.luck.picture.lib.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context) {
        super(context);
        getPaint().setFakeBoldText(true);
    }
}
