/*
 * Builds the game board: 17 piles, 52 cards and the menu buttons, drawn by a translucent
 * GLSurfaceView stacked over an ImageView that shows the theme background. A game is either
 * restored from JSON in currentGamePrefs or dealt fresh. Touches go through touchDown, touchMove
 * and touchUp into drag-and-drop, tap-to-send, menu buttons and page panels. moveCards is the path
 * by which play moves cards between piles; it records Move entries, adds score and saves. tick and
 * collectRenderables are the per-frame hooks: tick advances animations, the clock and the button
 * states, and collectRenderables sorts sprites into five layers. A win updates the statistics kept
 * in GameSettingsStore and writes them to scoresPrefs.
 */
package com.lantafen.freecell.solitaire.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.cards.sprite.ActivityPostRunnable;
import app.cards.sprite.BackgroundBitmapTask;
import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.cards.sprite.EmptyHolder;
import app.cards.sprite.GameSettingsStore;
import app.dialogs.HowToPlayDialog;
import app.dialogs.LeaderboardDialog;
import app.dialogs.RateDialog;
import app.dialogs.StatisticsDialog;
import app.render.GlRenderer;
import app.render.RenderHost;
import app.signin.SignInCompleteListener;
import app.signin.SignInFailureListener;
import app.signin.SignInManager;
import app.signin.SignInSuccessListener;
import app.solitaire.view.Pile;
import app.solitaire.view.Sprite;
import app.solitaire.view.StatusBar;
import app.sound.ResumeTask;
import app.sound.SoundManager;
import app.state.CardPositions;
import app.state.Move;
import app.ui.menu.CreditsView;
import app.ui.menu.DealButtons;
import app.ui.menu.FinishNowPanel;
import app.ui.menu.MenuButton;
import app.ui.menu.MenuPanel;
import app.ui.menu.OptionsMenu;
import app.ui.menu.ProfileWidget;
import app.ui.menu.SignInPanel;
import app.ui.menu.ThemeButton;
import app.util.ActivityHelper;
import game.freecell.cards.PlayingCard;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The launcher: the board, its cards and menus drawn by GlRenderer over the theme background.
 * Touches change the game under the same lock the renderer takes for each frame.
 */
public class MainActivity extends Activity implements RenderHost {

    /**
     * A game starts in PLAYING and win sets JUST_WON. tick moves it on to WON only once no card is
     * still flying, and opens the play page at that moment.
     */
    public enum GameState {
        PLAYING, JUST_WON, WON
    }

    /**
     * The request codes are matched in onActivityResult. The page constants choose a panel set in
     * buildPage; PAGE_NONE means the bare board with no page open.
     */
    public static final int REQUEST_SIGN_IN = 102, REQUEST_PICK_IMAGE = 201, REQUEST_TAKE_PHOTO = 202;
    public static final int PAGE_NONE = 0, PAGE_PLAY = 1, PAGE_SETTINGS = 2, PAGE_THEME = 3, PAGE_EXIT = 4,
            PAGE_CREDITS = 5, PAGE_SCORES = 6, PAGE_GPG = 7;
    /**
     * SLIDE_STEPS is the animation length for page and board slides, MOVE_STEPS the length for
     * card flights, and FOUNDATION_POINTS the score added by each recorded move onto a foundation.
     */
    public static final int SLIDE_STEPS = 10, MOVE_STEPS = 6, FOUNDATION_POINTS = 10;

    public SoundManager sounds;
    public SignInManager signInManager;
    /**
     * Set by win and cleared by deal. While it is set, picking cards, hints, undo, the clock and
     * finish-now are all blocked.
     */
    public boolean gameWon;
    public GameState gameState = GameState.PLAYING;
    /**
     * collectRenderables clears these lists and refills them every frame, using indexes 0 to 4.
     */
    public final List<List<Sprite>> renderLists = new ArrayList<>();

    public GlRenderer renderer;
    public GLSurfaceView surfaceView;
    public ImageView backgroundView;

    /**
     * The index layout used throughout: 0-7 are the columns, 8-11 the free cells, 12-15 the
     * foundations and 16 the deck that deal sends cards from.
     */
    public final Pile[] piles = new Pile[17];
    /**
     * Indexed by cardId, so cards[id] turns the ids stored in GameState.columns back into cards.
     */
    public final PlayingCard[] cards = new PlayingCard[52];
    /**
     * Indexed by the ordinal of MenuButton.Action, which is how tick finds the hint and undo
     * buttons.
     */
    public final MenuButton[] menuButtons = new MenuButton[MenuButton.Action.values().length];
    public StatusBar statusBar;
    public FinishNowPanel finishNowPanel;
    /**
     * Whether the finish-now panel has been slid onto the screen. tick slides it only when this
     * value changes, so the panel moves once per change.
     */
    public boolean finishNowShown;

    /**
     * The page now shown. Its panels are in pagePanels; panels that are still sliding away stay in
     * closingPanels until their animSteps reaches 0.
     */
    public int page = PAGE_NONE;
    public List<Sprite> pagePanels = new ArrayList<>();
    public final List<Sprite> closingPanels = new ArrayList<>();
    /**
     * The digits typed on the numbered-deal keypad. They are capped at 9, so Integer.parseInt in
     * newGame sees at most 999,999,999, which is below Integer.MAX_VALUE.
     */
    public String typedDeal = "";

    /**
     * dragged holds the picked-up run, bottom card first. dragStarts holds each card's target
     * position at pickup, at the same index; touchMove and refuse both work from these positions.
     */
    public final List<PlayingCard> dragged = new ArrayList<>();
    public final List<int[]> dragStarts = new ArrayList<>();
    public Pile dragFrom;
    /**
     * The touch-down point. moved becomes true once the finger has gone more than a quarter of a
     * card width from it.
     */
    public float downX, downY;
    public boolean moved;
    /**
     * The uptime of the last whole second that tick counted.
     */
    public long lastSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout values have to exist before the piles, cards and buttons are created below.
        computeLayout();
        // One list per render layer, matching the indexes that collectRenderables uses.
        for (int i = 0; i < 5; i++) renderLists.add(new ArrayList<Sprite>());

        sounds = new SoundManager(this);
        signInManager = new SignInManager(this);

        // Piles and cards must exist before startGame, which fills the piles by index.
        for (int i = 0; i < piles.length; i++) piles[i] = new Pile(i);
        for (int i = 0; i < cards.length; i++) cards[i] = new PlayingCard(i);
        for (MenuButton.Action action : MenuButton.Action.values()) menuButtons[action.ordinal()] = new MenuButton(action);
        finishNowPanel = new FinishNowPanel(FinishNowPanel.FinishNowKind.FINISH_NOW_BUTTON);
        // Runs after sounds is set, because deal reads sounds.winMusicPlayer. startGame also
        // creates statusBar.
        startGame();

