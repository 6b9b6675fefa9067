/*
 * A text view that shows one of several states: a status code array is searched for the current
 * code, and the matching index selects the text, background, text color and size from parallel
 * arrays. The setters for text, background and color arrays store the array and redraw just that
 * part at the current index, while setCurrentStatus redraws all four. Entries of zero or below
 * fall back to the default fields, as does an index outside an array when canOutOfIndex is true;
 * otherwise an out-of-range index writes a message into the text.
 */
package com.dalvilia.owner.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 一个TextView根据状态码切换文字、背景、文字颜色和文字大小的控件
 */
public class SvranStatusView extends AppCompatTextView {


    private Context context;
    /**
     * Starts at 0 with index 0, so the first entry of each array is used before any code is
     * matched.
     */
    private int currentStatus = 0; // 当前状态码
    private int index = 0; // 状态码数组的下标
    private int statusInt[]; // 状态码数组
    private int statusBgRes[]; //状态码对应的背景资源
    private int statusDefBgRes = 0; // 默认的背景资源 当下标超出对应数组范围的时候就使用这个
    private String statusString[]; //状态码对应的文字
    private int statusTextColor[]; //状态码对应的文字颜色
    private int statusDefTextColor = 0; // 默认的文字颜色 当下标超出对应数组范围的时候就使用这个
    private float statusTextSize[]; //状态码对应的文字大小
    private float statusDefTextSize = 14.f; // 默认的文字大小 当下标超出对应数组范围的时候就使用这个
    private boolean canOutOfIndex = false; // 下标超出对应数组范围时是否允许(允许则使用默认值,否则显示越界提示)

    public SvranStatusView(Context context) {
        this(context, null);
    }

