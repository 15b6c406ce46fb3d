package com.dormelin.ppsplayer;

import java.util.Map;

/** Told when an IoT device reports data points (dp key to value). */
public interface FenrofenIotDeviceStatusListener {
    void onFenrofenIotDeviceStatusListener(Map<String, Integer> map);
}
