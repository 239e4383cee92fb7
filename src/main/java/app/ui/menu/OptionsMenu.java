package app.ui.menu;

import android.text.TextUtils;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.cards.sprite.GameSettingsStore;
import app.render.GlRenderer;
import app.solitaire.view.Button2;
import app.solitaire.view.Sprite;
import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.R;

import javax.microedition.khronos.opengles.GL10;

public class OptionsMenu extends Sprite implements Panel {

    public static enum MenuLayout {
        BUTTON_JUMBO_CARDS, BUTTON_SHADOW_CARDS, BUTTON_MUSIC, BUTTON_SOUND, BUTTON_SHOW_TIMER, BUTTON_CARD_FACES
        }

    public MenuLayout layout;
    public int labelY;
    public String labelText;
    public boolean checked = false;

    public Button2[] buttons = new Button2[9];

    public Button2 topLeftButton;
    public Button2 topRightButton;
    public Button2 bottomRightButton;
    public Button2 bottomLeftButton;
    public Button2 footerButton;
    public Button2[] innerSlots = new Button2[2];
    public Button2[] outerSlots = new Button2[2];
    public int textColor = CardSprites.whiteColor;
    public Button2 onButton = new Button2(CardSprites.smallSuitSpriteA);
    public Button2 offButton = new Button2(CardSprites.smallSuitSpriteB);
    public Button2 toggleButton;
    public Button2 indicator;
    public Button2 extraButton;

    /**
     * The nine buttons form a 3×3 frame. Row 0 is topLeftButton, outerSlots[0], topRightButton. Row 1
     * is innerSlots[1], footerButton, innerSlots[0]. Row 2 is bottomLeftButton, outerSlots[1],
     * bottomRightButton. The array order is only the draw order; the positions are set in draw().
     */
    public OptionsMenu(MenuLayout layout){
        super(CardSprites.cardInnerSprite);
        this.layout = layout;


        buttons[0] = topLeftButton = new Button2(CardSprites.panelTopLeftSprite);
        buttons[1] = outerSlots[0] = new Button2(CardSprites.cardInnerSprite);
        buttons[2] = topRightButton = new Button2(CardSprites.panelTopRightSprite);
        buttons[3] = innerSlots[0] = new Button2(CardSprites.cardInnerSprite);
        buttons[4] = bottomRightButton = new Button2(CardSprites.panelBottomRightSprite);
        buttons[5] = outerSlots[1] = new Button2(CardSprites.cardInnerSprite);
        buttons[6] = bottomLeftButton = new Button2(CardSprites.panelBottomLeftSprite);
        buttons[7] = innerSlots[1] = new Button2(CardSprites.cardInnerSprite);
        buttons[8] = footerButton = new Button2(CardSprites.cardInnerSprite);

        toggleButton = onButton;
        indicator = new Button2(CardSprites.smallRankSpriteA);


        // Each corner piece is half of slotSize square, so the two rows together are slotSize tall.
        topLeftButton.width = topLeftButton.height
                = (int) (ColorTable.slotSize * 0.5);
        topRightButton.width = topRightButton.height
                = (int) (ColorTable.slotSize * 0.5);
        bottomRightButton.width = bottomRightButton.height
                = (int) (ColorTable.slotSize * 0.5);
        bottomLeftButton.width = bottomLeftButton.height
                = (int) (ColorTable.slotSize * 0.5);
        outerSlots[0].height = outerSlots[1].height
                = (int) (ColorTable.slotSize * 0.5);
        // The middle row has zero height, which collapses the frame to the top and bottom rows.
        // The toggle and indicator are then centred on the seam between them.
        footerButton.height = 0;
        innerSlots[0].height = innerSlots[1].height = 0;
        innerSlots[0].width = innerSlots[1].width
                = (int) (ColorTable.slotSize * 0.5);

        indicator.width = indicator.height
                = (int) (ColorTable.keyUnit * 3);

        onButton.width = offButton.width
                = (int) (ColorTable.keyUnit * 4);
        onButton.height = offButton.height
                = (int) (ColorTable.keyUnit * 2);

        // This must run before saveCurrentAsTarget() so that the position it records is the
        // laid-out one.
        layoutButtons();
        switch (layout){

            case BUTTON_JUMBO_CARDS:
                // The total width is two corners plus the middle: 0.5·slotSize + (4·iconSize +
                // spacing − slotSize) + 0.5·slotSize = 4·iconSize + spacing. This matches the
                // centring offset in layoutButtons().
                outerSlots[0].width = outerSlots[1].width = (int) (ColorTable.iconSize * 4 + ColorTable.spacing - ColorTable.slotSize);
                footerButton.width = (int) (ColorTable.iconSize * 4 + ColorTable.spacing - ColorTable.slotSize);
                labelText = App.instance.getResources().getString(R.string.bttn_jumbo_cards);
                checked = GameSettingsStore.jumboCards;
                break;

            case BUTTON_SHADOW_CARDS:
                outerSlots[0].width = outerSlots[1].width = (int) (ColorTable.iconSize * 4 + ColorTable.spacing - ColorTable.slotSize);
                footerButton.width = (int) (ColorTable.iconSize * 4 + ColorTable.spacing - ColorTable.slotSize);
                labelText = App.instance.getResources().getString(R.string.bttn_shadow_cards);
                checked = GameSettingsStore.shadowCards;
                break;

            case BUTTON_MUSIC:
                // The total width here is 2·iconSize, half of a full row. Music and sound share
                // one row.
                outerSlots[0].width = outerSlots[1].width = (int) (ColorTable.iconSize * 2 - ColorTable.slotSize);
                footerButton.width = (int) (ColorTable.iconSize * 2 - ColorTable.slotSize);
                labelText = "";
                // Only the music and sound panels get an icon. Their label stays empty, so draw()
                // skips the text.
                extraButton = new Button2 (CardSprites.musicButtonIcon);
                extraButton.width = extraButton.height = (int) (ColorTable.iconSize * 0.6f);
                checked = GameSettingsStore.musicOn;
                break;

            case BUTTON_SOUND:
                outerSlots[0].width = outerSlots[1].width = (int) (ColorTable.iconSize * 2 - ColorTable.slotSize);
                footerButton.width = (int) (ColorTable.iconSize * 2 - ColorTable.slotSize);
                labelText = "";
                extraButton = new Button2 (CardSprites.soundButtonIcon);
                extraButton.width = extraButton.height = (int) (ColorTable.iconSize * 0.6f);
                checked = GameSettingsStore.soundOn;
                break;

            case BUTTON_SHOW_TIMER:
                outerSlots[0].width = outerSlots[1].width = (int) (ColorTable.iconSize * 4 + ColorTable.spacing - ColorTable.slotSize);
                footerButton.width = (int) (ColorTable.iconSize * 4 + ColorTable.spacing - ColorTable.slotSize);
                labelText = App.instance.getResources().getString(R.string.bttn_show_timer);
                checked = GameSettingsStore.showTimer;
                break;

            case BUTTON_CARD_FACES:
                outerSlots[0].width = outerSlots[1].width = (int) (ColorTable.iconSize * 4 + ColorTable.spacing - ColorTable.slotSize);
                footerButton.width = (int) (ColorTable.iconSize * 4 + ColorTable.spacing - ColorTable.slotSize);
                labelText = App.instance.getResources().getString(R.string.bttn_card_faces);
                // Card faces counts as checked only when deck is 0.
                checked = GameSettingsStore.deck == 0;
                break;
        }
        saveCurrentAsTarget();
    }

