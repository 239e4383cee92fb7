/*
 * Builds vertex, index and texture-coordinate lists for textured quads, one group of four vertices
 * and two triangles at a time. Texture coordinates are divided by textureWidth and textureHeight,
 * so those must be set to the texture's pixel size before any quad is added. toFloatArray turns a
 * boxed array, such as one copied out of these lists, into a primitive array.
 */
package app.render;

import android.graphics.Rect;

import java.util.ArrayList;

public class QuadBuffer {
    public int atlasSize;
    public int textureWidth;
    public int textureHeight;
    public ArrayList<Float> vertices = new ArrayList<Float>();
    public ArrayList<Short> indices = new ArrayList<Short>();
    public ArrayList<Float> texCoords = new ArrayList<Float>();

    public QuadBuffer(int atlasSize) {
        this.atlasSize = atlasSize;
    }

    /**
     * Vertices go in the order top-left, bottom-left, bottom-right, top-right with z = 0, and the
     * texture corners follow the same order.
     */
    public void addQuad(Rect atlas, Rect dest) {
        vertices.add((float) dest.left);
        vertices.add((float) dest.top);
        vertices.add(0f);
        vertices.add((float) dest.left);
        vertices.add((float) dest.bottom);
        vertices.add(0f);
        vertices.add((float) dest.right);
        vertices.add((float) dest.bottom);
        vertices.add(0f);
        vertices.add((float) dest.right);
        vertices.add((float) dest.top);
        vertices.add(0f);
        // The last index stored is always the previous quad's highest vertex, so the new quad
        // starts just after it. The first quad gets 0,1,2 / 0,2,3, and the second gets 4,5,6 /
        // 4,6,7.
        short offset = (indices.isEmpty()) ? -1 : indices.get(indices.size() - 1);
        indices.add((short) (offset + 1));
        indices.add((short) (offset + 2));
        indices.add((short) (offset + 3));
        indices.add((short) (offset + 1));
        indices.add((short) (offset + 3));
        indices.add((short) (offset + 4));
        float[] u = { atlas.left, atlas.left, atlas.right, atlas.right };
        float[] v = { atlas.top, atlas.bottom, atlas.bottom, atlas.top };
        for (int i = 0; i < 4; i++) {
            texCoords.add(u[i] / textureWidth);
            texCoords.add(v[i] / textureHeight);
        }
    }

    /**
     * Same layout as addQuad, except the corners are turned by angle degrees around the centre of
     * dest.
     */
    public void addRotatedQuad(Rect atlas, Rect dest, int angle) {
        double sin = Math.sin((angle / 180.0) * Math.PI);
        double cos = Math.cos((angle / 180.0) * Math.PI);
        float halfWidth = (dest.right - dest.left) / 2f;
        // halfHeight is negative when top is smaller than bottom, so dest.bottom + halfHeight is
        // still the vertical centre of the rectangle.
        float halfHeight = (dest.top - dest.bottom) / 2f;
        float[] x = { -halfWidth, -halfWidth, halfWidth, halfWidth };
        float[] y = { halfHeight, -halfHeight, -halfHeight, halfHeight };
        for (int i = 0; i < 4; i++) {
            // Standard 2D rotation of each offset from the centre. At 90 degrees, sin is 1 and cos
            // is 0, so the corner (-hw, hh) moves to (-hh, -hw).
            vertices.add(dest.left + halfWidth + (float) (x[i] * cos - y[i] * sin));
            vertices.add(dest.bottom + halfHeight + (float) (x[i] * sin + y[i] * cos));
            vertices.add(0f);
        }
        short offset = (indices.isEmpty()) ? -1 : indices.get(indices.size() - 1);
        indices.add((short) (offset + 1));
        indices.add((short) (offset + 2));
        indices.add((short) (offset + 3));
        indices.add((short) (offset + 1));
        indices.add((short) (offset + 3));
        indices.add((short) (offset + 4));
        float[] u = { atlas.left, atlas.left, atlas.right, atlas.right };
        float[] v = { atlas.top, atlas.bottom, atlas.bottom, atlas.top };
        for (int i = 0; i < 4; i++) {
            texCoords.add(u[i] / textureWidth);
            texCoords.add(v[i] / textureHeight);
        }
    }

    /**
     * Returns null for a null or empty input, never an empty array. Unboxing a null element would
     * throw.
     */
    public final float[] toFloatArray(Float[] array) {
        if (array == null || array.length == 0)
            return null;
        int len = array.length;
        float[] result = new float[len];
        for (int i = 0; i < len; i++) {
            result[i] = array[i];
        }
        return result;
    }
}
