package com.dormelin.weeye.test.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One firmware test case run: which case, on which device, when it was created and its result.
 */
@Entity(tableName = "test_case")
data class FirmwareTestCaseBean(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = "device_id") var deviceId: String = "",
    @ColumnInfo(name = "case_type") var caseType: Int = 0,
    @ColumnInfo(name = "case_name") var caseName: String = "",
    @ColumnInfo(name = "test_result") var testResult: String = "",
    @ColumnInfo(name = "create_time") var createTime: Long = 0
)
