/*
 * Builds the Room database stored in the file "ygo.db", registering every migration from
 * YgoDatabase.MIGRATIONS before build so that older on-disk schemas can be upgraded.
 */
package database

import android.content.Context
import androidx.room.Room
import app.user.UserRepository
import com.fenbevex.app.arch.data.database.YgoDatabase

class DatabaseModule {

    companion object {
        @JvmStatic
        fun provideDatabase(
            userRepository: UserRepository,
            context: Context
        ): YgoDatabase {
            return Room.databaseBuilder(
                context,
                YgoDatabase::class.java,
                "ygo.db"
            ).apply {
                // The spread operator passes each entry of YgoDatabase.MIGRATIONS as a separate
                // vararg argument.
                addMigrations(*YgoDatabase.MIGRATIONS)
            }.build()
        }
    }
}
