package com.dormelin.weeye.view.fragment;

/**
 * "Share" page of the message square: the family-share messages with the square's edit bar.
 */
public class MainMsgShareFragment_1 extends HomeShareMsgFragment {
    public static MainMsgShareFragment_1 newInstance() {
        HomeShareMsgFragment.newInstance();
        return new MainMsgShareFragment_1();
    }
}
