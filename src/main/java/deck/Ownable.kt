package deck

/**
 * A deck owned by a user of the app.
 */
interface Ownable {
    val ownerName: String?
    val ownerAvatar: String?
}
