/*
 * Keeps the Send button enabled only while the trimmed input is non-empty and differs, ignoring
 * case, from the initial name. A disabled button is dimmed to half opacity.
 */
package com.ads.pand.pandacash.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

final class ButtonToggleWatcher implements TextWatcher {
    final EditText input;
    final Button button;
    final String initialText;

    ButtonToggleWatcher(EditText input, Button button, String initialText){
        this.input = input;
        this.button = button;
        this.initialText = initialText;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s and trims it, so " bob " against an initial "Bob"
        // counts as unchanged and disables the button.
        String username = input.getText().toString().trim();
        if(username.length()==0){
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }else {
            if(username.equalsIgnoreCase(initialText)){
                button.setEnabled(false);
                button.setAlpha(0.5f);
            }else {
                button.setEnabled(true);
                button.setAlpha(1f);
            }
        }
    }
}
