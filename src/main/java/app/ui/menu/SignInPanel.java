/*
 * Draws a framed menu panel for one of three sign-in related actions (login, achievements or
 * leaderboards), with a centred status label. The constructor sizes nine frame pieces, places the
 * panel by state through computePositions and, for login only, creates a status icon. draw lays
 * the pieces out around the panel's current x and y on each frame before drawing them. Non-login
 * panels are dimmed while the sign-in manager is not signed in, and the login panel's label and
 * icon follow the manager's state. isOnScreen and hitTest read the piece positions set by the last
 * draw.
 */
package app.ui.menu;

import android.text.TextUtils;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.render.GlRenderer;
import app.signin.SignInManager;
import app.solitaire.view.Button2;
import app.solitaire.view.Sprite;

import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.R;

import javax.microedition.khronos.opengles.GL10;

public class SignInPanel extends Sprite implements Panel {

  public enum SignInState {
    BUTTON_LOGIN,
    BUTTON_ACHIEVEMENTS,
    BUTTON_LEADERBOARDS,
  }

  public SignInState state;

  public String statusText;
  public Button2 signInButton;

  /**
   * Holds all nine frame pieces in drawing order: corners and edges going round the frame, then
   * the centre footer. draw and setDrawMode walk this array, so a piece left out of it is neither
   * drawn nor recoloured.
   */
  public Button2[] buttons = new Button2[9];
  public Button2[] columnButtons = new Button2[2];
  public Button2[] rowButtons = new Button2[2];
  public Button2 topLeftButton;
  public Button2 topRightButton;
  public Button2 bottomRightButton;
  public Button2 bottomLeftButton;
  public Button2 footerButton;

  public int textOffsetX;
  public int textOffsetY;

  public int textColor = CardSprites.whiteColor;

  public SignInPanel(SignInState state) {
    super(CardSprites.cardInnerSprite);

    this.state = state;

    buttons[0] = topLeftButton = new Button2(CardSprites.panelTopLeftSprite);
    buttons[1] = rowButtons[0] = new Button2(CardSprites.cardInnerSprite);
    buttons[2] = topRightButton = new Button2(CardSprites.panelTopRightSprite);
    buttons[3] = columnButtons[0] = new Button2(CardSprites.cardInnerSprite);
    buttons[4] = bottomRightButton = new Button2(CardSprites.panelBottomRightSprite);
    buttons[5] = rowButtons[1] = new Button2(CardSprites.cardInnerSprite);
    buttons[6] = bottomLeftButton = new Button2(CardSprites.panelBottomLeftSprite);
    buttons[7] = columnButtons[1] = new Button2(CardSprites.cardInnerSprite);
    buttons[8] = footerButton = new Button2(CardSprites.cardInnerSprite);

    // Corners and the top and bottom edges are half a slot tall; with slotSize 100, each corner is
    // 50 by 50.
    topLeftButton.height = topLeftButton.width = bottomLeftButton.height = bottomLeftButton.width = topRightButton.height = topRightButton.width =
        bottomRightButton.height = bottomRightButton.width =
        rowButtons[0].height = rowButtons[1].height = ColorTable.slotSize / 2;

    columnButtons[0].width = columnButtons[1].width = ColorTable.slotSize / 2;

    // Zero height for the side edges and the centre puts the bottom row directly under the top
    // row, so the panel is one slot tall in total.
    footerButton.height = columnButtons[0].height = columnButtons[1].height = 0;

    computePositions();
    switch (state) {
      case BUTTON_LOGIN: {
        // The centre width is the full width 4 * iconSize + spacing minus the two half-slot
        // corners. With iconSize 60, spacing 10 and slotSize 100 it is 150, and 50 + 150 + 50
        // gives the 250 that computePositions centres on. All three states use this same width.
        footerButton.width = rowButtons[0].width = rowButtons[1].width =
            4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize;

        statusText = App.instance.getResources().getString(R.string.bttn_gpg_sign_in);

        // Only the login state creates this icon, and draw touches it only in that state.
        signInButton = new Button2(CardSprites.signingInSprite);
        signInButton.width = signInButton.height = ColorTable.slotSize / 2;
        break;
      }
      case BUTTON_ACHIEVEMENTS: {
        footerButton.width = rowButtons[0].width = rowButtons[1].width =
            4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize;

        statusText = App.instance.getResources().getString(R.string.bttn_gpg_achievements);
        break;
      }

      case BUTTON_LEADERBOARDS: {
        footerButton.width = rowButtons[0].width = rowButtons[1].width =
            4 * ColorTable.iconSize + ColorTable.spacing - ColorTable.slotSize;

        statusText = App.instance.getResources().getString(R.string.bttn_gpg_leaderboards);
        break;
      }
    }

    saveCurrentAsTarget();
  }

