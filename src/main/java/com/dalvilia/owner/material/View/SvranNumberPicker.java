/*
 * A numeric input widget: a text field between minus and plus buttons, with an optional dialog
 * keypad. The constructor reads bounds, step, default value and flags from XML attributes, loads
 * the animations, then inflates the layout and wires the listeners. The current value cNum is
 * shared by the +/- handlers, the text watcher, the keypad OK handler and setNum. isSetNum marks
 * text that the widget writes itself, so the text watcher skips reporting it to OnNumChange a
 * second time. Out-of-range values shake the whole view instead of being stored in cNum.
 */
package com.dalvilia.owner.material.View;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.owner.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SvranNumberPicker extends LinearLayout {
    private Context context;
    private TextView numberPickerSub;
    private EditText numberPickerNumber;
    private TextView numberPickerAdd;

    /**
     * Overwritten in the constructor: max from the attribute array, and min with a default of 0
     * rather than this field value.
     */
    private float max = Float.MAX_VALUE;
    private float min = Float.MIN_VALUE;
    private float step = 1;
    private float defaultValue = 0;
    private boolean editable = true;
    /**
     * Last accepted value; getNum returns it, and it can hold more precision than the two decimals
     * shown in the field.
     */
    private float cNum = 0;
    private boolean allowFloat = true;
    private boolean hideAdjust = false;

    private Animation animationAdd;
    private Animation animationSub;
    private Animation animationBound;
    private Dialog dialog;

    /**
     * Set just before each programmatic setText so afterTextChanged does not fire the listener
     * again; afterTextChanged clears it.
     */
    private boolean isSetNum = false; // 是否是主动赋值

    public SvranNumberPicker(Context context) {
        this(context, null);
    }

    public SvranNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvranNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read by index from the styleable array, and the second argument of each
        // call is used when the attribute is absent; recycle returns the array to the shared pool.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SvranNumberPicker);
        max = a.getFloat(4, Float.MAX_VALUE);
        min = a.getFloat(5, 0);
        step = a.getFloat(6, 1);
        defaultValue = a.getFloat(3, 0);
        editable = a.getBoolean(1, true);
        allowFloat = a.getBoolean(0, true);
        hideAdjust = a.getBoolean(2, false);
        a.recycle();
        // Animations load before initData because the button and text listeners wired there start
        // them.
        loadAnim();
        initData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 触摸了屏幕
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked; the event is always passed to super afterwards, so
            // children still receive it.
            if (this.isShouldHideInput(this, ev)) { // 触摸的不是输入框
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 触摸点是否在输入框之外（需要隐藏键盘）
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the raw touch coordinates with the view's rectangle in window coordinates. Null
        // and non-EditText views give false, and points exactly on an edge count as outside.
        boolean isShouldHideInput = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            isShouldHideInput = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return isShouldHideInput;
    }

    private void initData() {
        LayoutInflater.from(context).inflate(R.layout.number_picker_layout, this);
        numberPickerSub = (TextView) findViewById(R.id.numberPickerSub);
        numberPickerNumber = (EditText) findViewById(R.id.numberPickerNumber);
        numberPickerAdd = (TextView) findViewById(R.id.numberPickerAdd);

        // Hiding uses GONE, so the text field takes up the freed space.
        numberPickerAdd.setVisibility(hideAdjust ? GONE : VISIBLE);
        numberPickerSub.setVisibility(hideAdjust ? GONE : VISIBLE);

        // Runs before the first setText, so the keypad is seeded while cNum is still 0.
        initDialog();
        // This setText runs the text watcher with isSetNum false, storing defaultValue in cNum
        // when it lies within [min, max]. No callback fires because no listener can be registered
        // yet.
        numberPickerNumber.setText(twoDecimals().format(defaultValue));

        // 减少数字
        numberPickerSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numberPickerNumber == null) return;
                String num = numberPickerNumber.getText().toString().trim();
                // A field value below min is raised to min before stepping, and an empty field
                // starts from defaultValue.
                if (num.length() > 0) {
                    float tempNum = Float.parseFloat(num);
                    if (tempNum < min) {
                        cNum = min;
                    } else {
                        cNum = tempNum;
                    }
                } else {
                    cNum = defaultValue;
                }

                // 数值递减
                if (cNum > min) {
                    cNum -= step;
                    if (onNumChange != null) {
                        onNumChange.numChange(SvranNumberPicker.this, Float.parseFloat(twoDecimals().format(cNum)), false);
                    }
                    numberPickerNumber.startAnimation(animationSub);
                } else {
                    SvranNumberPicker.this.startAnimation(animationBound);
                }
                // Set in both branches because setText runs in both; the watcher then skips the
                // duplicate callback.
                isSetNum = true;
                numberPickerNumber.setText(twoDecimals().format(cNum));
            }
        });

        // 增加数字
        numberPickerAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numberPickerNumber == null) return;
                String num = numberPickerNumber.getText().toString().trim();
                // Mirror of the minus handler: a field value above max is lowered to max, and an
                // empty field uses defaultValue.
                if (num.length() > 0) {
                    float tempNum = Float.parseFloat(num);
                    if (tempNum > max) {
                        cNum = max;
                    } else {
                        cNum = tempNum;
                    }
                } else {
                    cNum = defaultValue;
                }
                // Only below max is the value stepped and the text rewritten; at max only the
                // shake plays. The add animation on the field starts in both cases.
                if (cNum < max) {
                    cNum += step;
                    if (onNumChange != null) {
                        onNumChange.numChange(SvranNumberPicker.this, Float.parseFloat(twoDecimals().format(cNum)), false);
                    }
                    isSetNum = true;
                    numberPickerNumber.setText(twoDecimals().format(cNum));

                } else {
                    SvranNumberPicker.this.startAnimation(animationBound);
                }
                numberPickerNumber.startAnimation(animationAdd);

            }
        });
        // 输入内容变化
        numberPickerNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps only digits, minus signs and dots, so stray characters do not reach
                // parseFloat; an empty result counts as 0.
                String text = s.toString().trim().replaceAll("[^0-9\\-.]", "");
                if (text.length() < 0) return;
                float num;
                try {
                    num = text.length() == 0 ? 0 : Float.parseFloat(text);
                } catch (NumberFormatException e) {
                    // Text that still cannot be parsed, such as "1.2.3", is ignored and cNum keeps
                    // its old value.
                    return;
                }
                // Out-of-range text stays visible in the field, but it is not stored in cNum and
                // is not reported.
                if (num > max || num < min) {
                    SvranNumberPicker.this.startAnimation(animationBound);
                } else {
                    if (!isSetNum) {
                        if (onNumChange != null) {
                            // isAdd compares against cNum before it is updated: with cNum 2,
                            // typing 5 gives true.
                            onNumChange.numChange(SvranNumberPicker.this, Float.parseFloat(twoDecimals().format(num)), num > cNum);
                        }
                    }
                    cNum = num;
                }
                // The flag is cleared after every parsed change, in range or not.
                isSetNum = false;
            }
        });
    }

    private ViewHolder holder;

    private void initDialog() {
        // setEditable later changes only the input type; the keypad dialog is built here, and only
        // when editable is true at construction.
        if (editable) {
            numberPickerNumber.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            numberPickerNumber.setInputType(InputType.TYPE_NULL);
        }

        // Without the keypad, holder and dialog stay null and the field gets no click listener.
        if (!editable) return;
        View rootView = LayoutInflater.from(context).inflate(R.layout.number_panel, null);
        holder = new ViewHolder(rootView);
        // 面板初始显示当前值
        if (cNum > 0) {
            holder.numText = String.valueOf(cNum);
        }
        holder.numPanel_NumText.setText(holder.numText);

        if (holder != null && holder.numPanel_NumDot != null) {
            holder.numPanel_NumDot.setEnabled(allowFloat);
        }
        // One shared handler for every keypad button. It edits holder.numText, the pending keypad
        // string, which is separate from the field text until OK is pressed.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.numText == null) holder.numText = "";
                // For digit and dot keys with pending text, input stops past 19 characters. Once
                // the pending value reaches max, the key is ignored and max is shown instead.
                // Example: max 100, pending "100", press 5 → cNum 100 and the panel shows "100.0".
                if (holder.numText.length() > 0
                        && v.getId() != R.id.numPanel_NumDel
                        && v.getId() != R.id.numPanel_NumOK
                        && v.getId() != R.id.numPanel_Close
                        && v.getId() != R.id.numPanel_Cancel) {
                    if (holder.numText.length() > 19) {
                        return;
                    }
                    float num = Float.parseFloat(holder.numText);
                    if (num >= max) {
                        cNum = max;
                        holder.numPanel_NumText.setText(String.valueOf(cNum));
                        return;
                    }
                }
                // A lone "0" is cleared so the next digit replaces it rather than following it:
                // "0" then 7 gives "7".
                if (holder.numText.equals("0")) holder.numText = "";
                switch (v.getId()) {
                    case R.id.numPanel_Num0: // 按0 但长度为0 不继续操作
                        // Zero on an empty entry is ignored, so the entry never starts with a
                        // leading zero.
                        if (holder.numText.length() <= 0) return;
                        holder.numText += "0";
                        break;
                    case R.id.numPanel_Num1:
                        holder.numText += "1";
                        break;
                    case R.id.numPanel_Num2:
                        holder.numText += "2";
                        break;
                    case R.id.numPanel_Num3:
                        holder.numText += "3";
                        break;
                    case R.id.numPanel_Num4:
                        holder.numText += "4";
                        break;
                    case R.id.numPanel_Num5:
                        holder.numText += "5";
                        break;
                    case R.id.numPanel_Num6:
                        holder.numText += "6";
                        break;
                    case R.id.numPanel_Num7:
                        holder.numText += "7";
                        break;
                    case R.id.numPanel_Num8:
                        holder.numText += "8";
                        break;
                    case R.id.numPanel_Num9:
                        holder.numText += "9";
                        break;
                    case R.id.numPanel_NumDel: // 当前输入长度小于1直接不允许操作
                        if (holder.numText.length() <= 0) return;
                        holder.numText = holder.numText.substring(0, holder.numText.length() - 1);
                        break;
                    case R.id.numPanel_NumDot:
                        // With allowFloat false the dot key adds nothing. On an empty entry it
                        // produces "0.", and a second dot is ignored.
                        if (allowFloat) {
                            if (holder.numText.length() <= 0) {
                                holder.numText = "0.";
                            } else if (holder.numText.contains(".")) {
                                return;
                            } else {
                                holder.numText += ".";
                            }
                        }
                        break;
                    case R.id.numPanel_Cancel:
                    case R.id.numPanel_Close:
                        // Cancel and Close leave numText as it is, so the pending entry reappears
                        // the next time the dialog opens.
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        break;
                    case R.id.numPanel_NumOK:
                        float tempNum = 0f;
                        // A trailing dot is dropped before parsing ("12." → 12), and an empty
                        // entry counts as 0.
                        if (holder.numText.length() > 0 && holder.numText.endsWith(".")) {
                            holder.numText = holder.numText.substring(0, holder.numText.length() - 1);
                        }
                        if (holder.numText.length() > 0) {
                            tempNum = Float.parseFloat(holder.numText);
                        }
                        // An out-of-range entry shakes the view and keeps the dialog open with the
                        // entry unchanged.
                        if (tempNum > max || tempNum < min) {
                            SvranNumberPicker.this.startAnimation(animationBound);
                            break;
                        }
                        if (onNumChange != null) {
                            onNumChange.numChange(SvranNumberPicker.this, Float.parseFloat(twoDecimals().format(tempNum)), tempNum > cNum);
                        }
                        // setNum sets isSetNum, so the text watcher does not repeat the callback
                        // fired just above.
                        setNum(tempNum);
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        break;
                }
                // Reached after every key that does not return early, so the panel display follows
                // numText.
                holder.numPanel_NumText.setText(holder.numText);
            }
        };
        holder.numPanel_Num0.setOnClickListener(onClickListener);
        holder.numPanel_Num1.setOnClickListener(onClickListener);
        holder.numPanel_Num2.setOnClickListener(onClickListener);
        holder.numPanel_Num3.setOnClickListener(onClickListener);
        holder.numPanel_Num4.setOnClickListener(onClickListener);
        holder.numPanel_Num5.setOnClickListener(onClickListener);
        holder.numPanel_Num6.setOnClickListener(onClickListener);
        holder.numPanel_Num7.setOnClickListener(onClickListener);
        holder.numPanel_Num8.setOnClickListener(onClickListener);
        holder.numPanel_Num9.setOnClickListener(onClickListener);
        holder.numPanel_NumDel.setOnClickListener(onClickListener);
        holder.numPanel_NumOK.setOnClickListener(onClickListener);
        holder.numPanel_NumDot.setOnClickListener(onClickListener);
        holder.numPanel_Cancel.setOnClickListener(onClickListener);
        holder.numPanel_Close.setOnClickListener(onClickListener);
        holder.numPanel_NumDel.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.numText == null) holder.numText = "";
                holder.numText = "";
                holder.numPanel_NumText.setText("");
                // Returning true consumes the long press, so the normal delete click does not also
                // fire.
                return true;
            }
        });

        // Built once; tapping the field shows this same dialog whenever it is not already showing.
        dialog = new AlertDialog.Builder(context)
                .setView(holder.rootView)
                .create();
        numberPickerNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !dialog.isShowing()) dialog.show();
            }
        });
    }

    private void loadAnim() {
        animationAdd = AnimationUtils.loadAnimation(context, R.anim.number_picker_add_anim);
        animationSub = AnimationUtils.loadAnimation(context, R.anim.number_picker_sub_anim);
        animationBound = AnimationUtils.loadAnimation(context, R.anim.number_picker_shake);
    }

    /**
     * Locale.ROOT keeps '.' as the decimal separator, so Float.parseFloat can read the result
     * back. Examples: 2.5f → "2.50", 1234.5f → "1234.50" with no grouping, 0.125f → "0.12" under
     * the default half-even rounding.
     */
    private static DecimalFormat twoDecimals() {
        return new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    private OnNumChange onNumChange;

    /**
     * Register after construction; the initial setText in initData runs before any listener can
     * exist.
     */
    public void setOnNumChange(OnNumChange onNumChange) {
        this.onNumChange = onNumChange;
    }

    /**
     * 是否可编辑
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            numberPickerNumber.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            numberPickerNumber.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * 是否隐藏加减调整按钮
     */
    public void hideAdjust(boolean hideAdjust) {
        this.hideAdjust = hideAdjust;
        numberPickerAdd.setVisibility(this.hideAdjust ? GONE : VISIBLE);
        numberPickerSub.setVisibility(this.hideAdjust ? GONE : VISIBLE);
    }

    /**
     * 返回可编辑状态
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * 设置步进值
     */
    public void setStep(float step) {
        this.step = step;
    }

    /**
     * 获取步进值
     */
    public float getStep() {
        return step;
    }

    /**
     * 设置默认值
     */
    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * 获取默认值
     */
    public float getDefaultValue() {
        return defaultValue;
    }

    /**
     * 是否允许输入小数
     */
    public boolean isAllowFloat() {
        return allowFloat;
    }

    /**
     * 设置是否可以输入小数
     */
    public void setAllowFloat(boolean allowFloat) {
        // The dot key is toggled only when the keypad was built, that is, when editable was true
        // at construction.
        this.allowFloat = allowFloat;
        if (holder != null && holder.numPanel_NumDot != null) {
            holder.numPanel_NumDot.setEnabled(allowFloat);
        }
    }

    /**
     * 获取值
     */
    public float getNum() {
        return cNum;
    }

    /**
     * 设置值
     */
    public void setNum(float num) {
        // The flag is set before setText so the watcher stores nothing new and fires no callback.
        // No bounds check is made here. Example: setNum(3.456f) shows "3.46" while getNum returns
        // 3.456.
        cNum = num;
        isSetNum = true;
        if (numberPickerNumber == null) return;
        numberPickerNumber.setText(twoDecimals().format(num));
    }

    /**
     * 获取最大值
     */
    public float getMax() {
        return max;
    }

    /**
     * 设置最大值
     */
    public void setMax(float max) {
        // Not applied to the current value; it is checked only on the next +/- press, typed text
        // or keypad OK.
        this.max = max;
    }

    /**
     * 获取最小值
     */
    public float getMin() {
        return min;
    }

    /**
     * 设置最小值
     */
    public void setMin(float min) {
        this.min = min;
    }

    /**
     * num is always rounded to two decimals. The +/- buttons pass isAdd false, while typed and
     * keypad values pass whether the new value exceeds the previous cNum.
     */
    public interface OnNumChange {
        void numChange(SvranNumberPicker numberPicker, float num, boolean isAdd);
    }

    /**
     * Caches the keypad views found in the inflated panel; rootView becomes the dialog's content
     * view.
     */
    private static class ViewHolder {
        // 数字展示
        private TextView numPanel_NumText;
        // 关闭
        private TextView numPanel_Close;
        // 数字
        private Button numPanel_Num0;
        private Button numPanel_Num1;
        private Button numPanel_Num2;
        private Button numPanel_Num3;
        private Button numPanel_Num4;
        private Button numPanel_Num5;
        private Button numPanel_Num6;
        private Button numPanel_Num7;
        private Button numPanel_Num8;
        private Button numPanel_Num9;
        // 删除
        private Button numPanel_NumDel;
        // 小数点
        private Button numPanel_NumDot;
        // 确定
        private Button numPanel_NumOK;
        // 取消
        private Button numPanel_Cancel;
        // 根视图
        public View rootView;
        /**
         * Pending keypad entry as typed. It is parsed only when a key is handled, not as each
         * character is added.
         */
        private String numText = "";

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            numPanel_NumText = rootView.findViewById(R.id.numPanel_NumText);
            numPanel_Close = rootView.findViewById(R.id.numPanel_Close);
            numPanel_Num1 = rootView.findViewById(R.id.numPanel_Num1);
            numPanel_Num2 = rootView.findViewById(R.id.numPanel_Num2);
            numPanel_Num3 = rootView.findViewById(R.id.numPanel_Num3);
            numPanel_Num4 = rootView.findViewById(R.id.numPanel_Num4);
            numPanel_Num5 = rootView.findViewById(R.id.numPanel_Num5);
            numPanel_Num6 = rootView.findViewById(R.id.numPanel_Num6);
            numPanel_Num7 = rootView.findViewById(R.id.numPanel_Num7);
            numPanel_Num8 = rootView.findViewById(R.id.numPanel_Num8);
            numPanel_Num9 = rootView.findViewById(R.id.numPanel_Num9);
            numPanel_NumOK = rootView.findViewById(R.id.numPanel_NumOK);
            numPanel_Num0 = rootView.findViewById(R.id.numPanel_Num0);
            numPanel_NumDel = rootView.findViewById(R.id.numPanel_NumDel);
            numPanel_NumDot = rootView.findViewById(R.id.numPanel_NumDot);
            numPanel_Cancel = rootView.findViewById(R.id.numPanel_Cancel);
        }
    }
}
