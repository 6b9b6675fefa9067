/*
 * Wraps a platform Dialog that shows one inflated layout with no title and a transparent window
 * background. The constructor calls the abstract convert with a holder over that layout, so a
 * subclass binds views before its own constructor body and field initializers run, and those
 * fields are still unset inside convert. Chained setters then change the window's animation,
 * dimming, cancel rules and placement.
 */
package com.dalvilia.owner.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A Dialog showing one layout, set up with chained calls. {@link #convert} binds the layout's
 * views once, while the dialog is built, so they exist as soon as the constructor returns.
 */
public abstract class SvranDialog {
    private final Dialog dialog;

    public SvranDialog(Context context, @LayoutRes int layoutId) {
        // Inflated without a parent, so the layout root's layout_ attributes are dropped; the
        // placement methods below set the window size instead.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window w = dialog.getWindow();
        // A transparent window background lets the layout's own background and shape show in place
        // of the default dialog frame.
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        convert(new DialogViewHolder(view));
    }

    public abstract void convert(DialogViewHolder holder);

    public SvranDialog animFromRes(@StyleRes int style) {
        Window w = dialog.getWindow();
        if (w != null) w.setWindowAnimations(style);
        return this;
    }

    /** How much the screen behind darkens: 0 not at all, 1 black. */
    public SvranDialog backgroundLight(double dim) {
        Window w = dialog.getWindow();
        if (w != null) {
            // Dimming is turned on only for a positive amount: 0.5 adds the dim flag at half
            // strength, while 0 or less clears it.
            if (dim > 0) w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            else w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            w.setDimAmount((float) dim);
        }
        return this;
    }

    public SvranDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SvranDialog setCancelAble(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** A panel against the right edge, full height. */
    public SvranDialog fromRightToMiddle() {
        return place(Gravity.END | Gravity.CENTER_VERTICAL, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A panel against the top edge, full width. */
    public SvranDialog fromTopToMiddle() {
        return place(Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns nothing, unlike the other placement methods, so it has to end a chain or be called
     * on its own.
     */
    public void fullWidth() {
        place(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void fullScreen() {
        place(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * All placement goes through here; each call overrides the gravity and size set by any earlier
     * one.
     */
    private SvranDialog place(int gravity, int width, int height) {
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(gravity);
            w.setLayout(width, height);
        }
        return this;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialogDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /** Finds views of the dialog's layout by id, once each. */
    public static class DialogViewHolder {
        private final View root;
        private final SparseArray<View> views = new SparseArray<>();

        DialogViewHolder(View root) {
            this.root = root;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(@IdRes int id) {
            View v = views.get(id);
            // An id missing from the layout stores null, which this check reads as a miss, so such
            // an id is searched again on every call.
            if (v == null) {
                v = root.findViewById(id);
                views.put(id, v);
            }
            // The unchecked cast only fails where the result is used, as a ClassCastException, if
            // the id names a view of another type.
            return (T) v;
        }

        public DialogViewHolder setOnClick(@IdRes int id, View.OnClickListener listener) {
            // Throws NullPointerException if the id is not in the layout.
            getView(id).setOnClickListener(listener);
            return this;
        }
    }
}
