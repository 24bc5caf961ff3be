package deck

/**
 * A deck shown with its author.
 */
interface Author {
    val heroImageUrl: String? get() = null
    val authorName: String? get() = null
    val authorAvatarUrl: String? get() = null
}
