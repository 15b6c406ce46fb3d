package com.fenrofen.base;

import android.app.Activity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ARouter route table. No annotation processor or register plugin runs in this build, and
 * ARouter cannot scan a dex for its generated route classes, so the table that ARouter's compiler
 * would generate from the @Route annotations is kept here by hand: path → class name of the screen
 * (or provider) the path names. {@link #register()} (call it before ARouter.init) loads, the way
 * the register plugin does through LogisticsCenter.register, ARouter's own route root (its
 * interceptor and autowired services) and {@link Root}, which names one route group per path
 * group. Classes are looked up by name, so a screen missing from the build only leaves its path
 * unresolved.
 */
public final class RouteTable {

    public static final String MAIN_ACTIVITY = "/app/main/activity";

    private static final String[] AROUTER_API_ROUTES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    private static final Map<String, String> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put(MAIN_ACTIVITY, "com.dormelin.weeye.view.activity.MainActivity");
        ROUTES.put("/app/activity/webview", "com.dormelin.weeye.view.CommonWebViewActivity");
        ROUTES.put("/app/message/device", "com.dormelin.weeye.view.activity.message.MessageDeviceActivity");
        ROUTES.put("/app/device/single/video/activity", "com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity");
        ROUTES.put("/app/device/hunt/activity", "com.dormelin.weeye.view.activity.device.HuntingPlayActivity");
        ROUTES.put("/app/device/set/activity", "com.dormelin.weeye.view.activity.setting.CameraSettingActivity");
        ROUTES.put("/app/device/share/activity", "com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity");
        ROUTES.put("/app/device/update/activity", "com.dormelin.weeye.view.activity.setting.DeviceVersionActivity");
        ROUTES.put("/app/device/video/encrypt", "com.dormelin.weeye.view.activity.setting.VideoEncryptActivity");
        ROUTES.put("/app/location/manager/activity", "com.dormelin.weeye.view.activity.setting.LocationManagerActivity");
        ROUTES.put("/app/setting/switch/wifi", "com.dormelin.weeye.view.activity.setting.WifiSelectActivity");
        ROUTES.put("/app/traffic/activity", "com.dormelin.weeye.view.activity.setting.TrafficManagerActivity");
        ROUTES.put("/app/chime/main/activity", "com.dormelin.weeye.view.activity.setting.chime.ChimeMainActivity");
        ROUTES.put("/app/problem/feedback/activity", "com.dormelin.weeye.view.activity.customer.HelpAndProblemFeedBackActivity");
        ROUTES.put("/module_device/nvr/qrcode", "com.fenrofen.device.nvr.NvrQrcodeActivity");
        ROUTES.put("/module_device/pic_door_bell/add", "com.fenrofen.device.picdoorbell.PicDoorBellAddActivity");
        ROUTES.put("/device/nvr/service/get", "com.fenrofen.device.nvr.NvrServiceImpl");
        ROUTES.put("/module_family/home/manager", "com.fenrofen.family.activity.FamilyManagerActivity");
        ROUTES.put("/module_family/home/setting", "com.fenrofen.family.activity.FamilySettingActivity");
    }

    private RouteTable() {
    }

    /** Registers ARouter's own routes and this table. Call before ARouter.init. */
    public static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String root : AROUTER_API_ROUTES) {
                register.invoke(null, root);
            }
            register.invoke(null, Root.class.getName());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** True when the activity is the app's main screen (the one at {@link #MAIN_ACTIVITY}). */
    public static boolean isMainScreen(Activity activity) {
        return activity.getClass().getName().equals(ROUTES.get(MAIN_ACTIVITY));
    }

    private static String groupOf(String path) {
        return path.substring(1, path.indexOf('/', 1));
    }

    /** The route root: one group class per first path segment. */
    public static final class Root implements IRouteRoot {
        @Override
        public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
            routes.put("app", AppGroup.class);
            routes.put("device", DeviceGroup.class);
            routes.put("module_device", ModuleDeviceGroup.class);
            routes.put("module_family", ModuleFamilyGroup.class);
        }
    }

    /** The routes of one group whose classes are present. */
    private abstract static class Group implements IRouteGroup {
        private final String group;

        Group(String group) {
            this.group = group;
        }

        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            for (Map.Entry<String, String> e : ROUTES.entrySet()) {
                String path = e.getKey();
                if (!group.equals(groupOf(path))) {
                    continue;
                }
                Class<?> cls;
                try {
                    cls = Class.forName(e.getValue(), false, RouteTable.class.getClassLoader());
                } catch (ClassNotFoundException | LinkageError ex) {
                    continue;
                }
                RouteType type = IProvider.class.isAssignableFrom(cls) ? RouteType.PROVIDER : RouteType.ACTIVITY;
                atlas.put(path, RouteMeta.build(type, cls, path, group, null, -1, Integer.MIN_VALUE));
            }
        }
    }

    public static final class AppGroup extends Group {
        public AppGroup() {
            super("app");
        }
    }

    public static final class DeviceGroup extends Group {
        public DeviceGroup() {
            super("device");
        }
    }

    public static final class ModuleDeviceGroup extends Group {
        public ModuleDeviceGroup() {
            super("module_device");
        }
    }

    public static final class ModuleFamilyGroup extends Group {
        public ModuleFamilyGroup() {
            super("module_family");
        }
    }
}
