/*
 * A sprite that always uses the tableau back frame as its image.
 */
package app.solitaire.view;

import app.cards.sprite.CardSprites;

public class Marker extends Sprite {

	public Marker() {
		super(CardSprites.tableauBackSprite);
	}
}
