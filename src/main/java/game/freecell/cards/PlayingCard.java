/*
 * A card sprite that draws its back image and then three child sprites: a face image, a suit mark
 * and a rank mark, all positioned from the card's current size on each frame. The card moves
 * between piles in two steps. moveToTarget moves the card from the target pile's attached list
 * into its cards and makes it current; animateStep removes it from the current pile's spare list
 * once its delay reaches zero. draw changes its own geometry for the duration of one draw,
 * applying a size multiplier and an optional horizontal shake, then restores it. It also runs a
 * shade fade and a growing highlight outline.
 */
package game.freecell.cards;

import android.graphics.Color;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.cards.sprite.GameSettingsStore;
import app.render.GlRenderer;
import app.solitaire.view.Marker;
import app.solitaire.view.Pile;
import app.solitaire.view.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Card ids encode suit and rank as id / 13 and id % 13, so id 27 gives suit 2 and rank 1.
 */
public class PlayingCard extends Sprite implements Cloneable {
    public int suit;
    public int rank;
    public int cardId;
    public SuitSprite suitSprite;
    public RankSprite rankSprite;
    public boolean oddSuit;
    public Marker effectSprite;
    public int shade;
    public Pile currentPile;
    public CardFace frontSprite;
    public Pile targetPile;
    public int pileDepth;
    public int shakeSteps;
    public int pileSlot;
    public int pileRow;
    public boolean fadingOut;
    public int effectFrames;
    public int delayFrames2;
    public int frameIndex;
    public int suitOffsetX;
    public int suitOffsetY;
    public int frontOffsetX;
    public int frontOffsetY;
    public int rankMarginX;
    public int rankMarginY;

    public void updateFace() {
        this.frontSprite.region = CardSprites.getCardSprite(this.frontSprite.faceId);
    }

    public PlayingCard(int cardId) {
        super(CardSprites.tableauBackSprite);
        pileRow = 0;
        pileSlot = 0;
        pileDepth = 0;
        effectSprite = new Marker();
        shade = 255;
        frameIndex = 0;
        effectFrames = 0;
        resizes = true;
        this.cardId = cardId;
        suit = cardId / 13;
        rank = cardId % 13;
        width = ColorTable.cardWidth;
        height = ColorTable.cardHeight;
        frontSprite = new CardFace(cardId);
        // Child sizes and offsets are fixed fractions of the card width or height. draw recomputes
        // them every frame, so they follow any later resize.
        frontSprite.width = frontSprite.height = (int) (0.7f * width);
        frontOffsetX = (int) (0.150f * width);
        frontOffsetY = (int) (0.400f * height);
        suitSprite = new SuitSprite(suit);
        suitSprite.width = (int) (0.380f * width);
        suitSprite.height = (int) (0.380f * width);
        suitOffsetX = (int) (0.570f * width);
        suitOffsetY = (int) (0.100f * width);
        oddSuit = ((suit % 2) != 0);
        rankSprite = new RankSprite(rank, oddSuit);
        // Rank 9 uses a wider mark (0.34 of the width instead of 0.20), matching the 60-pixel-wide
        // frame that RankSprite picks for that rank.
        rankSprite.width = (int) (((9 == rank) ? 0.340f : 0.200f) * width);
        rankSprite.height = (int) (0.360f * width);
        rankMarginX = rankMarginY = (int) (0.100f * width);
    }

    @Override
    public void moveToTarget() {
        super.moveToTarget();
        if (targetPile != null) {
            if (targetPile.pileType == Pile.PileType.FOUNDATION) {
                // When a card lands on a foundation with hints off, an outline effect starts over
                // the card's bounds. It begins at the last shadow alpha and lasts three frames per
                // alpha step.
                if (!ColorTable.showHints) {
                    effectSprite.x = x;
                    effectSprite.y = y;
                    effectSprite.width = width;
                    effectSprite.height = height;
                    frameIndex = (ColorTable.shadowAlphas.length - 1);
                    effectSprite.drawMode = ColorTable.shadowAlphas[frameIndex];
                    effectFrames = 3 * ColorTable.shadowAlphas.length;
                }
            }
            targetPile.attachedCards.remove(this);
            targetPile.cards.add(this);
            currentPile = targetPile;
            targetPile = null;
        }
    }

    @Override
    public void animateStep() {
        // Removal from the spare list waits until the delay has run out, so a delayed card stays
        // in its old pile until it actually starts moving.
        if (delayFrames == 0) {
            if (currentPile != null) {
                currentPile.spareCards.remove(this);
                currentPile = null;
            }
        }
        super.animateStep();
    }

