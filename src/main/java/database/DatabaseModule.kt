package database

import android.content.Context
import com.fenbevex.app.arch.data.database.YgoDatabase
import k1.l_2
import ui.a_2

class DatabaseModule : a_2 {

    companion object {
        @JvmStatic
        fun provideDatabase(
            userRepository: UserRepository,
            context: Context
        ): YgoDatabase {
            return l_2.a(
                context,
                YgoDatabase::class.java,
                "ygo.db"
            ).apply {
                // The spread operator passes each entry of YgoDatabase.migrations as a separate
                // vararg argument.
                a(*YgoDatabase.migrations)
            }.b()
        }
    }
}
