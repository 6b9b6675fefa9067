package com.dalvilia.owner.utils;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;
import com.dalvilia.owner.R;
import com.dalvilia.owner.views.CenterRoundTransform;

/**
 * The Glide request options the screens share.
 */
public class GlideUtils {

    /** Grey placeholder while loading, the error picture when the load fails. */
    public static RequestOptions defOpts() {
        // A new object on each call, so options one screen adds never reach another.
        return new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err);
    }

    /**
     * The one drawable serves as both placeholder and error picture.
     */
    public static RequestOptions defOpts(@DrawableRes int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    public static RequestOptions defOpts(CenterRoundTransform transform) {
        // Builds on a fresh defOpts(), so the transform is added to a new object each time.
        return defOpts().transform(transform);
    }

    public static RequestOptions defOpts(CenterRoundTransform transform, @DrawableRes int placeholder) {
        return defOpts(placeholder).transform(transform);
    }

    /** No placeholder and no error picture. */
    public static RequestOptions defOptsForNone() {
        return new RequestOptions();
    }
}
