/*
 * Drives the menu pages of a launched MainActivity only through Host's taps and hand-drawn frames.
 * It covers opening and closing pages, typing a deal number, the settings switches, themes and
 * background pictures, rating, the exit page's dialogs and links, and the scores page. Assertions
 * read activity fields, App.instance preferences and the static state in GameSettingsStore,
 * ColorTable and CardSprites. launch() dismisses the first-launch dialog so that later
 * getLatestDialog calls find the dialogs each test opens.
 */
package com.lantafen.freecell.solitaire.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.cards.sprite.GameSettingsStore;
import app.dialogs.HowToPlayDialog;
import app.dialogs.RateDialog;
import app.dialogs.StatisticsDialog;
import app.solitaire.view.Sprite;
import app.ui.menu.DealButtons;
import app.ui.menu.MenuButton;
import app.ui.menu.OptionsMenu;
import app.ui.menu.ProfileWidget;
import app.util.ActivityHelper;
import game.freecell.cards.PlayingCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private MainActivity launch() {
        MainActivity activity = Host.launch();
        // Seventy frames finish the deal before the first-launch how-to dialog is dismissed.
        Host.frames(activity, 70);
        ShadowDialog.getLatestDialog().dismiss();
        return activity;
    }

    private void press(MainActivity activity, MenuButton.Action action) {
        // Menu buttons are indexed by the action's ordinal; the 12 frames drawn afterwards let the
        // page slide fully in or out.
        Host.tap(activity, activity.menuButtons[action.ordinal()]);
        Host.frames(activity, 12);
    }

    @Test
    public void eachPageOpensAndClosesFromItsButton() {
        MainActivity activity = launch();
        int boardX = activity.piles[0].x;
        MenuButton.Action[] actions = {MenuButton.Action.PLAY, MenuButton.Action.SETTINGS, MenuButton.Action.THEME,
                MenuButton.Action.EXIT, MenuButton.Action.SCORES};
        int[] pages = {MainActivity.PAGE_PLAY, MainActivity.PAGE_SETTINGS, MainActivity.PAGE_THEME, MainActivity.PAGE_EXIT,
                MainActivity.PAGE_SCORES};
        // These are the panel counts per page, in the same order as actions: play 3, settings 6,
        // theme 15, exit 4, scores 3.
        int[] panels = {3, 6, 15, 4, 3};
        for (int i = 0; i < actions.length; i++) {
            press(activity, actions[i]);
            assertEquals(pages[i], activity.page);
            assertEquals(panels[i], activity.pagePanels.size());
            for (Sprite panel : activity.pagePanels) {
                // Every panel of the open page must be on screen and in render list 4.
                assertTrue(panel.x >= 0 && panel.x < ColorTable.screenWidth);
                assertTrue(activity.renderLists.get(4).contains(panel));
            }
            // While any page is open, column 0 sits one full screen width to the right.
            assertEquals("the board makes way", boardX + ColorTable.screenWidth, activity.piles[0].x);
            press(activity, actions[i]);
            assertEquals(MainActivity.PAGE_NONE, activity.page);
            assertEquals(boardX, activity.piles[0].x);
            // Twelve frames are enough for closing panels to finish, so both lists are empty
            // afterwards.
            assertTrue(activity.pagePanels.isEmpty() && activity.closingPanels.isEmpty());
        }
        // Pressing SCORES while PLAY is open switches pages directly, and the board stays shifted
        // aside.
        press(activity, MenuButton.Action.PLAY);
        press(activity, MenuButton.Action.SCORES);
        assertEquals("one page slides out as the next comes in", MainActivity.PAGE_SCORES, activity.page);
        assertEquals(boardX + ColorTable.screenWidth, activity.piles[0].x);
    }

    @Test
    public void numberedDealDealsTheTypedNumber() {
        MainActivity activity = launch();
        press(activity, MenuButton.Action.PLAY);
        // On the play page, panel 1 is the numbered-deal button, panel 0 replays the current
        // number and panel 2 deals another.
        DealButtons numbered = (DealButtons) activity.pagePanels.get(1);
        assertEquals(DealButtons.DealMode.BUTTON_NUMBERED_DEAL, numbered.mode);
        Host.tapPanel(activity, numbered);
        assertTrue(numbered.numbersShown);
        // Keys 8 then 10 leave no digit in the label, so the five taps spell 617; key 11 then
        // deals that number and closes the page.
        for (int key : new int[] {6, 1, 8, 10, 7}) Host.tap(activity, numbered.numberButtons[key]);
        assertEquals("617", numbered.label);
        Host.tap(activity, numbered.numberButtons[11]);
        Host.frames(activity, 70);

        assertEquals(MainActivity.PAGE_NONE, activity.page);
        assertEquals("Deal #617", activity.statusBar.dealText);
        List<Integer> column = new ArrayList<>();
        for (PlayingCard card : activity.piles[0].cards) column.add(card.cardId);
        // Column 0 of deal 617 must hold these seven card ids once 70 frames have run.
        assertEquals(List.of(45, 48, 22, 51, 29, 3, 49), column);

        press(activity, MenuButton.Action.PLAY);
        Host.tapPanel(activity, activity.pagePanels.get(0));
        assertEquals("replay deals the same number again", "Deal #617", activity.statusBar.dealText);
        press(activity, MenuButton.Action.PLAY);
        Host.tapPanel(activity, activity.pagePanels.get(2));
        assertNotEquals("Deal #617", activity.statusBar.dealText);
    }

    @Test
    public void eachSwitchStoresItsSettingAndTakesEffect() {
        MainActivity activity = launch();
        // By default music plays and card 10 uses the jack-of-spades sprite; both change once the
        // switches are turned off.
        assertTrue(activity.sounds.musicPlayer.isPlaying());
        assertSame(CardSprites.jackOfSpadesSprite, activity.cards[10].frontSprite.region);
        press(activity, MenuButton.Action.SETTINGS);
        // Each of the six switches starts checked and is unchecked by a single tap.
        for (Sprite panel : new ArrayList<>(activity.pagePanels)) {
            assertTrue(((OptionsMenu) panel).checked);
            Host.tapPanel(activity, panel);
            assertFalse(((OptionsMenu) panel).checked);
        }
        // Each setting must be off in both the preferences and the static field; the default of
        // true means a missing key fails.
        assertFalse(App.instance.prefs.getBoolean("JUMBO_CARDS", true) || GameSettingsStore.jumboCards);
        assertFalse(App.instance.prefs.getBoolean("SHADOW_CARDS", true) || GameSettingsStore.shadowCards);
        assertFalse(App.instance.prefs.getBoolean("MUSIC_ON", true) || GameSettingsStore.musicOn);
        assertFalse(activity.sounds.musicPlayer.isPlaying());
        assertFalse(App.instance.prefs.getBoolean("SOUND_ON", true) || GameSettingsStore.soundOn);
        assertFalse(App.instance.prefs.getBoolean("SHOW_TIMER", true) || GameSettingsStore.showTimer);
        // Hiding the timer leaves the status label at the first shadow alpha.
        assertEquals("the timer has faded out", ColorTable.shadowAlphas[0], activity.statusBar.labelColor);
        // The sixth switch stores DECK as 1 and swaps card 10's front to cellSpriteA.
        assertEquals(1, App.instance.prefs.getInt("DECK", 0));
        assertSame(CardSprites.cellSpriteA, activity.cards[10].frontSprite.region);

        // Panel 2 is the music switch; tapping it again turns music back on, and setDrawMode must
        // reach its toggle, indicator and extra button.
        Host.tapPanel(activity, activity.pagePanels.get(2));
        assertTrue(activity.sounds.musicPlayer.isPlaying());
        OptionsMenu music = (OptionsMenu) activity.pagePanels.get(2);
        music.setDrawMode(CardSprites.shadowColor);
        for (Sprite part : new Sprite[] {music.toggleButton, music.indicator, music.extraButton}) {
            assertEquals(CardSprites.shadowColor, part.drawMode);
        }
    }

    @Test
    public void aThemeSetsTheBackgroundAndItsFrames() {
        MainActivity activity = launch();
        press(activity, MenuButton.Action.THEME);
        // Theme panel 7 stores BACKGROUND 7, shows bg_oceano, turns on the dark theme and gives
        // piles and menu buttons the dark frames.
        Host.tapPanel(activity, activity.pagePanels.get(7));
        assertEquals(7, App.instance.prefs.getInt("BACKGROUND", 0));
        assertEquals(R.drawable.bg_oceano, shadowOf(activity.backgroundView.getDrawable()).getCreatedFromResId());
        assertTrue(ColorTable.darkTheme);
        assertSame(CardSprites.darkFoundationSpriteC, activity.piles[0].region);
        assertSame(CardSprites.darkCornerSprite, activity.menuButtons[MenuButton.Action.EXIT.ordinal()].region);

        // Panel 14 stores background 13, not 14, and switches back to the light frames.
        Host.tapPanel(activity, activity.pagePanels.get(14));
        assertEquals("dark wood comes after the two picture themes", 13, GameSettingsStore.background);
        assertFalse(ColorTable.darkTheme);
        assertSame(CardSprites.lightFoundationSpriteC, activity.piles[0].region);
    }

    @Test
    public void aPickedPictureBecomesTheBackground() {
        MainActivity activity = launch();
        press(activity, MenuButton.Action.THEME);
        // Theme panel 10 starts a GET_CONTENT pick; the test then feeds back a content URI backed
        // by a bundled image.
        Host.tapPanel(activity, activity.pagePanels.get(10));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://com.example.gallery/pictures/7");
        // Registering a stream for the URI is what lets the activity read and copy the picture
        // into photoFile().
        shadowOf(activity.getContentResolver()).registerInputStream(picture, activity.getResources().openRawResource(R.drawable.bg_oceano));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals("a copy of the picture is kept", activity.photoFile().getPath(), App.instance.prefs.getString("IMAGE_PATH", null));
        assertTrue(activity.photoFile().length() > 0);
        assertEquals(10, App.instance.prefs.getInt("BACKGROUND", 0));
        assertEquals(-123, CardSprites.getBackgroundDrawable());

        // Panel 11 asks the camera to write to a URI under the app's ".provider" authority. A
        // RESULT_OK with no data intent still sets imagePath to the photo file.
        Host.tapPanel(activity, activity.pagePanels.get(11));
        ShadowActivity.IntentForResult photo = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
        Uri output = photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());
        shadowOf(activity).receiveResult(photo.intent, Activity.RESULT_OK, null);
        assertEquals(activity.photoFile().getPath(), GameSettingsStore.imagePath);
    }

    @Test
    public void rateNowOpensTheStoreAndIsRemembered() {
        MainActivity activity = launch();
        press(activity, MenuButton.Action.EXIT);
        // Exit panel 1 opens the rate dialog, whose background shows the current theme picture,
        // green felt by default.
        Host.tapPanel(activity, activity.pagePanels.get(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        ImageView background = dialog.findViewById(R.id.background);
        assertEquals("the theme picture", R.drawable.bg_green_felt, shadowOf(background.getDrawable()).getCreatedFromResId());
        // Clearing the system UI flags first lets the test see them restored once the dialog
        // closes and the looper runs.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.findViewById(R.id.rate_now).performClick();

        // Rate now stores RATED in both places, opens the store page for the app's id and closes
        // the dialog.
        assertTrue(App.instance.prefs.getBoolean("RATED", false) && GameSettingsStore.rated);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.lantafen.freecell.solitaire.pro"), store.getData());
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the bars are hidden again", ActivityHelper.IMMERSIVE_FLAGS, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void exitPageShowsHowToPlayAndTheCredits() {
        MainActivity activity = launch();
        press(activity, MenuButton.Action.EXIT);
        // Exit panel 3 opens how-to-play; three taps on next reach page 3, where next is disabled.
        Host.tapPanel(activity, activity.pagePanels.get(3));
        HowToPlayDialog howTo = (HowToPlayDialog) ShadowDialog.getLatestDialog();
        ImageButton next = howTo.findViewById(R.id.next);
        for (int i = 0; i < 3; i++) next.performClick();
        assertEquals(3, howTo.page);
        assertFalse(next.isEnabled());
        howTo.findViewById(R.id.close).performClick();
        assertFalse(howTo.isShowing());

        // Exit panel 2 opens the credits page. On that page, panel 2 starts a mailto and panel 0
        // opens the privacy policy URL.
        Host.tapPanel(activity, activity.pagePanels.get(2));
        assertEquals(MainActivity.PAGE_CREDITS, activity.page);
        Host.tapPanel(activity, activity.pagePanels.get(2));
        assertEquals("mailto:" + activity.getString(R.string.mail_address), shadowOf(activity).getNextStartedActivity().getDataString());
        Host.tapPanel(activity, activity.pagePanels.get(0));
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).getNextStartedActivity().getDataString());
        press(activity, MenuButton.Action.EXIT);
        assertEquals(MainActivity.PAGE_NONE, activity.page);

        press(activity, MenuButton.Action.EXIT);
        // On a freshly opened exit page, panel 0 finishes the activity.
        Host.tapPanel(activity, activity.pagePanels.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoresPageShowsTheProfileAndTheStatistics() {
        // The scores preferences are seeded before launch, and the test relies on constructing
        // GameSettingsStore to pick up the seeded values.
        App.instance.scoresPrefs.edit().putInt("TOTAL_GAMES_PLAYED", 9).putInt("TOTAL_GAMES_WON", 4).putInt("BEST_TIME_SECONDS", 125)
                .putInt("EXPERIENCE", 1600).apply();
        new GameSettingsStore();
        MainActivity activity = launch();
        press(activity, MenuButton.Action.SCORES);
        ProfileWidget profile = (ProfileWidget) activity.pagePanels.get(2);
        // 1600 experience is level 2, which runs from 1500 up to 3000.
        assertEquals("Level 2", profile.buttonLabel);

        Host.tapPanel(activity, activity.pagePanels.get(1));
        StatisticsDialog statistics = (StatisticsDialog) ShadowDialog.getLatestDialog();
        assertEquals(11, statistics.listView.getCount());
        // Games played reads 10 even though 9 was stored.
        assertEquals(Pair.create("Games played", "10"), statistics.items.get(0));
        assertEquals(Pair.create("Games won", "4"), statistics.items.get(1));
        // 125 stored seconds are shown as minutes and seconds, 02:05.
        assertEquals(Pair.create("Best time", "02:05"), statistics.items.get(5));
    }
}
