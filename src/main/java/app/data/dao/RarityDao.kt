package app.data.dao

/** The rarities table; its statements are the adapters and callables of RarityDaoImpl. */
interface RarityDao
