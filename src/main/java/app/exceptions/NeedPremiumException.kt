package app.exceptions

/**
 * Thrown where publishing another deck needs the premium provision.
 */
class NeedPremiumException : IllegalStateException()
