package app.data.contract

import app.network.ImageDownloadService

/**
 * Marker interface for a repository
 */
interface Repository : ImageDownloadService
