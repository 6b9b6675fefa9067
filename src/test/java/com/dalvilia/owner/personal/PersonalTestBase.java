/*
 * Static helpers for the personal-tab tests, inherited by the tests in this package. openTab
 * clicks the mine radio button on a MainActivity and returns that activity. warning scans the
 * shown dialogs for the popup message view, and chooseItem clicks a row of the latest
 * AlertDialog's list. image writes a 40×30 RGB PNG to a path, or to a named file in the app cache.
 * pickAndCrop answers the host's pending image request with such a file, then runs the crop screen
 * and passes its result back. The host must start the pick-or-camera request before pickAndCrop is
 * called, and must start the crop request after the first result.
 */
package com.dalvilia.owner.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Helpers for the personal-centre screens: the tab, the warning popup, a picture to choose. */
abstract class PersonalTestBase extends AppTestBase {

    /**
     * Returns the same MainActivity so the call can wrap another, as in openTab(startSignedIn()).
     */
    static MainActivity openTab(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.mainMineBtn)).performClick();
        passTime(100);
        return main;
    }

    /** The text of BaseActivity's warning popup. */
    static String warning() {
        // Stays null when no shown dialog has the message view; when several have it, each match
        // overwrites text, so the last one in the list wins.
        String text = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.popup_loading_msg);
            // Ideographic spaces (U+3000) that pad the message are removed before trimming, so
            // asserts compare only the wording.
            if (msg != null) text = msg.getText().toString().replace("\u3000", "").trim();
        }
        return text;
    }

    /** Picks an item of the latest list dialog (the album / camera choice). */
    static void chooseItem(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click goes by index alone: which is passed as both position and id, and no row view
        // is needed.
        d.getListView().performItemClick(null, which, which);
        passTime(100);
    }

    /** A real small PNG at the given place. */
    static File image(File file) throws Exception {
        // Parent folders are created first, so writing into a cache or camera-output folder that
        // does not exist yet still works.
        file.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Red is x*6 (0..234) and blue is y*8 (0..232); for example pixel (10, 5) becomes
        // 0x3C0028, so the file holds a real gradient rather than a blank image.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) img.setRGB(x, y, x * 6 << 16 | y * 8);
        ImageIO.write(img, "png", file);
        return file;
    }

    static File image(String name) throws Exception {
        return image(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
    }

    /** Answers the gallery intent that the host started with the picture, then crops as the user would. */
    static void pickAndCrop(Activity host, File picture) throws Exception {
        ShadowActivity s = shadowOf(host);
        Intent pick = s.getNextStartedActivityForResult().intent;
        // A gallery request (GET_CONTENT) gets the picture's file Uri as its result data. Any
        // other request is treated as a camera capture: a fresh PNG goes to the EXTRA_OUTPUT path
        // and the result carries no data.
        if (Intent.ACTION_GET_CONTENT.equals(pick.getAction())) {
            s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        } else {
            image(new File(((Uri) pick.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
            s.receiveResult(pick, Activity.RESULT_OK, null);
        }
        passTime(100);
        // By now the host must have started the crop request; if it has not, the call returns null
        // and reading .intent throws.
        Intent crop = s.getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Finds the crop confirm control by position: the content root's first child is the bar,
        // and the button is the second child of the bar's second child.
        android.view.ViewGroup bar = (android.view.ViewGroup) ((android.view.ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) bar.getChildAt(1)).getChildAt(1).performClick();
        // Hands the result code and intent that the cropper set back to the host, which completes
        // the round trip.
        s.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
