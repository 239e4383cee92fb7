/*
 * Draws a menu panel in one of three forms chosen by Action: a nine-piece frame around a
 * privacy-policy label, a taller nine-piece frame holding a credits heading and four credit lines,
 * or a single banner sprite. The constructor builds the pieces and sets their sizes, and layout
 * sets the panel's own position. Each draw then places every piece relative to that position, so
 * the piece positions that isVisible and containsPoint read are those from the latest draw. In
 * MAIL_TO the piece fields stay null, and every method uses the panel's own x, y, width and height
 * instead.
 */
package app.ui.menu;

import android.graphics.Color;
import android.text.TextUtils;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.render.GlRenderer;
import app.solitaire.view.Button2;
import app.solitaire.view.Sprite;
import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.R;

import javax.microedition.khronos.opengles.GL10;

public class CreditsView extends Sprite implements Panel {
    public Action action;

    /**
     * The nine frame pieces in the order they are drawn. They stay null for MAIL_TO, which is why
     * draw and setDrawMode skip the loop in that mode.
     */
    public Button2[] items = new Button2[9];
    /**
     * Right edge at index 0 and left edge at index 1, as draw places them.
     */
    public Button2[] sideItems = new Button2[2];
    /**
     * Top edge at index 0 and bottom edge at index 1.
     */
    public Button2[] midItems = new Button2[2];

    /**
     * Top-left, top-right, bottom-right and bottom-left corners, then the centre, going by the
     * positions set in draw.
     */
    public Button2 first, second, third, fourth, last;

    public String text;
    public int textColor = CardSprites.whiteColor;
    /**
     * Step unit between credit lines; for a slotSize of 100 it is 40.
     */
    public int lineSpacing = (int) (ColorTable.slotSize/2.5f);
    public int textX, textY;
    public int creditsColor = Color.argb(255, 220,220,220);

    public CreditsView(Action action) {
        super(CardSprites.cardInnerSprite);
        this.action = action;
        // CREDITS_PLACE builds its frame from a different sprite set than PRIVACY_POLICY; both
        // branches fill every slot of items.
        if (action == Action.CREDITS_PLACE) {
            items[0] = first = new Button2(CardSprites.lowerSuitSpriteC);
            items[1] = midItems[0] = new Button2(CardSprites.lowerSuitSpriteF);
            items[2] = second = new Button2(CardSprites.lowerSuitSpriteA);
            items[3] = sideItems[0] = new Button2(CardSprites.lowerSuitSpriteE);
            items[4] = third = new Button2(CardSprites.lowerSuitSpriteB);
            items[5] = midItems[1] = new Button2(CardSprites.lowerSuitSpriteG);
            items[6] = fourth = new Button2(CardSprites.lowerSuitSpriteD);
            items[7] = sideItems[1] = new Button2(CardSprites.lowerSuitSpriteH);
            items[8] = last = new Button2(CardSprites.cardInnerSprite);
        } else if (action != Action.MAIL_TO) {
            items[0] = first = new Button2(CardSprites.panelTopLeftSprite);
            items[1] = midItems[0] = new Button2(CardSprites.cardInnerSprite);
            items[2] = second = new Button2(CardSprites.panelTopRightSprite);
            items[3] = sideItems[0] = new Button2(CardSprites.cardInnerSprite);
            items[4] = third = new Button2(CardSprites.panelBottomRightSprite);
            items[5] = midItems[1] = new Button2(CardSprites.cardInnerSprite);
            items[6] = fourth = new Button2(CardSprites.panelBottomLeftSprite);
            items[7] = sideItems[1] = new Button2(CardSprites.cardInnerSprite);
            items[8] = last = new Button2(CardSprites.cardInnerSprite);
        }
        // The banner is one sprite sized from iconSize; for an iconSize of 150, sideLen is 50,
        // which gives 400 by 80.
        if (action == Action.MAIL_TO) {
            region = CardSprites.titleBannerSprite;
            float sideLen = (ColorTable.iconSize/3.f);
            width = (int) (sideLen*8f);
            height = (int) (sideLen*1.6f);
        }

        else {
            // Corners are square at slotSize/2; edge and centre sizes set to zero here are widened
            // in the switch below.
            first.width = first.height = fourth.width = fourth.height = second.width = second.height = midItems[0].height = midItems[1].height = third.width = third.height = ColorTable.slotSize/2;
            last.height = 0;
            sideItems[0].height = sideItems[1].height = 0;
            // Side edges get the corner width so the left and right columns line up with the
            // corners.
            sideItems[0].width = sideItems[1].width = ColorTable.slotSize/2;
        }

        // Sets only x and y, so it does not depend on the inner widths assigned in the switch
        // after it.
        layout();

        switch (action) {
            // The middle row keeps its zero height, so this frame is slotSize tall and iconSize*4
            // + spacing wide.
            case PRIVACY_POLICY:
                // Inner width is the panel width minus the two corner widths (2 * slotSize/2).
                midItems[0].width = midItems[1].width = last.width = (ColorTable.iconSize*4 + ColorTable.spacing) - ColorTable.slotSize;
                text = App.instance.getString(R.string.bttn_privacy_policy);
                break;
            case CREDITS_PLACE:
                midItems[0].width = midItems[1].width = last.width = (ColorTable.iconSize*4 + ColorTable.spacing) - ColorTable.slotSize;
                // The centre and both side edges share this middle-row height, so the frame is
                // slotSize*4 + spacing tall: two slotSize/2 corners plus this height.
                sideItems[0].height = sideItems[1].height = last.height = (ColorTable.slotSize*3 + ColorTable.spacing);
                break;
            case MAIL_TO:
                break;
        }

        // Called only after the position and all sizes are final.
        saveCurrentAsTarget();
    }

