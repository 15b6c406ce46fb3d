/*
 * Room database at schema version 3 that stores firmware test cases and test log results. Callers
 * reach it only through getInstance, which builds one process-wide instance on first use and
 * reaches the tables via caseDao and logDao. An upgrade from version 2 creates the test_log table,
 * and any version gap without a registered migration drops and recreates the database.
 */
package com.dormelin.weeye.test.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [FirmwareTestCaseBean::class, TestLogResultBean::class], version = 3, exportSchema = false)
abstract class TestDatabase : RoomDatabase() {

    abstract val caseDao: CaseDao
    abstract val logDao: LogDao

    companion object {

        /**
         * Creates test_log on the 2 to 3 upgrade. Its columns must match what Room expects for
         * TestLogResultBean, or Room's schema check fails when the database is opened.
         */
        private val migrate_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE test_log (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "device_id TEXT NOT NULL,case_type INTEGER NOT NULL,log_name TEXT NOT NULL,log_result TEXT NOT NULL,create_time INTEGER NOT NULL)")
            }
        }

        @Volatile
        private var instance: TestDatabase? = null

        fun getInstance(context: Context): TestDatabase {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // check inside synchronized stops two threads from both building. @Volatile makes the
            // assigned instance visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context, TestDatabase::class.java, "test_db.db")
                    .addMigrations(migrate_2_3)
                    .fallbackToDestructiveMigration()
                    .build().also { instance = it }
            }
        }

    }

}
