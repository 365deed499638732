/*
 * Keeps one app-wide dialog in a static field. Each show method first dismisses whatever dialog is
 * current, and dismissDialog clears the field, so the edit dialog, the loading dialog and their
 * listeners all act on the same slot.
 */
package com.ads.pand.pandacash.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.dialog.EditUsernameDialog;

public class DialogHelper {
    private static Dialog dialog = null;

    public synchronized static void dismissDialog(){
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
    }

    /**
     * Opens the username editor prefilled with the text currently in textView. Cancel hides the
     * keyboard and closes it, Send submits the trimmed name and later updates textView, and the
     * watcher enables Send only while the text is non-blank and differs from oldName.
     */
    public static void showEditDialog(final Activity activity, final TextView textView){
        if(dialog!=null){
            dismissDialog();
        }
        dialog = new EditUsernameDialog(activity);
        String oldName = textView.getText().toString();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        EditText tvName = (EditText)dialog.findViewById(R.id.tvUsername);
        tvName.setText(oldName);
        Button buttonCancel = (Button)dialog.findViewById(R.id.buttonCancel);
        Button buttonSend = (Button)dialog.findViewById(R.id.buttonSend);
        buttonCancel.setOnClickListener(new HideKeyboardListener(activity, tvName));
        buttonSend.setOnClickListener(new SendUsernameListener(activity, tvName, textView));
        tvName.addTextChangedListener(new ButtonToggleWatcher(tvName, buttonSend, oldName));

    }

    
    public synchronized static void showLoadingDialog(Context context) {

        if(dialog!=null){
            dismissDialog();
        }
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        String title = "";
        dialog.setTitle(title);
        dialog.setContentView(R.layout.dialog_loading_layout);
        // Not cancelable, so it stays until code calls dismissDialog, as UsernameUpdateCallback
        // does when the request finishes.
        dialog.setCancelable(false);
        dialog.show();
    }
}
