/*
 * Room access to test_log: insert returns the new row id, and getLogs lists one device's rows of
 * one case type by ascending create_time.
 */
package com.dormelin.weeye.test.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LogDao {
    @Insert
    fun insert(bean: TestLogResultBean): Long

    @Query("SELECT * FROM test_log WHERE device_id = :deviceId AND case_type = :caseType ORDER BY create_time")
    fun getLogs(deviceId: String, caseType: Int): List<TestLogResultBean>
}
