package com.dormelin.weeye.test.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One log line written while a test case ran (table test_log, as created by migration 2 → 3).
 */
@Entity(tableName = "test_log")
data class TestLogResultBean(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = "device_id") var deviceId: String = "",
    @ColumnInfo(name = "case_type") var caseType: Int = 0,
    @ColumnInfo(name = "log_name") var logName: String = "",
    @ColumnInfo(name = "log_result") var logResult: String = "",
    @ColumnInfo(name = "create_time") var createTime: Long = 0
)
