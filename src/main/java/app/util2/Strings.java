package app.util2;

public final class Strings {

    /**
     * A null str or obj appears as the text "null" in the result.
     */
    public static String concat(String str, Object obj) {
        return str + obj;
    }
}
