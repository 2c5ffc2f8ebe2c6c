/*
 * Room database holding the Favorite and User tables at schema version 3. getAppDatabase opens it
 * once and shares it with every caller. Room generates the DAOs returned by the abstract methods.
 * Queries may run on the main thread, so the DAOs' blocking calls work from UI code.
 */
package io.syteno.storysaverforinsta.model.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [
        FavoriteDb::class,
        UserDb::class
    ],
    version = 3
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun favoriteDao(): FavoriteDao

    abstract fun userDao(): UserDao

    companion object {

        private var instance: AppDatabase? = null

        /**
         * Creates Favorite with nullable INTEGER and TEXT columns. IF NOT EXISTS lets the
         * statement run without error if the table is already there.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Favorite` (`_id` INTEGER PRIMARY KEY, `USERNAME` TEXT, `PROFILE_PIC_URL` TEXT, `FULLNAME` TEXT, `PK` TEXT)"
                )
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {

            }
        }

        fun getAppDatabase(context: Context): AppDatabase {
            // Locking on the companion stops two threads from each building a database.
            // applicationContext keeps no Activity alive through the singleton. The non-null
            // assertion below holds because this block is the only writer of instance.
            synchronized(this) {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "storysaver.db"
                    ).allowMainThreadQueries()
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .build()
                }
                return instance!!
            }

        }
    }
}
