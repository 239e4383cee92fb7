/*
 * Builds a fixed set of rectangles cut from a light and a dark sprite sheet, plus three colours
 * and a few lookups that pick a frame or a background drawable from settings and pile or card
 * values. Each frame is created once during class initialisation as a SpriteFrame, whose bounds
 * Rect is measured in sheet pixels. Many frames are then changed in static blocks that swap a pair
 * of opposite edges, leaving a Rect with a negative width or height. The lookup methods read
 * ColorTable.darkTheme, GameSettingsStore.background and GameSettingsStore.deck at each call, so
 * they follow setting changes without rebuilding anything. The frames themselves are shared by
 * every caller.
 */
package app.cards.sprite;

import android.graphics.Color;
import android.graphics.Rect;

import app.solitaire.view.Pile.PileType;
import app.ui.menu.MenuButton;
import com.lantafen.freecell.solitaire.pro.R;

/**
 * Static initialisation runs the field initialisers and the static blocks in source order, which
 * is why each edge-swapping block sits right after the field it reads; moving a block above its
 * field would be an illegal forward reference.
 */
public class CardSprites {

    /**
     * Sign-in status frames are 60x60 squares in one row at y 200; the constructor turns (840,
     * 200, 60, 60) into a Rect with left 840, top 200, right 900 and bottom 260.
     */
    public static final SpriteFrame signInErrorSprite = new SpriteFrame(840, 200, 60, 60, R.drawable.ssheet_test, null);
    public static final SpriteFrame signingInSprite = new SpriteFrame(720, 200, 60, 60, R.drawable.ssheet_test, null);
    public static final SpriteFrame signedInSprite = new SpriteFrame(780, 200, 60, 60, R.drawable.ssheet_test, null);
    public static final SpriteFrame menuSprite = new SpriteFrame(840, 260, 60, 60, R.drawable.ssheet_test, null);

    /**
     * A 200x280 frame, the same size as the three foundation frames that follow it along the same
     * row at x 200, 400 and 600.
     */
    public static final SpriteFrame tableauBackSprite = new SpriteFrame(0, 300, 200, 280, R.drawable.ssheet_test, null);
    static {
        // unused frame rectangle
        new Rect(800, 300, 800 + 200, 300 + 280);
    }


    /**
     * Light and dark foundation frames use identical coordinates and differ only in drawableId, so
     * getSuitSprite switches sheets just by returning the other field.
     */
    public static final SpriteFrame lightFoundationSpriteA = new SpriteFrame(200, 300, 200, 280, R.drawable.ssheet_test, null);
    public static final SpriteFrame lightFoundationSpriteB = new SpriteFrame(400, 300, 200, 280, R.drawable.ssheet_test, null);
    public static final SpriteFrame lightFoundationSpriteC = new SpriteFrame(600, 300, 200, 280, R.drawable.ssheet_test, null);

    public static final SpriteFrame darkFoundationSpriteA = new SpriteFrame(200, 300, 200, 280, R.drawable.ssheet_test_dark, null);
    public static final SpriteFrame darkFoundationSpriteB = new SpriteFrame(400, 300, 200, 280, R.drawable.ssheet_test_dark, null);
    public static final SpriteFrame darkFoundationSpriteC = new SpriteFrame(600, 300, 200, 280, R.drawable.ssheet_test_dark, null);

