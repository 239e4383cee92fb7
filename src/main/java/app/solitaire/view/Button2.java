/*
 * A sprite with two hit tests: contains checks whether a point lies strictly inside its rectangle,
 * and containsWithMargin first widens every edge by margin pixels.
 */
package app.solitaire.view;

import app.cards.sprite.CardSprites;

public class Button2 extends Sprite {

    public Button2(CardSprites.SpriteFrame region) {
        super(region);
    }

    public boolean contains(float x0, float y0) {
        return this.x < x0 && this.x + this.width > x0
                && this.y < y0 && this.y + this.height > y0;
    }

    public boolean containsWithMargin(float x0, float y0, int margin) {
        // Comparisons are strict, so a point exactly on the widened border counts as outside.
        return this.x - margin < x0 && this.x + this.width + margin > x0
                && this.y - margin < y0 && this.y + this.height + margin > y0;
    }

}
