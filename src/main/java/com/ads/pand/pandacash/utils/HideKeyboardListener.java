/*
 * Click handler for the edit dialog's Cancel button: it hides the soft keyboard attached to the
 * input field's window, then closes the shared dialog.
 */
package com.ads.pand.pandacash.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardListener implements View.OnClickListener {
    final Activity activity;
    final EditText inputField;

    HideKeyboardListener(Activity activity, EditText inputField){
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            DialogHelper.dismissDialog();

        }
    }
}
