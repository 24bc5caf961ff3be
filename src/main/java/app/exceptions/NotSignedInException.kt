package app.exceptions

/**
 * Thrown where publishing needs an account that is signed in.
 */
class NotSignedInException : IllegalStateException("Sign in to publish a deck")
