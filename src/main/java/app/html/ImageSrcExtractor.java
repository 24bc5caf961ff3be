/*
 * Pulls the src value out of the first img tag in an HTML string, or returns null when there is no
 * tag or no src.
 */
package app.html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class ImageSrcExtractor {

    public static final String extractSrc(String str) {
        // The match is case sensitive, needs a space after "img", and stops at the first ">".
        // Without DOTALL the tag must sit on one line.
        Matcher imgMatcher = Pattern.compile("(<img .*?>)").matcher(str);
        if (!imgMatcher.find()) {
            return null;
        }
        String group = imgMatcher.group(1);
        if (group == null) {
            group = "";
        }
        // Either quote type may open or close the value. Example: <img alt="x" src=' a.png '>
        // gives " a.png ", which is trimmed to "a.png".
        Matcher srcMatcher = Pattern.compile("src\\s*=\\s*([\"'])(.+?)([\"'])").matcher(group);
        if (srcMatcher.find()) {
            String group2 = srcMatcher.group(2);
            if (group2 != null) {
                return StringsKt.trim(group2).toString();
            }
            return null;
        }
        return null;
    }
}
