/* Stand-in for PictureSelectorSupporterActivity (PictureSelector v3, io.github.lucksiege, not served): the gallery screen.
 * PictureSelectionModel has already picked the files; this screen answers with them at once
 * (RESULT_OK), or RESULT_CANCELED when there are none, as a user backing out would. */
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PictureSelectorSupporterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent().putExtras(getIntent());
        setResult(PictureSelector.obtainSelectorList(data).isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
