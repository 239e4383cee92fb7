/*
 * Builds one of seven menu buttons as a square base sprite with a Button2 icon drawn at an offset
 * inside it, plus a localized caption for THEME, SETTINGS, PLAY, HINT and UNDO. The constructor
 * chooses size, position, icon, offsets and caption for the given Action from shared ColorTable
 * sizes, then calls saveCurrentAsTarget. draw renders the base, moves the icon to x and y plus its
 * offsets and draws it, then draws the caption. setDrawMode keeps the base mode, the icon mode and
 * the caption color equal, and containsPoint hit-tests the base bounds.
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

public class MenuButton extends Sprite implements Panel {

  /**
   * Caption color; each setDrawMode call overwrites it with the mode value.
   */
  public int textColor = CardSprites.whiteColor;

  /**
   * Icon drawn inside the base; its x and y are recomputed from the base position on every draw,
   * so setting them elsewhere has no lasting effect.
   */
  public Button2 sprite;
  /**
   * Stays null for EXIT and SCORES; draw skips the caption when it is null or empty.
   */
  public String label;

  /**
   * Caption anchor relative to the button's x and y.
   */
  public int labelOffsetX;
  public int labelOffsetY;

  /**
   * Icon top-left relative to the button's x and y.
   */
  public int iconOffsetX;
  public int iconOffsetY;

  public Action action;

  public enum Action {
    THEME,
    SETTINGS,
    PLAY,
    HINT,
    UNDO,
    EXIT,
    SCORES;
  }

  public MenuButton (Action action) {
    super(CardSprites.getFoundationSprite(action));
    this.action = action;

    switch (action) {

      case THEME:
        width  = height = ColorTable.iconSize;
        // Five buttons of iconSize with four spacing gaps are centred in playAreaWidth, starting at
        // playAreaLeft; the /2f gives the left gap on each side. For example playAreaWidth 1000,
        // iconSize 100, spacing 20: (1000 - 580) / 2 = 210.
        x = ColorTable.playAreaLeft + (int)(((ColorTable.playAreaWidth) - (ColorTable.iconSize * 5 + ColorTable.spacing * 4)) / 2f);
        // Bottom row: the top edge sits padding plus one button height above boardBottom.
        y = (ColorTable.boardBottom  - ColorTable.padding - ColorTable.iconSize);
        sprite = new Button2(CardSprites.themeButtonIcon);
        // The icon is 46% of the button side; with iconSize 100 it is 46 px and, at offsets 36 and
        // 9, spans x+36 to x+82.
        sprite.width = sprite.height = (int)(width * 0.46f);
        iconOffsetX = (int)(width*0.36f);
        iconOffsetY = (int)(width*0.09f);
        label = App.instance.getResources().getString(R.string.bttn_theme);
        labelOffsetX = (int)(width*0.55f);
        // The caption sits at 78% of the height, below the icon; with height 100 that is y+78.
        labelOffsetY = (int)(height*0.78);
        break;


      case SETTINGS:
        width  = height = ColorTable.iconSize;
        // The same centred start shifted by one step of iconSize plus spacing; PLAY, HINT and
        // UNDO use steps two, three and four.
        x = ColorTable.playAreaLeft + (int)(((ColorTable.playAreaWidth) - (ColorTable.iconSize * 5 + ColorTable.spacing * 4)) / 2f + (ColorTable.iconSize + ColorTable.spacing));
        y = (ColorTable.boardBottom  - ColorTable.padding - ColorTable.iconSize);
        sprite = new Button2(CardSprites.settingsButtonIcon);
        sprite.width = sprite.height = (int)(width * 0.46f);
        iconOffsetX = (int)(width*0.27f);
        iconOffsetY = (int)(width*0.09f);
        label = App.instance.getResources().getString(R.string.bttn_settings);
        labelOffsetX = (int)(width*0.5f);
        labelOffsetY = (int)(height*0.78);
        break;

      case PLAY:
        width  = height = ColorTable.iconSize;
        x = ColorTable.playAreaLeft + (int)(((ColorTable.playAreaWidth) - (ColorTable.iconSize * 5 + ColorTable.spacing * 4)) / 2f + (ColorTable.iconSize + ColorTable.spacing) * 2);
        y = (ColorTable.boardBottom  - ColorTable.padding - ColorTable.iconSize);
        sprite = new Button2(CardSprites.playButtonIcon);
        sprite.width = sprite.height = (int)(width * 0.46f);
        iconOffsetX = (int)(width*0.27f);
        iconOffsetY = (int)(width*0.09f);
        label =  App.instance.getResources().getString(R.string.bttn_play);
        labelOffsetX = (int)(width*0.5f);
        labelOffsetY = (int)(height*0.78);
        break;

      case HINT:
        width  = height = ColorTable.iconSize;
        x = ColorTable.playAreaLeft + (int)(((ColorTable.playAreaWidth) - (ColorTable.iconSize * 5 + ColorTable.spacing * 4)) / 2f + (ColorTable.iconSize + ColorTable.spacing) * 3);
        y = (ColorTable.boardBottom  - ColorTable.padding - ColorTable.iconSize);
        sprite = new Button2(CardSprites.hintButtonIcon);
        sprite.width = sprite.height = (int)(width * 0.46f);
        iconOffsetX = (int)(width*0.27f);
        iconOffsetY = (int)(width*0.09f);
        label =  App.instance.getResources().getString(R.string.bttn_hint);
        labelOffsetX = (int)(width*0.5f);
        labelOffsetY = (int)(height * 0.78);
        break;


      case UNDO:
        width  = height = ColorTable.iconSize;
        x = ColorTable.playAreaLeft + (int)(((ColorTable.playAreaWidth) - (ColorTable.iconSize*5 + ColorTable.spacing*4)) / 2f + (ColorTable.iconSize + ColorTable.spacing)*4);
        y = (ColorTable.boardBottom  - ColorTable.padding - ColorTable.iconSize);
        sprite =  new Button2(CardSprites.undoButtonIcon);
        sprite.width = sprite.height = (int)(width * 0.46f);
        // UNDO places its icon and caption further left (20% and 45%) than the other bottom-row
        // buttons.
        iconOffsetX = (int)(width*0.2f);
        iconOffsetY = (int)(width*0.09f);
        label = App.instance.getResources().getString(R.string.bttn_undo);
        labelOffsetX = (int)(width*0.45f);
        labelOffsetY = (int)(height * 0.78);
        break;


      case EXIT:
        // EXIT and SCORES use slotSize as their size and are spaced for six slots with five
        // slotSpacing gaps; EXIT takes slot 0 and SCORES slot 5, leaving the middle slots open.
        width  = height = ColorTable.slotSize;
        // With playAreaWidth 1000, slotSize 100 and slotSpacing 20: (1000 - 700) / 2 = 150 after
        // playAreaLeft.
        x = ColorTable.playAreaLeft + (int)((ColorTable.playAreaWidth - (ColorTable.slotSize * 6 + ColorTable.slotSpacing * 5)) / 2);
        y = ColorTable.padding;
        sprite = new Button2(CardSprites.settingsIconSprite);
        // An icon of 60% with 20% offsets on both axes leaves 20% on each side, so it is centred
        // in the slot.
        sprite.width = sprite.height = (int)(width * 0.6f);
        iconOffsetX = iconOffsetY = (int)(width*0.2f);
        break;

      case SCORES:
        width  = height = ColorTable.slotSize;
        // Five steps of slotSize plus slotSpacing past EXIT: with the sizes above, 150 + 5 * 120 =
        // 750.
        x = ColorTable.playAreaLeft + (int)(((ColorTable.playAreaWidth) - (ColorTable.slotSize*6 + ColorTable.slotSpacing*5)) / 2f + (ColorTable.slotSize + ColorTable.slotSpacing)*5);
        y = ColorTable.padding;
        sprite = new Button2(CardSprites.scoresButtonIcon);
        sprite.width = sprite.height = (int)(width * 0.6f);
        iconOffsetX = iconOffsetY = (int)(width * 0.2f);

        break;
    }

    // Runs last, once x, y, width and height are final for the chosen Action.
    saveCurrentAsTarget();
  }

  @Override
  public void setDrawMode (int mode) {
    // The mode value is treated as an ARGB color: draw compares its alpha, and the same value
    // becomes the caption color.
    this.drawMode = mode;
    sprite.drawMode = mode;
    textColor = mode;
  }

  @Override
  public void draw (GL10 gl, GlRenderer renderer) {

    Action A = Action.UNDO;
    Action B = Action.HINT;

    // While clipped, undo and hint are drawn no brighter than the shadow color; the color is restored after drawing
    int mode = this.drawMode;
    // With an opaque mode (alpha 255) and a lower shadow alpha, this frame is drawn in
    // shadowColor; a mode already at or below that alpha is left alone.
    if ((action == A || action == B) && clipped && Color.alpha(mode) > Color.alpha(CardSprites.shadowColor)) {
      this.setDrawMode(CardSprites.shadowColor);
    }

    // Base first, so the icon and caption draw over it.
    super.draw(gl, renderer);
    sprite.x = x + iconOffsetX;
    sprite.y = y + iconOffsetY;
    sprite.draw(gl, renderer);
    if (!TextUtils.isEmpty(label))
      renderer.drawText(R.string.roboto_medium, label, x+labelOffsetX, y+labelOffsetY, 0.7f, textColor, true);
    // Restoring through setDrawMode writes the saved mode to all three fields, so textColor ends
    // equal to it.
    if (action == A || action == B) setDrawMode(mode);
  }

  public boolean containsPoint (float x, float y) {
    // Strict comparisons: with x 100 and width 50, only 100 < px < 150 hits, and edge points miss.
    return (this.x < x && this.x + width > x && this.y < y && this.y + height > y);
  }
}
