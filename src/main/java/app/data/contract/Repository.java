package app.data.contract;

import app.network.ImageDownloadService;

/**
 * Marker interface for a repository
 */
public interface Repository extends ImageDownloadService {
}