    @Override
    public void setDrawMode (int mode){
        this.drawMode = mode;
        for (Button2 b : buttons){
            b.drawMode = mode;
        }
        onButton.drawMode = offButton.drawMode = indicator.drawMode = mode;
        if (extraButton != null) extraButton.drawMode = mode;
        textColor = mode;
    }

    @Override
    public void draw(GL10 gl, GlRenderer renderer) {
        super.draw(gl, renderer);
        topLeftButton.x = innerSlots[1].x = bottomLeftButton.x = x;
        outerSlots[0].y = topRightButton.y = topLeftButton.y = y;
        footerButton.y = innerSlots[0].y = innerSlots[1].y = topLeftButton.y + topLeftButton.height;
        footerButton.x = outerSlots[1].x = outerSlots[0].x = x + topLeftButton.width;
        bottomRightButton.x = topRightButton.x = innerSlots[0].x = outerSlots[0].x + outerSlots[0].width;
        bottomLeftButton.y = outerSlots[1].y = bottomRightButton.y = outerSlots[0].y + outerSlots[0].height + footerButton.height;

        // The text baseline sits at 45% of the panel height, measured from the top edge.
        labelY = (int) ((topLeftButton.height + bottomLeftButton.height) * 0.45f);
        // the switch knob sits at the right end when checked, at the left end when not
        if (checked){
            toggleButton = onButton;
            toggleButton.x = (int) (topRightButton.x + topRightButton.width
                    - toggleButton.width - 2 * ColorTable.keyUnit);
            toggleButton.y = innerSlots[0].y + (footerButton.height - toggleButton.height) / 2;

            // The knob is centred in the right-hand circle of the track. For example, with a track
            // of 8×4 at x=100 and a knob width of 6, the knob lands at 100 + 8 − (4+6)/2 = 103.
            indicator.x = (toggleButton.x + toggleButton.width - (toggleButton.height + indicator.width) / 2);

        } else{
            toggleButton = offButton;
            toggleButton.x = (int) (topRightButton.x + topRightButton.width
                    - toggleButton.width - 2 * ColorTable.keyUnit);
            toggleButton.y = innerSlots[0].y + (footerButton.height - toggleButton.height) / 2;

            // This is the mirror case, centring the knob in the left-hand circle. With the same
            // numbers it lands at 100 + (4−6)/2 = 99.
            indicator.x = (toggleButton.x + (toggleButton.height - indicator.width) / 2);
        }
        indicator.y = innerSlots[0].y + (footerButton.height - indicator.height) / 2;
        // The frame is drawn before the switch and knob so that they end up on top.
        for (Button2 b : buttons){
            b.draw(gl, renderer);
        }
        toggleButton.draw(gl, renderer);
        indicator.draw(gl, renderer);
        if (!TextUtils.isEmpty(labelText)) {
            renderer.drawText(R.string.roboto_medium, labelText, (int) (x + 2 * ColorTable.keyUnit), y + labelY, 1.2f, textColor, false);
        }
        if (extraButton != null){
            extraButton.x = topLeftButton.x + (int) (0.3f * ColorTable.slotSize);
            extraButton.y = topLeftButton.y + (int) (0.1f * ColorTable.slotSize);
            extraButton.draw(gl, renderer);
        }
    }

