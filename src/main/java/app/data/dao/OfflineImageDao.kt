package app.data.dao

/** The offline_image_records table; its statements are the adapters and callables of OfflineImageDaoImpl. */
interface OfflineImageDao
