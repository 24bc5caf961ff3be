/*
 * Kinds of operation a calculator session records for each player.
 */
package com.fenbevex.app.arch.data.features.calculator.firestore

enum class OperationType {
    ADD,
    SUBTRACT,
    DIVIDE,
    UNDO,
    REDO
}
