/*
 * Groups three lists that are refreshed together: device parameters, cloud-info records and a list
 * typed only as Object. The constructor stores the caller's lists by reference and the getters
 * hand back those same lists, so a change made by either side shows in both. Unlike the other
 * beans in this package, it is not Serializable.
 */
package com.fenrofen.base.entity.app_bean;

import com.fenrofen.sdk.bean.CloudInfoBean;
import com.fenrofen.sdk.bean.DeviceParams;

import java.util.List;

/** What the home list refreshes in one go: device parameters, cloud-service info and device states. */
public class ListUpdateData {
    private List<DeviceParams> deviceParamsList;
    private List<CloudInfoBean> cloudInfoBeanList;
    /**
     * Items are typed as Object, so readers must check or cast each element.
     */
    private List<Object> statusListDTOS;

    /**
     * Leaves all three lists null, so readers must check before iterating.
     */
    public ListUpdateData() {
    }

    public ListUpdateData(List<DeviceParams> deviceParamsList, List<CloudInfoBean> cloudInfoBeanList, List<Object> statusListDTOS) {
        this.deviceParamsList = deviceParamsList;
        this.cloudInfoBeanList = cloudInfoBeanList;
        this.statusListDTOS = statusListDTOS;
    }

    public List<DeviceParams> getDeviceParamsList() {
        return deviceParamsList;
    }

    public void setDeviceParamsList(List<DeviceParams> deviceParamsList) {
        this.deviceParamsList = deviceParamsList;
    }

    public List<CloudInfoBean> getCloudInfoBeanList() {
        return cloudInfoBeanList;
    }

    public void setCloudInfoBeanList(List<CloudInfoBean> cloudInfoBeanList) {
        this.cloudInfoBeanList = cloudInfoBeanList;
    }

    public List<Object> getStatusListDTOS() {
        return statusListDTOS;
    }

    public void setStatusListDTOS(List<Object> statusListDTOS) {
        this.statusListDTOS = statusListDTOS;
    }
}
