package app.render;

/**
 * Marker type for the activity that hosts the renderer; GlRenderer casts it to MainActivity.
 */
public interface RenderHost {
}