    @Override public void draw(GL10 gl, GlRenderer renderer) {
        super.draw(gl, renderer);
        // MAIL_TO has no pieces, so only the panel's own sprite from super.draw appears, plus text
        // if it has been assigned.
        if (action != Action.MAIL_TO) {
            // Place the nine frame pieces: corners, edges and centre
            first.x = sideItems[1].x = fourth.x = this.x;
            first.y = midItems[0].y = second.y = this.y;

            // The second column starts after the left corner, and the third column starts after
            // the top edge.
            midItems[0].x = midItems[1].x = last.x = first.x + first.width;
            last.y = sideItems[0].y = sideItems[1].y = first.y+first.height;

            third.x = sideItems[0].x = second.x = midItems[0].x + midItems[0].width;
            // The bottom row sits below the top row plus the middle row's height, which is zero
            // for PRIVACY_POLICY.
            fourth.y = midItems[1].y = third.y = midItems[0].y + midItems[0].height + last.height;

            // This is the frame's horizontal middle, relative to x. For a slotSize of 100, textY
            // on the next line is 0.45 * 100 = 45.
            textX = (int) ((first.width+last.width+second.width)*0.5f);
            textY = (int) ((first.height+fourth.height)*0.45f);

            for (Button2 b : items) {
                b.draw(gl, renderer);
            }
        }

        if (action == Action.CREDITS_PLACE) {
            // The heading is reset on every draw, so any text assigned from outside is replaced in
            // this mode.
            text = App.instance.getString(R.string.txt_credits_line_1);
            // Lines start one slotSize below the heading and step by 1.3 * lineSpacing.
            final int level1 = (int) ((textY + ColorTable.slotSize) + (lineSpacing * 1.4f));
            final int level2 = (int) ((level1) + (lineSpacing * 1.3f));
            final int level3 = (int) ((level2) + (lineSpacing * 1.3f));
            final int level4 = (int) ((level3) + (lineSpacing * 1.3f));
            String txt2 = App.instance.getString(R.string.txt_credits_line_2);
            String txt3 = App.instance.getString(R.string.txt_credits_line_3);
            String txt4 = App.instance.getString(R.string.txt_credits_line_4);
            String txt5 = App.instance.getString(R.string.txt_credits_line_5);
            renderer.drawText(R.string.roboto_medium, txt2, (int) ((textX) + x), (int) ((level1) + this.y), 1, creditsColor, true);
            renderer.drawText(R.string.roboto_medium, txt3, (int) ((textX) + x), (int) ((level2) + this.y), 1, creditsColor, true);
            renderer.drawText(R.string.roboto_medium, txt4, (int) ((textX) + x), (int) ((level3) + this.y), 1, creditsColor, true);
            renderer.drawText(R.string.roboto_medium, txt5, (int) ((textX) + x), (int) ((level4) + this.y), 1, creditsColor, true);
        }

        // The heading is drawn at scale 1.2 in textColor, while the credit lines use scale 1 and
        // creditsColor. It is skipped when text is null or empty, as in MAIL_TO unless it has been
        // assigned.
        if (!TextUtils.isEmpty(text)) renderer.drawText(R.string.roboto_medium, text, (int)((textX) + x), (int)(textY + y), 1.2f, textColor, true);
    }

