/*
 * Draws a yellow frame around an image and writes a yellow label near its top-left corner. The
 * label is the finding names, comma-separated, followed by the creation date. Fresco calls process
 * once for each decoded bitmap and draws straight onto that bitmap. With no findings the bitmap is
 * left untouched.
 */
package com.fenrofen.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.fenrofen.sdk.bean.AiVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks an alarm picture that has AI findings: a frame around the picture and, at its top, the
 * found kinds (person, car...) with the time of the event.
 */
public class DrawRectPostprocessor extends BasePostprocessor {

    private final List<AiVideoInfo> aiVideoInfoList;
    private final String createDate;

    public DrawRectPostprocessor(List<AiVideoInfo> aiVideoInfoList, String createDate) {
        // A null list is stored as empty, so process returns early and never has to check for
        // null.
        this.aiVideoInfoList = aiVideoInfoList == null ? new ArrayList<>() : aiVideoInfoList;
        this.createDate = createDate;
    }

    @Override
    public void process(Bitmap bitmap) {
        // A Canvas cannot wrap an immutable bitmap, so such bitmaps are left undrawn.
        if (aiVideoInfoList.isEmpty() || !bitmap.isMutable()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        // The stroke grows with the width but never drops below 2 px: 1920 px gives 9.6, 300 px
        // gives 2.
        float stroke = Math.max(2f, bitmap.getWidth() / 200f);
        Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(stroke);
        frame.setColor(Color.YELLOW);
        // Insetting by half the stroke keeps the whole line inside the bitmap.
        canvas.drawRect(stroke / 2, stroke / 2, bitmap.getWidth() - stroke / 2, bitmap.getHeight() - stroke / 2, frame);

        StringBuilder label = new StringBuilder();
        for (AiVideoInfo info : aiVideoInfoList) {
            // Falls back to the event when the name is null; an entry with neither is left out.
            String name = info.name != null ? info.name : info.event;
            if (name == null) {
                continue;
            }
            if (label.length() > 0) {
                label.append(", ");
            }
            label.append(name);
        }
        if (createDate != null) {
            label.append("  ").append(createDate);
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.YELLOW);
        text.setTextSize(Math.max(12f, bitmap.getWidth() / 30f));
        canvas.drawText(label.toString(), stroke * 3, stroke * 3 + text.getTextSize(), text);
    }

    @Override
    public String getName() {
        return "DrawRectPostprocessor";
    }
}
