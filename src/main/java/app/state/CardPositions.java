/*
 * Holds a fixed table of 52 ints and an int cursor, index, that starts at zero.
 */
package app.state;

public class CardPositions {
    public int index;
    public final int[] cardOrder = {26, 39, 13, 0, 27, 40, 14, 1, 28, 41, 15, 2, 29, 42, 16, 3, 30, 43, 17, 4, 31, 44, 18, 5, 32, 45, 19, 6, 33, 46, 20, 7, 34, 47, 21, 8, 35, 48, 22, 9, 36, 49, 23, 10, 37, 50, 24, 11, 38, 51, 25, 12};
}
