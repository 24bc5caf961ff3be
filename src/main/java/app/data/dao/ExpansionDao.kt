package app.data.dao

/** The expansions table; its statements are the adapter and callables of ExpansionDaoImpl2. */
abstract class ExpansionDao
