/*
 * Declares the two sides of one device's alarm-message list. View collects what the presenter asks
 * the screen to do: show the days that have messages, end a refresh, show empty or error views,
 * report delete results and start playback. Presenter holds the loads the screen starts.
 * MessageDevicePresenter implements Presenter and calls the View given to its constructor.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.Date;
import java.util.List;

/**
 * Contract of one device's alarm message list (filter by event / AI type, calendar, edit and
 * delete, play the event).
 */
public interface MessageDeviceContract {

    interface View extends BasePresenter {
        void selectDate(Date date);

        void showDeleteSuccessView(int type);

        void showDeleteFailView();

        void showHideFilterView(boolean show);

        void changeEditStatus(boolean needToClear);

        void startPlay(int position, long historyEvent);

        void startPlayCloudShorVideo(int position);

        void bindErrorView(String errorInfo);

        void selectItemView(android.view.View v, int position);

        void bindEmptyView();

        void showDeleteView(boolean show);

        void finishActivity();

        void showLoadingView(String loadingInfo, boolean show);

        void onRefreshComplete(boolean startRefresh, boolean isStartLoadMore, boolean hasMore);

        void showAlarmDialog(CameraInfo cameraInfo);

        void showPoints(List<Integer> datas);

        void showAlertMsgHas(List<String> dotList);

        void setPullRefreshMode(PullToRefreshBase.Mode mode);
    }

    interface Presenter extends BasePresenter {
        /**
         * In MessageDevicePresenter a true flag loads the next page, and false reloads page 1 in
         * place of the list.
         */
        void postDeviceAlarmMessageData(boolean isRefresh);

        void getAlertMsghas();

        void onDestroy();
    }
}
