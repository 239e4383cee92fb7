/*
 * Resizable sprite that shows the frame getPileSprite returns for the given suit.
 */
package game.freecell.cards;

import app.cards.sprite.CardSprites;
import app.solitaire.view.Sprite;

public class SuitSprite extends Sprite {

    public SuitSprite(int suit) {
        super(CardSprites.getPileSprite(suit));
        resizes = true;
    }
}
