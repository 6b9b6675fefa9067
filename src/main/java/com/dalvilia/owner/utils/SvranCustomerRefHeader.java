/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie logo animation and a status
 * text. Dragging scrubs the first animation by the pull percentage. When refreshing starts, it
 * switches to a second animation looping forever. State changes set the text, and a return to None
 * restores the first animation for the next pull.
 */
package com.dalvilia.owner.utils;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.dalvilia.owner.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class SvranCustomerRefHeader extends LinearLayout implements RefreshHeader {

    private LottieAnimationView refHeaderAnimView;
    private TextView refHeaderText;
    private LinearLayout refRootLayout;
    /**
     * Kept only so initView can inflate the layout after the super constructor has run.
     */
    private Context context;

    public SvranCustomerRefHeader(Context context) {
        this(context, null);
    }

    public SvranCustomerRefHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvranCustomerRefHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    private void initView() {
        // Inflates refresh_header with this view as its parent, so the lookups below find the
        // child views.
        LayoutInflater.from(context).inflate(R.layout.refresh_header,this);
        refHeaderAnimView= (LottieAnimationView) findViewById(R.id.refHeaderAnimView);
        refHeaderText= (TextView) findViewById(R.id.refHeaderText);
        refRootLayout= (LinearLayout) findViewById(R.id.refRootLayout);

        // Idle animation. It is not played, only scrubbed by onMoving.
        refHeaderAnimView.setAnimation("logo_animation1.json");
        // Merge paths are enabled on API 19 and above, the levels where this call is made.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            refHeaderAnimView.enableMergePathsForKitKatAndAbove(true);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate means the header slides together with the content rather than staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int ... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }



    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
       // The drag percentage is used directly as the animation position, so the logo advances as
       // the user pulls.
       refHeaderAnimView.setProgress(percent);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        // Replaces the drag animation with the refreshing one and loops it until the state returns
        // to None.
        refHeaderAnimView.setAnimation("logo_animation2.json");
        refHeaderAnimView.setRepeatCount(LottieDrawable.INFINITE);
        refHeaderAnimView.playAnimation();

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        refHeaderText.setText(success?"刷新完成!":"刷新失败×");
        // SmartRefreshLayout waits this many milliseconds (0.8 s) before closing the header, which
        // keeps the result text visible.
        return 800;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState){
            // None has no break: after resetting the animation it falls through to
            // PullDownToRefresh, which also resets the text to the pull-down prompt.
            case None:
                refHeaderAnimView.cancelAnimation();
                refHeaderAnimView.setAnimation("logo_animation1.json");
            case PullDownToRefresh:
                refHeaderText.setText("下拉开始刷新");
                break;
            case Refreshing:
                refHeaderText.setText("正在刷新...");
                break;
            case ReleaseToRefresh:
                refHeaderText.setText("释放立即刷新");
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
