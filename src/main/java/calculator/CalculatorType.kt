package calculator

/**
 * The kind of a life-point calculator step kept in calculator_records, one per calculator.player
 * action. Rows store the ordinal, so new constants go at the end.
 */
enum class CalculatorType {
    UNDO,
    CLEAR,
    REDO,
    DIVIDE,
    ADD
}
