package app.core

import com.lanrevan.clonex.database.AppDatabase

/** A provider's name and its database, as ProviderDatabaseLoader lists them. */
data class NamedDatabase(val name: String, val database: AppDatabase)
