/*
 * Lists four card formats as enum constants, in the order TCG, OCG, GOAT, NONE.
 */
package app.cards;

public enum CardFormat {
    TCG,
    OCG,
    GOAT,
    NONE;
}
