/*
 * Image view that hands its touch handling to a PhotoViewAttacher created in the constructor and
 * loads pictures through Glide. Plain loads go straight into the view. Loads that carry AI entries
 * decode to a bitmap, let DrawRectPostprocessor draw on a copy, and show that copy.
 */
package com.fenrofen.base.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrofen.base.util.DrawRectPostprocessor;
import com.fenrofen.sdk.bean.AiVideoInfo;

import java.io.File;
import java.util.List;

/** A zoomable picture (see {@link PhotoViewAttacher}) loaded from an address or a file path. */
public class PhotoView extends AppCompatImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        // The attacher sets itself as this view's touch listener, so setting another touch
        // listener later removes zooming.
        attacher = new PhotoViewAttacher(this);
    }

    private static Object source(String uri) {
        // A leading slash marks a local path, loaded as a File; anything else, including null,
        // goes to Glide unchanged.
        if (uri != null && uri.startsWith("/")) {
            return new File(uri);
        }
        return uri;
    }

    public void setImageUri(String uri) {
        Glide.with(this).load(source(uri)).into(this);
    }

    /** The picture with its AI findings marked (see {@link DrawRectPostprocessor}). */
    public void setImageUri(String uri, List<AiVideoInfo> aiVideoInfoList, String createDate) {
        // With nothing to mark, the ordinary load path is used.
        if (aiVideoInfoList == null || aiVideoInfoList.isEmpty()) {
            setImageUri(uri);
            return;
        }
        Glide.with(this).asBitmap().load(source(uri)).into(new CustomViewTarget<PhotoView, Bitmap>(this) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A mutable ARGB_8888 copy is drawn on, leaving the bitmap Glide handed over
                // unchanged.
                Bitmap copy = resource.copy(Bitmap.Config.ARGB_8888, true);
                new DrawRectPostprocessor(aiVideoInfoList, createDate).process(copy);
                setImageBitmap(copy);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Shows the placeholder when Glide clears the request, replacing the marked copy.
                setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load shows Glide's error drawable.
                setImageDrawable(errorDrawable);
            }
        });
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }
}
