/*
 * Names three publish states: published, unpublished and moderated.
 */
package app.comment;

public enum PublishStatus
{
    PUBLISHED,
    UNPUBLISHED,
    MODERATED;
}
