/*
 * Base fragment that gathers helpers shared by screens. It handles runtime permission requests
 * through an RxPermissions instance created in onCreate, toast shortcuts that delegate to
 * CommonUtils, and loading indicators forwarded to a hosting BaseActivity. It also replaces
 * fragments in the activity's support FragmentManager and launches activities. The permission
 * helpers read rxPermissions, so they work only after onCreate. onDestroy cancels SDK requests
 * tagged with this fragment, hides the loading indicator and disposes the stored permission
 * subscription.
 */
package com.fenrofen.base.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.utils.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Only stored and returned by its accessors; no method in this class reads it.
     */
    private boolean waitingShowToUser;
    private RxPermissions rxPermissions;

    /**
     * Holds the subscription from the most recent requestPermission call so that onDestroy can
     * dispose it.
     */
    private Disposable disposable;

    @Override
    public void onClick(@NonNull View view) {

    }

    protected void onRefresh() {

    }



    /**
     * Dialog button listener that clears the user singleton's stored info and then dismisses the
     * dialog. It ignores which button was pressed.
     */
    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            FenrofenUser.getInstance().removeUserInfo();
            dialog.dismiss();
        }
    };


    /**
     * Ends the refresh state and stamps the label with CommonDateUtils.getRefreshDate(). Unlike
     * setLoadHints it has no null check, so the view passed in must be non-null.
     */
    protected void setRefreshHint(PullToRefreshBase<?> mPullRefreshListView) {
        mPullRefreshListView.onRefreshComplete();
        mPullRefreshListView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
    }

    protected void setLoadHints(PullToRefreshBase<?> mPullRefreshListView) {
        if (mPullRefreshListView == null) {
            return;
        }
        mPullRefreshListView.onRefreshComplete();
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance. requestPermission and permissionIsGranted
        // dereference it, so calling either before onCreate throws NullPointerException.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void requestPermission(final PermissionCallBack callBack, String... permissions) {
        // request emits a single boolean that covers every permission passed in. After several
        // calls, only the latest Disposable is kept in the field.
        disposable = rxPermissions
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {// All permissions are granted !
                        callBack.permissionGranted();
                    } else {// At least one permission is denied
                        callBack.permissionDenied();
                    }
                });
    }

    protected boolean permissionIsGranted(String permission) {
        return rxPermissions.isGranted(permission);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels SDK requests whose tag is this fragment instance.
        FenrofenSdk.getInstance().cancelRequestByTag(this);
        stopProgressDialog();
        if (disposable != null)
            disposable.dispose();
    }

    public void showToast(String string) {
        CommonUtils.showToast(string);
    }

    public void showToast(int res) {
        CommonUtils.showToast(res);
    }

    public void showToast(String string, boolean lenght) {
        CommonUtils.showToast(string, lenght);
    }

    public void showToast(int res, boolean lenght) {
        CommonUtils.showToast(res, lenght);
    }

    public void startProgressDialog(String message) {
        // Does nothing when the fragment is detached or its host is not a BaseActivity. The
        // instanceof check guards the cast of getActivity() below.
        if (isAdded()) {
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showLoading(message);
            }
        }
    }

    public void startProgressDialog() {
        if (isAdded()) {
            if (getContext() instanceof BaseActivity) {
                Logger.d("tag", "showLoading");
                ((BaseActivity) getActivity()).showLoading();
            }
        }
    }

    public void stopProgressDialog() {
        // Uses the same guards as the start methods; when either check fails, the call does
        // nothing.
        if (isAdded()) {
            if (getContext() instanceof BaseActivity) {
                Logger.d("tag", "dismissLoading");
                ((BaseActivity) getActivity()).dismissLoading();
            }
        }
    }

    protected void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Always leaves the button enabled, whatever its earlier state, because setEnabled(true) runs
     * unconditionally.
     */
    public void setSwitch(SwitchButton button, boolean checked) {
        button.setEnabled(false);
        button.setChecked(checked);
        button.setEnabled(true);
    }


    protected void changeFragment(int layoutId, Fragment fragment) {

        changeFragment(layoutId, fragment, null);
    }

    /**
     * 在碎片中切换碎片
     */
    protected void changeFragment(int layoutId, Fragment fragment, Bundle bundle) {
        // getActivity() is used without a null check, so the fragment must be attached. The
        // replace goes into the activity's manager, not this fragment's child manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Arguments are set before commit. A null bundle from the two-argument overload clears
        // them.
        fragment.setArguments(bundle);
        ft.replace(layoutId, fragment);
        // commit schedules the transaction without adding it to the back stack, so Back does not
        // return to the replaced fragment.
        ft.commit();
    }

    protected void addFragmentToStack(int layoutId, Fragment fragment) {

        addFragmentToStack(layoutId, fragment, null);
    }

    protected void addFragmentToStack(int layoutId, Fragment fragment, Bundle bundle) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment.setArguments(bundle);
        ft.replace(layoutId, fragment);
        // Unlike changeFragment, this records the replacement on the back stack with no name, so
        // Back pops it and restores the previous fragment.
        ft.addToBackStack(null);
        ft.commit();
    }


    public void startActivity(Class toActivity) {
        // Nothing happens when the fragment is not attached.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), toActivity);
            startActivity(intent);
        }

    }

    public void startActivity(Class toActivity, Bundle bundle) {
        if (getActivity() != null) {
            // Works like the one-argument overload but also copies the given bundle into the
            // intent's extras.
            Intent intent = new Intent();
            intent.setClass(getActivity(), toActivity);
            Bundle extras = bundle;
            intent.putExtras(extras);
            startActivity(intent);
        }

    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }
}