    /**
     * Four 100x100 frames set side by side at 100-pixel steps from x 180; getPileSprite returns
     * them for index 0, 1, 2 and any other value.
     */
    public static final SpriteFrame cellSpriteA = new SpriteFrame(180, 120, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame cellSpriteB = new SpriteFrame(280, 120, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame cellSpriteC = new SpriteFrame(380, 120, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame cellSpriteD = new SpriteFrame(480, 120, 100, 100, R.drawable.ssheet_test, null);

    /**
     * A 400x80 frame spanning x 580 to 980, in the same row that holds the cell frames.
     */
    public static final SpriteFrame titleBannerSprite = new SpriteFrame(580, 120, 400, 80, R.drawable.ssheet_test, null);


    /**
     * These three light-sheet frames and the narrow one below are what getFoundationSprite returns
     * when ColorTable.darkTheme is false.
     */
    public static final SpriteFrame lightCornerSprite = new SpriteFrame(780, 0, 120, 120, R.drawable.ssheet_test, null);
    public static final SpriteFrame lightLeftSprite = new SpriteFrame(0, 0, 180, 180, R.drawable.ssheet_test, null);
    /**
     * Starts as an exact copy of lightLeftSprite's rectangle; only the block below makes it
     * differ.
     */
    public static final SpriteFrame lightLeftFlippedSprite = new SpriteFrame(0, 0, 180, 180, R.drawable.ssheet_test, null);
    static {
        // Swapping left and right turns (0, 0, 180, 180) into left 180 and right 0, so width()
        // becomes -180. The Rect is reached through a public final field, so this change is seen
        // by every holder of the frame.
        Rect flipLeftRect = lightLeftFlippedSprite.bounds;
        int tmp = flipLeftRect.right;
        flipLeftRect.right = flipLeftRect.left;
        flipLeftRect.left = tmp;
    }
    /**
     * Only 50 pixels wide but 180 tall, sharing its top-left origin with the 180x180 frames above
     * it.
     */
    public static final SpriteFrame lightNarrowSprite = new SpriteFrame(0, 0, 50, 180, R.drawable.ssheet_test, null);

    /**
     * Four 90x90 corner frames all start from the block at (90, 0) and are told apart only by
     * which edges the following static blocks swap.
     */
    public static final SpriteFrame panelTopRightSprite = new SpriteFrame(90, 0, 90, 90, R.drawable.ssheet_test, null);
    public static final SpriteFrame panelBottomRightSprite = new SpriteFrame(90, 0, 90, 90, R.drawable.ssheet_test, null);
    static {
        // Exchanges top and bottom, so the Rect reads top 90 and bottom 0; height() is -90 while
        // width() stays 90.
        Rect flipRankXRect = panelBottomRightSprite.bounds;
        int tmp = flipRankXRect.bottom;
        flipRankXRect.bottom = flipRankXRect.top;
        flipRankXRect.top = tmp;
    }
    public static final SpriteFrame panelTopLeftSprite = new SpriteFrame(90, 0, 90, 90, R.drawable.ssheet_test, null);
    static {
        // Only the horizontal edges are swapped here, so width() is -90 and height() stays 90; the
        // other corners differ from the top-right one only in which edges are inverted.
        Rect flipRankYRect = panelTopLeftSprite.bounds;
        int tmp = flipRankYRect.right;
        flipRankYRect.right = flipRankYRect.left;
        flipRankYRect.left = tmp;
    }
    public static final SpriteFrame panelBottomLeftSprite = new SpriteFrame(90, 0, 90, 90, R.drawable.ssheet_test, null);
    static {
        // Swaps both pairs, so the Rect ends as left 180, top 90, right 90, bottom 0, with width()
        // and height() both -90.
        Rect flipRankXYRect = panelBottomLeftSprite.bounds;
        int tmp = flipRankXYRect.right;
        flipRankXYRect.right = flipRankXYRect.left;
        flipRankXYRect.left = tmp;
        tmp = flipRankXYRect.bottom;
        flipRankXYRect.bottom = flipRankXYRect.top;
        flipRankXYRect.top = tmp;
    }

    /**
     * An 88x88 frame inset two pixels from the sheet's top-left corner, covering (2, 2) to (90,
     * 90).
     */
    public static final SpriteFrame cardInnerSprite = new SpriteFrame(2, 2, 88, 88, R.drawable.ssheet_test, null);

    /**
     * Frames A through D repeat the panel corner scheme on the block at (90, 800): A stays
     * unchanged, B has top and bottom swapped, C has left and right swapped, and D has both
     * swapped.
     */
    public static final SpriteFrame lowerSuitSpriteA = new SpriteFrame(90, 800, 90, 90, R.drawable.ssheet_test, null);
    public static final SpriteFrame lowerSuitSpriteB = new SpriteFrame(90, 800, 90, 90, R.drawable.ssheet_test, null);
    static {
        // Same vertical inversion as the panel corner frames, applied to the 90x90 block at (90, 800).
        Rect flipSuitXRect = lowerSuitSpriteB.bounds;
        int tmp = flipSuitXRect.bottom;
        flipSuitXRect.bottom = flipSuitXRect.top;
        flipSuitXRect.top = tmp;
    }
    public static final SpriteFrame lowerSuitSpriteC = new SpriteFrame(90, 800, 90, 90, R.drawable.ssheet_test, null);
    static {
        // Left and right are exchanged, giving left 180 and right 90.
        Rect flipSuitYRect = lowerSuitSpriteC.bounds;
        int tmp = flipSuitYRect.right;
        flipSuitYRect.right = flipSuitYRect.left;
        flipSuitYRect.left = tmp;
    }
    public static final SpriteFrame lowerSuitSpriteD = new SpriteFrame(90, 800, 90, 90, R.drawable.ssheet_test, null);
    static {
        // Both swaps run one after the other on the same temporary; tmp is reused for the vertical
        // pair once the horizontal pair is done.
        Rect flipSuitXYRect = lowerSuitSpriteD.bounds;
        int tmp = flipSuitXYRect.right;
        flipSuitXYRect.right = flipSuitXYRect.left;
        flipSuitXYRect.left = tmp;
        tmp = flipSuitXYRect.bottom;
        flipSuitXYRect.bottom = flipSuitXYRect.top;
        flipSuitXYRect.top = tmp;
    }
    /**
     * Starts at (0, 810), ten pixels lower than A to D, and gets only a horizontal swap, ending
     * with left 90 and right 0.
     */
    public static final SpriteFrame lowerSuitSpriteE = new SpriteFrame(0, 810, 90, 90, R.drawable.ssheet_test, null);
    static {
        Rect flipSuitHappyRect = lowerSuitSpriteE.bounds;
        int tmp = flipSuitHappyRect.right;
        flipSuitHappyRect.right = flipSuitHappyRect.left;
        flipSuitHappyRect.left = tmp;
    }
    /**
     * F and G share the block at (10, 800); only G has its top and bottom swapped, ending with top
     * 890 and bottom 800.
     */
    public static final SpriteFrame lowerSuitSpriteF = new SpriteFrame(10, 800, 90, 90, R.drawable.ssheet_test, null);
    public static final SpriteFrame lowerSuitSpriteG = new SpriteFrame(10, 800, 90, 90, R.drawable.ssheet_test, null);
    static {
        Rect flipKingSuitXRect = lowerSuitSpriteG.bounds;
        int tmp = flipKingSuitXRect.bottom;
        flipKingSuitXRect.bottom = flipKingSuitXRect.top;
        flipKingSuitXRect.top = tmp;
    }

    /**
     * Same rectangle as lowerSuitSpriteE but with no swap, so it keeps left 0 and right 90.
     */
    public static final SpriteFrame lowerSuitSpriteH = new SpriteFrame(0, 810, 90, 90, R.drawable.ssheet_test, null);


    /**
     * A 600x120 strip from (180, 0) to (780, 120), ending where the corner frame at x 780 begins.
     */
    public static final SpriteFrame topBarSprite = new SpriteFrame(180, 0, 600, 120, R.drawable.ssheet_test, null);



    /**
     * The dark-sheet block matches the light one above field for field, with the same coordinates
     * and the same swaps, so the two stay interchangeable only while edits are made to both.
     */
    public static final SpriteFrame darkCornerSprite = new SpriteFrame(780, 0, 120, 120, R.drawable.ssheet_test_dark, null);
    public static final SpriteFrame darkLeftSprite = new SpriteFrame(0, 0, 180, 180, R.drawable.ssheet_test_dark, null);
    public static final SpriteFrame darkLeftFlippedSprite = new SpriteFrame(0, 0, 180, 180, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipLeftRect = darkLeftFlippedSprite.bounds;
        int tmp = flipLeftRect.right;
        flipLeftRect.right = flipLeftRect.left;
        flipLeftRect.left = tmp;
    }
    public static final SpriteFrame darkNarrowSprite = new SpriteFrame(0, 0, 50, 180, R.drawable.ssheet_test_dark, null);

    /**
     * Panel corner frames for the dark sheet, with the same coordinates and the same edge swaps as the
     * light ones.
     */
    public static final SpriteFrame darkPanelTopRightSprite = new SpriteFrame(90, 0, 90, 90, R.drawable.ssheet_test_dark, null);
    public static final SpriteFrame darkPanelBottomRightSprite = new SpriteFrame(90, 0, 90, 90, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipRankXRect = darkPanelBottomRightSprite.bounds;
        int tmp = flipRankXRect.bottom;
        flipRankXRect.bottom = flipRankXRect.top;
        flipRankXRect.top = tmp;
    }
    public static final SpriteFrame darkPanelTopLeftSprite = new SpriteFrame(90, 0, 90, 90, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipRankYRect = darkPanelTopLeftSprite.bounds;
        int tmp = flipRankYRect.right;
        flipRankYRect.right = flipRankYRect.left;
        flipRankYRect.left = tmp;
    }
    public static final SpriteFrame darkPanelBottomLeftSprite = new SpriteFrame(90, 0, 90, 90, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipRankXYRect = darkPanelBottomLeftSprite.bounds;
        int tmp = flipRankXYRect.right;
        flipRankXYRect.right = flipRankXYRect.left;
        flipRankXYRect.left = tmp;
        tmp = flipRankXYRect.bottom;
        flipRankXYRect.bottom = flipRankXYRect.top;
        flipRankXYRect.top = tmp;
    }

    public static final SpriteFrame darkCardInnerSprite = new SpriteFrame(2, 2, 88, 88, R.drawable.ssheet_test_dark, null);

    /**
     * The dark lower frames A to H keep the light ones' coordinates, including the ten-pixel
     * offsets of E and H in y and of F and G in x.
     */
    public static final SpriteFrame darkLowerSuitSpriteA = new SpriteFrame(90, 800, 90, 90, R.drawable.ssheet_test_dark, null);
    public static final SpriteFrame darkLowerSuitSpriteB = new SpriteFrame(90, 800, 90, 90, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipSuitXRect = darkLowerSuitSpriteB.bounds;
        int tmp = flipSuitXRect.bottom;
        flipSuitXRect.bottom = flipSuitXRect.top;
        flipSuitXRect.top = tmp;
    }
    public static final SpriteFrame darkLowerSuitSpriteC = new SpriteFrame(90, 800, 90, 90, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipSuitYRect = darkLowerSuitSpriteC.bounds;
        int tmp = flipSuitYRect.right;
        flipSuitYRect.right = flipSuitYRect.left;
        flipSuitYRect.left = tmp;
    }
    public static final SpriteFrame darkLowerSuitSpriteD = new SpriteFrame(90, 800, 90, 90, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipSuitXYRect = darkLowerSuitSpriteD.bounds;
        int tmp = flipSuitXYRect.right;
        flipSuitXYRect.right = flipSuitXYRect.left;
        flipSuitXYRect.left = tmp;
        tmp = flipSuitXYRect.bottom;
        flipSuitXYRect.bottom = flipSuitXYRect.top;
        flipSuitXYRect.top = tmp;
    }
    public static final SpriteFrame darkLowerSuitSpriteE = new SpriteFrame(0, 810, 90, 90, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipSuitHappyRect = darkLowerSuitSpriteE.bounds;
        int tmp = flipSuitHappyRect.right;
        flipSuitHappyRect.right = flipSuitHappyRect.left;
        flipSuitHappyRect.left = tmp;
    }
    public static final SpriteFrame darkLowerSuitSpriteF = new SpriteFrame(10, 800, 90, 90, R.drawable.ssheet_test_dark, null);
    public static final SpriteFrame darkLowerSuitSpriteG = new SpriteFrame(10, 800, 90, 90, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipKingSuitXRect = darkLowerSuitSpriteG.bounds;
        int tmp = flipKingSuitXRect.bottom;
        flipKingSuitXRect.bottom = flipKingSuitXRect.top;
        flipKingSuitXRect.top = tmp;
    }

    public static final SpriteFrame darkLowerSuitSpriteH = new SpriteFrame(0, 810, 90, 90, R.drawable.ssheet_test_dark, null);

    /**
     * Dark-sheet copy of the 600x120 top bar strip.
     */
    public static final SpriteFrame darkTopBarSprite = new SpriteFrame(180, 0, 600, 120, R.drawable.ssheet_test_dark, null);


    /**
     * Button icons are 80x80 squares in a row at y 220, spaced 80 pixels apart from x 0 to x 640.
     */
    public static final SpriteFrame themeButtonIcon = new SpriteFrame(0, 220, 80, 80, R.drawable.ssheet_test, null);
    public static final SpriteFrame settingsButtonIcon = new SpriteFrame(80, 220, 80, 80, R.drawable.ssheet_test, null);
    public static final SpriteFrame playButtonIcon = new SpriteFrame(160, 220, 80, 80, R.drawable.ssheet_test, null);
    public static final SpriteFrame hintButtonIcon = new SpriteFrame(240, 220, 80, 80, R.drawable.ssheet_test, null);
    public static final SpriteFrame undoButtonIcon = new SpriteFrame(320, 220, 80, 80, R.drawable.ssheet_test, null);
    static {
        // unused icon rectangle
        new Rect(400, 220, 400 + 80, 220 + 80);
    }
    public static final SpriteFrame scoresButtonIcon = new SpriteFrame(480, 220, 80, 80, R.drawable.ssheet_test, null);
    public static final SpriteFrame musicButtonIcon = new SpriteFrame(560, 220, 80, 80, R.drawable.ssheet_test, null);
    public static final SpriteFrame soundButtonIcon = new SpriteFrame(640, 220, 80, 80, R.drawable.ssheet_test, null);
    /**
     * Unlike the other icons, this one sits at x 900, covering y 200 to 280.
     */
    public static final SpriteFrame settingsIconSprite = new SpriteFrame(900, 200, 80, 80, R.drawable.ssheet_test, null);

    static {
        // unused icon rectangle
        new Rect(900, 280, 900 + 80, 280 + 80);
    }
    /**
     * Thumbnail frames are 100x100 squares on a 100-pixel grid, with rows at y 600 to 900 and
     * columns at x 180 to 880.
     */
    public static final SpriteFrame greenFeltThumbSprite = new SpriteFrame(180, 700, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame loveCubesThumbSprite = new SpriteFrame(280, 700, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame oldPaperThumbSprite = new SpriteFrame(380, 700, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame rainyWindowThumbSprite = new SpriteFrame(480, 700, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame sakuraTreeThumbSprite = new SpriteFrame(580, 700, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame clockThumbSprite = new SpriteFrame(180, 800, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame lightFlashesThumbSprite = new SpriteFrame(280, 800, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame oceanoThumbSprite = new SpriteFrame(380, 800, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame purpleCloudThumbSprite = new SpriteFrame(480, 800, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame septagonsThumbSprite = new SpriteFrame(580, 800, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame galleryThumbSprite = new SpriteFrame(680, 800, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame photoThumbSprite = new SpriteFrame(680, 700, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame northernLightThumbSprite = new SpriteFrame(280, 900, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame pinkGalaxyThumbSprite = new SpriteFrame(380, 900, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame darkWoodThumbSprite = new SpriteFrame(180, 900, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame themeThumbSprite = new SpriteFrame(900, 0, 100, 100, R.drawable.ssheet_test, null);
    /**
     * Shares the light theme thumbnail's (900, 0) rectangle; only drawableId tells the two apart.
     */
    public static final SpriteFrame darkThemeThumbSprite = new SpriteFrame(900, 0, 100, 100, R.drawable.ssheet_test_dark, null);
    /**
     * The twelve face-card frames are the only ones getCardSprite returns directly; all other card
     * values fall through to a pile frame.
     */
    public static final SpriteFrame jackOfClubsSprite = new SpriteFrame(480, 900, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame queenOfClubsSprite = new SpriteFrame(580, 900, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame kingOfClubsSprite = new SpriteFrame(680, 900, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame jackOfDiamondsSprite = new SpriteFrame(880, 900, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame queenOfDiamondsSprite = new SpriteFrame(880, 800, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame kingOfDiamondsSprite = new SpriteFrame(880, 700, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame jackOfSpadesSprite = new SpriteFrame(680, 600, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame queenOfSpadesSprite = new SpriteFrame(780, 600, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame kingOfSpadesSprite = new SpriteFrame(880, 600, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame jackOfHeartsSprite = new SpriteFrame(780, 900, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame queenOfHeartsSprite = new SpriteFrame(780, 800, 100, 100, R.drawable.ssheet_test, null);
    public static final SpriteFrame kingOfHeartsSprite = new SpriteFrame(780, 700, 100, 100, R.drawable.ssheet_test, null);

    /**
     * Three 60x60 frames in a row at y 700, ending at x 180, where the first thumbnail column
     * begins.
     */
    public static final SpriteFrame smallRankSpriteA = new SpriteFrame(0, 700, 60, 60, R.drawable.ssheet_test, null);
    public static final SpriteFrame smallRankSpriteB = new SpriteFrame(60, 700, 60, 60, R.drawable.ssheet_test, null);
    public static final SpriteFrame smallRankSpriteC = new SpriteFrame(120, 700, 60, 60, R.drawable.ssheet_test, null);

    /**
     * Two 80x40 frames side by side at y 760; the dark variant reuses the second one's coordinates
     * on the dark sheet.
     */
    public static final SpriteFrame smallSuitSpriteA = new SpriteFrame(0, 760, 80, 40, R.drawable.ssheet_test, null);
    public static final SpriteFrame smallSuitSpriteB = new SpriteFrame(80, 760, 80, 40, R.drawable.ssheet_test, null);
    public static final SpriteFrame smallSuitSpriteDark = new SpriteFrame(80, 760, 80, 40, R.drawable.ssheet_test_dark, null);

    /**
     * The 20x40 index frames overlap the small suit frames at y 760: A, B and C lie inside
     * smallSuitSpriteA's span from x 0 to 80, and D, E and F lie inside smallSuitSpriteB's span
     * from 80 to 160.
     */
    public static final SpriteFrame indexSpriteA = new SpriteFrame(0, 760, 20, 40, R.drawable.ssheet_test, null);
    static {
        // After the swap, indexSpriteA reads left 20 and right 0, while indexSpriteB keeps the
        // unswapped copy of the same rectangle.
        Rect flipIndexRect = indexSpriteA.bounds;
        int tmp = flipIndexRect.right;
        flipIndexRect.right = flipIndexRect.left;
        flipIndexRect.left = tmp;
    }
    public static final SpriteFrame indexSpriteB = new SpriteFrame(0, 760, 20, 40, R.drawable.ssheet_test, null);
    public static final SpriteFrame indexSpriteC = new SpriteFrame(30, 760, 20, 40, R.drawable.ssheet_test, null);
    public static final SpriteFrame indexSpriteD = new SpriteFrame(80, 760, 20, 40, R.drawable.ssheet_test, null);
    static {
        Rect flipSpecialIndexRect = indexSpriteD.bounds;
        int tmp = flipSpecialIndexRect.right;
        flipSpecialIndexRect.right = flipSpecialIndexRect.left;
        flipSpecialIndexRect.left = tmp;
    }
    public static final SpriteFrame indexSpriteE = new SpriteFrame(80, 760, 20, 40, R.drawable.ssheet_test, null);
    public static final SpriteFrame indexSpriteF = new SpriteFrame(110, 760, 20, 40, R.drawable.ssheet_test, null);

    /**
     * Dark counterparts of D, E and F with matching coordinates; the first gets the same
     * horizontal swap as indexSpriteD.
     */
    public static final SpriteFrame indexSpriteDark = new SpriteFrame(80, 760, 20, 40, R.drawable.ssheet_test_dark, null);
    static {
        Rect flipDarkIndexRect = indexSpriteDark.bounds;
        int tmp = flipDarkIndexRect.right;
        flipDarkIndexRect.right = flipDarkIndexRect.left;
        flipDarkIndexRect.left = tmp;
    }
    public static final SpriteFrame indexSpriteDarkB = new SpriteFrame(80, 760, 20, 40, R.drawable.ssheet_test_dark, null);
    public static final SpriteFrame indexSpriteDarkC = new SpriteFrame(110, 760, 20, 40, R.drawable.ssheet_test_dark, null);


    /**
     * Color.argb packs alpha, red, green and blue into one int, so this is 0xFFFFFFFF, opaque
     * white.
     */
    public static final int whiteColor = Color.argb(255, 255, 255, 255);
    /**
     * All four channels at zero give 0x00000000, fully transparent.
     */
    public static final int transparentColor = Color.argb(0, 0, 0, 0);
    /**
     * Alpha 200 over grey 150 packs to 0xC8969696, a partly transparent light grey.
     */
    public static final int shadowColor = Color.argb(200, 150, 150, 150);


    /**
     * Pairs a source rectangle with the drawable id of the sheet it is cut from. Both fields are
     * public and mutable, and the static blocks above rely on writing to bounds after
     * construction.
     */
    public static class SpriteFrame{
        public Rect bounds;
        public int drawableId;

        /**
         * Converts x, y, width and height into the Rect's left, top, right, bottom form. Nothing
         * checks that width or height is positive, so a negative size yields an inverted Rect,
         * just as the edge swaps do.
         */
        public SpriteFrame(int x, int y, int width, int height, int drawableId, Object centerDiff){
            //centerDiff is ignored
            bounds = new Rect(x, y, x + width, y + height);
            this.drawableId = drawableId;
        }
    }

    /**
     * Maps the stored background number to a drawable id through a switch. Values 1 to 13 each
     * have a case; every other value, including 0 and negatives, falls to the default green felt
     * drawable. The setting is read on each call, so the result follows later changes.
     */
    public static int getBackgroundDrawable(){
        switch (GameSettingsStore.background){
            case 1: return R.drawable.bg_love_cubes;
            case 2: return R.drawable.bg_old_paper;
            case 3: return R.drawable.bg_rainy_window;
            case 4: return R.drawable.bg_sakura_tree;
            case 5: return R.drawable.bg_clock;
            case 6: return R.drawable.bg_light_flashes;
            case 7: return R.drawable.bg_oceano;
            case 8: return R.drawable.bg_purple_sky;
            case 9: return R.drawable.bg_septagons;
            case 10: return -123;
            case 11: return R.drawable.bg_northern_lights;
            case 12: return R.drawable.bg_pink_galaxy;
            case 13: return R.drawable.bg_dark_wood;
            default: return R.drawable.bg_green_felt;
        }
    }


    /**
     * When GameSettingsStore.deck is 1, the face-card table is bypassed and every value goes
     * straight to a pile frame chosen by integer division by 13. Otherwise, values 10 to 12, 23 to
     * 25, 36 to 38 and 49 to 51, the last three of each run of 13 starting at 0, return their own
     * frames; for example, 24 returns queenOfHeartsSprite.
     */
    public static SpriteFrame getCardSprite(int cardHash){
        if (GameSettingsStore.deck == 1) return getPileSprite(cardHash / 13);
        switch (cardHash){
            case 23: return jackOfHeartsSprite;
            case 24: return queenOfHeartsSprite;
            case 25: return kingOfHeartsSprite;
            case 10: return jackOfSpadesSprite;
            case 11: return queenOfSpadesSprite;
            case 12: return kingOfSpadesSprite;
            case 36: return jackOfClubsSprite;
            case 37: return queenOfClubsSprite;
            case 38: return kingOfClubsSprite;
            case 49: return jackOfDiamondsSprite;
            case 50: return queenOfDiamondsSprite;
            case 51: return kingOfDiamondsSprite;
        }
        // Java integer division truncates toward zero, so 0 to 12 give index 0, 13 to 25 give 1,
        // 26 to 38 give 2 and 39 to 51 give 3. Values of 52 or more, and any value whose quotient
        // is negative, reach getPileSprite's default cellSpriteD; -1 to -12 give 0 and so
        // cellSpriteA.
        return getPileSprite(cardHash / 13);
    }


    /**
     * Picks a frame by the ordinal of the given action; the light or dark sheet is chosen by
     * ColorTable.darkTheme, not by a theme setting shown here.
     */
    public static SpriteFrame getFoundationSprite(MenuButton.Action pileType){
        // Only ordinals 0, 4, 5 and 6 have a case, and both 5 and 6 give the corner frame; every
        // other ordinal, including 1 to 3, gets the narrow frame.
        if (ColorTable.darkTheme){
            switch (pileType.ordinal()){
                case 0: return darkLeftFlippedSprite;
                case 4: return darkLeftSprite;
                case 5: return darkCornerSprite;
                case 6: return darkCornerSprite;
            }
            return darkNarrowSprite;
        }
        // Light-sheet branch with the same ordinal mapping as the dark one; ordinal 0 yields the
        // frame whose left and right edges were swapped during class initialisation.
        switch (pileType.ordinal()){
            case 0: return lightLeftFlippedSprite;
            case 4: return lightLeftSprite;
            case 5: return lightCornerSprite;
            case 6: return lightCornerSprite;
        }
        return lightNarrowSprite;
    }

    /**
     * Maps ordinals 0, 1 and 2 to the C, A and B foundation frames in that order and returns null
     * for any later ordinal, so callers must handle a null result.
     */
    public static SpriteFrame getSuitSprite(PileType pileType){
        if (ColorTable.darkTheme){
            switch (pileType.ordinal()){
                case 0: return darkFoundationSpriteC;
                case 1: return darkFoundationSpriteA;
                case 2: return darkFoundationSpriteB;
                default: return null;
            }
        }
        switch (pileType.ordinal()){
            case 0: return lightFoundationSpriteC;
            case 1: return lightFoundationSpriteA;
            case 2: return lightFoundationSpriteB;
            default: return null;
        }
    }

    /**
     * Indexes 0 to 2 select cells A to C; every other int, negative or 3 and above, returns
     * cellSpriteD, so no index is out of range.
     */
    public static SpriteFrame getPileSprite(int pileIndex){
        switch (pileIndex){
            case 0: return cellSpriteA;
            case 1: return cellSpriteB;
            case 2: return cellSpriteC;
            default: return cellSpriteD;
        }
    }
}
