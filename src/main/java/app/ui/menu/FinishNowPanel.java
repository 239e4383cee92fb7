/*
 * Builds a single wide "finish now" panel out of nine Button2 pieces in a three-by-three grid,
 * with a text label from resources drawn over it. The constructor sizes the pieces, sets the panel
 * origin through layoutButtons and then calls saveCurrentAsTarget. Each draw recomputes every
 * piece position from x and y, then draws the pieces and the label. isVisible and containsPoint
 * test the outer box of the corner pieces, so they depend on the positions set by the most recent
 * draw.
 */
package app.ui.menu;

import android.text.TextUtils;

import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.R;

import javax.microedition.khronos.opengles.GL10;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.render.GlRenderer;
import app.solitaire.view.Button2;
import app.solitaire.view.Sprite;

public class FinishNowPanel extends Sprite implements Panel {

    public enum FinishNowKind {
        FINISH_NOW_BUTTON
    }

    /**
     * Nine pieces in the order they are drawn. The corner, edge and centre fields below alias
     * entries of this array, so a change made through either name affects the same object.
     */
    public Button2[] allSprites = new Button2[9];
    public Button2 leftButton, topButton, rightButton, bottomButton, centerButton;
    /**
     * topSprites hold the two horizontal strips between the corners, one in each row.
     * bottomSprites hold the two zero-height side pieces of the middle row.
     */
    public Button2[] bottomSprites = new Button2[2], topSprites = new Button2[2];
    public FinishNowKind kind;
    public String label;
    public int textColor = CardSprites.whiteColor;
    /**
     * Offsets from the panel origin to the label anchor, recomputed on every draw; they are not
     * the size of the text.
     */
    public int textWidth, textHeight;

    public FinishNowPanel(FinishNowKind kind) {
        super(CardSprites.cardInnerSprite);

        this.kind = kind;

        // All sprites to draw together
        allSprites[0] = leftButton = new Button2(CardSprites.panelTopLeftSprite);

        allSprites[1] = topSprites[0] = new Button2(CardSprites.cardInnerSprite);
        allSprites[2] = rightButton = new Button2(CardSprites.panelTopRightSprite);
        allSprites[3] = bottomSprites[0] = new Button2(CardSprites.cardInnerSprite);

        allSprites[4] = topButton = new Button2(CardSprites.panelBottomRightSprite);
        allSprites[5] = topSprites[1] = new Button2(CardSprites.cardInnerSprite);
        allSprites[6] = bottomButton = new Button2(CardSprites.panelBottomLeftSprite);
        allSprites[7] = bottomSprites[1] = new Button2(CardSprites.cardInnerSprite);

        allSprites[8]= centerButton = new Button2(CardSprites.cardInnerSprite);

        // Corners are slotSize/2 square, so the panel is slotSize tall. The centre row has zero
        // height.
        leftButton.width =  rightButton.width =  bottomButton.width =  topButton.width = ColorTable.slotSize / 2;
        leftButton.height = rightButton.height = bottomButton.height = topButton.height = ColorTable.slotSize / 2;

        bottomSprites[0].width = ColorTable.slotSize/2;
        topSprites[0].height = topSprites[1].height = ColorTable.slotSize/2;
        centerButton.height = bottomSprites[0].height = bottomSprites[1].height = 0;
        bottomSprites[1].width = ColorTable.slotSize/2;

        layoutButtons();

        switch (kind) {
            case FINISH_NOW_BUTTON:
                // Total width is 4*iconSize + spacing. For example, iconSize 100 and spacing
                // 20 give 420.
                centerButton.width = topSprites[0].width
                        = topSprites[1].width = (int)(4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize);
                label = App.instance.getResources().getString(R.string.bttn_finish_now);
                break;
        }

        // Runs last, so the state it records includes the origin from layoutButtons and the final
        // widths.
        saveCurrentAsTarget();
    }

    @Override
    public void draw(GL10 gl, GlRenderer renderer) {
        super.draw(gl, renderer);

        // Arranges the nine pieces around the panel origin
        leftButton.x = bottomSprites[1].x = bottomButton.x = x;
        leftButton.y = topSprites[0].y = rightButton.y = y;

        topSprites[1].x = centerButton.x = topSprites[0].x = x + leftButton.width;
        bottomSprites[1].y = bottomSprites[0].y = centerButton.y = y + leftButton.height;

        // The right column starts after the left corner and the top strip. With slotSize 40 and a
        // centre width of 380 it lands at x + 400.
        topButton.x = bottomSprites[0].x = rightButton.x = topSprites[0].x + topSprites[0].width;
        bottomButton.y = topSprites[1].y = topButton.y = topSprites[0].y + topSprites[0].height + centerButton.height;

        // The anchor is half the total width and 45% of the total height. A 420 by 40 panel gives
        // 210 and 18.
        textWidth = (int)(0.5f * (leftButton.width + centerButton.width + rightButton.width));
        textHeight = (int)(0.45f * (leftButton.height + bottomButton.height));

        for (Button2 b : allSprites) {
            b.draw(gl, renderer);
        }

        // A null or empty label draws no text; the pieces are still drawn.
        if (!TextUtils.isEmpty(label)) {
            renderer.drawText(R.string.roboto_medium, label, x + textWidth, y + textHeight,
                    1.2f, textColor, true);
        }
    }

    @Override
    public void setDrawMode(int mode) {
        // The same int goes to the panel, to every piece and to the label colour, so one value
        // sets both the draw mode and the text colour.
        drawMode = mode;

        for (Button2 b : allSprites) {
            b.drawMode = mode;
        }

        textColor = mode;
    }

    /**
     * Edges touching the screen bounds count as visible. The test reads piece positions, which
     * only draw assigns in this class, so it reflects the origin as of the last draw.
     */
    public boolean isVisible() {
        return leftButton.x <= ColorTable.screenWidth
                && (rightButton.x + rightButton.width) >= 0
                && leftButton.y <= ColorTable.screenHeight
                && (topButton.y + topButton.height) >= 0;
    }

    public boolean containsPoint(float x, float y) {
        // Uses strict comparisons, so a point on the outer edge is outside, unlike isVisible,
        // which counts edges. The parameters shadow the panel's x and y fields.
        return (leftButton.x) < x && (rightButton.x + rightButton.width) > x
                && (leftButton.y) < y && (topButton.y + topButton.height) > y;
    }

    public void layoutButtons() {
        switch (kind) {
            case FINISH_NOW_BUTTON:
                // Centres a panel 4*iconSize + spacing wide on -screenWidth/2. With screenWidth
                // 1080, iconSize 100 and spacing 20, x is -540 - 210 = -750.
                x = (int) (-ColorTable.screenWidth/2 - (4 * ColorTable.iconSize + ColorTable.spacing)/2.0f);
                y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize;
            break;

            default:
        }
    }


}
