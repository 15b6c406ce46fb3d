/*
 * Serializable wrapper whose single field nests a Data object carrying a bind serial, its int
 * device type and a further serial. Callers reach the values through getData() and the nested
 * getters, so getData() returns null until setData runs.
 */
package com.fenrofen.base.entity.entity;

import java.io.Serializable;

/** Server notice that a device finished network configuration and was bound. */
public class DistributionInfo implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance. Both serial strings stay null
     * and the type stays 0 until set.
     */
    public static class Data implements Serializable {
        private String bindSnNum;
        private int bindDeviceType;
        private String snNum;

        public String getBindSnNum() { return bindSnNum; }

        public void setBindSnNum(String bindSnNum) { this.bindSnNum = bindSnNum; }

        public int getBindDeviceType() { return bindDeviceType; }

        public void setBindDeviceType(int bindDeviceType) { this.bindDeviceType = bindDeviceType; }

        public String getSnNum() { return snNum; }

        public void setSnNum(String snNum) { this.snNum = snNum; }
    }
}
