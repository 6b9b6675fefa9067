package com.dalvilia.owner.material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Helpers of the material and delivery-order screens: their intents, messages, menus and list rows. */
public abstract class MaterialTestBase extends AppTestBase {

    /** The intent of the project grid's "材料管理" (FM_Project_project.fpp_Material). */
    protected static Intent materialIntent(String projectId) {
        // FLAG_ACTIVITY_CLEAR_TOP is set here so a test starts the screen with the same flags
        // every time; the project id goes under the key "ProjectID", capitalised.
        return new Intent(RuntimeEnvironment.getApplication(), MaterialListActivity.class)
                .putExtra("ProjectID", projectId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** The text of the app's message dialog (BaseActivity.showMessage / showWarning) shown last. */
    protected static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was tapped away is still the latest one, so the isShowing check makes this
        // return "" again. That lets waitFor(!message().isEmpty()) wait for the next dialog.
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.popup_loading_msg);
        // Full-width spaces are removed and the ends trimmed, so assertions can compare against
        // the bare text.
        return t == null ? "" : t.getText().toString().replace("　", "").trim();
    }

    /** Taps the message dialog away, as a user does. */
    protected static void dismissMessage() {
        // Fails with a NullPointerException if no dialog was ever shown. The passTime call lets
        // the dismissal and any reload it starts run.
        ShadowDialog.getLatestDialog().dismiss();
        passTime(10);
    }

    /** Opens the title's settings menu and taps the entry with that id. */
    protected static void menu(Activity a, int id) {
        a.findViewById(R.id.title_right).performClick();
        // Reads the private fields settingPopup and popupWindow by name, so renaming either of
        // them breaks every test that uses a menu.
        Object popup = ReflectionHelpers.getField(a, "settingPopup");
        android.widget.PopupWindow w = ReflectionHelpers.getField(popup, "popupWindow");
        w.getContentView().findViewById(id).performClick();
        passTime(10);
    }

    /** A child row of an expandable list as the adapter draws it now. */
    protected static View child(ExpandableListView list, int group, int child) {
        // A null convertView makes the adapter inflate a new row from its current data instead of
        // reusing a recycled view.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /** Group and child position of the child whose name contains the text, as {group, child}. */
    protected static int[] find(ExpandableListView list, String name, int nameId) {
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                // Matches with contains, and the first hit in group order wins, so a name that is
                // part of another name can pick the wrong row. The nameId view must be a TextView
                // in every child row.
                if (((TextView) child(list, g, c).findViewById(nameId)).getText().toString().contains(name)) {
                    return new int[]{g, c};
                }
            }
        }
        // Fails the test here instead of returning null to the caller.
        throw new AssertionError(name + " not in the list");
    }

    /** Taps row i of a catalogue list (BaseQuickAdapter), as its item click does. */
    protected static void tapRow(android.support.v7.widget.RecyclerView list, int i) {
        com.chad.library.adapter.base.BaseQuickAdapter ad = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // The clicked view is passed as null. A listener that reads the view would throw. A list
        // with no listener throws here.
        ad.getOnItemClickListener().onItemClick(ad, null, i);
        passTime(10);
    }
}
