package com.fenrofen.base.common;

/** Which page of a dual-lens camera a control bar belongs to. */
public enum PairPlayType {
    PREVIEW, PLAY_BACK_SD, PLAY_BACK_CLOUD
}
