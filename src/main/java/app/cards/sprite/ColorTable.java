/*
 * Holds four 11-entry tables of packed ARGB color ints, filled once by the static initializer,
 * plus static layout sizes and display flags that act as shared globals. Within each table the RGB
 * color stays fixed and only the alpha changes with the index, so a caller picks a transparency by
 * indexing 0 to 10. No field is final, so any class can replace a table entry or flag at run time.
 * GameSettingsStore writes darkTheme when it loads settings.
 */
package app.cards.sprite;

public class ColorTable {

    /**
     * Alpha doubles from 1 to 128 over indices 1 to 8, with 0 at index 0 and 255 at indices 9 and
     * 10.
     */
    public static int[] bitmasks = new int[11];
    /**
     * Alpha grows in even steps of 25 instead of doubling, so the fade is linear.
     */
    public static int[] fadeLevels = new int[11];
    /**
     * Uses the same alpha steps as bitmasks, over a light gray (220, 220, 220).
     */
    public static int[] shadowAlphas = new int[11];
    /**
     * Uses the same alpha steps as bitmasks, over black.
     */
    public static int[] highlightAlphas = new int[11];
    /**
     * The layout sizes and flags below have no initializer, so they read 0, 0.0f or false until
     * some code assigns them.
     */
    public static int boardBottom;
    public static int playAreaLeft;
    public static int iconSize;
    public static int screenWidth;
    public static int slotSpacing;
    public static int cardHeight;
    public static int playAreaWidth;
    public static int screenHeight;
    public static int spacing;
    public static int padding;
    public static int textSize;
    public static int lineHeight;
    public static int growStep;
    public static int maxFanSpan;
    public static boolean showHints;
    public static int cardWidth;
    /**
     * Set by the GameSettingsStore constructor from the loaded background value.
     */
    public static boolean darkTheme;
    public static boolean updateAvailable;
    public static float rowWidth;
    public static float keyUnit;
    public static int slotSize;
    public static int colorOverride;
    public static boolean animationsEnabled;

    static {
        // ARGB colors parsed from hex strings: alpha steps over white, light gray and black
        ColorTable.bitmasks[0] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 0, 255, 255, 255), 16);
        // Each entry packs alpha, red, green and blue as two hex digits each, so alpha 1 gives
        // "01ffffff". Long.parseLong is used because a string such as "ffffffff" exceeds
        // Integer.MAX_VALUE and Integer.parseInt would throw on it. The (int) cast keeps the low
        // 32 bits, so any alpha of 128 or more gives a negative int.
        ColorTable.bitmasks[1] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 1, 255, 255, 255), 16);
        ColorTable.bitmasks[2] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 2, 255, 255, 255), 16);
        ColorTable.bitmasks[3] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 4, 255, 255, 255), 16);
        ColorTable.bitmasks[4] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 8, 255, 255, 255), 16);
        ColorTable.bitmasks[5] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 16, 255, 255, 255), 16);
        ColorTable.bitmasks[6] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 32, 255, 255, 255), 16);
        ColorTable.bitmasks[7] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 64, 255, 255, 255), 16);
        // Alpha 128 over white gives "80ffffff", which is 2164260863 as a long; the cast turns it
        // into -2130706433, the same bits as 0x80FFFFFF.
        ColorTable.bitmasks[8] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 128, 255, 255, 255), 16);
        // Indices 9 and 10 both hold alpha 255, so the last two entries are the same opaque white.
        // The same holds in shadowAlphas and highlightAlphas.
        ColorTable.bitmasks[9] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 255, 255, 255, 255), 16);
        ColorTable.bitmasks[10] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 255, 255, 255, 255), 16);
        ColorTable.fadeLevels[0] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 0, 255, 255, 255), 16);
        // Index i here has alpha 25 * i for i from 0 to 9, so index 4 is alpha 100.
        ColorTable.fadeLevels[1] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 25, 255, 255, 255), 16);
        ColorTable.fadeLevels[2] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 50, 255, 255, 255), 16);
        ColorTable.fadeLevels[3] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 75, 255, 255, 255), 16);
        ColorTable.fadeLevels[4] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 100, 255, 255, 255), 16);
        ColorTable.fadeLevels[5] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 125, 255, 255, 255), 16);
        ColorTable.fadeLevels[6] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 150, 255, 255, 255), 16);
        ColorTable.fadeLevels[7] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 175, 255, 255, 255), 16);
        ColorTable.fadeLevels[8] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 200, 255, 255, 255), 16);
        ColorTable.fadeLevels[9] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 225, 255, 255, 255), 16);
        // The last step goes from 225 straight to 255, so index 10 is fully opaque.
        ColorTable.fadeLevels[10] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 255, 255, 255, 255), 16);
        ColorTable.shadowAlphas[0] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 0, 220, 220, 220), 16);
        ColorTable.shadowAlphas[1] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 1, 220, 220, 220), 16);
        ColorTable.shadowAlphas[2] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 2, 220, 220, 220), 16);
        ColorTable.shadowAlphas[3] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 4, 220, 220, 220), 16);
        ColorTable.shadowAlphas[4] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 8, 220, 220, 220), 16);
        ColorTable.shadowAlphas[5] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 16, 220, 220, 220), 16);
        ColorTable.shadowAlphas[6] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 32, 220, 220, 220), 16);
        ColorTable.shadowAlphas[7] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 64, 220, 220, 220), 16);
        ColorTable.shadowAlphas[8] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 128, 220, 220, 220), 16);
        ColorTable.shadowAlphas[9] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 255, 220, 220, 220), 16);
        ColorTable.shadowAlphas[10] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 255, 220, 220, 220), 16);
        // Alpha 0 over black is 0x00000000, the int 0. Index 9 (alpha 255) gives 0xFF000000, which
        // is -16777216.
        ColorTable.highlightAlphas[0] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 0, 0, 0, 0), 16);
        ColorTable.highlightAlphas[1] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 1, 0, 0, 0), 16);
        ColorTable.highlightAlphas[2] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 2, 0, 0, 0), 16);
        ColorTable.highlightAlphas[3] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 4, 0, 0, 0), 16);
        ColorTable.highlightAlphas[4] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 8, 0, 0, 0), 16);
        ColorTable.highlightAlphas[5] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 16, 0, 0, 0), 16);
        ColorTable.highlightAlphas[6] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 32, 0, 0, 0), 16);
        ColorTable.highlightAlphas[7] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 64, 0, 0, 0), 16);
        ColorTable.highlightAlphas[8] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 128, 0, 0, 0), 16);
        ColorTable.highlightAlphas[9] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 255, 0, 0, 0), 16);
        ColorTable.highlightAlphas[10] = (int) Long.parseLong(String.format("%02x%02x%02x%02x", 255, 0, 0, 0), 16);
    }
}