    public SvranStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvranStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
    }

    /**
     * From the constructor every array is still null, so only the placeholder text is set;
     * setCanOutOfIndex calls it again to reapply each array already set at the current index.
     */
    private void initData() {
        if (statusInt == null) {
            setText("SvranStatusView");
        }
        if (statusString != null) {
            uiString();
        }
        if (statusInt != null) {
            uiTextSize();
        }
        if (statusBgRes != null) {
            uiBg();
        }
        if (statusTextColor != null) {
            uiTextColor();
        }
    }

    /***
     * 下标超出对应数组范围时是否允许
     * @param ex false为不允许 true就是允许
     */
    public void setCanOutOfIndex(boolean ex) {
        this.canOutOfIndex = ex;
        // Runs again so the new fallback rule applies at once to the current index.
        initData();
    }

    /***
     * 默认的背景资源
     * @param statusDefBgRes 默认的背景资源 当下标超出对应数组范围的时候就使用这个
     */
    public void setStatusDefBgRes(int statusDefBgRes) {
        // Only stores the value; it is read the next time a background falls back to the default.
        this.statusDefBgRes = statusDefBgRes;
    }

    /***
     * 默认的文字颜色
     * @param statusDefTextColor 默认的文字颜色 当下标超出对应数组范围的时候就使用这个
     */
    public void setStatusDefTextColor(int statusDefTextColor) {
        this.statusDefTextColor = statusDefTextColor;
    }

    /***
     * 默认的文字大小
     * @param statusDefTextSize 默认的文字大小 当下标超出对应数组范围的时候就使用这个
     */
    public void setStatusDefTextSize(float statusDefTextSize) {
        this.statusDefTextSize = statusDefTextSize;
    }

    /***
     * 状态码对应的文字大小
     * @param statusTextSize 状态码对应的文字大小数组
     */
    public void setStatusTextSize(float[] statusTextSize) {
        // Stores the array without redrawing; sizes appear after the next matched setCurrentStatus
        // or a setCanOutOfIndex call.
        this.statusTextSize = statusTextSize;
    }

    /***
     * 状态码对应的背景资源
     * @param statusBgRes 状态码对应的背景资源数组
     */
    public void setStatusBgRes(int[] statusBgRes) {
        this.statusBgRes = statusBgRes;
        uiBg();
    }

    /***
     * 状态码对应的文字
     * @param statusString 状态码对应的文字数组
     */
    public void setStatusString(String[] statusString) {
        this.statusString = statusString;
        uiString();
    }

    /***
     * 状态码对应的文字颜色
     * @param statusTextColor 状态码对应的文字颜色数组
     */
    public void setStatusTextColor(int[] statusTextColor) {
        this.statusTextColor = statusTextColor;
        uiTextColor();
    }

    /***
     * 根据指定的状态码进行切换 找不到该状态码时下标置为-1
     * @param status 状态码
     */
    public void setCurrentStatus(int status) {
        // Repeating the current code returns early, so nothing is redrawn.
        if (status == currentStatus) return;
        // Linear search where the first equal entry wins: for statusInt {10, 20, 30} and status
        // 20, index becomes 1 and the second entry of each array is shown.
        for (int i = 0; i < statusInt.length; i++) {
            if (i >= 0 && i <= statusInt.length) {
                if (statusInt[i] == status) {
                    currentStatus = status;
                    index = i;
                    // Each helper may call setText, so an out-of-range message from a later helper
                    // replaces the text set by earlier ones.
                    uiBg();
                    uiString();
                    uiTextSize();
                    uiTextColor();
                    return;
                }
            } else {
                return;
            }
        }
        // On no match currentStatus and the shown values stay as they were, but later redraws see
        // index -1, which is out of range for every array.
        index = -1;
    }

    /***
     * 状态码 必填!
     * @param codeNum 状态码 必填!
     */
    public void setStatusInt(int[] codeNum) {
        if (codeNum != null && codeNum.length > 0) {
            statusInt = codeNum;
            // Selects the entry whose code is 0 through the same search as any status change.
            setCurrentStatus(0);
        } else {
            setText("statusInt[]不能为空!");
        }
    }

    private void uiTextColor() {
        if (statusTextColor != null) {
            if (index >= 0 && index < statusTextColor.length) {
                // Zero or below means no color for this state; the default is used only when
                // positive, otherwise the current color stays.
                if (statusTextColor[index] <= 0) {
                    if (statusDefTextColor > 0) {
                        // Entries are color resource ids resolved through ContextCompat, not ARGB
                        // values.
                        setTextColor(ContextCompat.getColor(context, statusDefTextColor));
                    }
                } else {
                    setTextColor(ContextCompat.getColor(context, statusTextColor[index]));
                }
            } else {
                if (canOutOfIndex) {
                    if (statusDefTextColor > 0) {
                        setTextColor(ContextCompat.getColor(context, statusDefTextColor));
                    } else {
                        setTextColor(Color.parseColor("#333333"));
                    }
                } else {
                    // The message replaces the status text in the view.
                    setText("文字颜色下标越界index : " + index);
                }
            }
        }
    }

    private void uiBg() {
        if (statusBgRes != null) {
            if (index >= 0 && index < statusBgRes.length) {
                // Zero or below uses the default background resource, or a transparent color when
                // no default is set.
                if (statusBgRes[index] <= 0) {
                    useDefBg();
                } else {
                    if (statusBgRes[index] > 0)
                        setBackgroundResource(statusBgRes[index]);
                    else {
                        setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }
            } else {
                if (canOutOfIndex) {
                    useDefBg();
                } else {
                    setText("背景下标越界index : " + index);
                }
            }
        }
    }

    private void useDefBg() {
        if (statusDefBgRes > 0) {
            setBackgroundResource(statusDefBgRes);
        } else {
            setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * 文字大小
     */
    private void uiTextSize() {
        if (statusTextSize != null) {
            if (index >= 0 && index < statusTextSize.length) {
                // TextView.setTextSize(float) reads the value in sp.
                if (statusTextSize[index] <= 0) {
                    if (statusDefTextSize > 0) {
                        setTextSize(statusDefTextSize);
                    }
                } else {
                    setTextSize(statusTextSize[index]);
                }
            } else {
                if (canOutOfIndex) {
                    if (statusDefTextSize > 0) {
                        setTextSize(statusDefTextSize);
                        // Returning skips the message; with a non-positive default the message is
                        // shown even when out-of-range indexes are allowed.
                        return;
                    }
                }
                setText("字体下标越界index : " + index);
            }
        }
    }

    /**
     * 文字
     */
    private void uiString() {
        if (statusString == null) {
            // Without a text array the numeric code is shown, for example 20 becomes "20"; a null
            // entry in the array does the same.
            setText(String.valueOf(currentStatus));
        } else {
            if (index >= 0 && index < statusString.length) {
                setText(String.valueOf(statusString[index] == null ? currentStatus : statusString[index]));
            } else {
                if (canOutOfIndex) {
                    // An allowed out-of-range index blanks the text.
                    setText("");
                } else {
                    setText("文字下标越界index : " + index);
                }
            }
        }
    }

}
