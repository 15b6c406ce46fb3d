package com.dormelin.ppsplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

/**
 * Renderer stand-in: a plain View that draws the frames the device stand-in sends (ARGB pixels),
 * scaled to the view, with the zoom/move of the renderer applied.
 */
public class PPSGLSurfaceView extends View {

    /** The renderer part: zoom and move of the picture. */
    public class Renderer {
        float scale = 1f;
        float offsetX;
        float offsetY;
        boolean rendering = true;

        /** Zooms by scale around (cx, cy); answers 0. */
        public int zoom3(float scale, float cx, float cy) {
            this.scale = Math.max(1f, Math.min(4f, scale));
            postInvalidate();
            return 0;
        }

        /** Moves the picture by (x, y) within a picture of lastWidth x lastHeight; answers 0. */
        public int move3(float x, float y, float lastWidth, float lastHeight) {
            offsetX += x;
            offsetY += y;
            postInvalidate();
            return 0;
        }

        public void stopRendering() {
            rendering = false;
        }

        /** The zoom of the picture (1 = whole picture). */
        public float getScale() {
            return scale;
        }
    }

    /** No real surface: pictures are drawn by onDraw. */
    public Surface surface;
    public final Renderer renderer = new Renderer();

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private int videoWidth;
    private int videoHeight;
    private int imageType;
    private int imageRotation;
    private Bitmap frame;
    private long frameCount;

    public PPSGLSurfaceView(Context context, int width, int height) {
        super(context);
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public PPSGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImageRotation(int imageRotation) {
        this.imageRotation = imageRotation;
        postInvalidate();
    }

    /** Clears the picture and the zoom, ready for a new stream. */
    public void resetRender() {
        synchronized (this) {
            frame = null;
        }
        renderer.scale = 1f;
        renderer.offsetX = 0;
        renderer.offsetY = 0;
        renderer.rendering = true;
        postInvalidate();
    }

    public void stopRendering() {
        renderer.stopRendering();
    }

    /** Takes one frame (any thread) and redraws. */
    public void onFrame(int width, int height, int[] argb) {
        if (!renderer.rendering || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        synchronized (this) {
            frame = bitmap;
            frameCount++;
        }
        postInvalidate();
    }

    public synchronized long getFrameCount() {
        return frameCount;
    }

    /** The last frame drawn, or null. */
    public synchronized Bitmap getFrame() {
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap;
        synchronized (this) {
            bitmap = frame;
        }
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.reset();
        matrix.postScale((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        if (imageRotation != 0) {
            matrix.postRotate(imageRotation, getWidth() / 2f, getHeight() / 2f);
        }
        matrix.postScale(renderer.scale, renderer.scale, getWidth() / 2f, getHeight() / 2f);
        matrix.postTranslate(renderer.offsetX, renderer.offsetY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
