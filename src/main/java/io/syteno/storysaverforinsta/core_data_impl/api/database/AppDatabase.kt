/*
 * Room database with the favorite and user tables, shared as a single instance. getAppDatabase
 * builds it under a lock on the first call and registers migrations that bring older files up to
 * version 3. Later calls return the same object.
 */
package io.syteno.storysaverforinsta.core_data_impl.api.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.UserDao
import io.syteno.storysaverforinsta.core_data_impl.entity.database.FavoriteDb
import io.syteno.storysaverforinsta.core_data_impl.entity.database.UserDb

@Database(entities = [FavoriteDb::class, UserDb::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun favoriteDao(): FavoriteDao

    abstract fun userDao(): UserDao

    companion object {

        private var INSTANCE: AppDatabase? = null

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps this step from failing when Favorite already exists.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Favorite` (" +
                            "`_id` INTEGER PRIMARY KEY, " +
                            "`USERNAME` TEXT, " +
                            "`PROFILE_PIC_URL` TEXT, " +
                            "`FULLNAME` TEXT, " +
                            "`PK` TEXT)"
                )
            }
        }

        /**
         * An empty migration still gives Room a path from 2 to 3. Without it, opening a version-2
         * file would throw, since no destructive fallback is set.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes
            }
        }

        fun getAppDatabase(context: Context): AppDatabase {
            synchronized(this)
            {
                if (INSTANCE == null)
                {
                    // allowMainThreadQueries lets DAO calls run on the UI thread without Room's
                    // check throwing.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "storysaver.db"
                    )
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                        .build()
                }
                return INSTANCE!!
            }
        }
    }

}
