/*
 * Builds one card pile on the board and decides where its cards should go. The index passed to the
 * constructor sets the pile's kind, size and screen position. Cards first arrive in attachedCards
 * through addCard, which sets each card's target rectangle and back reference. fanOut then spreads
 * a tableau pile vertically across both lists so that it fits within maxSpan. Each draw call also
 * runs a short fade on the animator overlay while animFrames is above zero.
 */
package app.solitaire.view;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.render.GlRenderer;
import game.freecell.cards.PlayingCard;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Pile extends Sprite {

    public enum PileType {
        TABLEAU, FREE_CELLS, FOUNDATION, DECK;
    };
    public PileType pileType;

    /**
     * cards and attachedCards together form the pile, in that order, so position counting in
     * fanOut and addCard runs through cards first and then attachedCards; size() counts only
     * cards.
     */
    public List<PlayingCard> cards = new ArrayList<>(), attachedCards = new ArrayList<>(), spareCards = new ArrayList<>();
    /**
     * Overlay that has the same rectangle as the pile and is drawn on top of it while animFrames
     * counts down.
     */
    public Marker animator = new Marker();
    public int pileIndex;
    /**
     * animFrames counts down once per draw; animIndex chooses the ColorTable.shadowAlphas entry
     * used as the overlay's draw mode.
     */
    public int animFrames = 0, animIndex = 0;
    /**
     * Vertical step between fanned tableau cards as a fraction of cardHeight; fanOut recomputes
     * it.
     */
    public float overlapRatio = 0.385f;
    public int maxSpan = ColorTable.maxFanSpan;

    /**
     * Size factor for free cell and foundation piles and for the cards placed on them.
     */
    public float scale = 0.92f;

    /**
     * Indices 0-7 are tableau columns, 8-11 free cells, 12-15 foundations and 16 or more the deck,
     * so the suit sprite and the layout below both follow from the index.
     */
    public Pile(int index) {
        super(CardSprites.getSuitSprite(typeForIndex(index)));
        pileIndex = index;
        pileType = typeForIndex(index);
        switch (pileType) {
            case TABLEAU: {
                width = ColorTable.cardWidth;
                height = ColorTable.cardHeight;
                x = ColorTable.playAreaLeft+ColorTable.cardWidth*pileIndex;
                y = (int)(ColorTable.cardHeight*2.5f);
                break;
            }
            case FREE_CELLS: {
                width  = (int)(ColorTable.cardWidth*scale);
                height = (int)(ColorTable.cardHeight*scale);
                // Free cells start two scale gaps in from the left edge. Example: cardWidth 100
                // and scale 0.92 give a gap of 8, so cell 9 has x = playAreaLeft + 16 + 92.
                x = (int)(ColorTable.playAreaLeft+(ColorTable.cardWidth-ColorTable.cardWidth*scale)*2+ColorTable.cardWidth*scale*(pileIndex-8));
                y = (int)(ColorTable.cardHeight*1.5f);
                break;
            }
            case FOUNDATION: {
                width  = (int)(ColorTable.cardWidth*scale);
                height = (int)(ColorTable.cardHeight*scale);
                // Foundations use pileIndex-8 like free cells, so they continue the same row after
                // the four cells, with six gaps of margin. Example: cardWidth 100 and index 12
                // give x = playAreaLeft + 48 + 368.
                x = (int)(ColorTable.playAreaLeft+(ColorTable.cardWidth-ColorTable.cardWidth*scale)*6+ColorTable.cardWidth*scale*(pileIndex-8));
                y = (int)(ColorTable.cardHeight*1.5f);
                break;
            }
            case DECK: {
                width  = ColorTable.cardWidth;
                height = ColorTable.cardHeight;
                x = ColorTable.playAreaLeft + (ColorTable.playAreaWidth - ColorTable.cardWidth)/2;
                y = ColorTable.boardBottom-ColorTable.padding*2- ColorTable.iconSize -ColorTable.cardHeight;
                break;
            }
        }
        animator.width = width;
        animator.height = height;
        animator.x = x;
        animator.y = y;

        // Sets the target to the starting position so that animation does not move the pile
        // anywhere.
        saveCurrentAsTarget();
    }

    @Override
    public void draw(GL10 gl, GlRenderer render){

        super.draw(gl, render);

        // While animFrames is above 2*shadowAlphas.length, animIndex rises by one every second
        // frame; after that it falls, so the overlay fades in and then back out. The clamps keep
        // the index within the array.
        if(animFrames > 0) {
            animFrames --;
            animator.draw(gl, render);
            if(animFrames % 2 == 0) {
                if(animFrames > ColorTable.shadowAlphas.length * 2) {
                    animIndex++;
                } else {
                    animIndex--;
                }
            }
            if(animIndex > ColorTable.shadowAlphas.length-1){
                animIndex = ColorTable.shadowAlphas.length-1;
            }
            if(animIndex < 0){
                animIndex = 0;
            }
            animator.drawMode = ColorTable.shadowAlphas[animIndex];
        }
    }

    public PlayingCard cardAt(int index) {
        return cards.get(index);
    }

    /**
     * Gives the last attached card when there is one, otherwise the last card in cards; if the
     * chosen list is empty, ArrayList.get(-1) throws.
     */
    public PlayingCard topCard(boolean withAttached) {
        List<PlayingCard> l = withAttached && attachedCards.size() != 0? attachedCards : cards;
        return l.get(l.size()-1);
    }

    public static PileType typeForIndex(int index) {
        // Example: 5 gives TABLEAU, 10 gives FREE_CELLS, 13 gives FOUNDATION and 20 gives DECK.
        return index < 8 ? PileType.TABLEAU : index < 12 ? PileType.FREE_CELLS : index < 16 ? PileType.FOUNDATION : PileType.DECK;
    }

    public boolean isEmpty() {
        return cards.isEmpty() && attachedCards.isEmpty();
    }

    /**
     * Only tableau piles fan out; the card at position 0 keeps its own target, and each later card
     * is placed i*overlapRatio card heights below the pile's y.
     */
    public void fanOut(boolean animate) {
        if(pileType != PileType.TABLEAU){
            return;
        }
        int numCards = cards.size() + attachedCards.size();
        // Overlap shrinks so the fan fits in maxSpan. Span = cardHeight*(1+ratio*(n-1)). Example:
        // cardHeight 100, n=11, maxSpan 400: 485 > 400, so ratio = (300/10)/100 = 0.3.
        overlapRatio = ((ColorTable.cardHeight* 0.385f *(numCards -1)+ ColorTable.cardHeight) > maxSpan)?((1f *(maxSpan - ColorTable.cardHeight)/(numCards -1))/ ColorTable.cardHeight):0.385f;
        for (int i = 1; i < numCards; i++) {
            if (i < cards.size()) {
                cards.get(i).targetY = (int) (y + ColorTable.cardHeight * i * overlapRatio);
                // With animate true, moveToTarget places the card at its target at once and clears
                // animSteps; otherwise the 11-frame delay and 11 steps remain for
                // Sprite.animateStep.
                cards.get(i).delayFrames = 11;
                cards.get(i).animSteps = 11;
                if (animate) {
                    cards.get(i).moveToTarget();
                }
            } else {
                attachedCards.get(i - cards.size()).targetY = (int)(y + ColorTable.cardHeight * i * overlapRatio);
                attachedCards.get(i - cards.size()).delayFrames = 11;
                attachedCards.get(i - cards.size()).animSteps = 11;
                if (animate) {
                    attachedCards.get(i - cards.size()).moveToTarget();
                }
            }
        }
    }

    /**
     * Leaves out attachedCards, unlike isEmpty, which checks both lists.
     */
    public int size() {
        return cards.size();
    }

    public void addCard(PlayingCard c) {
        if (pileType == PileType.TABLEAU) {
            c.targetX = x;
            // Uses the default 0.385 overlap and not the current overlapRatio; a later fanOut can
            // shift this position.
            c.targetY = (int) (y + ColorTable.cardHeight * 0.385f * (cards.size() + attachedCards.size()));
            c.targetWidth = ColorTable.cardWidth;
            c.targetHeight = ColorTable.cardHeight;
        } else if(pileType == PileType.DECK) {
            // Each group of six cards moves the deck target 4 px up and 4 px right. Example: 13
            // cards already present give 13/6*4 = 8.
            c.targetY = y - (cards.size()+attachedCards.size())/6*4;
            c.targetX = x + (cards.size()+attachedCards.size())/6*4;
            c.targetWidth = ColorTable.cardWidth;
            c.targetHeight = ColorTable.cardHeight;
        } else {
            c.targetX = x;
            c.targetY = y;
            c.targetWidth = (int)(ColorTable.cardWidth*scale);
            c.targetHeight = (int)(ColorTable.cardHeight*scale);
        }
        // New cards always go into attachedCards and never into cards.
        attachedCards.add(c);
        c.targetPile = this;
    }
}
