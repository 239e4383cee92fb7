/*
 * Picks a 60-pixel-high rank frame from a sheet, with the row chosen by suit parity (640 for odd
 * suits, 580 for even).
 */
package game.freecell.cards;

import app.cards.sprite.CardSprites;
import app.solitaire.view.Sprite;
import com.lantafen.freecell.solitaire.pro.R;

public class RankSprite extends Sprite {

    public RankSprite(int rank, boolean isOdd) {
        // Ranks below 9 sit at rank * 36. Rank 9 uses a 60-wide frame at 432. Higher ranks shift
        // back one slot, so rank 10 starts at 324.
        super((rank < 9)
            ? new CardSprites.SpriteFrame(rank * 36, isOdd ? 640 : 580, 36, 60, R.drawable.ssheet_test, null)
            : ((rank == 9)
                ? new CardSprites.SpriteFrame(432, isOdd ? 640 : 580, 60, 60, R.drawable.ssheet_test, null)
                : new CardSprites.SpriteFrame((rank - 1) * 36, isOdd ? 640 : 580, 36, 60, R.drawable.ssheet_test, null)));
        resizes = true;
    }
}
