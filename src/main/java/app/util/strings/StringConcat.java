/*
 * Static helpers that build strings by concatenation. startBuilder returns a builder for the
 * caller to keep, and appendParserPosition or appendTwo then append to it and finish it with
 * toString. A null String argument appears as the text "null".
 */
package app.util.strings;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;

public class StringConcat {
    public static StringBuilder startBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String str) {
        return builder.append(parser.getPositionDescription()).append(str).toString();
    }

    public static String appendTwo(StringBuilder builder, String str, String str2) {
        return builder.append(str).append(str2).toString();
    }

    public static String concat3(String str, String str2, String str3) {
        return str+str2+str3;
    }

    public static String concat(String str, String str2) {
        return str+str2;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str+fragment+str2;
    }

    /**
     * initial sets the builder's starting capacity and adds no text, so concatMixed(16, "a", 1,
     * "b", 2) returns "a1b2".
     */
    public static String concatMixed(int initial, String str, int number, String str2, int number2) {
        return new StringBuilder(initial)
                .append(str).append(number).append(str2)
                .append(number2).toString();
    }
}
