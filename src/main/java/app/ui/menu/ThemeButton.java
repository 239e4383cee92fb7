/*
 * Provides thumbnail buttons for choosing a background theme: a shared frame sprite as the base
 * and a Button2 holding the theme's own image drawn at the same position and size. The constructor
 * maps the Theme to its image, sizes both to slotSize, adds a caption only for the gallery and
 * photo entries, then calls layout. layout places the button in a three-row, five-column grid from
 * ColorTable sizes and ends with saveCurrentAsTarget, so it can be called again to recompute the
 * position. Columns are measured from -screenWidth; with screenWidth 1000, slotSize 100 and
 * spacing 20 every column lies left of x = 0, so isOnScreen reports false until x changes. draw
 * renders frame, image and caption in that order, and containsPoint hit-tests the bounds.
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
 * Theme picker thumbnail, slotSize square, laid out in a grid by layout(); the gallery and photo
 * entries also show a caption.
 */
public class ThemeButton extends Sprite implements Panel {

  /**
   * Selects both the thumbnail image and the grid cell.
   */
  public Theme action;

  /**
   * Caption color passed to drawText.
   */
  public int textColor = CardSprites.whiteColor;

  /**
   * Theme image drawn over the frame at the same x and y with the full slotSize, without an
   * offset.
   */
  public Button2 sprite;
  /**
   * Null except for the gallery and photo entries; draw skips it when null or empty.
   */
  public String label;

  /**
   * Caption anchor relative to the button's x and y.
   */
  public int labelOffsetX;
  public int labelOffsetY;

  /**
   * Constant order matches layout's row-major grid: the first five fill row one, the next five row
   * two, the last five row three.
   */
  public enum Theme {
    BTTN_THEME_GREEN_FELT,
    BTTN_THEME_LOVE_CUBES,
    BTTN_THEME_OLD_PAPER,
    BTTN_THEME_RAINY_WINDOW,
    BTTN_THEME_SAKURA_TREE,
    BTTN_THEME_CLOCK,
    BTTN_THEME_LIGHT_FLASHES,
    BTTN_THEME_OCEANO,
    BTTN_THEME_PURPLE_CLOUD,
    BTTN_THEME_SEPTAGONS,
    BTTN_THEME_GALLERY,
    BTTN_THEME_PHOTO,
    BTTN_THEME_NORTHERN_LIGHT,
    BTTN_THEME_PINK_GALAXY,
    BTTN_THEME_DARK_WOOD
  }

  /**
   * The base sprite is the shared thumbnail frame; the per-theme image goes into the inner
   * Button2.
   */
  public ThemeButton (Theme action) {
    super(CardSprites.themeThumbSprite);
    this.action = action;

    CardSprites.SpriteFrame frame;

    switch (action) {

      case BTTN_THEME_GREEN_FELT:
        frame = CardSprites.greenFeltThumbSprite;
        break;

      case BTTN_THEME_LOVE_CUBES:
        frame = CardSprites.loveCubesThumbSprite;
        break;

      case BTTN_THEME_OLD_PAPER:
        frame = CardSprites.oldPaperThumbSprite;
        break;

      case BTTN_THEME_RAINY_WINDOW:
        frame = CardSprites.rainyWindowThumbSprite;
        break;

      case BTTN_THEME_SAKURA_TREE:
        frame = CardSprites.sakuraTreeThumbSprite;
        break;

      case BTTN_THEME_CLOCK:
        frame = CardSprites.clockThumbSprite;
        break;

      case BTTN_THEME_LIGHT_FLASHES:
        frame = CardSprites.lightFlashesThumbSprite;
        break;

      case BTTN_THEME_OCEANO:
        frame = CardSprites.oceanoThumbSprite;
        break;

      case BTTN_THEME_PURPLE_CLOUD:
        frame = CardSprites.purpleCloudThumbSprite;
        break;

      case BTTN_THEME_SEPTAGONS:
        frame = CardSprites.septagonsThumbSprite;
        break;

      case BTTN_THEME_GALLERY:
        frame = CardSprites.galleryThumbSprite;
        break;

      case BTTN_THEME_PHOTO:
        frame = CardSprites.photoThumbSprite;
        break;

      case BTTN_THEME_NORTHERN_LIGHT:
        frame = CardSprites.northernLightThumbSprite;
        break;

      case BTTN_THEME_PINK_GALAXY:
        frame = CardSprites.pinkGalaxyThumbSprite;
        break;

      case BTTN_THEME_DARK_WOOD:
        frame = CardSprites.darkWoodThumbSprite;
        break;

      // Every current constant has its own case, so this branch is reached only by a constant
      // added without one.
      default:
        frame = CardSprites.greenFeltThumbSprite;
        break;
    }

    sprite =  new Button2(frame);
    width  = height = ColorTable.slotSize;
    // Image and frame share the same square size, so the image covers the frame exactly.
    sprite.height = ColorTable.slotSize;
    sprite.width = ColorTable.slotSize;

    if (action == Theme.BTTN_THEME_GALLERY) {
      label = App.instance.getResources().getString(R.string.bttn_gallery);
      // Caption at half width and 80% of the height; with slotSize 100 that is (50, 80).
      labelOffsetX = (int)(width/2f);
      labelOffsetY = (int)(height*0.8f);

    } else if (action == Theme.BTTN_THEME_PHOTO) {
      label = App.instance.getResources().getString(R.string.bttn_camera);
      labelOffsetX = (int)(width/2f);
      labelOffsetY = (int)(height*0.8f);
    }

    // Runs after action is set, because layout switches on it.
    layout();
  }

