package com.dormelin.weeye.view.playcontrol;

/**
 * A cloud-page button that takes commands beyond a click: data describes the command, the
 * answer (if any) is returned.
 */
public interface IPlayCloudExtraControl {
    Object control(Object data);
}
