package com.dalvilia.owner.blog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers for the diary screens: the base screens' tip dialog and the app's list dialogs. */
abstract class DiaryTestBase extends AppTestBase {

    /** The text of the tip that BaseActivity.showWarning/showTip shows. */
    static String tip() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first, and any dialog without the tip's message view is
        // skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView msg = shown.get(i).findViewById(R.id.popup_loading_msg);
            // Full-width spaces are removed, so a padded tip compares equal to its plain text.
            if (msg != null) return msg.getText().toString().replace("　", "");
        }
        // When no tip is shown the result is "", so callers can compare with equals safely.
        return "";
    }

    /** Taps item i of the latest AlertDialog.Builder.setItems dialog. */
    static ListView pickItem(int i) {
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // No row view is passed; the position and the id are both i.
        list.performItemClick(null, i, i);
        return list;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first in child order and includes the root itself. It returns null
        // when nothing matches.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }
}
