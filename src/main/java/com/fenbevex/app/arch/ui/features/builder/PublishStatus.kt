package com.fenbevex.app.arch.ui.features.builder

/**
 * Where the deck builder is in publishing the deck online or taking it offline.
 */
enum class PublishStatus {
    IDLE,
    PUBLISHING,
    UNPUBLISHING,
}
