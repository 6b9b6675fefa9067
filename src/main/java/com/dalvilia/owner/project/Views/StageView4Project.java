/*
 * Shows one project stage as a clickable, colour-styled name plus a line image, and tapping the
 * name opens StageItemActivity for that stage. The style code colorD picks one of three sets of
 * text colour, background and line image. showData applies that set together with the name and the
 * click handler. Views built from XML have no stage, so they stay as inflated until setStage
 * supplies one with its dType.
 */
package com.dalvilia.owner.project.Views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.project.Bean.Stage4project;
import com.dalvilia.owner.projectEntity.StageItemActivity;

/**
 * Stage 阶段 View
 */
public class StageView4Project extends LinearLayout {

    private Context context;

    private TextView stageName;

    private ImageView stageImg;

    private Stage4project stage;

    /**
     * Style code read by showData: 0, 1 or 2 select a style set. Any other value keeps the
     * layout's default look while the name and click handler still apply.
     */
    private int colorD = 2; // 阶段显示样式

    public StageView4Project(Context context) {
        // Passes null attributes, which reaches the three-argument constructor with defStyleAttr
        // 0.
        this(context, null);
    }

    public StageView4Project(Context context, Stage4project st, int type) {
        super(context);
        this.stage = st;
        this.colorD = type;
        init();
    }

    public StageView4Project(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StageView4Project(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.context = getContext();
        LayoutInflater.from(context).inflate(R.layout.view_stageview, this);
        stageName = findViewById(R.id.stageName);
        stageImg = findViewById(R.id.stageImg);
        showData();
    }

    private void showData() {
        // Always true for the XML constructors, since they never set stage; the views then stay as
        // inflated.
        if (stage == null) return;
        if (colorD == 0) {
            stageName.setTextColor(context.getResources().getColor(R.color.stage_txt_0));
            stageName.setBackgroundResource(R.drawable.shape_stage_bg_0);
            stageImg.setImageResource(R.drawable.stage_line_g);
        } else if (colorD == 1) {
            stageName.setTextColor(context.getResources().getColor(R.color.stage_txt_1));
            stageName.setBackgroundResource(R.drawable.shape_stage_bg_1);
            stageImg.setImageResource(R.drawable.stage_line_r);
        } else if (colorD == 2) {
            stageName.setTextColor(context.getResources().getColor(R.color.stage_txt_2));
            stageName.setBackgroundResource(R.drawable.shape_stage_bg_2);
            stageImg.setImageResource(R.drawable.stage_line_y);
        }
        stageName.setText(stage.getStageName());
        // A new listener is set on every showData call and replaces the previous one.
        stageName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent();
                intent1.setClass(context, StageItemActivity.class);
                intent1.putExtra("stageID", stage.getID());
                intent1.putExtra("projectID", stage.getProjectID());
                intent1.putExtra("projectStageID", stage.getProjectStageID());
                context.startActivity(intent1);
            }
        });
    }

    public Stage4project getStage() {
        return stage;
    }

    public void setStage(Stage4project stage) {
        this.stage = stage;
        // The style comes from the stage's dType and overrides any type given to the constructor.
        colorD = stage.dType;
        showData();
    }

    public TextView getName() {
        return stageName;
    }

    public void setName(TextView name) {
        if (name == null) return;
        // Only swaps the reference used by showData; the inflated layout still holds its original
        // views. A null argument is ignored.
        this.stageName = name;
    }

    public ImageView getStageImg() {
        return stageImg;
    }

    public void setStageImg(ImageView stageImg) {
        if (stageImg == null) return;
        this.stageImg = stageImg;
    }
}
