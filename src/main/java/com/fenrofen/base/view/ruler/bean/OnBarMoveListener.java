package com.fenrofen.base.view.ruler.bean;

/** Told what the user does with the ruler; times are ruler times (ms) under the cursor. */
public interface OnBarMoveListener {
    void onBarMoveFinish(long time);

    /** The drag hit the left edge (start of the day). */
    void onMoveExceedStartTime();

    /** The drag hit the right edge (end of the day). */
    void onMoveExceedEndTime();

    void onDragBar(boolean dragging, long time);

    void onBarMoving(long time);

    void onMinScale();

    void onMaxScale();
}
