/*
 * Builds and draws one of three deal-menu panels (replay, numbered deal, random deal) as a
 * nine-piece frame of Button2 sprites with a text label and, in the numbered mode, a twelve-key
 * pad. The constructor sizes the pieces and calls layout() for the starting position. draw() grows
 * the middle row while animationSteps is above zero, places every piece from x, y and the piece
 * sizes, then draws the frame, the label and any keypad. setDrawMode tints the frame and text.
 * isOnScreen and hitTest read piece positions, which only draw() assigns in this class.
 */
package app.ui.menu;

import android.text.TextUtils;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.render.GlRenderer;
import app.solitaire.view.Button2;
import app.solitaire.view.Sprite;

import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * 发牌按钮组
 */
public class DealButtons extends Sprite implements Panel {
    /**
     * Draw order of the frame pieces; the named fields below alias the same objects, so resizing
     * through either name changes what is drawn.
     */
    public Button2[] buttons = new Button2[9];
    public Button2[] sideSlots = new Button2[2];
    public Button2[] bottomSlots = new Button2[2];
    public Button2 anchor, leftEdge, rightEdge, bottomEdge, labelSlot;
    public Button2[] numberButtons;

    public String[] numberLabels;
    public String label;

    /**
     * Frames of grow animation left; each frame with steps left adds growStep to the middle row
     * and moves the panel up by the same amount.
     */
    public int textColor = CardSprites.whiteColor, textOffsetX, textOffsetY, animationSteps = 0;
    public boolean numbersShown = false;
    /**
     * -1 means no key is highlighted; keys 0..11 whose index matches are drawn with shadowColor.
     */
    public int selectedIndex = -1, lastIndex = -1;

    public DealMode mode;

    public enum DealMode {
        BUTTON_REPLAY, //回到上局牌
        BUTTON_NUMBERED_DEAL, //指定局号
        BUTTON_RANDOM_DEAL //随机局
    }

    public DealButtons(DealMode mode) {
        super(CardSprites.cardInnerSprite);

        // Must be set before layout() below, because layout() switches on mode and a switch on a
        // null enum throws.
        this.mode = mode;

        buttons[0] = anchor = new Button2(CardSprites.panelTopLeftSprite);
        buttons[1] = bottomSlots[0] = new Button2(CardSprites.cardInnerSprite);
        buttons[2] = leftEdge = new Button2(CardSprites.panelTopRightSprite);
        buttons[3] = sideSlots[0] = new Button2(CardSprites.cardInnerSprite);
        buttons[4] = rightEdge = new Button2(CardSprites.panelBottomRightSprite);
        buttons[5] = bottomSlots[1] = new Button2(CardSprites.cardInnerSprite);
        buttons[6] = bottomEdge = new Button2(CardSprites.panelBottomLeftSprite);
        buttons[7] = sideSlots[1] = new Button2(CardSprites.cardInnerSprite);
        buttons[8] = labelSlot = new Button2(CardSprites.cardInnerSprite);

        // The four corners are squares of half a slot, so the collapsed panel is one slotSize
        // tall: two half-slot rows with an empty middle.
        anchor.height = bottomEdge.height = leftEdge.height = rightEdge.height = ColorTable.slotSize / 2;
        anchor.width = bottomEdge.width = leftEdge.width = rightEdge.width = ColorTable.slotSize / 2;
        bottomSlots[0].height = bottomSlots[1].height = ColorTable.slotSize / 2;
        // The middle row starts at zero height and is grown only by the animation in draw().
        labelSlot.height = 0;
        sideSlots[0].height = sideSlots[1].height = 0;
        sideSlots[0].width = sideSlots[1].width = ColorTable.slotSize / 2;
        layout();

        //按模式设置尺寸与显示标题
        switch (mode) {
            case BUTTON_REPLAY:
                // The corners add 2 × (slotSize / 2), so the total width comes to about 4 ×
                // iconSize + spacing, the same width used for x in layout().
                labelSlot.width = bottomSlots[0].width = bottomSlots[1].width = 4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize;
                label = App.instance.getResources().getString(R.string.bttn_replay);
                break;
            case BUTTON_NUMBERED_DEAL:
                // Ten digit keys share one sprite, and keys 10 and 11 use their own sprites and
                // get no text label.
                final CardSprites.SpriteFrame smallRankSprite = CardSprites.smallRankSpriteA;
                numberButtons = new Button2[]{
                        new Button2(smallRankSprite), new Button2(smallRankSprite),
                        new Button2(smallRankSprite), new Button2(smallRankSprite),
                        new Button2(smallRankSprite), new Button2(smallRankSprite),
                        new Button2(smallRankSprite), new Button2(smallRankSprite),
                        new Button2(smallRankSprite), new Button2(smallRankSprite),
                        new Button2(CardSprites.smallRankSpriteB), new Button2(CardSprites.smallRankSpriteC)
                };
                for (int i = 0; i < numberButtons.length; i++) {
                    // Keys stay zero-sized until draw() sizes them while numbersShown is true.
                    numberButtons[i].height = numberButtons[i].width = 0;
                }
                numberLabels = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
                labelSlot.width = bottomSlots[0].width = bottomSlots[1].width = 4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize;
                label = App.instance.getResources().getString(R.string.bttn_numbered_deal);
                break;
            case BUTTON_RANDOM_DEAL:
                labelSlot.width = bottomSlots[0].width = bottomSlots[1].width = 4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize;
                label = App.instance.getResources().getString(R.string.bttn_random_deal);
                break;
        }
        saveCurrentAsTarget();
    }

