/*
 * Nested contract for the chime ring-tone pages. The view receives the list of rings and a success
 * or failure signal after each save.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.base.entity.app_bean.ChimeRingsResult;

import java.util.List;

/**
 * Chime audio settings (ring alert and motion alert pages).
 */
public interface ChimeAudioContract {
    /**
     * Groups the ring-tone page's view callbacks under one name inside the chime audio contract.
     */
    interface Ringtone {
        interface View extends BasePresenter {
            void showRings(List<ChimeRingsResult.Ring> rings);

            void saveRingtoneSuccess();

            void saveRingtoneFailed();
        }
    }
}
