package zenridor.beauty.type;

/**
 * Defines five story constants, NONE plus four kinds, with no attached behavior.
 */
public enum StoryType {
    NONE, PHOTO, LIST, WEBZINE, VIDEO
}
