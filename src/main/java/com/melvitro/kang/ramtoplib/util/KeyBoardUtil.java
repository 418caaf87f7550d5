/*
 * Keyboard helpers: isTouchView tests a touch against edit fields on screen, and hideKeyboard
 * hides the soft keyboard for a view's window.
 */
package com.melvitro.kang.ramtoplib.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class KeyBoardUtil {

    /**
     * 触摸点是否落在其中一个输入框上
     */
    public static boolean isTouchView(List<EditText> views, MotionEvent event) {
        int[] location = new int[2];
        for (EditText view : views) {
            view.getLocationOnScreen(location);
            // Compares raw screen coordinates with each field's on-screen position, edges
            // included; an empty list gives false.
            if (event.getRawX() >= location[0] && event.getRawX() <= location[0] + view.getWidth()
                    && event.getRawY() >= location[1] && event.getRawY() <= location[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
