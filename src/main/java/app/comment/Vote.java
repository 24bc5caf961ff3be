/*
 * Maps each vote to a signed value: up 1, down -1, none 0.
 */
package app.comment;

public enum Vote
{
    UP(1),
    DOWN(-1),
    NONE(0);

    public final int value;

    Vote(int value) { this.value = value; }
}
