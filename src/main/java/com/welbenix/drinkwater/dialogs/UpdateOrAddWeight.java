/*
 * Dialog fragment that only applies a title-less, translucent full-screen style when created and
 * adds no views of its own.
 */
package com.welbenix.drinkwater.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class UpdateOrAddWeight extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }


}
