/*
 * Fixed set of four user roles; ordinals follow declaration order.
 */
package app.user;

public enum UserRole {
    ADMIN,
    MODERATOR,
    PREMIUM,
    NONE
}
