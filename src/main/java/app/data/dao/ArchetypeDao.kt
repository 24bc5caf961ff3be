package app.data.dao

/** The archetypes table; its statements are the adapters and callables of ArchetypeDaoImpl. */
interface ArchetypeDao
