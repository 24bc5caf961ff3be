/*
 * Holds eight flags, one per side and corner; each defaults to false, so a default instance marks
 * none.
 */
package com.fenbevex.app.arch.data.database.entities

class LinkMarkers(
    var top: Boolean = false,
    var right: Boolean = false,
    var left: Boolean = false,
    var bottom: Boolean = false,
    var topLeft: Boolean = false,
    var topRight: Boolean = false,
    var bottomLeft: Boolean = false,
    var bottomRight: Boolean = false
)
