/*
 * Room access to test_case: insert returns the row id, getAll lists newest first, getByCreateTime
 * gives the first match or null.
 */
package com.dormelin.weeye.test.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CaseDao {
    @Insert
    fun insert(bean: FirmwareTestCaseBean): Long

    @Update
    fun update(bean: FirmwareTestCaseBean)

    @Query("SELECT * FROM test_case ORDER BY create_time DESC")
    fun getAll(): List<FirmwareTestCaseBean>

    @Query("SELECT * FROM test_case WHERE create_time = :createTime LIMIT 1")
    fun getByCreateTime(createTime: Long): FirmwareTestCaseBean?
}
