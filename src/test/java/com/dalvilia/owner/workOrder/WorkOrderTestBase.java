package com.dalvilia.owner.workOrder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.app.BaseTakePhotoActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Helpers for the work-order screens: the app's list dialogs and its photo picker. */
public abstract class WorkOrderTestBase extends AppTestBase {

    protected JSONObject order(String id) {
        return backend.find("workOrders", "WorkOrderID", id);
    }

    /** Picks the list item with that text in the dialog shown last. */
    protected static void choose(String text) {
        // The app may show either the support or the framework AlertDialog, so both are handled.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by String.valueOf, so an adapter item must give its label as its
            // text.
            if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
                list.performItemClick(null, i, i);
                // The time lets the click's follow-up work run before the caller goes on.
                passTime(10);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** Adds a photo as a user does: the album from the photo dialog, then the gallery's answer. */
    protected static void pickPhoto(BaseTakePhotoActivity activity) throws Exception {
        // The permissions are granted up front, so startTakePhoto does not stop at a permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.startTakePhoto();
        passTime(10);
        choose("相册");
        File f = File.createTempFile("order", ".jpg");
        // Three bytes are enough here: the upload keeps whatever bytes it receives.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        // The gallery pick is the last activity started for a result. It is answered with the temp
        // file's URI as a gallery would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        passTime(10);
    }
}
