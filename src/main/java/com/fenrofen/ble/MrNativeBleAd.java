package com.fenrofen.ble;

import java.io.Serializable;

/**
 * Parsed manufacturer data of a device's BLE advertisement: format version and reserved bytes
 * (the first three carry the model code).
 */
public class MrNativeBleAd implements Serializable {
    private int version;
    private byte[] reserved;

    public MrNativeBleAd(int version, byte[] reserved) {
        this.version = version;
        this.reserved = reserved;
    }

    public int getVersion() {
        return version;
    }

    public byte[] getReserved() {
        return reserved;
    }
}