        backgroundView = new ImageView(this);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ActivityHelper.showBackground(backgroundView);
        surfaceView = new GLSurfaceView(this);
        // Eight bits per channel including alpha, with a 16-bit depth buffer. Together with the
        // translucent format and Z-order on top, this lets the background ImageView show through
        // the transparent pixels of the GL surface.
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceView.setZOrderOnTop(true);
        // The renderer gets two drawable ids, a string resource id and the activity itself as its
        // RenderHost.
        renderer = new GlRenderer(this, new int[] {R.drawable.ssheet_test, R.drawable.ssheet_test_dark, R.string.roboto_medium}, this);
        surfaceView.setRenderer(renderer);
        // The background is added first so that it sits beneath the surface view.
        FrameLayout root = new FrameLayout(this);
        root.addView(backgroundView);
        root.addView(surfaceView);
        setContentView(root);
        ActivityHelper.hideSystemBars(this);

        new BackgroundBitmapTask(new EmptyHolder()).execute();
        // The flag is cleared both in memory and in prefs, so this block runs only on the first
        // launch. The posted runnable runs after onCreate returns, when the main looper reaches
        // it.
        if (GameSettingsStore.firstLaunch) {
            GameSettingsStore.firstLaunch = false;
            App.instance.prefs.edit().putBoolean("FIRST_LAUNCH", false).apply();
            new Handler(Looper.getMainLooper()).post(new ActivityPostRunnable(this));
        }
        // When the stored settings say the player was signed in, a silent sign-in is started, and
        // SignInCompleteListener receives its result.
        if (GameSettingsStore.gpgSignedIn) {
            signInManager.signInClient.silentSignIn().b(this, new SignInCompleteListener(signInManager));
        }
    }

    /**
     * Sets ColorTable's layout values from the screen; every sprite reads them when it is built.
     */
    public void computeLayout() {
        // Example with a 1080x2340 screen and no notch: playAreaWidth = min(1080, 1404) = 1080 and
        // left = 0; cardWidth = 135 and cardHeight = 189; spacing = 21; iconSize = (972 - 84) / 5
        // = 177; slotSize = (972 - 105) / 6 = 144; rowWidth = 729; keyUnit = 29.16; growStep = 23;
        // maxFanSpan = 2340 - 42 - 177 - 472 = 1649.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cutout is measured only while notchHeight still holds -1000. The cutout query needs
        // API level 29, so older devices store 0.
        if (GameSettingsStore.notchHeight == -1000) {
            DisplayCutout cutout = Build.VERSION.SDK_INT >= 29 ? getWindowManager().getDefaultDisplay().getCutout() : null;
            GameSettingsStore.setNotchHeight(cutout == null ? 0 : cutout.getSafeInsetTop());
        }
        ColorTable.screenWidth = metrics.widthPixels;
        ColorTable.screenHeight = metrics.heightPixels;
        ColorTable.boardBottom = metrics.heightPixels;
        // The play area is at most 3/5 of the screen height wide and is centred. For example, on a
        // 2560x1600 screen the width is 960 and the left edge is (2560 - 960) / 2 = 800.
        ColorTable.playAreaWidth = Math.min(metrics.widthPixels, metrics.heightPixels * 3 / 5);
        ColorTable.playAreaLeft = (metrics.widthPixels - ColorTable.playAreaWidth) / 2;
        // One eighth of the play area per card, with a 200:280 width to height ratio.
        ColorTable.cardWidth = ColorTable.playAreaWidth / 8;
        ColorTable.cardHeight = ColorTable.cardWidth * 280 / 200;
        // The max with 1 keeps the gaps non-zero on very narrow play areas.
        ColorTable.spacing = ColorTable.slotSpacing = Math.max(1, ColorTable.playAreaWidth / 50);
        // The padding adds the notch inset on top of the normal spacing.
        ColorTable.padding = ColorTable.spacing + GameSettingsStore.notchHeight;
        // Five icons with four gaps fill 9/10 of the play area; the slot row below uses six slots
        // with five gaps.
        ColorTable.iconSize = (ColorTable.playAreaWidth * 9 / 10 - 4 * ColorTable.spacing) / 5;
        ColorTable.slotSize = (ColorTable.playAreaWidth * 9 / 10 - 5 * ColorTable.slotSpacing) / 6;
        ColorTable.rowWidth = 4 * ColorTable.iconSize + ColorTable.spacing;
        ColorTable.keyUnit = ColorTable.rowWidth / 25f;
        ColorTable.growStep = Math.max(1, (int) (ColorTable.keyUnit * 0.8f));
        // The vertical room left for fanning a column after the padding at both ends, one icon
        // size and 2.5 card heights.
        ColorTable.maxFanSpan = ColorTable.boardBottom - 2 * ColorTable.padding - ColorTable.iconSize
                - (int) (ColorTable.cardHeight * 2.5f);
    }

    /**
     * Restores the saved game, or deals a new one when there is none or a new game is pending.
     */
    public void startGame() {
        String json = App.instance.currentGamePrefs.getString("CURRENT_GAME", null);
        // Clearing the instance first keeps deal from passing the previous game to
        // recordGamePlayed, because deal checks for a non-null instance.
        app.state.GameState.instance = null;
        // A fresh deal happens when nothing is saved, or when a win has left newGamePending set.
        if (json == null || GameSettingsStore.newGamePending) {
            // The status bar must exist before deal, which resets it and shows the deal number.
            statusBar = new StatusBar(null, "");
            deal(new app.state.GameState());
            return;
        }
        // Restores the score, time, move list and the 16 pile lists that save wrote.
        app.state.GameState saved = app.state.GameState.helper.fromJson(json, app.state.GameState.class);
        app.state.GameState.instance = saved;
        statusBar = new StatusBar(saved, saved.startCard);
        // Each saved list is replayed into the pile with the same index, bottom card first, and
        // moveToTarget is called on each card as it is placed.
        for (int i = 0; i < saved.columns.size(); i++) {
            for (int id : saved.columns.get(i)) {
                piles[i].addCard(cards[id]);
                cards[id].moveToTarget();
            }
        }
        // Only the eight columns are fanned; free cells and foundations keep their cards stacked.
        for (int i = 0; i < 8; i++) piles[i].fanOut(true);
    }

    /**
     * Deals the game's deal number by the Microsoft FreeCell numbering; the cards fly from the
     * deck pile to the eight columns.
     */
    public void deal(app.state.GameState game) {
        // The game being replaced goes to recordGamePlayed, except when newGamePending is set,
        // which happens after a win.
        if (app.state.GameState.instance != null && !GameSettingsStore.newGamePending) {
            GameSettingsStore.recordGamePlayed(app.state.GameState.instance.startCard);
        }
        app.state.GameState.instance = game;
        // A new deal stops the win music and brings the normal music back if music is on.
        if (sounds.winMusicPlayer.isPlaying()) {
            sounds.winMusicPlayer.pause();
            if (GameSettingsStore.musicOn) sounds.resumeMusic();
        }
        gameWon = false;
        gameState = GameState.PLAYING;
        GameSettingsStore.newGamePending = false;
        // This count goes up on every deal, including replays and random deals.
        GameSettingsStore.totalGamesPlayed++;
        App.instance.prefs.edit().putBoolean("NEW_GAME_LAUNCH_PENDING", false).apply();
        App.instance.scoresPrefs.edit().putInt("TOTAL_GAMES_PLAYED", GameSettingsStore.totalGamesPlayed).apply();
        statusBar.reset();
        // The second argument tells whether this deal number is already in the current streak.
        statusBar.showDeal(game.startCard, GameSettingsStore.getCurrentStreakGames().contains(game.startCard));

        // Every pile is emptied and all 52 cards are stacked on the deck pile, so each deal starts
        // from the same place.
        Pile deck = piles[16];
        for (Pile pile : piles) {
            pile.moveToTarget();
            pile.cards.clear();
            pile.attachedCards.clear();
            pile.spareCards.clear();
        }
        for (PlayingCard card : cards) {
            card.targetPile = null;
            deck.addCard(card);
            card.moveToTarget();
        }
        // The card ids in CardPositions' order; the loop below draws from this list.
        List<Integer> order = new ArrayList<>();
        for (int id : new CardPositions().cardOrder) order.add(id);
        int seed = Integer.parseInt(game.startCard);
        for (int i = 0; i < 52; i++) {
            // A linear congruential step whose int overflow wraps; the mask keeps 31 bits. For
            // deal 1, seed = 214013 + 2531011 = 2745024, then 2745024 >> 16 = 41, and 41 % 52
            // picks index 41.
            seed = (seed * 214013 + 2531011) & Integer.MAX_VALUE;
            int j = (seed >> 16) % order.size();
            PlayingCard card = cards[order.get(j)];
            // The drawn slot takes the last id and the last slot is dropped, so the list shrinks
            // by one each round without shifting.
            order.set(j, order.get(order.size() - 1));
            order.remove(order.size() - 1);
            // The card leaves deck.cards but waits in deck.spareCards with currentPile still on
            // the deck, then goes round-robin to column i % 8. With 52 cards, columns 0-3 get 7
            // cards and columns 4-7 get 6.
            deck.cards.remove(card);
            deck.spareCards.add(card);
            card.currentPile = deck;
            piles[i % 8].addCard(card);
            // A delay of i frames makes the cards fly one frame apart. tick plays the flip sound
            // for a card whose currentPile is the deck and whose delay has reached 0.
            card.delayFrames = i;
            card.animSteps = MOVE_STEPS;
        }
        // Saving right away means a restart resumes this deal rather than the old one.
        save();
    }

    /**
     * Starts the given deal number, or a random one when it is null, with the board in place.
     */
    public void newGame(String number) {
        app.state.GameState game = new app.state.GameState();
        // Parsing and printing the number drops leading zeros, so "007" is stored as "7".
        if (number != null) game.startCard = String.valueOf(Integer.parseInt(number));
        // Closes any open page, which slides the board back in before the cards fly.
        showPage(PAGE_NONE);
        deal(game);
    }

    /**
     * Saves the game in progress, with every pile's cards, in currentGamePrefs.
     */
    public void save() {
        app.state.GameState game = app.state.GameState.instance;
        // Only piles 0-15 are saved; the deck pile 16 is left out, and startGame reads the lists
        // back in the same order.
        game.columns = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            List<Integer> ids = new ArrayList<>();
            for (PlayingCard card : stack(piles[i])) ids.add(card.cardId);
            game.columns.add(ids);
        }
        game.score = statusBar.scorePoints;
        game.seconds = statusBar.timeSeconds;
        App.instance.currentGamePrefs.edit().putString("CURRENT_GAME", app.state.GameState.helper.toJson(game)).apply();
    }

    /** The cards of the pile, settled and arriving, bottom to top. */
    public List<PlayingCard> stack(Pile pile) {
        // A new list, so callers can index into it and take subLists without touching the pile.
        List<PlayingCard> cards = new ArrayList<>(pile.cards);
        cards.addAll(pile.attachedCards);
        return cards;
    }

    /** Whether upper may lie on lower in a column: one rank lower, of the other colour. */
    public static boolean inOrder(PlayingCard lower, PlayingCard upper) {
        // A card of rank r may take a card of rank r - 1; oddSuit must differ between them.
        return lower.rank == upper.rank + 1 && lower.oddSuit != upper.oddSuit;
    }

    /** How many cards may move together to the pile: (empty free cells + 1) * 2^(other empty columns). */
    public int maxRun(Pile target) {
        // The target is left out of the count, so an empty target column does not also count as a
        // helper. Example: 2 empty free cells and 1 other empty column give (2 + 1) << 1 = 6.
        int freeCells = 0, emptyColumns = 0;
        for (int i = 0; i < 12; i++) {
            if (piles[i] != target && piles[i].isEmpty()) {
                if (i < 8) emptyColumns++;
                else freeCells++;
            }
        }
        return (freeCells + 1) << emptyColumns;
    }

    /** Whether the run, bottom card first, may be put on the pile by the FreeCell rules. */
    public boolean canMove(List<PlayingCard> run, Pile target) {
        // run must hold at least one card; the first card decides whether the run fits the target.
        PlayingCard first = run.get(0);
        List<PlayingCard> cards = stack(target);
        PlayingCard top = cards.isEmpty() ? null : cards.get(cards.size() - 1);
        switch (target.pileType) {
            case FREE_CELLS:
                // A free cell takes one card, and only while it is empty.
                return run.size() == 1 && top == null;
            case FOUNDATION:
                // An empty foundation takes only rank 0; after that it takes the same suit one
                // rank higher.
                return run.size() == 1 && (top == null ? first.rank == 0 : top.suit == first.suit && first.rank == top.rank + 1);
            case TABLEAU:
                // An empty column takes any first card, but the run still has to fit maxRun.
                return (top == null || inOrder(top, first)) && run.size() <= maxRun(target);
            default:
                return false;
        }
    }

    /** Whether a move of count cards changes something a player would want changed. */
    public boolean useful(Pile from, int count, Pile to) {
        // Rules out moving to the same pile, moving from one free cell to another, and moving a
        // whole column into an empty column. findHint and sendCards check it; drop does not.
        if (from == to) return false;
        if (from.pileType == Pile.PileType.FREE_CELLS && to.pileType == Pile.PileType.FREE_CELLS) return false;
        return !(from.pileType == Pile.PileType.TABLEAU && to.isEmpty() && count == stack(from).size());
    }

    /**
     * Moves the top count cards; a recorded move counts, scores on a foundation, is saved, and may
     * win the game.
     */
    public void moveCards(Pile from, Pile to, int count, boolean record) {
        // The count top cards of from are moved in bottom-to-top order, so count must not exceed
        // the pile's size.
        List<PlayingCard> cards = stack(from);
        for (PlayingCard card : cards.subList(cards.size() - count, cards.size())) {
            from.cards.remove(card);
            from.attachedCards.remove(card);
            to.addCard(card);
            // The delay is cleared so each card flies on the next frame, over MOVE_STEPS.
            card.delayFrames = 0;
            card.animSteps = MOVE_STEPS;
        }
        // Both piles are fanned again because their lengths changed.
        fan(from);
        fan(to);
        // Unrecorded moves, which undo uses, add no score, no Move entry and no save here.
        if (!record) return;
        // The score change is stored in the Move so that undo can take back exactly that many
        // points.
        int before = statusBar.scorePoints;
        if (to.pileType == Pile.PileType.FOUNDATION) statusBar.addScore(FOUNDATION_POINTS, false, false);
        statusBar.addMoves(1);
        app.state.GameState.instance.moves.add(new Move(from.pileIndex, to.pileIndex, count, statusBar.scorePoints - before));
        sounds.playPlace();
        int home = 0;
        // The game is won when the four foundations hold all 52 cards.
        for (int i = 12; i < 16; i++) home += stack(piles[i]).size();
        if (home == 52) win();
        save();
    }

    /** Fans a column out again when its cards no longer fit, or fit again. */
    public void fan(Pile pile) {
        int count = pile.cards.size() + pile.attachedCards.size();
        // A column is fanned again when its overlap is no longer the default 0.385, or when the
        // default spread would be taller than maxSpan. Example: with cardHeight 189 and 13 cards,
        // 189 * (1 + 0.385 * 12) = 1062, which exceeds a maxSpan of 1000.
        if (pile.overlapRatio != 0.385f || ColorTable.cardHeight * (1 + 0.385f * (count - 1)) > pile.maxSpan) {
            pile.fanOut(false);
        }
    }

    /**
     * Pops the last Move and sends its cards back without recording, then takes away one move and
     * the stored score. Nothing happens after a win or when no moves are left.
     */
    public void undo() {
        app.state.GameState game = app.state.GameState.instance;
        if (gameWon || game.moves.isEmpty()) return;
        Move move = game.moves.removeLast();
        moveCards(piles[move.to], piles[move.from], move.count, false);
        statusBar.addMoves(-1);
        statusBar.addScore(-move.score, true, false);
        save();
    }

    /** The longest in-order run on top of the cards. */
    public static int runLength(List<PlayingCard> cards) {
        // Counts down from the top card until the first pair that is not in order. Example: a 9
        // under a 7, 6, 5 of alternating colours gives 3.
        int n = cards.isEmpty() ? 0 : 1;
        while (n < cards.size() && inOrder(cards.get(cards.size() - n - 1), cards.get(cards.size() - n))) n++;
        return n;
    }

    /**
     * A legal move worth making, as {from pile, card count, to pile}: to a foundation first, then
     * onto a column, then into a free cell; null when there is none.
     */
    public int[] findHint() {
        // Foundation moves come first.
        int[] home = homeMove();
        if (home != null) return home;
        // Next, a run from a column or free cell onto a column, trying longer runs before shorter
        // ones and lower pile indexes before higher ones.
        for (int from = 0; from < 12; from++) {
            List<PlayingCard> cards = stack(piles[from]);
            for (int n = runLength(cards); n > 0; n--) {
                for (int to = 0; to < 8; to++) {
                    if (useful(piles[from], n, piles[to]) && canMove(cards.subList(cards.size() - n, cards.size()), piles[to])) {
                        return new int[] {from, n, to};
                    }
                }
            }
        }
        // Last of all, the top card of a column into an empty free cell.
        for (int from = 0; from < 8; from++) {
            for (int to = 8; to < 12; to++) {
                if (!piles[from].isEmpty() && piles[to].isEmpty()) return new int[] {from, 1, to};
            }
        }
        return null;
    }

    /** A top card of a column or free cell that may go to a foundation, as {from, 1, to}; null when none may. */
    public int[] homeMove() {
        // The foundation loop is outside the source loop, so foundation 12 is tried against every
        // source before foundation 13.
        for (int to = 12; to < 16; to++) {
            for (int from = 0; from < 12; from++) {
                List<PlayingCard> cards = stack(piles[from]);
                if (!cards.isEmpty() && canMove(cards.subList(cards.size() - 1, cards.size()), piles[to])) {
                    return new int[] {from, 1, to};
                }
            }
        }
        return null;
    }

    /** Shows a legal move: its card shakes and the pile it may go to flashes. */
    public void showHint() {
        int[] hint = findHint();
        // No hint is shown after a win, or when no move exists.
        if (gameWon || hint == null) return;
        List<PlayingCard> cards = stack(piles[hint[0]]);
        // The bottom card of the hinted run is the one that shakes.
        cards.get(cards.size() - hint[1]).shakeSteps = 16;
        piles[hint[2]].animFrames = 4 * ColorTable.shadowAlphas.length;
    }

    /** Whether every column runs down from its bottom card, so that every card can go home. */
    public boolean columnsDescending() {
        // Only ranks are compared, not suits or colours. Empty and single-card columns always
        // pass, and free cells are not checked.
        for (int i = 0; i < 8; i++) {
            List<PlayingCard> cards = stack(piles[i]);
            for (int j = 1; j < cards.size(); j++) {
                if (cards.get(j).rank >= cards.get(j - 1).rank) return false;
            }
        }
        return true;
    }

    /** Sends every card to its foundation, one after another. */
    public void finishNow() {
        // Each card's delay is 2 frames more than the one before, so the cards fly one after
        // another. The loop ends when no card can go home, or when moveCards has set gameWon.
        int delay = 0;
        for (int[] move = homeMove(); move != null && !gameWon; move = homeMove(), delay += 2) {
            // The list is taken before the move, so its last element is the card that moveCards
            // sends home.
            List<PlayingCard> cards = stack(piles[move[0]]);
            moveCards(piles[move[0]], piles[move[2]], 1, true);
            cards.get(cards.size() - 1).delayFrames = delay;
        }
    }

    /**
     * A win: statistics, experience, leaderboards and achievements, win sound and music, and a
     * new game pending.
     */
    public void win() {
        // The flags are set first, so picking, hints and undo stop at once.
        gameWon = true;
        gameState = GameState.JUST_WON;
        sounds.playWin();
        sounds.pauseMusic();
        if (GameSettingsStore.musicOn) sounds.winMusicPlayer.start();

        String deal = app.state.GameState.instance.startCard;
        int seconds = statusBar.timeSeconds, score = statusBar.scorePoints, moves = statusBar.movesCount;
        // won is the new total. On the first win, the best time and least moves take this game's
        // values outright.
        int won = ++GameSettingsStore.totalGamesWon;
        GameSettingsStore.uniqueGamesWon.add(deal);
        GameSettingsStore.currentStreakGames.add(deal);
        GameSettingsStore.bestStreak = Math.max(GameSettingsStore.bestStreak, GameSettingsStore.getCurrentStreakLength());
        GameSettingsStore.bestTimeSeconds = won == 1 ? seconds : Math.min(GameSettingsStore.bestTimeSeconds, seconds);
        GameSettingsStore.bestScore = Math.max(GameSettingsStore.bestScore, score);
        GameSettingsStore.leastMoves = won == 1 ? moves : Math.min(GameSettingsStore.leastMoves, moves);
        // Running integer averages. Example: an average of 300 over 2 wins plus a new 360 gives
        // (600 + 360) / 3 = 320.
        GameSettingsStore.averageTimeSeconds = (GameSettingsStore.averageTimeSeconds * (won - 1) + seconds) / won;
        GameSettingsStore.averageScore = (GameSettingsStore.averageScore * (won - 1) + score) / won;
        GameSettingsStore.averageMoves = (GameSettingsStore.averageMoves * (won - 1) + moves) / won;
        // The sets are stored as HashSet copies, not as the live collections.
        App.instance.scoresPrefs.edit()
                .putInt("TOTAL_GAMES_WON", won)
                .putStringSet("UNIQUE_GAMES_WON", new HashSet<>(GameSettingsStore.uniqueGamesWon))
                .putStringSet("UNIQUE_GAMES_CURRENT_STREAK", new HashSet<>(GameSettingsStore.currentStreakGames))
                .putInt("BEST_STREAK", GameSettingsStore.bestStreak)
                .putInt("BEST_TIME_SECONDS", GameSettingsStore.bestTimeSeconds)
                .putInt("AVERAGE_TIME_SECONDS", GameSettingsStore.averageTimeSeconds)
                .putInt("BEST_SCORE", GameSettingsStore.bestScore)
                .putInt("AVERAGE_SCORE", GameSettingsStore.averageScore)
                .putInt("LEAST_MOVES", GameSettingsStore.leastMoves)
                .putInt("AVERAGE_MOVES", GameSettingsStore.averageMoves)
                .apply();
        // Adds the win's score to experience, which PlayerLevel turns into a level.
        GameSettingsStore.setExperience(GameSettingsStore.experience + score, true);
        // Makes the next startGame deal a fresh game instead of restoring this one.
        GameSettingsStore.newGamePending = true;
        App.instance.prefs.edit().putBoolean("NEW_GAME_LAUNCH_PENDING", true).apply();
        signInManager.submitScores();
        signInManager.unlockAchievements();
    }

    /**
     * One frame of the game: animations step, the clock runs, and the board's state is checked.
     * GlRenderer calls it under the lock on this activity.
     */
    public void tick() {
        // Only whole seconds are added, and lastSecond moves forward by whole seconds so the
        // remainder carries over. Example: lastSecond 10,000 and now 12,350 add 2 and set
        // lastSecond to 12,000. While a page is open or after a win, lastSecond still advances, so
        // that time is never counted later.
        long now = SystemClock.uptimeMillis();
        if (now - lastSecond >= 1000) {
            if (!gameWon && page == PAGE_NONE) statusBar.addTime((int) ((now - lastSecond) / 1000));
            lastSecond = now - (now - lastSecond) % 1000;
        }
        // flying stays true while any pile still has cards arriving in attachedCards.
        boolean flying = false;
        for (Pile pile : piles) {
            pile.animateStep();
            flying |= !pile.attachedCards.isEmpty();
            for (PlayingCard card : stack(pile)) {
                if (card.currentPile == piles[16] && card.delayFrames == 0) sounds.playFlip();
                card.animateStep();
            }
        }
        for (Sprite panel : pagePanels) panel.animateStep();
        for (Sprite panel : closingPanels) panel.animateStep();
        // The list is walked backwards so removing an entry does not skip the next one.
        for (int i = closingPanels.size() - 1; i >= 0; i--) {
            if (closingPanels.get(i).animSteps == 0) closingPanels.remove(i);
        }
        finishNowPanel.animateStep();

        // Finish-now is offered only on the bare board, before a win, with every column
        // descending. It slides by one screen width in either direction.
        boolean finish = page == PAGE_NONE && !gameWon && columnsDescending();
        if (finish != finishNowShown) {
            finishNowShown = finish;
            slide(finishNowPanel, finish ? ColorTable.screenWidth : -ColorTable.screenWidth);
        }
        // Grays out hint and undo when they have nothing to do. findHint therefore runs once per
        // frame.
        menuButtons[MenuButton.Action.HINT.ordinal()].clipped = gameWon || findHint() == null;
        menuButtons[MenuButton.Action.UNDO.ordinal()].clipped = gameWon || app.state.GameState.instance.moves.isEmpty();
        // Once the winning cards have landed, the play page opens once. The rate dialog is posted
        // to the UI thread, because dialogs cannot be shown from the render thread.
        if (gameState == GameState.JUST_WON && !flying) {
            gameState = GameState.WON;
            showPage(PAGE_PLAY);
            if (!GameSettingsStore.rated) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityHelper.showDialog(new RateDialog(MainActivity.this), MainActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Fills the five render lists: piles, settled cards, moving cards, dragged cards, then the
     * status bar, buttons and panels.
     */
    public void collectRenderables() {
        // Cards still waiting in a spareCards list go into layer 1 and are skipped in layer 2, so
        // each card is added only once.
        for (List<Sprite> list : renderLists) list.clear();
        List<PlayingCard> waiting = new ArrayList<>();
        for (Pile pile : piles) {
            renderLists.get(0).add(pile);
            renderLists.get(1).addAll(pile.cards);
            renderLists.get(1).addAll(pile.spareCards);
            waiting.addAll(pile.spareCards);
        }
        for (Pile pile : piles) {
            for (PlayingCard card : pile.attachedCards) {
                if (!waiting.contains(card)) renderLists.get(2).add(card);
            }
        }
        // Dragged cards are moved out of layer 1 and into layer 3.
        renderLists.get(1).removeAll(dragged);
        renderLists.get(3).addAll(dragged);
        List<Sprite> top = renderLists.get(4);
        top.add(statusBar);
        for (MenuButton button : menuButtons) top.add(button);
        top.add(finishNowPanel);
        // Closing panels are added before the open ones.
        top.addAll(closingPanels);
        top.addAll(pagePanels);
    }

    /**
     * Relative to the current target, so slides add up, and each call starts a new SLIDE_STEPS
     * animation.
     */
    public void slide(Sprite sprite, int dx) {
        sprite.targetX += dx;
        sprite.animSteps = SLIDE_STEPS;
    }

    /**
     * Slides the open page out and the next one in from the left; the board makes way while a
     * page is open.
     */
    public void showPage(int next) {
        // Old panels slide one screen left and stay in closingPanels until tick drops them. New
        // panels are built one screen left and slide right into place.
        int dx = ColorTable.screenWidth;
        for (Sprite panel : pagePanels) slide(panel, -dx);
        closingPanels.addAll(pagePanels);
        pagePanels = buildPage(next);
        for (Sprite panel : pagePanels) slide(panel, dx);
        // The board moves only between no page and some page: right by one screen when a page
        // opens, back left when the page closes. Going from one page to another leaves the board
        // still.
        if ((page == PAGE_NONE) != (next == PAGE_NONE)) {
            int boardDx = next == PAGE_NONE ? -dx : dx;
            for (Pile pile : piles) {
                slide(pile, boardDx);
                pile.animator.x += boardDx;
            }
            for (PlayingCard card : cards) slide(card, boardDx);
        }
        page = next;
    }

    /** The page's panels, built one screen to the left. */
    public List<Sprite> buildPage(int page) {
        List<Sprite> panels = new ArrayList<>();
        switch (page) {
            case PAGE_PLAY:
                // The typed number starts empty each time the play page opens.
                typedDeal = "";
                for (DealButtons.DealMode mode : DealButtons.DealMode.values()) panels.add(new DealButtons(mode));
                break;
            case PAGE_SETTINGS:
                for (OptionsMenu.MenuLayout layout : OptionsMenu.MenuLayout.values()) panels.add(new OptionsMenu(layout));
                break;
            case PAGE_THEME:
                for (ThemeButton.Theme theme : ThemeButton.Theme.values()) panels.add(new ThemeButton(theme));
                break;
            case PAGE_EXIT:
                for (MenuPanel.ButtonKind kind : MenuPanel.ButtonKind.values()) {
                    // The update button is added only when ColorTable.updateAvailable is set.
                    if (kind != MenuPanel.ButtonKind.BUTTON_UPDATE_AVAILABLE || ColorTable.updateAvailable) panels.add(new MenuPanel(kind));
                }
                break;
            case PAGE_CREDITS:
                for (CreditsView.Action action : CreditsView.Action.values()) panels.add(new CreditsView(action));
                break;
            case PAGE_SCORES:
                for (ProfileWidget.ProfileMode mode : ProfileWidget.ProfileMode.values()) panels.add(new ProfileWidget(mode));
                break;
            case PAGE_GPG:
                for (SignInPanel.SignInState state : SignInPanel.SignInState.values()) panels.add(new SignInPanel(state));
                break;
        }
        return panels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // The lock keeps a touch from changing piles or pages in the middle of a frame.
        synchronized (this) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    touchUp(x, y);
                    break;
            }
        }
        // Returning true keeps the move and up events of this gesture coming.
        return true;
    }

    /** Picks up the touched card of a column or free cell, with the in-order run above it. */
    public void touchDown(float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        dragged.clear();
        dragStarts.clear();
        // Drag state is reset on every down. No card is picked while a page is open or after a
        // win, and touches on menu buttons or the finish-now panel are left for touchUp.
        if (page != PAGE_NONE || gameWon) return;
        for (MenuButton button : menuButtons) {
            if (button.containsPoint(x, y)) return;
        }
        if (finishNowShown && finishNowPanel.containsPoint(x, y)) return;
        for (int p = 0; p < 12; p++) {
            List<PlayingCard> cards = stack(piles[p]);
            // Searches from the top card downward so that the uppermost of the overlapping fanned
            // cards wins. The third argument is true for every card except the top one.
            for (int i = cards.size() - 1; i >= 0; i--) {
                if (cards.get(i).containsPoint(x, y, i != cards.size() - 1)) {
                    // A card is picked only if it and every card above it form an in-order run.
                    // Example: with a run length of 3 on a 5-card column, touching index 1 would
                    // take 4 cards, so nothing is picked.
                    if (runLength(cards) < cards.size() - i) return;
                    dragFrom = piles[p];
                    for (PlayingCard card : cards.subList(i, cards.size())) {
                        dragged.add(card);
                        dragStarts.add(new int[] {card.targetX, card.targetY});
                    }
                    return;
                }
            }
        }
    }

    public void touchMove(float x, float y) {
        // The drag threshold is a quarter of a card width, for example 33.75 px when the card is
        // 135 px wide.
        if (!moved && Math.hypot(x - downX, y - downY) > ColorTable.cardWidth / 4f) {
            moved = true;
            if (!dragged.isEmpty()) sounds.playPickup();
        }
        if (!moved) return;
        for (int i = 0; i < dragged.size(); i++) {
            PlayingCard card = dragged.get(i);
            // Each card follows the finger from its start position. animSteps 0 keeps an old
            // animation from pulling it away.
            card.x = card.targetX = dragStarts.get(i)[0] + (int) (x - downX);
            card.y = card.targetY = dragStarts.get(i)[1] + (int) (y - downY);
            card.animSteps = 0;
        }
    }

    public void touchUp(float x, float y) {
        // A drag drops the cards; a tap on a card sends them to the first pile that may take them.
        // The drag state is then cleared either way.
        if (!dragged.isEmpty()) {
            if (moved) drop();
            else sendCards();
            dragged.clear();
            return;
        }
        // A drag that picked no cards does nothing. Otherwise the menu buttons, then finish-now,
        // then the page panels are checked, with the topmost panel first.
        if (moved) return;
        for (MenuButton button : menuButtons) {
            if (button.containsPoint(x, y)) {
                sounds.playClick();
                onMenuButton(button.action);
                return;
            }
        }
        if (finishNowShown && finishNowPanel.containsPoint(x, y)) {
            sounds.playClick();
            finishNow();
            return;
        }
        for (int i = pagePanels.size() - 1; i >= 0; i--) {
            Sprite panel = pagePanels.get(i);
            if (hits(panel, x, y)) {
                sounds.playClick();
                onPanel(panel, x, y);
                return;
            }
        }
    }

    /** Drops the dragged cards on the pile under their middle, or sends them back with a shake. */
    public void drop() {
        PlayingCard first = dragged.get(0);
        // The drop point is the middle of the bottom dragged card. A column accepts it anywhere
        // below its top edge; other piles need it inside their height.
        float cx = first.x + first.width / 2f, cy = first.y + first.height / 2f;
        for (int p = 0; p < 16; p++) {
            Pile pile = piles[p];
            boolean over = cx > pile.x && cx < pile.x + pile.width && cy > pile.y
                    && (pile.pileType == Pile.PileType.TABLEAU || cy < pile.y + pile.height);
            // The first pile, from 0 to 15, that lies under the point and may take the run
            // receives it.
            if (over && pile != dragFrom && canMove(dragged, pile)) {
                moveCards(dragFrom, pile, dragged.size(), true);
                return;
            }
        }
        refuse();
    }

    /** Sends the touched cards to the first place they may go: foundation, column, empty column, free cell. */
    public void sendCards() {
        // The order of preference: foundations, non-empty columns, empty columns, then free cells.
        List<Pile> targets = new ArrayList<>();
        for (int p = 12; p < 16; p++) targets.add(piles[p]);
        for (int p = 0; p < 8; p++) if (!piles[p].isEmpty()) targets.add(piles[p]);
        for (int p = 0; p < 8; p++) if (piles[p].isEmpty()) targets.add(piles[p]);
        for (int p = 8; p < 12; p++) targets.add(piles[p]);
        for (Pile pile : targets) {
            // useful keeps a tap from, for example, moving a whole column into another empty
            // column.
            if (useful(dragFrom, dragged.size(), pile) && canMove(dragged, pile)) {
                moveCards(dragFrom, pile, dragged.size(), true);
                return;
            }
        }
        refuse();
    }

    /** The dragged cards go back where they were, and the first one shakes. */
    public void refuse() {
        // The cards fly back over MOVE_STEPS. After a tap they never moved, so only the shake
        // shows. dragged must not be empty here.
        for (int i = 0; i < dragged.size(); i++) {
            PlayingCard card = dragged.get(i);
            card.targetX = dragStarts.get(i)[0];
            card.targetY = dragStarts.get(i)[1];
            card.animSteps = MOVE_STEPS;
        }
        dragged.get(0).shakeSteps = 16;
    }

    public void onMenuButton(MenuButton.Action action) {
        switch (action) {
            case THEME:
                togglePage(PAGE_THEME);
                break;
            case SETTINGS:
                togglePage(PAGE_SETTINGS);
                break;
            case PLAY:
                togglePage(PAGE_PLAY);
                break;
            case HINT:
                // Hint and undo act only while the bare board is shown.
                if (page == PAGE_NONE) showHint();
                break;
            case UNDO:
                if (page == PAGE_NONE) undo();
                break;
            case EXIT:
                togglePage(PAGE_EXIT);
                break;
            case SCORES:
                togglePage(PAGE_SCORES);
                break;
        }
    }

    /** Opens the page, or closes it when it, or the page opened from it, is open. */
    public void togglePage(int next) {
        // Credits is opened from the exit page, and the sign-in page from the scores page, so
        // those buttons also close them. Example: with credits open, pressing exit goes to
        // PAGE_NONE.
        boolean open = page == next || (page == PAGE_CREDITS && next == PAGE_EXIT) || (page == PAGE_GPG && next == PAGE_SCORES);
        showPage(open ? PAGE_NONE : next);
    }

    /** The panel's own hit test. */
    public boolean hits(Sprite panel, float x, float y) {
        // Each panel class has its own hit test; a panel of any other type never counts as hit.
        if (panel instanceof DealButtons) return ((DealButtons) panel).hitTest(x, y);
        if (panel instanceof OptionsMenu) return ((OptionsMenu) panel).hitTest(x, y);
        if (panel instanceof ThemeButton) return ((ThemeButton) panel).containsPoint(x, y);
        if (panel instanceof MenuPanel) return ((MenuPanel) panel).containsPoint(x, y);
        if (panel instanceof CreditsView) return ((CreditsView) panel).containsPoint(x, y);
        if (panel instanceof ProfileWidget) return ((ProfileWidget) panel).hitTest(x, y);
        return panel instanceof SignInPanel && ((SignInPanel) panel).hitTest(x, y);
    }

    public void onPanel(Sprite panel, float x, float y) {
        if (panel instanceof DealButtons) onDealButtons((DealButtons) panel, x, y);
        else if (panel instanceof OptionsMenu) onOption((OptionsMenu) panel);
        else if (panel instanceof ThemeButton) onTheme(((ThemeButton) panel).action);
        else if (panel instanceof MenuPanel) onMenuPanel(((MenuPanel) panel).kind);
        else if (panel instanceof CreditsView) onCredits(((CreditsView) panel).action);
        else if (panel instanceof ProfileWidget) onProfile(((ProfileWidget) panel).mode);
        else if (panel instanceof SignInPanel) onSignInPanel(((SignInPanel) panel).state);
    }

    /** Replay, random deal, or the numbered deal's key pad: digits, 10 deletes, 11 deals. */
    public void onDealButtons(DealButtons buttons, float x, float y) {
        switch (buttons.mode) {
            case BUTTON_REPLAY:
                newGame(app.state.GameState.instance.startCard);
                break;
            case BUTTON_RANDOM_DEAL:
                newGame(null);
                break;
            case BUTTON_NUMBERED_DEAL:
                // The first tap only reveals the keypad, over 10 steps, and does nothing else.
                if (!buttons.numbersShown) {
                    buttons.numbersShown = true;
                    buttons.animationSteps = 10;
                    return;
                }
                // Keys 0-9 add a digit up to 9 digits, key 10 removes the last digit, and key 11
                // deals once a number has been typed. The label shows the typed digits, or the
                // default text when none are typed.
                for (int i = 0; i < buttons.numberButtons.length; i++) {
                    if (!buttons.numberButtons[i].contains(x, y)) continue;
                    buttons.selectedIndex = i;
                    if (i < 10 && typedDeal.length() < 9) {
                        typedDeal += i;
                    } else if (i == 10 && !typedDeal.isEmpty()) {
                        typedDeal = typedDeal.substring(0, typedDeal.length() - 1);
                    } else if (i == 11 && !typedDeal.isEmpty()) {
                        newGame(typedDeal);
                        return;
                    }
                    buttons.label = typedDeal.isEmpty() ? getString(R.string.bttn_numbered_deal) : typedDeal;
                }
                break;
        }
    }

    /** Flips the switch, stores the setting and lets it take effect. */
    public void onOption(OptionsMenu option) {
        // Flips the switch and keeps the new value for the switch below.
        boolean on = option.checked = !option.checked;
        switch (option.layout) {
            case BUTTON_MUSIC:
                GameSettingsStore.musicOn = on;
                App.instance.prefs.edit().putBoolean("MUSIC_ON", on).apply();
                // Switching off uses pauseMusic, so the win music stops as well.
                if (on) sounds.resumeMusic();
                else pauseMusic();
                break;
            case BUTTON_SOUND:
                GameSettingsStore.setSoundOn(on);
                break;
            case BUTTON_JUMBO_CARDS:
                GameSettingsStore.setJumboCards(on);
                break;
            case BUTTON_SHADOW_CARDS:
                GameSettingsStore.setShadowCards(on);
                break;
            case BUTTON_CARD_FACES:
                // Checked selects deck 0, unchecked deck 1; every card face is then redrawn.
                GameSettingsStore.deck = on ? 0 : 1;
                App.instance.prefs.edit().putInt("DECK", GameSettingsStore.deck).apply();
                for (PlayingCard card : cards) card.updateFace();
                break;
            case BUTTON_SHOW_TIMER:
                GameSettingsStore.setShowTimer(on);
                // fadeSteps starts the status bar's fade so the timer change shows.
                statusBar.fadeSteps = 11;
                break;
        }
    }

    /** Background 0-9 in the themes' order, 10 a picked picture, then 11-13. */
    public void onTheme(ThemeButton.Theme theme) {
        switch (theme) {
            case BTTN_THEME_GALLERY:
                // The picked or taken picture comes back through onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
                break;
            case BTTN_THEME_PHOTO:
                // The camera writes straight into photoFile through the FileProvider URI; the
                // write-permission flag lets it do so.
                Uri photo = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile());
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_TAKE_PHOTO);
                break;
            default:
                // Ordinals below 10 pass through unchanged, and higher ones are lowered by one;
                // for example, ordinal 12 selects background 11.
                applyBackground(theme.ordinal() < 10 ? theme.ordinal() : theme.ordinal() - 1);
                break;
        }
    }

    /** Where the picture of the gallery and camera themes is kept. */
    public File photoFile() {
        // The gallery copy and the camera photo share this one file, so each new picture replaces
        // the last.
        return new File(getFilesDir(), "photo.jpg");
    }

    /** Keeps a copy of the picked picture, as the gallery's permission to read it ends with the app. */
    public boolean copyPicture(Uri picture) {
        // Both streams are closed by the try-with-resources. A false result makes onActivityResult
        // leave the theme unchanged.
        try (InputStream in = getContentResolver().openInputStream(picture); OutputStream out = new FileOutputStream(photoFile())) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (IOException | SecurityException ex) {
            return false;
        }
    }

    /** Stores the background, reloads the settings (the dark flag) and shows the new theme. */
    public void applyBackground(int background) {
        GameSettingsStore.setBackground(background);
        new GameSettingsStore();
        // Piles and menu buttons pick their sprite regions again for the new theme.
        for (Pile pile : piles) pile.region = CardSprites.getSuitSprite(pile.pileType);
        for (MenuButton button : menuButtons) button.region = CardSprites.getFoundationSprite(button.action);
        ActivityHelper.showBackground(backgroundView);
    }

    public void onMenuPanel(MenuPanel.ButtonKind kind) {
        switch (kind) {
            case BUTTON_EXIT:
                // Closing goes through onPause, which saves the game.
                finish();
                break;
            case BUTTON_RATE_US:
                ActivityHelper.showDialog(new RateDialog(this), this);
                break;
            case BUTTON_CREDITS:
                showPage(PAGE_CREDITS);
                break;
            case BUTTON_HOW_TO_PLAY:
                ActivityHelper.showDialog(new HowToPlayDialog(this), this);
                break;
            case BUTTON_UPDATE_AVAILABLE:
                ActivityHelper.openStorePage(this);
                break;
        }
    }

    public void onCredits(CreditsView.Action action) {
        if (action == CreditsView.Action.MAIL_TO) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.mail_address))));
        } else if (action == CreditsView.Action.PRIVACY_POLICY) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
        }
    }

    public void onProfile(ProfileWidget.ProfileMode mode) {
        if (mode == ProfileWidget.ProfileMode.GOOGLE_PLAY_GAMES) {
            showPage(PAGE_GPG);
        } else if (mode == ProfileWidget.ProfileMode.SCORE_BOARD) {
            ActivityHelper.showDialog(new StatisticsDialog(this, statistics()), this);
        }
    }

    /** The statistics as label and value rows. */
    public ArrayList<Pair<String, String>> statistics() {
        ArrayList<Pair<String, String>> rows = new ArrayList<>();
        rows.add(new Pair<>(getString(R.string.stat_games_played), "" + GameSettingsStore.totalGamesPlayed));
        rows.add(new Pair<>(getString(R.string.stat_games_won), "" + GameSettingsStore.totalGamesWon));
        rows.add(new Pair<>(getString(R.string.stat_unique_games_won), "" + GameSettingsStore.uniqueGamesWon.size()));
        rows.add(new Pair<>(getString(R.string.stat_current_streak), "" + GameSettingsStore.getCurrentStreakLength()));
        rows.add(new Pair<>(getString(R.string.stat_best_streak), "" + GameSettingsStore.bestStreak));
        // Time rows go through StatusBar.formatTime; the other rows are plain numbers.
        rows.add(new Pair<>(getString(R.string.stat_best_time), StatusBar.formatTime(GameSettingsStore.bestTimeSeconds)));
        rows.add(new Pair<>(getString(R.string.stat_average_time), StatusBar.formatTime(GameSettingsStore.averageTimeSeconds)));
        rows.add(new Pair<>(getString(R.string.stat_best_score), "" + GameSettingsStore.bestScore));
        rows.add(new Pair<>(getString(R.string.stat_average_score), "" + GameSettingsStore.averageScore));
        rows.add(new Pair<>(getString(R.string.stat_least_moves), "" + GameSettingsStore.leastMoves));
        rows.add(new Pair<>(getString(R.string.stat_average_moves), "" + GameSettingsStore.averageMoves));
        return rows;
    }

    public void onSignInPanel(SignInPanel.SignInState state) {
        // The login button always toggles. Every other button is ignored while signed out, and the
        // last case opens the leaderboards.
        if (state == SignInPanel.SignInState.BUTTON_LOGIN) {
            signInManager.toggleSignIn();
        } else if (!signInManager.isSignedIn()) {
            return;
        } else if (state == SignInPanel.SignInState.BUTTON_ACHIEVEMENTS) {
            ((b.c.a.b.h.g.k) signInManager.achievementsClient).getAchievementsIntent()
                    .e(b.c.a.b.k.k.a, new SignInSuccessListener(signInManager))
                    .d(b.c.a.b.k.k.a, new SignInFailureListener(signInManager));
        } else {
            ActivityHelper.showDialog(new LeaderboardDialog(this), this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Taken under the lock because applyBackground changes sprite regions that the renderer
        // reads.
        synchronized (this) {
            if (requestCode == REQUEST_SIGN_IN) {
                // A successful sign-in passes the account to onSignedIn; anything else sets the
                // state to ERROR.
                b.c.a.b.k.i<GoogleSignInAccount> task = b.c.a.b.b.a.d.c.i.accountFromResult(this, data);
                if (task.n()) signInManager.onSignedIn(task.j());
                else SignInManager.state = SignInManager.SignInState.ERROR;
            } else if (resultCode == RESULT_OK && (requestCode == REQUEST_TAKE_PHOTO
                    || (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null && copyPicture(data.getData())))) {
                App.instance.prefs.edit().putString("IMAGE_PATH", photoFile().getPath()).apply();
                applyBackground(10);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.onResume();
        ActivityHelper.hideSystemBars(this);
        // Resetting the clock base keeps the paused time out of the game time.
        lastSecond = SystemClock.uptimeMillis();
        // After a win the win music resumes; otherwise ResumeTask is posted to restart the normal
        // music.
        if (GameSettingsStore.musicOn && gameWon) sounds.winMusicPlayer.start();
        else if (GameSettingsStore.musicOn) new Handler(Looper.getMainLooper()).post(new ResumeTask(sounds));
    }

    /** Pauses the music, and the win music if it plays. */
    public void pauseMusic() {
        sounds.pauseMusic();
        if (sounds.winMusicPlayer.isPlaying()) sounds.winMusicPlayer.pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rendering stops first, and the save runs under the lock so it does not overlap a frame.
        surfaceView.onPause();
        pauseMusic();
        synchronized (this) {
            save();
        }
    }
}
