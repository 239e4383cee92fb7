/*
 * Builds one menu button panel per ButtonKind from nine Button2 pieces in a three-by-three grid,
 * with a label from resources. The constructor sizes the pieces by kind, sets the origin through
 * layoutButtons, creates the help icon only for the how-to-play kind and then calls
 * saveCurrentAsTarget. Each draw places every piece from x and y and, for the update-available
 * kind while ColorTable.updateAvailable is set, steps a fade cycle. It then draws the pieces, the
 * help icon and the label in that order. isVisible and containsPoint test the corner pieces' outer
 * box as placed by the last draw.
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

public class MenuPanel extends Sprite implements Panel {

    public enum ButtonKind {
        BUTTON_EXIT,
        BUTTON_RATE_US,
        BUTTON_CREDITS,
        BUTTON_HOW_TO_PLAY,
        BUTTON_UPDATE_AVAILABLE,
    }

    /**
     * Nine pieces in draw order. The corner, edge and centre fields alias entries of this array.
     */
    public Button2[] allSprites = new Button2[9];
    public Button2 leftButton, topButton, rightButton, bottomButton, centerButton;
    public Button2[] bottomSprites = new Button2[2], topSprites = new Button2[2];

    public ButtonKind kind;
    public String label;
    public int textColor = CardSprites.whiteColor;
    /**
     * Offsets from the origin to the label anchor, recomputed on every draw.
     */
    public int textOffsetX, textOffsetY;

    /**
     * Fade counter and its direction. Only draw advances them, and only for the update-available
     * kind; animFrame / 3 picks the fade level.
     */
    public int animFrame;
    public boolean animReverse = false;

    /**
     * Only created for BUTTON_HOW_TO_PLAY; it stays null for every other kind.
     */
    public Button2 helpButton;

    public MenuPanel(ButtonKind kind) {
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

        // Each corner is slotSize/2 square, so the panel is slotSize tall: two corner rows with a
        // zero-height centre row between them.
        leftButton.width =  rightButton.width =  bottomButton.width =  topButton.width = ColorTable.slotSize / 2;
        leftButton.height = rightButton.height = bottomButton.height = topButton.height = ColorTable.slotSize / 2;

        bottomSprites[0].width = ColorTable.slotSize/2;
        topSprites[0].height = topSprites[1].height = ColorTable.slotSize/2;
        centerButton.height = bottomSprites[0].height = bottomSprites[1].height = 0;
        bottomSprites[1].width = ColorTable.slotSize/2;

        // layoutButtons reads ColorTable.updateAvailable here, so the how-to-play row is fixed at
        // construction unless layoutButtons is called again.
        layoutButtons();

        // Total width is slotSize/2 + centre width + slotSize/2. With iconSize 100 and slotSize 40,
        // the centre is 2*100-40 = 160, giving a 200-wide panel. The wide kinds come to 4*iconSize
        // + spacing.
        switch (kind) {
            case BUTTON_EXIT:
                centerButton.width = topSprites[0].width
                        = topSprites[1].width = (int)(2 * ColorTable.iconSize - ColorTable.slotSize);
                label = App.instance.getResources().getString(R.string.bttn_exit);
                break;

            case BUTTON_RATE_US:
                centerButton.width = topSprites[0].width
                        = topSprites[1].width = (int)(2 * ColorTable.iconSize - ColorTable.slotSize);
                label = App.instance.getResources().getString(R.string.bttn_rate);
                break;

            case BUTTON_CREDITS:
                centerButton.width = topSprites[0].width
                        = topSprites[1].width = (int)(4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize);
                label = App.instance.getResources().getString(R.string.bttn_credits);
                break;

            case BUTTON_HOW_TO_PLAY:
                centerButton.width = topSprites[0].width
                        = topSprites[1].width = (int)(4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize);
                label = App.instance.getResources().getString(R.string.bttn_how_to_play);

                helpButton = new Button2(CardSprites.menuSprite);
                helpButton.width = helpButton.height = ColorTable.slotSize / 2;
                break;

            case BUTTON_UPDATE_AVAILABLE:
                centerButton.width = topSprites[0].width
                        = topSprites[1].width = (int)(4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize);
                label = App.instance.getResources().getString(R.string.bttn_update_available);
                break;
        }

        // Runs after layout and sizing, so the state it records includes the final origin and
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

        topButton.x = bottomSprites[0].x = rightButton.x = topSprites[0].x + topSprites[0].width;
        bottomButton.y = topSprites[1].y = topButton.y = topSprites[0].y + topSprites[0].height + centerButton.height;

        textOffsetX = (int)(0.5f * (leftButton.width + centerButton.width + rightButton.width));
        // With iconSize 100 and slotSize 40 an exit panel is 200 by 40, so the anchor is (100,
        // 18).
        textOffsetY = (int)(0.45f * (leftButton.height + bottomButton.height));

        // Fades the update available button in and out.
        if (kind == ButtonKind.BUTTON_UPDATE_AVAILABLE && ColorTable.updateAvailable) {
            int fadeLevel;
            if (animReverse) {
                // Counting down from 32, the level goes from 10 to 0. When animFrame reaches 2 the
                // level is 0, so the direction flips and animFrame restarts at 0.
                fadeLevel = (animFrame / 3);
                animFrame--;
                if (fadeLevel <= 0) {
                    fadeLevel = 0;
                    animReverse = false;
                    animFrame = 0;
                }
            } else {
                fadeLevel = (animFrame / 3);
                animFrame++;
                // Counting up from 0, the level goes from 0 to 10 over frames 0 to 32. At frame 33
                // the level would be 11, so it is clamped to 10, the direction flips and animFrame
                // is set to 32.
                if (fadeLevel >= 11) {
                    fadeLevel = 10;
                    animReverse = true;
                    animFrame = 32;
                }
            }

            int i = 0;
            for (Button2 b : allSprites) {
                // Levels stay within 0..10, so fadeLevels needs at least 11 entries. Each frame
                // this overwrites any mode set by setDrawMode on the nine pieces; helpButton is
                // not touched here.
                allSprites[i++].drawMode = ColorTable.fadeLevels[fadeLevel];
            }

            // The label takes the same fade value as its colour.
            textColor = ColorTable.fadeLevels[fadeLevel];
        }


        for (Button2 b : allSprites) {
            b.draw(gl, renderer);
        }

        // Draws help button
        if (kind == ButtonKind.BUTTON_HOW_TO_PLAY) {
            // Inset by a quarter of slotSize from the origin, so a slotSize/2 square sits centred in
            // the panel's slotSize height.
            helpButton.x = x + (ColorTable.slotSize/4);
            helpButton.y = y + (ColorTable.slotSize/4);
            helpButton.draw(gl, renderer);
        }

        if (!TextUtils.isEmpty(label)) {
            renderer.drawText(R.string.roboto_medium, label, x + textOffsetX, y + textOffsetY,
                    1.2f, textColor, true);
        }
    }

    @Override
    public void setDrawMode(int mode) {
        drawMode = mode;

        for (Button2 b : allSprites) {
            b.drawMode = mode;
        }
        // The null check is needed because helpButton exists only for BUTTON_HOW_TO_PLAY.
        if (helpButton != null) helpButton.drawMode = mode;

        // The mode value doubles as the label colour.
        textColor = mode;
    }

    /**
     * True when the bounding box overlaps the 0..screenWidth by 0..screenHeight area. Edges count
     * as overlapping.
     */
    public boolean isVisible() {
        // Reads piece positions, which only draw assigns here, so the result reflects the origin
        // from the last draw.
        return leftButton.x <= ColorTable.screenWidth
                && (rightButton.x + rightButton.width) >= 0
                && leftButton.y <= ColorTable.screenHeight
                && (topButton.y + topButton.height) >= 0;
    }

    public boolean containsPoint(float x, float y) {
        // Uses strict comparisons, so a point on the edge is outside, unlike isVisible. The
        // parameters shadow the panel's x and y fields.
        return (leftButton.x) < x && (rightButton.x + rightButton.width) > x
                && (leftButton.y) < y && (topButton.y + topButton.height) > y;
    }

    // Layout specific
    public void layoutButtons() {
        switch (kind) {
            case BUTTON_EXIT:
                // Exit and Rate share one row. Exit spans from -screenWidth/2 -
                // (4*iconSize+spacing)/2 to -screenWidth/2 - spacing/2. Rate starts at
                // -screenWidth/2 + spacing/2. Together they leave a spacing gap and match
                // the width of the wide panels.
                x = (int) (-ColorTable.screenWidth/2 - (4 * ColorTable.iconSize + ColorTable.spacing)/2.0f);
                // Example: boardBottom 1000, padding 10, iconSize 100 and slotSize 40 put this
                // first row at y = 840.
                y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize;
                break;

            case BUTTON_RATE_US:
                // With screenWidth 1080 and spacing 20, x is -530 and the 200-wide panel ends at
                // -330; Exit spans -750 to -550.
                x = (int) (-ColorTable.screenWidth/2 + ColorTable.spacing/2.0f);
                y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize;
                break;

            case BUTTON_CREDITS:
                x = (int) (-ColorTable.screenWidth/2 - (4 * ColorTable.iconSize + ColorTable.spacing)/2.0f);
                // Rows step down by slotSize + spacing, which is one panel height plus a gap.
                y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize * 2
                        - ColorTable.spacing;
                break;

            case BUTTON_HOW_TO_PLAY:
                x = (int) (-ColorTable.screenWidth/2 - (4 * ColorTable.iconSize + ColorTable.spacing)/2.0f);
                // In updateAvailable this panel moves one extra row down, leaving its usual row to the
                // update-available panel.
                if (ColorTable.updateAvailable) {
                    // With the example values this is 1000 - 20 - 100 - 160 - 60 = 660, one row
                    // step of 60 past the usual 720.
                    y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize * 4
                            - ColorTable.spacing * 3;
                } else {
                    y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize * 3
                            - ColorTable.spacing * 2;
                }
                break;

            case BUTTON_UPDATE_AVAILABLE:
                x = (int) (-ColorTable.screenWidth/2 - (4 * ColorTable.iconSize + ColorTable.spacing)/2.0f);
                // Same y as the normal how-to-play row, 720 with the example values; credits sits
                // at 780 and the first row at 840.
                y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize * 3
                        - ColorTable.spacing * 2;
                break;

            default:
        }
    }

}
