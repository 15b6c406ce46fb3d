package com.fenrofen.sdk;

import com.dormelin.ppsplayer.FenrofenIotDeviceStatusListener;
import com.dormelin.utils.FenrofenExecutors;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.MeaiIotCustomerNotify;
import com.fenrofen.stub.device.StandInDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IoT channel: device data-point reports (to one status listener) and customer-service
 * notices (to the customer message listeners). Device data come from the device stand-in.
 */
public class FenrofenIotController {
    /** Whether the IoT channel is up. */
    public static boolean isConnected = true;

    private static final FenrofenIotController INSTANCE = new FenrofenIotController();

    /** Receives a customer-service notice. */
    public interface CustomerMsgListener {
        void onCustomerMsg(MeaiIotCustomerNotify notify);
    }

    private final List<CustomerMsgListener> customerMsgListeners = new ArrayList<>();
    private FenrofenIotDeviceStatusListener deviceStatusListener;

    private FenrofenIotController() {
    }

    public static FenrofenIotController getInstance() {
        return INSTANCE;
    }

    public synchronized void addCustomerMsgListener(CustomerMsgListener listener) {
        if (listener != null && !customerMsgListeners.contains(listener)) {
            customerMsgListeners.add(listener);
        }
    }

    public synchronized void removeCustomerMsgListener(CustomerMsgListener listener) {
        customerMsgListeners.remove(listener);
    }

    /** Hands a notice that came over the channel to every customer message listener (main thread). */
    public void dispatchCustomerMsg(final MeaiIotCustomerNotify notify) {
        final List<CustomerMsgListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(customerMsgListeners);
        }
        FenrofenExecutors.runOnMainThread(() -> {
            for (CustomerMsgListener l : listeners) {
                l.onCustomerMsg(notify);
            }
        });
    }

    public synchronized void setFenrofenIotDeviceStatusListener(FenrofenIotDeviceStatusListener listener) {
        this.deviceStatusListener = listener;
    }

    /**
     * Asks the current camera for its data points; the status listener gets them (dp key to
     * value) on the main thread.
     */
    public void queryDeviceStatus() {
        CameraInfo info = FenrofenUser.getInstance().getCameraInfo();
        if (info == null) {
            return;
        }
        dispatchDeviceStatus(dataPoints(StandInDevice.of(info.getSnNum())));
    }

    /** Hands a data-point report to the status listener (main thread). */
    public void dispatchDeviceStatus(final Map<String, Integer> map) {
        FenrofenExecutors.runOnMainThread(() -> {
            FenrofenIotDeviceStatusListener l;
            synchronized (this) {
                l = deviceStatusListener;
            }
            if (l != null) {
                l.onFenrofenIotDeviceStatusListener(map);
            }
        });
    }

    /** The numeric data points of a device, keyed by their dp numbers where set, else names. */
    static Map<String, Integer> dataPoints(StandInDevice device) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : device.getParams().entrySet()) {
            Object v = e.getValue();
            if (v instanceof Number) {
                map.put(e.getKey(), ((Number) v).intValue());
            } else if (v instanceof Boolean) {
                map.put(e.getKey(), (Boolean) v ? 1 : 0);
            }
        }
        return map;
    }
}
