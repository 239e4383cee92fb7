/*
 * An empty class with no fields or methods; BackgroundBitmapTask's constructor takes one.
 */
package app.cards.sprite;

public class EmptyHolder {}
