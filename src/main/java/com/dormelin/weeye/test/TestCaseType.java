package com.dormelin.weeye.test;

/**
 * Kinds of firmware test case that the video screens can run.
 */
public enum TestCaseType {
    PREVIEW_AND_PLAYBACK,
    MULTI_PREVIEW
}
