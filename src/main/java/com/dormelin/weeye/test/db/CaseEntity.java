/*
 * Serializable holder of one test case's device, type, name, result and creation time.
 * TestCaseManager copies it into database rows. The string fields start empty, not null, so the
 * getters never return null unless a setter passed it, and createTime stays 0 until set.
 */
package com.dormelin.weeye.test.db;

import java.io.Serializable;

/**
 * A test case handed between screens (Serializable extra "test_case_entity"); createTime
 * identifies its row in the test database.
 */
public class CaseEntity implements Serializable {
    private String deviceId = "";
    /**
     * Holds a TestCaseType ordinal, as set by CaseListActivity.
     */
    private int caseType;
    private String caseName = "";
    private String testResult = "";
    /**
     * Milliseconds since the epoch from System.currentTimeMillis in CaseListActivity; updateCase
     * looks the row up by this value.
     */
    private long createTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getTestResult() {
        return testResult;
    }

    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
