/*
 * Empty interface with no members, so it asks nothing of any implementer.
 */
package app.render;

public interface BitmapSource {
}
