/*
 * Holds a process-wide id counter for views made in code and a helper that hides the soft keyboard
 * of an activity's window.
 */
package com.ads.pand.pandacash.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicInteger;

public class UiUtil {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * View.generateViewId for API < 17: ids stay below 0x00FFFFFF, clear of aapt's ids.
     */
    public static int generateId() {
        for (;;) {
            int result = nextId.get();
            int newValue = result + 1;
            // Wraps past the top: from 0x00FFFFFF the next value 0x01000000 becomes 1, so ids
            // cycle from 1 to 0x00FFFFFF and 0 is never returned.
            if (newValue > 0x00FFFFFF) newValue = 1;
            // A failed compareAndSet means another thread moved the counter, and looping again
            // stops concurrent callers from getting the same id.
            if (nextId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
