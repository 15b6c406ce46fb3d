/*
 * Wraps ARouter navigation in two ways: resolving a route path to its destination class
 * (optionally as a ready Intent), or launching a route with optional flags, a bundle, transition
 * options or a request code. Several launch methods attach MyNavigationCallback, whose only
 * behavior is in onInterrupt. When the single video route is interrupted, it relaunches the arenti
 * video route with the same flags and extras, going through the stored activity for a result when
 * one was given. Route resolution failures surface as null rather than exceptions.
 */
package com.fenrofen.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrofen.base.route_name.nvr.INvrService;
import com.dormelin.utils.FenrofenExecutors;

public class ARouterUtil {
    /**
     * 获取跳转的Intent
     * @param path 路由路径
     */
    public static Intent getIntent(Context context, String path, Bundle bundle) {
        // -1 means no explicit flags, so the overload below picks flags from the context type
        // instead.
        return getIntent(context, path, -1, bundle);
    }

    /**
     *
     * @param path  路由路径
     * @param flags  管理activity栈
     */
    public static Intent getIntent(Context context, String path, int flags, Bundle bundle) {
        // Null here means the path could not be resolved, since getDestination catches the
        // exception, so callers must handle a null Intent.
        Class<?> end = getDestination(path);
        if(null == end) {
            return null;
        }
        Intent intent = new Intent(context, end);
        // Explicit flags replace any default. Without them, a non-Activity context such as the
        // application needs FLAG_ACTIVITY_NEW_TASK to start an activity. Because -1 is the
        // sentinel, it can never be passed as real flags.
        if(flags != -1) {
            intent.setFlags(flags);
        }else{
            if(!(context instanceof Activity)){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        // A null bundle leaves the Intent with no extras.
        if(null != bundle) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Resolves the route the same way as getDestination and returns the class, not an Intent.
     */
    public static Class<?> getIntent(Context context, String path) {
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            LogisticsCenter.completion(postcard);
            Class<?> end = postcard.getDestination();
            Intent intent = new Intent(context, end);
            return (end);
        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static Class<?> getDestination(String path) {
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            // completion fills the postcard's destination from the route table and throws for an
            // unknown path; the catch turns that into null.
            LogisticsCenter.completion(postcard);
            Class<?> end = postcard.getDestination();
            return end;
        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    public static void goActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }
    public static Object getActivity(String path) {
        if(path.equals("/app/app/activity/take")){
            return ARouter.getInstance().build(path).navigation();
        }else{
            return ARouter.getInstance().build(path).navigation();
        }
    }

    public static void goActivity(String path, int loginType) {
        // loginType is applied as Intent flags. The null context lets ARouter use its own context.
        // The callback gets no activity, so an interrupted single video launch is redirected
        // without a result.
        ARouter.getInstance().build(path).withFlags(loginType).navigation(null, new MyNavigationCallback(null,-1));
    }

    public static void goActivity(String path, int loginType, Bundle bundle) {
        ARouter.getInstance().build(path).withFlags(loginType).with(bundle).navigation(null, new MyNavigationCallback(null,-1));
    }

    public static void goActivity(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(null, new MyNavigationCallback(null,-1));
    }


    /**
     * The callback keeps the activity and requestCode so that a redirect after interception still
     * returns its result to this activity.
     */
    public static void goActivityForResult(String path, Bundle bundle,Activity activity,int requestCode) {
        ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode, new MyNavigationCallback(activity,requestCode));
    }

    public static void goActivity(String path, Context context, Bundle bundle,ActivityOptionsCompat activityOptionsCompat) {
        ARouter.getInstance().build(path).with(bundle).withOptionsCompat(activityOptionsCompat).navigation(context);
    }

    public static void goActivity(String path, Context context, ActivityOptionsCompat activityOptionsCompat) {
        ARouter.getInstance().build(path).withOptionsCompat(activityOptionsCompat).navigation(context);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is always set here, whatever the caller's context.
     */
    public static void goActivityWithFalgs(String path, Bundle bundle) {
        ARouter.getInstance().build(path).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).with(bundle).navigation();
    }

    public static INvrService getNvrService(){
        // Resolves a provider route rather than an activity, and casts the result to INvrService.
        INvrService iNvrService = (INvrService) ARouter.getInstance().build("/device/nvr/service/get").navigation();
        return iNvrService;
    }

    static class MyNavigationCallback implements NavigationCallback {

        /**
         * Null when navigation began without an activity; it decides which navigation overload the
         * redirect uses.
         */
        Activity context;
        int requestCode;
        public MyNavigationCallback(Activity context,int requestCode){
            this.context=context;
            this.requestCode=requestCode;
        }

        @Override
        public void onFound(Postcard postcard) {

        }

        @Override
        public void onLost(Postcard postcard) {
        }

        @Override
        public void onArrival(Postcard postcard) {

        }

        @Override
        public void onInterrupt(final Postcard postcard) {
            // 单路视频页被拦截时，改为跳转到 arenti 视频页，保留原有 flags 和参数
            FenrofenExecutors.runOnMainThread(() ->{
                System.out.println("xxxxxxxxxx:"+postcard.toString() + " " + context);
                // Only this path is redirected; other interrupted routes are simply not started.
                if(postcard.getPath().equals("/app/device/single/video/activity")){
                    if(context == null){
                        ARouter.getInstance().build("/app/device/single/video/arenti/activity")
                                .withFlags(postcard.getFlags()).with(postcard.getExtras()).navigation();
                    }else{
                        // Passing the activity and requestCode starts the arenti page for a
                        // result, so the result reaches the original caller.
                        ARouter.getInstance().build("/app/device/single/video/arenti/activity")
                                .withFlags(postcard.getFlags()).with(postcard.getExtras()).navigation(context,requestCode);
                    }
                }
            });
        }
    }
}
