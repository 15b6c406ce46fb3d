/*
 * Base for the trail-camera live tool bar. Subclasses implement the abstract view updates that the
 * host calls. The host contract is held here once setViewContract is called, and getPlayPresenter
 * reaches the presenter through that contract.
 */
package com.dormelin.weeye.view.fragment;

import androidx.fragment.app.Fragment;

import com.dormelin.weeye.presenter.device.HuntingPlayContract;
import com.dormelin.weeye.presenter.device.HuntingPlayPresenter;

/**
 * Tool bar of the trail-camera live screen; the host (HuntingPlayContract.View) and its presenter
 * are taken from the activity.
 */
public abstract class BaseHuntPlayToolFragment extends Fragment {

    /**
     * Public and not set in this class; a subclass or the host assigns it.
     */
    public int playMode;

    private HuntingPlayContract.View viewContract;

    public abstract void setVoiceTalkView(boolean enabled, boolean status);

    public abstract void showRecordView(boolean enabled, boolean isStartRecord);

    public abstract int getCurVideoId();

    public abstract void dealToolsView();

    public abstract void hideToolView();

    public abstract void activationView();

    public HuntingPlayContract.View getViewContract() {
        return viewContract;
    }

    public void setViewContract(HuntingPlayContract.View viewContract) {
        this.viewContract = viewContract;
    }

    public HuntingPlayPresenter getPlayPresenter() {
        // Returns null until a non-null contract has been set; after that it returns whatever the
        // contract's getPresenter gives.
        return viewContract == null ? null : viewContract.getPresenter();
    }
}