    @Override
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        // Returns before the loop because MAIL_TO has no pieces to update.
        if (action == Action.MAIL_TO) return;
        for (Button2 b : items) {
            b.drawMode = drawMode;
        }
        textColor = drawMode;
    }

    public boolean isVisible() {
        if (action == Action.MAIL_TO)
            return !(x > ColorTable.screenWidth || (x+width) < 0 || y > ColorTable.screenHeight || (y+height) < 0);
        // The bounds come from the corners: left and top from first, right from the far edge of
        // second, bottom from the far edge of third, all as positioned by the latest draw.
        return !(first.x > ColorTable.screenWidth || (second.x+second.width) < 0 || first.y > ColorTable.screenHeight || (third.y+third.height) < 0);
    }

    public boolean containsPoint(float viewX, float viewY) {
        // The comparisons are strict, so a point lying exactly on an edge counts as outside.
        if (action == Action.MAIL_TO) return (x < viewX && x+width > viewX)&&(y < viewY && y+height > viewY);
        return (first.x < viewX && second.x+second.width > viewX)&&(first.y < viewY && third.y+third.height > viewY);
    }

    public void layout() {

        switch(action) {
            case PRIVACY_POLICY:
                // Centres a panel of width iconSize*4 + spacing in the left half of the
                // screenWidth span.
                x = (int) (-ColorTable.screenWidth/2 - ((ColorTable.iconSize*4 + ColorTable.spacing)/2f));
                y = (int) (ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize);
                break;
            case CREDITS_PLACE:
                // Same x as PRIVACY_POLICY. For a screenWidth of 1080, iconSize 200 and spacing
                // 20, the panel is 820 wide and x = -540 - 410 = -950.
                x = (int) (-ColorTable.screenWidth/2 - ((ColorTable.iconSize*4 + ColorTable.spacing)/2f));
                // Offset from the privacy panel's y by slotSize*4 + spacing*2, which is the
                // credits frame's height plus one spacing.
                y = (int) (ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*5 - ColorTable.spacing*2);
                break;
            case MAIL_TO:
                // Centres the banner on -screenWidth/2. For a screenWidth of 1080 and a 400-wide
                // banner, x = (-1080 - 400)/2 = -740, so its middle falls at -540.
                x = (int) ((-ColorTable.screenWidth - ((ColorTable.iconSize/3f)*8f))/2f);
                y = (int) (ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.slotSize*5 - ColorTable.spacing*5);
                break;
        }
    }

    /**
     * Picks the panel form in the constructor and is checked again in every method.
     */
    public enum Action {
        PRIVACY_POLICY, CREDITS_PLACE, MAIL_TO
    }
}
