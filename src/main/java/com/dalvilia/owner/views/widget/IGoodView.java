/*
 * Declares constant defaults only: Y offsets 0 to 60, alpha 1 to 0, duration 800, text size 16,
 * opaque black, empty text.
 */
package com.dalvilia.owner.views.widget;

public interface IGoodView {

    int FROM_Y_DELTA = 0;

    int TO_Y_DELTA = 60;

    float FROM_ALPHA = 1.0f;

    float TO_ALPHA = 0.0f;

    /**
     * 显示时间
     */
    int DURATION = 800;

    int TEXT_SIZE = 16;

    int TEXT_COLOR = 0xff000000;

    int DISTANCE = 60;

    /**
     * 显示的内容
     */
    String TEXT = "";
}
