/*
 * A row that inflates two text views and keeps the left text from running under the right view.
 * The display width is read once at construction and treated as the row's full width. The left
 * view's width is capped at that width minus the right view's measured width, both when text is
 * set and after every layout pass, using the last text stored in leftText.
 */
package com.dalvilia.owner.views;

import android.content.Context;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvilia.owner.R;

public class SvranLinearLayout extends RelativeLayout {
    private TextView leftView,rightView;
    private String leftText="";
    /**
     * Display size in pixels, filled in once by initData.
     */
    int width,height;
    private Context context;
    /**
     * The other two constructors delegate here, so initData runs once per instance before any
     * setter is used.
     */
    public SvranLinearLayout(Context context,AttributeSet attributeSet,int defStyleAttr){
        super(context,attributeSet,defStyleAttr);
        this.context=context;
        initData();
    }
    public SvranLinearLayout(Context context){
        this(context,null);
    }
    public SvranLinearLayout(Context context,AttributeSet attributeSet){
        this(context,attributeSet,0);
    }
    /**
     * Does nothing on null text or if either child was not found. For example, with width 1080 and
     * a right view measuring 300, a text measuring 900 is capped to 780, while one measuring 500
     * keeps WRAP_CONTENT.
     */
    public void setLeftText(String text){
        if(text==null) return;
        if(leftView==null)return;
        if(rightView==null) return;
        if (!(leftView instanceof TextView))return;
        this.leftView.setText(text);
        leftText=text;
        LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        float contentLength=getTextViewLength(leftView,text);
        // limit the left text so it does not overlap the right view
        if (contentLength>width-rightView.getMeasuredWidth()){
            layoutParams.width=width-rightView.getMeasuredWidth();
        }
        leftView.setLayoutParams(layoutParams);
    }
    private void initData(){
        Point point=new Point();
        WindowManager windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display=windowManager.getDefaultDisplay();
        display.getSize(point);
        width=point.x;
        height=point.y;
        LayoutInflater.from(context).inflate(R.layout.view_svran_llt,this);
        leftView=(TextView) findViewById(R.id.sll_left);
        rightView=(TextView) findViewById(R.id.sll_right);
    }
    /**
     * Measured glyph width plus the left view's horizontal padding, in pixels.
     */
    private float getTextViewLength(TextView textView,String text){
        TextPaint textPaint=textView.getPaint();
        return textPaint.measureText(text)+leftView.getPaddingLeft()+leftView.getPaddingRight();
    }
    public View getRightView(){
        return rightView;
    }
    public String getLeftText(){
        return leftText;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        float contentLength=getTextViewLength(leftView,leftText);
        if (contentLength>width-rightView.getMeasuredWidth()){
            layoutParams.width=width-rightView.getMeasuredWidth();
        }
        leftView.setLayoutParams(layoutParams);
    }
}
