/*
 * Lists the four mini games: coin, dice, history and keypad.
 */
package app.calculator;

public enum MiniGame
{
    COIN,
    DICE,
    HISTORY,
    KEYPAD;
}
