/*
 * Base for texture-backed sprites. Subclasses supply the bitmap, the renderer fills in textureId
 * and size, and queued quads are grouped into one QuadBuffer per modulation color, created on
 * first use.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import app.cards.sprite.CardSprites;

public abstract class SpriteBase {
    public int textureId;

    public int width;
    public int height;

    public int flags;

    public SparseArray<QuadBuffer> meshes = new SparseArray<QuadBuffer>();

    /**
     * Width and height are copied only at creation, so a mesh made before the texture is loaded
     * keeps zero sizes.
     */
    public QuadBuffer getMesh(int color) {
        QuadBuffer result = meshes.get(color);
        if(result == null) {
            result = new QuadBuffer(color);
            meshes.put(color, result);

            result.textureWidth = this.width;
            result.textureHeight = this.height;
        }
        return result;
    }

    public abstract Bitmap loadBitmap(Context c);

    /**
     * Same as getMesh(CardSprites.whiteColor).
     */
    public final QuadBuffer getDefaultMesh() {
        QuadBuffer result = meshes.get(CardSprites.whiteColor);
        if(result == null) {
            result = new QuadBuffer(CardSprites.whiteColor);
            meshes.put(CardSprites.whiteColor, result);

            result.textureWidth = this.width;
            result.textureHeight = this.height;
        }
        return result;
    }
}
