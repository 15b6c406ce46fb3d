/*
 * Describes a device found by a BLE scan and carries it between Android components as a Parcelable
 * or by Java serialization. In a parcel the advertisement travels as its version and reserved
 * bytes, and a version of -1 means there is no advertisement.
 */
package com.fenrofen.sdk.ble;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrofen.ble.MrNativeBleAd;

import java.io.Serializable;
import java.util.Objects;

/**
 * A device found by a BLE scan: advertised name, address, serial, Wi-Fi setup mode and the parsed
 * advertisement. Two entries with the same address are the same device.
 */
public class FenrofenBleDevice implements Parcelable, Serializable {
    private String name;
    private String mac;
    private String sn;
    /** 1: the device scans the Wi-Fi networks itself and sends the list over BLE. */
    private int btWifiMode;
    private MrNativeBleAd ad;

    public FenrofenBleDevice(String name, String mac, String sn) {
        this.name = name;
        this.mac = mac;
        this.sn = sn;
    }

    public FenrofenBleDevice(String name, String mac, String sn, int btWifiMode, MrNativeBleAd ad) {
        this(name, mac, sn);
        this.btWifiMode = btWifiMode;
        this.ad = ad;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one side alone
     * shifts every later read.
     */
    protected FenrofenBleDevice(Parcel in) {
        name = in.readString();
        mac = in.readString();
        sn = in.readString();
        btWifiMode = in.readInt();
        int version = in.readInt();
        byte[] reserved = in.createByteArray();
        // Any negative version leaves ad null, which matches the -1 written for a missing
        // advertisement.
        if (version >= 0) {
            ad = new MrNativeBleAd(version, reserved);
        }
    }

    /**
     * Android uses this field to rebuild instances from a parcel.
     */
    public static final Creator<FenrofenBleDevice> CREATOR = new Creator<FenrofenBleDevice>() {
        @Override
        public FenrofenBleDevice createFromParcel(Parcel in) {
            return new FenrofenBleDevice(in);
        }

        @Override
        public FenrofenBleDevice[] newArray(int size) {
            return new FenrofenBleDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeString(sn);
        dest.writeInt(btWifiMode);
        // This -1 is the marker that the Parcel constructor checks.
        dest.writeInt(ad == null ? -1 : ad.getVersion());
        dest.writeByteArray(ad == null ? null : ad.getReserved());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }

    public int getBtWifiMode() {
        return btWifiMode;
    }

    public MrNativeBleAd getAd() {
        return ad;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FenrofenBleDevice)) return false;
        // Only mac decides: the same address with another name or serial is equal, and two null
        // addresses are equal.
        return Objects.equals(mac, ((FenrofenBleDevice) o).mac);
    }

    @Override
    public int hashCode() {
        // Hashes mac alone to agree with equals, so hash sets keep one entry per address.
        return Objects.hashCode(mac);
    }

    @Override
    public String toString() {
        return name;
    }
}
