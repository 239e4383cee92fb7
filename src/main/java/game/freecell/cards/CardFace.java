/*
 * Resizable sprite for a card's face image; the face id is kept so the image can be looked up
 * again.
 */
package game.freecell.cards;

import app.cards.sprite.CardSprites;
import app.solitaire.view.Sprite;

public class CardFace extends Sprite {

    public final int faceId;

    public CardFace(int faceId) {
        super(CardSprites.getCardSprite(faceId));
        this.faceId = faceId;
        resizes = true;
    }
}
