/*
 * Draws the game's sprites with fixed-function OpenGL ES by batching textured quads per texture
 * and per modulation color, then issuing one indexed draw per batch. The constructor turns
 * resource ids into sprite objects, and onSurfaceCreated uploads a texture for each. onDrawFrame
 * asks the host activity for five render lists, whose sprites draw through drawCard or drawText,
 * and drawSprites then flushes the queued meshes. A mesh copies its sprite's texture size when it
 * is first created, so onSurfaceCreated must run before any quad is queued.
 */
package app.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.SparseArray;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.solitaire.view.Sprite;

import com.lantafen.freecell.solitaire.pro.MainActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements GLSurfaceView.Renderer {
    public Context context;
    public RenderHost activity;
    /**
     * Keyed by resource id for lookups in drawCard and drawText; its index order also decides
     * which generated texture each sprite gets.
     */
    public SparseArray<SpriteBase> sprites;
    /**
     * Holds the same objects in the order the ids were given, which is the order drawSprites
     * flushes textures. If an id repeats, the map keeps the later object while this list holds
     * both.
     */
    public ArrayList<SpriteBase> spriteList;

    /**
     * Only drawable ids and string ids whose value starts with "fonts" become sprites; other types
     * are ignored, and an id that doesn't resolve throws NotFoundException and is skipped.
     */
    public GlRenderer(Context ctx, int ids[], RenderHost mainActivity) {
        this.context = ctx;
        this.activity = mainActivity;
        this.sprites = new SparseArray<SpriteBase>();
        this.spriteList = new ArrayList<SpriteBase>();

        for(int id : ids) {
            try {
                String type = ctx.getResources().getResourceTypeName(id);
                if(type.equals("drawable")) {
                    ResourceBitmapSource spr = new ResourceBitmapSource(id);
                    sprites.put(id, spr);
                    spriteList.add(spr);
                } else if(type.equals("string")) {
                    String u = ctx.getResources().getString(id);

                    // only strings naming a file in the fonts asset dir are loaded
                    if(u.startsWith("fonts")) {

                        Typeface f;
                        try {
                            // load OpenGL font from truetype font file
                            f = Typeface.createFromAsset(ctx.getResources().getAssets(), u);
                            if(f == null)
                                    throw new Exception();
                        } catch(Exception ex) {
                            // A font that fails to load is skipped, so its id has no entry and
                            // drawText with that id draws nothing.
                            continue;
                        }
                        FontAtlas font = new FontAtlas(f);
                        sprites.put(id, font);
                        spriteList.add(font);
                    }

                }
            } catch(Resources.NotFoundException ex) {}
        }
    }

    /**
     * The frame's bounds are the source rectangle inside the texture, and bounds is the target on
     * screen, rotated by orientation. The alpha value selects which modulation mesh receives the
     * quad. An id with no sprite queues nothing.
     */
    public void drawCard(CardSprites.SpriteFrame frame, Rect bounds, int orientation, int alpha) {
        int spriteId = frame.drawableId;
        Rect resClipRect = frame.bounds;

        SpriteBase sprite = sprites.get(spriteId);
        if(sprite != null) {
            QuadBuffer mesh = sprite.getMesh(alpha);
            mesh.addRotatedQuad(resClipRect, bounds, orientation);
        }
    }

    /**
     * Turns each queued mesh into direct native-order buffers, because GL reads vertex data from
     * native memory in the platform's byte order. It then sets the color, binds the texture,
     * draws, and empties the mesh so the next flush draws only new quads.
     */
    public void drawSprites(GL10 gl) {
        int n = spriteList.size();

        // for each textured object
        for(int i = 0; i < n; i++) {
            SpriteBase sprite = spriteList.get(i);
            SparseArray<QuadBuffer> meshes = sprite.meshes;
            int m = meshes.size();

            // for each mesh with different rgba modulation value
            for(int j = 0; j < m; j++) {
                QuadBuffer mesh = meshes.valueAt(j);

                float[] vertexArray = mesh.toFloatArray(mesh.vertices.toArray(new Float[0]));
                short[] indexArray = null;

                Short[] indices = mesh.indices.toArray(new Short [0]);

                // With no indices, indexArray stays null, so the draw below is skipped and the
                // mesh's lists are kept rather than cleared.
                if(indices != null && indices.length != 0) {
                    indexArray = new short[indices.length];

                    int k = 0;
                    for(short s : indices)
                        indexArray[k++] = s;
                }
                
                float[] texCoordArray = mesh.toFloatArray(mesh.texCoords.toArray(new Float[0]));

                if(vertexArray != null && indexArray != null && texCoordArray != null) {
                    // Each float takes 4 bytes and each short 2, so 12 vertex floats need 48
                    // bytes.
                    ByteBuffer vbb = ByteBuffer.allocateDirect(vertexArray.length * 4);
                    vbb.order(ByteOrder.nativeOrder());
                    FloatBuffer vertexBuffer = vbb.asFloatBuffer();
                    vertexBuffer.put(vertexArray);
                    ((Buffer) vertexBuffer).position(0);

                    ByteBuffer ibb = ByteBuffer.allocateDirect(indexArray.length * 2);
                    ibb.order(ByteOrder.nativeOrder());
                    ShortBuffer indexBuffer = ibb.asShortBuffer();
                    indexBuffer.put(indexArray);
                    ((Buffer) indexBuffer).position(0);

                    ByteBuffer ttbb = ByteBuffer.allocateDirect(texCoordArray.length * 4);
                    ttbb.order(ByteOrder.nativeOrder());
                    FloatBuffer textureBuffer = ttbb.asFloatBuffer();
                    textureBuffer.put(texCoordArray);
                    ((Buffer) textureBuffer).position(0);

                    // The packed ARGB value is split into 0..1 channels. For example, 0x80FFFFFF
                    // gives white with alpha 128/255 ≈ 0.502, so the texture is drawn about half
                    // transparent through the blend set in onSurfaceCreated.
                    int col = mesh.atlasSize;
                    float r = (float)Color.red(col) / 255.0f;
                    float g = (float)Color.green(col) / 255.0f;
                    float b = (float)Color.blue(col) / 255.0f;
                    float a = (float)Color.alpha(col) / 255.0f;
                    gl.glColor4f(r, g, b, a);

                    gl.glBindTexture(GL10.GL_TEXTURE_2D, sprite.textureId);
                    // Stride 0 means tightly packed data: 2 texture coordinates and 3 position
                    // coordinates per vertex.
                    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
                    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

                    // Indices are read as unsigned 16-bit values, so one mesh can address at most
                    // 65536 vertices.
                    gl.glDrawElements(GL10.GL_TRIANGLES, indexArray.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);

                    mesh.vertices.clear();
                    mesh.indices.clear();
                    mesh.texCoords.clear();
                }

            }
        }
    }

    /**
     * A nonzero ColorTable.colorOverride replaces the given modulation. An id that isn't a
     * FontAtlas draws nothing.
     */
    public void drawText(int textId, String text, int x, int y, float factor, int modulation, boolean center) {
        SpriteBase textObj = sprites.get(textId);
        if(textObj != null && textObj instanceof FontAtlas)
            ((FontAtlas)textObj).drawText(text, x, y, factor, ColorTable.colorOverride == 0 ? modulation : ColorTable.colorOverride, center);
    }

    /**
     * Always uses white modulation; the float argument is passed through as drawText's factor.
     */
    public void drawTextDefault(int textId, String s, int x, int y, float rotation, boolean center){
        drawText(textId, s, x, y, rotation, CardSprites.whiteColor, center);
    }

    /**
     * Wall-clock time in milliseconds at which the last frame began. It starts at 0, so the first
     * frame never sleeps.
     */
    public long lastFrameTime;

    @Override
    public void onDrawFrame(GL10 gl) {
        // If 10 ms have passed since the last frame, the thread sleeps 6 ms; after 16 ms or more
        // it doesn't sleep.
        long time = System.currentTimeMillis() - lastFrameTime;
        if(time < 16) // cap at roughly 60 fps
            try { Thread.sleep(16 - time); } catch(InterruptedException ex) {}
        lastFrameTime = System.currentTimeMillis();

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();

        // Flips y and z. Combined with the projection's y range of -height..0, a sprite at y = 100
        // lands 100 pixels below the top edge, matching Android's downward y axis.
        gl.glRotatef(-180.0f, 1.0f, 0.0f, 0.0f);

        MainActivity act = (MainActivity)activity;
        // Holds the activity's lock while it ticks and collects, so other code that locks the
        // activity can't change the lists mid-frame.
        synchronized(act) {
            ColorTable.showHints = act.gameWon && act.gameState != MainActivity.GameState.JUST_WON;

            act.tick();
            act.collectRenderables();

            // for each opengl render-list
            for(int i = 0; i < 5; i++) {
                List<Sprite> l = act.renderLists.get(i);

                // for each object in the list
                int m = l.size();
                for(int j = 0; j < m; j++) {
                    Sprite s = l.get(j);
                    s.draw(gl, this);
                }

                // flush all drawn elements on each iteration
                drawSprites(gl);
            }
        }

        // Draws any quads still queued after the lock is released.
        drawSprites(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Projects in pixel units: x spans 0..width, y spans -height..0, and depth spans -1..8.
        gl.glViewport(0, 0, width, height);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        gl.glOrthof(0.0f, width, -height , 0.0f, -1.0f, 8.0f);

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // Sized by the map, so each distinct id gets exactly one texture.
        int textures[] = new int[sprites.size()];

        gl.glGenTextures(textures.length, textures, 0);

        int n = sprites.size();
        for(int i = 0; i < n; i++) {
            SpriteBase spr = sprites.valueAt(i);
            spr.textureId = textures[i];

            Context c = context;
            int textureId = textures[i];

            Bitmap bitmap = spr.loadBitmap(c);

            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);

            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

            spr.width = bitmap.getWidth();
            spr.height = bitmap.getHeight();

            // GL already holds its own copy of the pixels after texImage2D, so the bitmap's memory
            // can be released.
            bitmap.recycle();
        }
    }
}
