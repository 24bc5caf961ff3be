package app.data.dao

/** The calculator_records table; its statements are the adapters and callables of CalculatorRecordDaoImpl. */
interface CalculatorRecordDao