  @Override
  public void draw(GL10 gl, GlRenderer renderer) {
    super.draw(gl, renderer);

    // Pieces are placed relative to the panel's x and y on every frame, so moving the panel only
    // requires changing x and y.
    topLeftButton.x = columnButtons[1].x = bottomLeftButton.x = x;
    rowButtons[0].y = topRightButton.y = topLeftButton.y = y;
    footerButton.x = rowButtons[1].x = rowButtons[0].x = topLeftButton.x +
        topLeftButton.width;
    footerButton.y = columnButtons[0].y = columnButtons[1].y = topLeftButton.y +
        topLeftButton.height;
    bottomRightButton.x = topRightButton.x = columnButtons[0].x = rowButtons[0].x +
        rowButtons[0].width;
    bottomLeftButton.y = rowButtons[1].y = bottomRightButton.y =
        rowButtons[0].y + rowButtons[0].height + footerButton.height;

    // The text sits at half the total width and 45% of the total height. With the numbers above,
    // that is 125 across and 45 from the panel's y.
    textOffsetX =
        (int) ((topLeftButton.width + footerButton.width + topRightButton.width) * 0.5f);

    textOffsetY =
        (int) ((topLeftButton.height + bottomLeftButton.height) * 0.45f);

    // Kept so that the dimming below can be undone after this frame's text is drawn.
    int saveDrawMode = drawMode;

    // Dims a non-login panel before its frame is drawn, and only if it is in the white or shadow
    // mode, so any other mode stays as it was.
    if (state != SignInState.BUTTON_LOGIN && SignInManager.state != SignInManager.SignInState.SIGNED) {
      if (saveDrawMode == CardSprites.whiteColor || saveDrawMode == CardSprites.shadowColor) {
        setDrawMode(CardSprites.shadowColor);
      }
    }

    for (Button2 button : buttons) {
      button.draw(gl, renderer);
    }

    if (state == SignInState.BUTTON_LOGIN) {
      // Positions the icon from the top-right corner, offset by half of that corner's width and
      // height.
      signInButton.x = topRightButton.x - topRightButton.width / 2;
      signInButton.y = topRightButton.y + topRightButton.height / 2;

      // cases follow the declaration order of the sign-in manager's states
      switch (SignInManager.state.ordinal()) {
      case 0:
        statusText = App.instance.getString(R.string.bttn_gpg_sign_out);
        signInButton.region = CardSprites.signedInSprite;
        signInButton.rotation = 0;
        signInButton.draw(gl, renderer);
        break;
      case 1:
        statusText = App.instance.getString(R.string.bttn_gpg_sign_in);
        signInButton.region = CardSprites.signingInSprite;
        // Grows the rotation by 2 on each frame this state lasts, so the icon keeps turning; the
        // other cases reset it to 0.
        signInButton.rotation += 2;
        signInButton.draw(gl, renderer);
        break;
      // This state shows the sign-in text but draws no icon.
      case 2:
        statusText = App.instance.getString(R.string.bttn_gpg_sign_in);
        signInButton.rotation = 0;
        break;
      case 3:
        statusText = App.instance.getString(R.string.bttn_gpg_retry_sign_in);
        signInButton.region = CardSprites.signInErrorSprite;
        signInButton.rotation = 0;
        signInButton.draw(gl, renderer);
        break;
      }
    }

    // TextUtils.isEmpty is true for null as well as for an empty string, so either case skips the
    // text draw.
    if (!TextUtils.isEmpty(statusText)) {
      renderer.drawText(R.string.roboto_medium, statusText,
          this.x + this.textOffsetX,
          this.y + this.textOffsetY,
          1.2f, textColor, true);
    }

    // The login panel is never dimmed, so only the other states restore the saved mode.
    if (state != SignInState.BUTTON_LOGIN) {
      setDrawMode(saveDrawMode);
    }
  }

  @Override
  public void setDrawMode(int mode) {
    this.drawMode = mode;
    for (Button2 button : buttons) {
      button.drawMode = mode;
    }
    // The mode value doubles as the text colour, so dimming the panel also changes the label
    // colour.
    textColor = mode;
  }

  public boolean isOnScreen() {
    // True when the frame's bounding box touches the screen rectangle from 0 to screenWidth and 0
    // to screenHeight, edges included. It uses positions from the last draw.
    return (topLeftButton.x <= ColorTable.screenWidth &&
        topRightButton.x + topRightButton.width >= 0 &&
        topLeftButton.y <= ColorTable.screenHeight &&
        bottomRightButton.y + bottomRightButton.height >= 0);
  }

  public boolean hitTest(float x, float y) {
    // Strict comparisons leave out points lying exactly on the frame's outer edge.
    return (topLeftButton.x < x && topRightButton.x + topRightButton.width > x &&
        topLeftButton.y < y && bottomRightButton.y + bottomRightButton.height > y);
  }

  /**
   * All states share the same x, centred on a width of 4 * iconSize + spacing. They differ only
   * in y, with login highest, then achievements, then leaderboards.
   */
  public void computePositions() {
    switch (state) {
      case BUTTON_ACHIEVEMENTS: {
        x = (int) (-ColorTable.screenWidth / 2 - (4 * ColorTable.iconSize + ColorTable.spacing) / 2f);
        y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize * 2 - ColorTable.spacing;
        break;
      }
      case BUTTON_LOGIN: {
        x = (int) (-ColorTable.screenWidth / 2 - (4 * ColorTable.iconSize + ColorTable.spacing) / 2f);
        y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize * 3 - ColorTable.spacing * 2;
        break;
      }
      case BUTTON_LEADERBOARDS: {
        x = (int) (-ColorTable.screenWidth / 2 - (4 * ColorTable.iconSize + ColorTable.spacing) / 2f);
        y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize;
        break;
      }
    }
  }
}
