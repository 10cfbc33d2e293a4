/*
 * Common base for the app's activities. It wraps the base context through LanguageUtil before
 * anything else. It hides the soft keyboard when a touch lifts outside a focused EditText, and it
 * dismisses the shared progress dialog when the activity is destroyed. attachBaseContext and
 * dispatchTouchEvent are final, so subclasses keep this behaviour while still overriding the other
 * lifecycle methods.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.util.LanguageUtil;

public class BaseActivity extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (getCurrentFocus() instanceof EditText) {
                View focusedView = getCurrentFocus();
                int[] scrcoords = new int[2];
                focusedView.getLocationOnScreen(scrcoords);
                // Turns the raw screen touch into the focused view's parent coordinates. For
                // example, raw x 300, the view at screen x 100 and left 20 give 300 + 20 − 100 =
                // 220. With a right edge of 120, that touch counts as outside.
                float x = ev.getRawX() + focusedView.getLeft() - scrcoords[0];
                float y = ev.getRawY() + focusedView.getTop() - scrcoords[1];
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && (x < focusedView.getLeft() || x >= focusedView.getRight() || y < focusedView.getTop() || y > focusedView.getBottom())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
            // If anything above throws, the stack trace is printed and true is returned, so the
            // event is reported as handled.
            return super.dispatchTouchEvent(ev);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProgressDialogHelper.dismissProgress();
    }
}
