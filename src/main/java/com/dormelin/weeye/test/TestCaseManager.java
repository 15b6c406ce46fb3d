/*
 * Process-wide singleton through which screens record test runs. insertCase adds a row for a new
 * case, updateCase writes its result back, and addLog appends a log line tagged with the current
 * case type. All writes share one single-thread executor, so they run in the order they were
 * submitted. A result update queued after its insert therefore finds the row.
 */
package com.dormelin.weeye.test;

import com.dormelin.weeye.test.db.CaseEntity;
import com.dormelin.weeye.test.db.FirmwareTestCaseBean;
import com.dormelin.weeye.test.db.TestDatabase;
import com.dormelin.weeye.test.db.TestLogResultBean;
import com.fenrofen.base.app.FenrofenApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the running test case (type and creation time) and writes cases and log lines to the test
 * database, off the main thread.
 */
public class TestCaseManager {
    /**
     * Created lazily, under the class lock in getInstance.
     */
    private static TestCaseManager instance;
    /**
     * Never shut down; it lives as long as the singleton.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Read by addLog, which maps null to type 0.
     */
    private TestCaseType testCaseType;
    private long caseCreateTime;

    public static synchronized TestCaseManager getInstance() {
        if (instance == null) {
            instance = new TestCaseManager();
        }
        return instance;
    }

    private TestDatabase db() {
        return TestDatabase.Companion.getInstance(FenrofenApplication.getInstance());
    }

    public TestCaseType getTestCaseType() {
        return testCaseType;
    }

    public void setTestCaseType(TestCaseType testCaseType) {
        this.testCaseType = testCaseType;
    }

    public long getCaseCreateTime() {
        return caseCreateTime;
    }

    public void setCaseCreateTime(long caseCreateTime) {
        this.caseCreateTime = caseCreateTime;
    }

    /**
     * The entity's fields are read when the worker runs, not when this is called, so changes made
     * before then are stored too.
     */
    public void insertCase(CaseEntity entity) {
        executor.execute(() -> db().getCaseDao().insert(new FirmwareTestCaseBean(0, entity.getDeviceId(),
                entity.getCaseType(), entity.getCaseName(), entity.getTestResult(), entity.getCreateTime())));
    }

    /**
     * Stores the case's result in its row (found by creation time).
     */
    public void updateCase(CaseEntity entity) {
        executor.execute(() -> {
            // Matches by creation time alone; when no row matches, nothing changes.
            FirmwareTestCaseBean bean = db().getCaseDao().getByCreateTime(entity.getCreateTime());
            if (bean != null) {
                bean.setTestResult(entity.getTestResult());
                db().getCaseDao().update(bean);
            }
        });
    }

    public void addLog(String deviceId, String logName, String logResult) {
        // The type is read now on the caller's thread, while the timestamp is taken later on the
        // worker.
        int type = testCaseType == null ? 0 : testCaseType.ordinal();
        executor.execute(() -> db().getLogDao().insert(new TestLogResultBean(0, deviceId, type, logName, logResult, System.currentTimeMillis())));
    }
}