    /**
     * screenWidth and screenHeight act as the far screen bounds here. The panel counts as visible
     * if any part overlaps the range from 0 to those bounds.
     */
    public boolean isOnScreen(){
        if (topLeftButton.x > ColorTable.screenWidth || topRightButton.x + topRightButton.width < 0)
            return false;
        if (topLeftButton.y > ColorTable.screenHeight || bottomRightButton.y + bottomRightButton.height < 0)
            return false;

        return true;
    }

    /**
     * Both edges are exclusive, so a point exactly on the panel border is a miss. The extent runs
     * from topLeftButton's top-left corner to the far corners of topRightButton and bottomRightButton, using
     * the positions from the last draw().
     */
    public boolean hitTest(float x, float y) {

        if (topLeftButton.x >= x || topRightButton.x + topRightButton.width <= x)
            return false;
        if (topLeftButton.y >= y || bottomRightButton.y + bottomRightButton.height <= y)
            return false;

        return true;
    }

    /**
     * Every row has the same width and is centred on −screenWidth/2. The exception is the
     * music/sound row, which is split in two with a spacing gap between the halves.
     */
    public void layoutButtons() {
        switch (layout){
            case BUTTON_JUMBO_CARDS:
                this.x = (int) (-ColorTable.screenWidth / 2
                        - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2.0f);
                // Rows are slotSize tall and separated by spacing. Counting up from the bottom,
                // they are timer, card faces, shadow, jumbo, then music/sound. The y values are
                // boardBottom − 2·padding − iconSize − k·slotSize − (k−1)·spacing, with k running
                // from 1 to 5.
                this.y = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize
                        - 4 * ColorTable.slotSize - 3 * ColorTable.spacing;
                break;

            case BUTTON_SHADOW_CARDS:
                this.x = (int) (-ColorTable.screenWidth / 2
                        - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2.0f);
                this.y = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize
                        - 3 * ColorTable.slotSize - 2 * ColorTable.spacing;
                break;

            case BUTTON_MUSIC:
                this.x = (int) (-ColorTable.screenWidth / 2
                        - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2.0f);
                this.y = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize
                        - 5 * ColorTable.slotSize - 4 * ColorTable.spacing;
                break;

            case BUTTON_SOUND:
                // The sound panel starts spacing/2 right of centre. The music panel ends at
                // −screenWidth/2 − spacing/2, because its x plus its 2·iconSize width gives
                // that edge. The two halves are therefore separated by exactly spacing.
                this.x = (int) (-ColorTable.screenWidth / 2 + ColorTable.spacing / 2.0f);
                this.y = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize
                        - 5 * ColorTable.slotSize - 4 * ColorTable.spacing;
                break;

            case BUTTON_SHOW_TIMER:
                this.x = (int) (-ColorTable.screenWidth / 2
                        - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2.0f);
                this.y = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize - ColorTable.slotSize;
                break;

            case BUTTON_CARD_FACES:
                this.x = (int) (-ColorTable.screenWidth / 2
                        - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2.0f);
                this.y = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize
                        - 2 * ColorTable.slotSize - ColorTable.spacing;
                break;
        }
    }

}