    /**
     * Places the panel centred horizontally on -screenWidth/2, one screen width left of the screen
     * centre. Vertically the modes stack upward from the same base: replay, then random one
     * slotSize plus spacing higher, then numbered one more slotSize plus spacing higher. Each
     * collapsed panel is one slotSize tall, so a spacing gap is left between neighbours.
     */
    public void layout() {
        //按模式设置整组按钮的位置
        switch (mode) {
            case BUTTON_REPLAY:
                this.x = (int) (-ColorTable.screenWidth / 2 - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2f);
                this.y = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize - ColorTable.slotSize;
                break;
            case BUTTON_NUMBERED_DEAL:
                this.x = (int) (-ColorTable.screenWidth / 2 - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2f);
                this.y = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize - ColorTable.slotSize * 3 - ColorTable.spacing * 2;
                break;
            case BUTTON_RANDOM_DEAL:
                this.x = (int) (-ColorTable.screenWidth / 2 - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2f);
                this.y = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize - ColorTable.slotSize * 2 - ColorTable.spacing;
                break;
        }
    }

    /**
     * Piece positions follow a 3x3 grid: columns at x, x + anchor.width and that plus
     * bottomSlots[0].width; rows at y, y + anchor.height and y + bottomSlots[0].height +
     * labelSlot.height, so the bottom row moves down as the middle row grows.
     */
    @Override
    public void draw(GL10 gl, GlRenderer glRenderer) {
        super.draw(gl, glRenderer);
        if (animationSteps > 0) {
            int lAnimationSteps = animationSteps;
            // Each frame with steps left raises the panel by growStep and grows the middle row
            // by the same amount, so the panel expands upward while its bottom edge stays put.
            targetY = y = y - ColorTable.growStep;
            labelSlot.height = sideSlots[0].height = sideSlots[1].height = labelSlot.height + ColorTable.growStep;
            animationSteps = lAnimationSteps - 1;
        }

        anchor.x = sideSlots[1].x = bottomEdge.x = x;
        anchor.y = leftEdge.y = bottomSlots[0].y = y;
        bottomSlots[0].x = bottomSlots[1].x = labelSlot.x = anchor.x + anchor.width;
        sideSlots[0].y = sideSlots[1].y = labelSlot.y = anchor.y + anchor.height;
        rightEdge.x = sideSlots[0].x = leftEdge.x = bottomSlots[0].x + bottomSlots[0].width;
        bottomSlots[1].y = bottomEdge.y = rightEdge.y = bottomSlots[0].y + bottomSlots[0].height + labelSlot.height;
        // Half the total width, which puts the label at the panel's horizontal centre. The
        // vertical offset is 0.45 × slotSize, slightly above the middle of the collapsed height.
        textOffsetX = (int) (0.5f * (anchor.width + labelSlot.width + leftEdge.width));
        textOffsetY = (int) (0.45f * (anchor.height + bottomEdge.height));

        //绘制各部分
        for (Button2 lButton : buttons) {
            lButton.draw(gl, glRenderer);
        }

        //渲染按钮上的文字
        if (!TextUtils.isEmpty(label)) {
            glRenderer.drawText(R.string.roboto_medium, label, (x + textOffsetX), (y + textOffsetY), 1.2f, textColor,
                    true);
        }

        // Keys sit 0.95 × slotSize below the panel top, each of side w = 3 × keyUnit with a
        // keyUnit gap. For example, key 7 is in column 2, row 1: x + keyUnit + 2(w + keyUnit), y +
        // 0.95 × slotSize + (w + keyUnit).
        if (mode == DealMode.BUTTON_NUMBERED_DEAL && numbersShown) {
            //计算渲染数字按钮的位置
            for (int i = 0; i < 12; i++) {
                //w为长宽
                float w = 3.0f * ColorTable.keyUnit;
                numberButtons[i].width = numberButtons[i].height = (int) w;
                if (i < 10) {
                    //中间的数字，按5列排列
                    numberButtons[i].x = (int) (x + ColorTable.keyUnit + (w + ColorTable.keyUnit) * (i % 5));
                    numberButtons[i].y = (int) (y + 0.95f * ColorTable.slotSize + (w + ColorTable.keyUnit) * (i / 5));
                    //根据选中的数字更改显示的颜色
                    numberButtons[i].drawMode = (i == selectedIndex ? CardSprites.shadowColor : ColorTable.shadowAlphas[11 - animationSteps - 1]);
                    //调用自己的渲染方法
                    numberButtons[i].draw(gl, glRenderer);
                    //渲染数字文字，文字大小随动画步数变化
                    glRenderer.drawText(R.string.roboto_medium,
                            numberLabels[i],
                            numberButtons[i].x + numberButtons[i].width / 2,
                            (int) (numberButtons[i].y + 0.4f * numberButtons[i].height),
                            0.10909090909f * (11 - animationSteps),
                            (i == selectedIndex ? textColor : ColorTable.bitmasks[11 - animationSteps - 1]),
                            true);
                } else {
                    //右侧第6列的两个按钮
                    numberButtons[i].x = (int) (x + ColorTable.keyUnit + (w + ColorTable.keyUnit) * 5);
                    // i / 11 is 0 for key 10 and 1 for key 11, stacking them in a sixth column
                    // beside the two digit rows.
                    numberButtons[i].y = (int) (y + 0.95f * ColorTable.slotSize + (w + ColorTable.keyUnit) * (i / 11));
                    numberButtons[i].drawMode = (i == selectedIndex ? CardSprites.shadowColor : ColorTable.shadowAlphas[11 - animationSteps - 1]);
                    numberButtons[i].draw(gl, glRenderer);
                }
            }
        }

    }

    @Override
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        int i = 0, l = buttons.length;
        while (i < l) {
            buttons[i++].drawMode = drawMode;
        }
        textColor = drawMode;
    }

    public boolean isOnScreen() {
        // This is true when the panel's bounding box overlaps the area from 0 to screenWidth
        // across and 0 to screenHeight down, edges included.
        return anchor.x <= ColorTable.screenWidth && leftEdge.x + leftEdge.width >= 0 && anchor.y <= ColorTable.screenHeight && rightEdge.y + rightEdge.height >= 0;
    }

    /**
     * Uses strict comparisons, so a point exactly on the outer border misses. The right side comes
     * from leftEdge and the bottom from rightEdge, both placed by the last draw().
     */
    public boolean hitTest(float px, float py) {
        return (anchor.x < px && leftEdge.x + leftEdge.width > px) && (anchor.y < py && rightEdge.y + rightEdge.height > py);
    }
}
