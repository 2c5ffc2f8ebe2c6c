package io.syteno.storysaverforinsta.model.data.database

import android.content.Context
import androidx.room.Database
import t.b.a.v_2
import t.s.h
import t.s.o.a
import t.u.a.b

@Database(
    entities = [
        FavoriteDb::class,
        UserDb::class
    ],
    version = 3
)
abstract class AppDatabase : h() {

    abstract fun favoriteDao(): FavoriteDao

    abstract fun userDao(): UserDao

    companion object {

        /**
         * The one shared instance; it is only assigned inside the synchronized block below.
         */
        private var instance: AppDatabase? = null

        /**
         * This adds the Favorite table to version 1 files. IF NOT EXISTS keeps it from failing if
         * the table is already there.
         */
        val MIGRATION_1_2 = object : a(1, 2) {
            override fun migrate(database: b) {
                (database as t.u.a.g.a).a.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Favorite` (`_id` INTEGER PRIMARY KEY, `USERNAME` TEXT, `PROFILE_PIC_URL` TEXT, `FULLNAME` TEXT, `PK` TEXT)"
                )
            }
        }

        val MIGRATION_2_3 = object : a(2, 3) {
            override fun migrate(database: b) {

            }
        }

        fun getAppDatabase(context: Context): AppDatabase {
            // The lock on the companion stops two threads from each building a database over the
            // same file.
            synchronized(this) {
                if (instance == null) {
                    // The application context lets the cached instance outlive any Activity.
                    instance = v_2.a(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "storysaver.db"
                    ).apply { h_3 = true }
                        .a(MIGRATION_1_2)
                        .a(MIGRATION_2_3)
                        .a()
                }
                return instance!!
            }

        }
    }
}