  // Thumbnails are placed in three rows of five, in enum order
  public void layout() {

    // There is no default case: a Theme without a case keeps its current x and y but still reaches
    // saveCurrentAsTarget.
    switch (action) {

      case BTTN_THEME_GREEN_FELT:
        // Columns step by slotSize plus spacing around a centre column whose x is (-screenWidth
        // - slotSize) / 2f. With screenWidth 1000 and slotSize 100 that is -550; with spacing 20
        // the columns are -790, -670, -550, -430, -310.
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f) - ColorTable.slotSize*2 - ColorTable.spacing*2;
        // First row: one slotSize below the bottom menu row, which is itself padding plus iconSize
        // above boardBottom, with an extra padding between them.
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize;
        break;

      case BTTN_THEME_LOVE_CUBES:
        // Second column: the centre column minus one step of slotSize plus spacing, -670 with the
        // example sizes.
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f) - ColorTable.slotSize - ColorTable.spacing;
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize;
        break;

      case BTTN_THEME_OLD_PAPER:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f);
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize;
        break;

      case BTTN_THEME_RAINY_WINDOW:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f) + ColorTable.slotSize + ColorTable.spacing;
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize;
        break;

      case BTTN_THEME_SAKURA_TREE:
        // Fifth column, the centre plus two steps written in another order: -550 + 240 = -310.
        x = ColorTable.spacing*2 + (ColorTable.slotSize*2 + (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f));
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize;
        break;

      case BTTN_THEME_CLOCK:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f) - ColorTable.slotSize*2 - ColorTable.spacing*2;
        // Second row: one further slotSize plus spacing lower.
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*2 - ColorTable.spacing;
        break;

      case BTTN_THEME_LIGHT_FLASHES:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f) - ColorTable.slotSize - ColorTable.spacing;
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*2 - ColorTable.spacing;
        break;

      case BTTN_THEME_OCEANO:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f);
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*2 - ColorTable.spacing;
        break;

      case BTTN_THEME_PURPLE_CLOUD:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f) + ColorTable.slotSize + ColorTable.spacing;
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*2 - ColorTable.spacing;
        break;

      case BTTN_THEME_SEPTAGONS:
        x = ColorTable.spacing*2 + (ColorTable.slotSize*2 + (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f));
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*2 - ColorTable.spacing;
        break;

      case BTTN_THEME_GALLERY:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f) - ColorTable.slotSize*2 - ColorTable.spacing*2;
        // Rows step upward by slotSize plus spacing. With boardBottom 1800, padding 20, iconSize
        // 100, slotSize 100 and spacing 20, rows one to three start at y 1560, 1440 and 1320.
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*3 - ColorTable.spacing*2;
        break;

      case BTTN_THEME_PHOTO:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f) - ColorTable.slotSize - ColorTable.spacing;
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*3 - ColorTable.spacing*2;
        break;

      case BTTN_THEME_NORTHERN_LIGHT:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f);
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*3 - ColorTable.spacing*2;
        break;

      case BTTN_THEME_PINK_GALAXY:
        x = (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f) + ColorTable.slotSize + ColorTable.spacing;
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*3 - ColorTable.spacing*2;
        break;

      case BTTN_THEME_DARK_WOOD:
        x = ColorTable.spacing*2 + (ColorTable.slotSize*2 + (int)((-ColorTable.screenWidth - ColorTable.slotSize)/2f));
        y = ColorTable.boardBottom - ColorTable.padding*2 - ColorTable.iconSize - ColorTable.slotSize*3 - ColorTable.spacing*2;
        break;
    }

    // Runs after every case, once x and y are final.
    saveCurrentAsTarget();
  }

  @Override
  public void draw (GL10 gl, GlRenderer renderer) {
    // Frame first, then the image over it, then the caption on top.
    super.draw(gl, renderer);

    // The image follows the base position on every draw, so moving the button moves the image as
    // well.
    sprite.x = x;
    sprite.y = y;
    sprite.draw(gl, renderer);

    if (!TextUtils.isEmpty(label))
      renderer.drawText(R.string.roboto_medium, label, x + labelOffsetX, y + labelOffsetY, 0.55f, textColor, true);
  }

  /**
   * Inclusive bounds: the button counts as visible when any part overlaps 0..screenWidth by
   * 0..screenHeight, even a single touching edge.
   */
  public boolean isOnScreen() {
    // With width 100, x = -100 gives x + width = 0, which still counts as visible.
    return (x <= ColorTable.screenWidth && x + width >= 0 && y <= ColorTable.screenHeight && y + height >= 0);
  }

  public boolean containsPoint (float x, float y) {
    // Strict comparisons, unlike isOnScreen: points on an edge are outside, so a touch at exactly
    // x or x + width misses.
    return (this.x < x && this.x + width > x && this.y < y && this.y + height > y);
  }
}
