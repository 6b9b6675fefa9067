/*
 * A RelativeLayout composite that inflates an icon and a label and shows either a checked or an
 * unchecked icon and text. The images, texts and starting state come from XML attributes that are
 * read once in init; after that, setChecked switches the display.
 */
package com.dalvilia.owner.projectVideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvilia.owner.R;

public class VideoActionButton extends RelativeLayout {

    private ImageView actionButtonIcon;
    private TextView actionButtonText;
    private boolean checked = false;
    private int checkIconId = -1;
    private int noCheckIconId = -1;
    private String checkText = "";
    private String noCheckText = "";

    /**
     * The other two constructors chain into this one, so every path runs init exactly once.
     */
    public VideoActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public VideoActionButton(Context context) {
        this(context, null);
    }

    public VideoActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Inflating with this as root adds the layout's children to this view, so the findViewById
        // calls must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.video_action_button, this);
        actionButtonIcon = findViewById(R.id.actionButtonIcon);
        actionButtonText = findViewById(R.id.actionButtonText);

        // The indices 0 to 4 are positions in the R.styleable.VideoActionButton array and must
        // follow its declared attribute order. A missing icon reads as -1 and a missing text as
        // null.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.VideoActionButton);
        checkIconId = typedArray.getResourceId(0, -1);
        noCheckIconId = typedArray.getResourceId(3, -1);
        checkText = typedArray.getString(1);
        noCheckText = typedArray.getString(4);
        checked = typedArray.getBoolean(2, false);
        // The TypedArray is recycled here, after all values have been copied out.
        typedArray.recycle();

        changeStatus();
    }

    /**
     * Each icon or text is applied only when present, so a missing one leaves the previous
     * content; for example, checked with no check icon keeps the unchecked icon.
     */
    private void changeStatus() {
        if (checked) {
            if (checkIconId != -1) {
                actionButtonIcon.setImageResource(checkIconId);
            }
            if (checkText != null) {
                actionButtonText.setText(checkText);
            }
        } else {
            if (noCheckIconId != -1) {
                actionButtonIcon.setImageResource(noCheckIconId);
            }
            if (noCheckText != null) {
                actionButtonText.setText(noCheckText);
            }
        }
    }

    /**
     * There is no click handling, so the owner must call this to change state.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        changeStatus();
    }

}
