package com.valteza.doctor.main;

import android.view.View;
import android.widget.ListView;

import com.valteza.doctor.AppTest;

import org.robolectric.shadows.ShadowToast;

/** AppTest plus the list rows and toasts the screens of this area show. */
abstract class ScreenTest extends AppTest {

    /** The view the list shows for adapter position pos (headers count), scrolled into sight. */
    static View row(ListView lv, int pos) {
        View[] v = new View[1];
        waitFor("row " + pos + " of the list", () -> {
            if (pos < lv.getFirstVisiblePosition() || pos > lv.getLastVisiblePosition()) lv.setSelection(pos);
            int i = pos - lv.getFirstVisiblePosition();
            return i >= 0 && i < lv.getChildCount() && (v[0] = lv.getChildAt(i)) != null;
        });
        return v[0];
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