    @Override
    public void draw(GL10 gl, GlRenderer renderer) {
        if (delayFrames2 > 0) {
            delayFrames2--;
        }
        final float multiplier = GameSettingsStore.jumboCards ? 1.020f : 0.975f;
        frontSprite.width = (int) (0.70f * width);
        frontSprite.height = frontSprite.width;
        frontOffsetX = (int) (0.150f * width);
        frontOffsetY = (int) (0.400f * height);
        suitSprite.width = (int) (0.380f * width);
        suitSprite.height = (int) (0.380f * width);
        suitOffsetX = (int) (0.570f * width);
        suitOffsetY = (int) (0.100f * width);
        rankSprite.width = (int) (((9 == rank) ? 0.340f : 0.200f) * width);
        rankSprite.height = (int) (0.360f * width);
        rankMarginX = (int) (0.100f * width);
        rankMarginY = (int) (0.100f * width);
        frontSprite.x = x + frontOffsetX;
        frontSprite.y = y + frontOffsetY;
        suitSprite.x = x + suitOffsetX;
        suitSprite.y = y + suitOffsetY;
        rankSprite.x = x + rankMarginX;
        rankSprite.y = y + rankMarginY;
        // The shade moves 5 per frame and stays between 200 and 255. A card starting at 255
        // reaches 200 after 11 frames of fading out.
        if (fadingOut) {
            if (shade > 200) {
                shade -= 5;
            }
        } else {
            if (shade < 255) {
                shade += 5;
            }
        }
        if (GameSettingsStore.shadowCards) {
            drawMode = Color.argb(255, shade, shade, shade);
            frontSprite.drawMode = Color.argb(255, shade, shade, shade);
            suitSprite.drawMode = Color.argb(255, shade, shade, shade);
            rankSprite.drawMode = Color.argb(255, shade, shade, shade);
        } else {
            drawMode = Color.argb(255, 255, 255, 255);
            frontSprite.drawMode = Color.argb(255, 255, 255, 255);
            suitSprite.drawMode = Color.argb(255, 255, 255, 255);
            rankSprite.drawMode = Color.argb(255, 255, 255, 255);
        }
        // Geometry is saved here because the scaling and shake below apply to this draw only. It
        // is restored after the children are drawn.
        final int savedX = x;
        final int savedY = y;
        final int savedWidth = width;
        final int savedHeight = height;
        final int savedFrontX = frontSprite.x;
        final int savedSuitX = suitSprite.x;
        final int savedRankX = rankSprite.x;
        width = (int) (savedWidth * multiplier);
        height = (int) (savedHeight * multiplier);
        // The card is scaled about its centre. Width 100 with jumbo cards gives 102, and x moves
        // left by 1. The child sprites keep the positions computed from the unscaled size.
        x = (int) (savedX - width * (multiplier - 1.0f) / 2.0f);
        y = (int) (savedY - height * (multiplier - 1.0f) / 2.0f);
        // The shake counts down from 16 in four groups of four frames, and each group pushes
        // further along its phase. With r = width / 40, frames 16 to 13 give offsets r to 4r, 12
        // to 9 give -2r to -8r, 8 to 5 give 2r to 8r, and 4 to 1 give -r to -4r.
        if (shakeSteps > 0) {
            int shakeRadius = (int) (width / 40.0f);
            int shakePhase;
            if (shakeSteps > 12) {
                shakePhase = 17 - shakeSteps;
            } else if (shakeSteps > 8) {
                shakeRadius *= -2;
                shakePhase = 13 - shakeSteps;
            } else if (shakeSteps > 4) {
                shakeRadius *= 2;
                shakePhase = 9 - shakeSteps;
            } else {
                shakeRadius *= -1;
                shakePhase = 5 - shakeSteps;
            }
            int shakeOffset = shakePhase * shakeRadius;
            x += shakeOffset;
            frontSprite.x += shakeOffset;
            suitSprite.x += shakeOffset;
            rankSprite.x += shakeOffset;
            shakeSteps -= 1;
        }
        super.draw(gl, renderer);
        frontSprite.draw(gl, renderer);
        suitSprite.draw(gl, renderer);
        rankSprite.draw(gl, renderer);
        x = savedX;
        y = savedY;
        width = savedWidth;
        height = savedHeight;
        frontSprite.x = savedFrontX;
        suitSprite.x = savedSuitX;
        rankSprite.x = savedRankX;
        if (effectFrames > 0) {
            effectFrames--;
            effectSprite.draw(gl, renderer);
            // The effect steps down one alpha every three frames, and the index is clamped at 0 so
            // the array lookup stays in range.
            if (effectFrames % 3 == 0) {
                frameIndex--;
            }
            if (frameIndex < 0) {
                frameIndex = 0;
            }
            effectSprite.drawMode = ColorTable.shadowAlphas[frameIndex];
            int borderWidth = (int) (width / 50.0f);
            int borderHeight = (int) (height / 50.0f);
            if (borderHeight == 0) {
                borderHeight = 1;
            }
            if (borderHeight == 0) {
                borderHeight = 1;
            }
            // Each frame the outline grows by about 1/50 of the card's size on every side, while
            // staying centred on the card.
            effectSprite.width += (borderWidth * 2);
            effectSprite.height += (borderHeight * 2);
            effectSprite.x -= borderWidth;
            effectSprite.y -= borderHeight;
        }
    }

    /**
     * Strict bounds test. When inGame is set, only the top 38.5% of the card's height counts as a
     * hit; otherwise the full height does. Points exactly on an edge never match.
     */
    public boolean containsPoint(final float x, final float y, final boolean inGame) {
        final float legacyOffset = inGame ? ((float) height * 0.385f) : ((float) height);
        return this.x < x && this.x + width > x && this.y < y && this.y + legacyOffset > y;
    }

    /**
     * Calls the inherited animateStep directly, so the spare-list removal in this class's override
     * does not happen.
     */
    public void releaseSprite() {
        super.animateStep();
    }

    @Override
    public String toString() {
        return "" + cardId;
    }
}
