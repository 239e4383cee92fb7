/*
 * Base on-screen element for the board: it holds a rectangle, a target rectangle to move toward,
 * and a draw mode. moveToTarget and saveCurrentAsTarget set position and target equal, in opposite
 * directions. animateStep covers the remaining distance over several calls after an optional
 * delay, and width and height change only when resizes is set. draw rebuilds bounds from the
 * current rectangle, then either adds a quad straight to the default mesh of the sprite's drawable
 * or passes it to the renderer with a draw mode.
 */
package app.solitaire.view;

import android.graphics.Rect;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.render.GlRenderer;
import app.render.SpriteBase;

import javax.microedition.khronos.opengles.GL10;

public abstract class Sprite {

    public CardSprites.SpriteFrame region;
    /**
     * When false, every size change made by the target methods is skipped and only the position
     * moves.
     */
    public boolean resizes = false;
    public int x = 0, y = 0, width = 0, height = 0, rotation;
    public int targetX, targetY, targetHeight, targetWidth;
    /**
     * animSteps is the number of remaining steps toward the target; delayFrames is the number of
     * animateStep calls to wait before the first step.
     */
    public int animSteps, delayFrames;
    public boolean clipped = false;
    public int drawMode = CardSprites.whiteColor;

    public Rect bounds;

    public Sprite(CardSprites.SpriteFrame region) {
        this.region = region;
        bounds = new Rect();
    }

    public void moveToTarget(){
        x = targetX;
        y = targetY;
        if(resizes){
            height = targetHeight;
            width = targetWidth;
        }
        animSteps = 0;
    }

    /**
     * Each step covers 1/animSteps of the remaining distance using integer division. Example: x 0,
     * target 100 and animSteps 4 give 25, 50 and 75, and the final call, with animSteps at 1, goes
     * to moveToTarget and sets 100.
     */
    public void animateStep(){
        if(animSteps > 1) {
            if(delayFrames > 0) {
                delayFrames--;
            } else {
                if(x != targetX) {
                    x = x + (targetX - x) / animSteps;
                }
                if(y != targetY) {
                    y = y + (targetY - y) / animSteps;
                }
                if(resizes) {
                    if (height != targetHeight) {
                        height = height + (targetHeight - height) / animSteps;
                    }
                    if (width != targetWidth) {
                        width = width + (targetWidth - width) / animSteps;
                    }
                }
                animSteps--;
            }
        } else {
            moveToTarget();
        }
    }

    public void setDrawMode(int m){
        this.drawMode = m;
    }

    public void saveCurrentAsTarget(){
        targetX = x;
        targetY = y;
        if(resizes){
            targetHeight = height;
            targetWidth = width;
        }
        animSteps = 0;
    }

    /**
     * A null region draws nothing, and bounds then keeps its previous values.
     */
    public void draw(GL10 gl, GlRenderer r) {

        if(region == null) {
            return;
        }

        bounds.left = x;
        bounds.top = y;
        bounds.right = x+width;
        bounds.bottom = y+height;

        /*
         Untinted sprites are drawn directly with the sprite's default mesh
         (rotated only if needed); everything else goes through the renderer.
         */
        int dm = ColorTable.colorOverride;
        // A nonzero ColorTable.colorOverride overrides drawMode for sprites that do not resize,
        // and that value goes to drawCard.
        if (dm == 0 || resizes) {
            dm = drawMode;
            if (dm == CardSprites.whiteColor) {
                CardSprites.SpriteFrame f = region;
                Rect b = bounds;

                // If the renderer has no SpriteBase for this drawable, nothing is drawn and the
                // method still returns without calling drawCard.
                SpriteBase s = r.sprites.get(f.drawableId);
                if (s != null) {
                    if (rotation%360 != 0) {
                        s.getDefaultMesh().addRotatedQuad(f.bounds, b, rotation);
                    } else {
                        s.getDefaultMesh().addQuad(f.bounds, b);
                    }
                }
                return;
            }
        }
        r.drawCard(region, bounds, rotation, dm);
    }

}
