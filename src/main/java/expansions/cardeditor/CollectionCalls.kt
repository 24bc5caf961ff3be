package expansions.cardeditor

import app.network.ImageDownloadService

/** Removes copies of a variation whose set may be missing; a variation without a set has none to remove. */
internal suspend fun ImageDownloadService.enqueueDownload(set: String?, code: String, key: String, quantity: Int) {
    enqueueDownload(set ?: return, code, key, quantity)
}

/** Adds copies of a variation whose set may be missing; a variation without a set can't be counted. */
internal suspend fun ImageDownloadService.requeueDownload(set: String?, code: String, key: String, quantity: Int) {
    requeueDownload(set ?: return, code, key, quantity)
}
