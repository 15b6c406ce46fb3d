package com.fenrofen.base.view.ruler;

/** Told the selected stretch of the ruler, in seconds of the day, whenever it changes. */
public interface RulerViewSelectedAreaChangedListener {
    void onChanged(int startSecond, int endSecond);
}
