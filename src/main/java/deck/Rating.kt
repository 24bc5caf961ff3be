package deck

/**
 * A deck others vote on.
 */
interface Rating {
    val score: Int
    val yourVoteValue: Int
}
