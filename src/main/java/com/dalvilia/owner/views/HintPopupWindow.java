/*
 * Builds a vertical menu from the given views inside a focusable, outside-touchable popup with a
 * transparent background, shown as a drop-down under an anchor. Each item's click listener is
 * replaced by one that first dismisses the popup, then forwards the click to the shared listener.
 */
package com.dalvilia.owner.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down menu of the given item views; a tap on an item closes it and goes to the listener.
 */
public class HintPopupWindow {
    private final PopupWindow popupWindow;

    public HintPopupWindow(Context context, List<View> items, final View.OnClickListener listener) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        for (View item : items) {
            // A view can have only one parent, so each item is detached from any earlier container
            // before it is added here.
            if (item.getParent() != null) ((ViewGroup) item.getParent()).removeView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopupWindow();
                    // A null listener still lets a tap close the menu.
                    if (listener != null) listener.onClick(v);
                }
            });
            menu.addView(item);
        }
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void showPopupWindow(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismissPopupWindow() {
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }
}
