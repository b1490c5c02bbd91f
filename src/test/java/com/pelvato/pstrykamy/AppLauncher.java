package com.pelvato.pstrykamy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvato.pstrykamy.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of starting the app (see README): starts the launcher activity in Robolectric,
 * lets it reach the main menu and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity main = AppTestSupport.launch();
        System.out.println("=== " + main.getString(R.string.app_name) + ": " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView(), "");
        AppTestSupport.finishAll();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\" " + id);
        } else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + " " + id + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
