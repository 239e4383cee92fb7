/*
 * Builds and draws a nine-piece menu panel from Button2 sprites: four square corners, four edges
 * and a centre piece, whose sprites and middle size depend on the ProfileMode given to the
 * constructor. The constructor sizes the pieces, calls layoutItems to place the panel origin, then
 * calls saveCurrentAsTarget. Each draw call advances any pending slide, re-derives every piece's
 * position from x, y and the piece sizes, draws them, and then draws mode-specific content and a
 * centred caption. In PROFILE_PLACE mode it also draws a level progress bar, a rank name and score
 * and streak lines read from GameSettingsStore and PlayerLevel. hitTest and isOnScreen read the
 * piece positions left by the last draw.
 */
package app.ui.menu;

import android.graphics.Color;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.cards.sprite.GameSettingsStore;
import app.game.progress.PlayerLevel;
import app.render.GlRenderer;
import app.solitaire.view.Button2;
import app.solitaire.view.Sprite;

import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.R;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Grid from top to bottom: avatar, rowItems[0], nameBox; sideItems[1], streakBox, sideItems[0];
 * levelBox, rowItems[1], statsBox. The corner pieces keep a fixed size, so resizing the panel
 * means changing only the edge and centre sizes.
 */
public class ProfileWidget extends Sprite implements Panel {

	public enum ProfileMode {
		GOOGLE_PLAY_GAMES, SCORE_BOARD, PROFILE_PLACE;
	}

	/**
	 * Caption drawn at the end of draw; set once from a string resource in the two non-profile
	 * modes, and rebuilt every frame as the level text in PROFILE_PLACE.
	 */
	public String buttonLabel;

	public ProfileMode mode;

	/**
	 * elements holds all nine grid pieces in draw order; sideItems are the right (index 0) and
	 * left (index 1) edges of the middle row, rowItems the top (index 0) and bottom (index 1)
	 * edges of the middle column, each also stored in elements.
	 */
	public Button2[] elements, sideItems, rowItems;

	/**
	 * The fields from levelLabel on are created only in PROFILE_PLACE and stay null otherwise;
	 * draw touches them only in that mode.
	 */
	public Button2 statsBox, levelBox, nameBox, avatar, streakBox, levelLabel, rankLabel, streakLabel, scoreLabel,
			progressBar, nextLabel, profileIcon;

	/**
	 * midX is half the panel's full width, recomputed each draw and used as the text centre offset
	 * from x; rowHeight is the caption's vertical offset from y.
	 */
	public int midX, rowHeight;

	public int textColor = CardSprites.whiteColor;
	public final int accentColor;
	public final int lightTextColor;
	/**
	 * Spacing unit for the progress bar and the text lines; with slotSize 48 it is (int) 19.2 =
	 * 19.
	 */
	public int gap = (int) (ColorTable.slotSize / 2.5f);

	/**
	 * mode must be non-null: it is stored before layoutItems, which switches on it, and a switch
	 * on a null enum throws NullPointerException.
	 */
	public ProfileWidget(ProfileMode mode) {
		super(CardSprites.cardInnerSprite);
		elements = new Button2[9];
		sideItems = new Button2[2];
		rowItems = new Button2[2];
		new Random().nextInt(1000);
		lightTextColor = Color.argb(255, 220, 220, 220);
		accentColor = Color.argb(255, 255, 100, 100);
		this.mode = mode;

		// PROFILE_PLACE uses the lowerSuit sprites for the frame and adds the bar and icon
		// sprites; the other modes use the panel corner sprites with cardInnerSprite for every
		// edge and the centre.
		if (mode == ProfileMode.PROFILE_PLACE) {
			elements[0] = avatar = new Button2(CardSprites.lowerSuitSpriteC);

			elements[1] = rowItems[0] = new Button2(CardSprites.lowerSuitSpriteF);
			elements[2] = nameBox = new Button2(CardSprites.lowerSuitSpriteA);

			elements[3] = sideItems[0] = new Button2(CardSprites.lowerSuitSpriteE);
			elements[4] = statsBox = new Button2(CardSprites.lowerSuitSpriteB);

			elements[5] = rowItems[1] = new Button2(CardSprites.lowerSuitSpriteG);
			elements[6] = levelBox = new Button2(CardSprites.lowerSuitSpriteD);
			elements[7] = sideItems[1] = new Button2(CardSprites.lowerSuitSpriteH);

			elements[8] = streakBox = new Button2(CardSprites.cardInnerSprite);

			levelLabel = new Button2(CardSprites.indexSpriteE);
			rankLabel = new Button2(CardSprites.indexSpriteF);
			streakLabel = new Button2(CardSprites.indexSpriteD);

			scoreLabel = new Button2(CardSprites.indexSpriteB);
			progressBar = new Button2(CardSprites.indexSpriteC);
			nextLabel = new Button2(CardSprites.indexSpriteA);
			profileIcon = new Button2(CardSprites.menuSprite);

			profileIcon.width = profileIcon.height = ColorTable.slotSize / 2;
		} else {
			elements[0] = avatar = new Button2(CardSprites.panelTopLeftSprite);

			elements[1] = rowItems[0] = new Button2(CardSprites.cardInnerSprite);
			elements[2] = nameBox = new Button2(CardSprites.panelTopRightSprite);

			elements[3] = sideItems[0] = new Button2(CardSprites.cardInnerSprite);
			elements[4] = statsBox = new Button2(CardSprites.panelBottomRightSprite);

			elements[5] = rowItems[1] = new Button2(CardSprites.cardInnerSprite);
			elements[6] = levelBox = new Button2(CardSprites.panelBottomLeftSprite);
			elements[7] = sideItems[1] = new Button2(CardSprites.cardInnerSprite);

			elements[8] = streakBox = new Button2(CardSprites.cardInnerSprite);
		}

		// Corners are square at half of slotSize; edges take that size on their thin side and get
		// their long side from the mode switch below.
		final int size = (ColorTable.slotSize / 2);
		statsBox.width = size;
		statsBox.height = size;
		levelBox.width = size;
		levelBox.height = size;
		nameBox.width = size;
		nameBox.height = size;
		avatar.width = size;
		avatar.height = size;

		rowItems[0].height = rowItems[1].height = size;

		// A zero-height middle row means the non-profile panels are just the top and bottom rows,
		// two halves of slotSize tall in total.
		streakBox.height = 0;

		sideItems[0].height = sideItems[1].height = 0;

		sideItems[0].width = sideItems[1].width = size;
		// layoutItems only sets x and y, so it does not depend on the widths assigned below.
		layoutItems();
		switch (mode) {

		case GOOGLE_PLAY_GAMES:
			// The centre width makes the three columns add up to iconSize * 4 + spacing, the width
			// layoutItems centres on: with iconSize 100, spacing 10 and slotSize 50 it is 360, and
			// 25 + 360 + 25 = 410.
			streakBox.width = rowItems[1].width = rowItems[0].width = ColorTable.iconSize * 4 + ColorTable.spacing
					- ColorTable.slotSize;

			buttonLabel = App.instance.getString(R.string.bttn_google_play_games);
			break;

		case SCORE_BOARD:
			streakBox.width = rowItems[1].width = rowItems[0].width = ColorTable.iconSize * 4 + ColorTable.spacing
					- ColorTable.slotSize;

			buttonLabel = App.instance.getString(R.string.bttn_detailed_statistics);
			break;

		case PROFILE_PLACE:
			streakBox.width = rowItems[1].width = rowItems[0].width = ColorTable.iconSize * 4 + ColorTable.spacing
					- ColorTable.slotSize;
			// The middle row grows to slotSize * 3 + spacing, so the profile panel is slotSize * 4
			// + spacing tall in total.
			streakBox.height = sideItems[1].height = sideItems[0].height = ColorTable.slotSize * 3
					+ ColorTable.spacing;

			// Label widths are derived from gap, which is slotSize / 2.5; with slotSize = 50, gap is
			// 20 and these caps are 10 wide and 20 high.
			nextLabel.width = streakLabel.width = scoreLabel.width = levelLabel.width = gap / 2;

			progressBar.height = rankLabel.height = nextLabel.height = streakLabel.height = scoreLabel.height = levelLabel.height = gap;
			// The rank strip fills rowWidth minus three gaps, leaving one gap on each side for the
			// end caps plus a gap of margin.
			rankLabel.width = (int) (ColorTable.rowWidth - gap * 3);
			break;
		}

		// Called after layoutItems and all size assignments, so it sees the final x and y.
		saveCurrentAsTarget();
	}

	/**
	 * Frames left in the slide-up animation; draw consumes one per call and stops at zero, and a
	 * negative value has no effect.
	 */
	public int slideSteps = 0;

	/**
	 * Positions are recomputed here every frame rather than stored, so a change to x, y or any
	 * piece size takes effect on the next draw.
	 */
	@Override
	public void draw(GL10 gl, GlRenderer renderer) {

		super.draw(gl, renderer);

		// slide the panel up while the middle column grows
		if (slideSteps > 0) {
			// Each step lifts the panel by growStep and grows the centre by the same amount, so
			// the bottom edge stays put while the top rises. targetY follows y so no other motion
			// pulls it back.
			y = targetY = y - ColorTable.growStep;
			streakBox.height = sideItems[1].height = sideItems[0].height = streakBox.height + ColorTable.growStep;
			--slideSteps;
		}

		// Columns share x and rows share y: left column at x, middle column after the avatar's
		// width, right column after the top edge's width; middle row below the avatar, bottom row
		// below the top edge plus the centre height.
		levelBox.x = sideItems[1].x = avatar.x = x;
		nameBox.y = rowItems[0].y = avatar.y = y;
		streakBox.x = rowItems[1].x = rowItems[0].x = x + avatar.width;
		streakBox.y = sideItems[1].y = sideItems[0].y = y + avatar.height;
		statsBox.x = sideItems[0].x = nameBox.x = rowItems[0].x + rowItems[0].width;
		levelBox.y = rowItems[1].y = statsBox.y = rowItems[0].y + rowItems[0].height + streakBox.height;
		// With the widths 25, 360 and 25 from the constructor example, midX is 205.
		midX = (int) (0.5f * (avatar.width + streakBox.width + nameBox.width));

		for (int i = 0, size = elements.length; i < size; ++i)
			elements[i].draw(gl, renderer);

		switch (mode) {
		default:
			// With both corners 25 high the caption sits (int) 22.5 = 22 below y.
			rowHeight = (int) (0.45f * (avatar.height + levelBox.height));
			break;

		case PROFILE_PLACE:

			// Experience plus the score still needed, minus where the level started, gives the
			// span of the current level: experience 150, start 100 and 50 to go give 100.
			float activeLevel = (float) GameSettingsStore.experience + PlayerLevel.getScoreToNextLevel()
					- PlayerLevel.getLevelStartScore();

			rowHeight = (int) (0.52f * (avatar.height + levelBox.height));

			// All six bar pieces share one row 1.2 gaps below y + slotSize: levelLabel, rankLabel
			// and streakLabel form the track as left cap, strip and right cap, while scoreLabel,
			// progressBar and nextLabel form the fill over it.
			levelLabel.y = rankLabel.y = streakLabel.y = progressBar.y = scoreLabel.y = nextLabel.y = (int) (gap * 1.2f
					+ (y + ColorTable.slotSize));
			levelLabel.x = scoreLabel.x = x + gap;
			progressBar.x = rankLabel.x = levelLabel.x + levelLabel.width;
			streakLabel.x = rankLabel.x + rankLabel.width;

			// The track is drawn first so the fill lands on top of it.
			levelLabel.draw(gl, renderer);
			rankLabel.draw(gl, renderer);
			streakLabel.draw(gl, renderer);

			profileIcon.x = x + ColorTable.slotSize / 3;
			profileIcon.y = y + ColorTable.slotSize / 3;
			profileIcon.draw(gl, renderer);

			final int level = GameSettingsStore.experience;
			// Despite its name, level holds the total experience; at zero the fill is not drawn at
			// all.
			if (level != 0) {
				// progress bar covers the share of the current level already scored
				progressBar.width = (int) (((float) level - PlayerLevel.getLevelStartScore()) / activeLevel
						* rankLabel.width);
				// Example: 150 experience in the span above is 50 of 100, so with a 300-wide strip
				// the fill is 150 wide and its end cap starts 150 past the strip start.
				nextLabel.x = progressBar.x + progressBar.width;
				scoreLabel.draw(gl, renderer);
				progressBar.draw(gl, renderer);
				nextLabel.draw(gl, renderer);
			}

			final String lvltxt = App.instance.getString(R.string.txt_level);

			// Rebuilt every frame from the current level, replacing whatever the constructor set.
			buttonLabel = lvltxt + " " + PlayerLevel.getLevel();
			final String rankName;
			final int playerLevel = PlayerLevel.getLevel();
			// Thresholds are checked from highest down and the first match wins: level 13 passes >
			// 12 and gets rank_7, while 12 falls through to > 9 and rank_6; zero or negative
			// levels get rank_0.
			if (playerLevel > 1999)
				rankName = App.instance.getString(R.string.rank_21);
			else if (playerLevel > 1499)
				rankName = App.instance.getString(R.string.rank_20);
			else if (playerLevel > 999)
				rankName = App.instance.getString(R.string.rank_19);
			else if (playerLevel > 749)
				rankName = App.instance.getString(R.string.rank_18);
			else if (playerLevel > 499)
				rankName = App.instance.getString(R.string.rank_17);
			else if (playerLevel > 249)
				rankName = App.instance.getString(R.string.rank_16);
			else if (playerLevel > 199)
				rankName = App.instance.getString(R.string.rank_15);
			else if (playerLevel > 99)
				rankName = App.instance.getString(R.string.rank_14);
			else if (playerLevel > 79)
				rankName = App.instance.getString(R.string.rank_13);
			else if (playerLevel > 49)
				rankName = App.instance.getString(R.string.rank_12);
			else if (playerLevel > 39)
				rankName = App.instance.getString(R.string.rank_11);
			else if (playerLevel > 24)
				rankName = App.instance.getString(R.string.rank_10);
			else if (playerLevel > 19)
				rankName = App.instance.getString(R.string.rank_9);
			else if (playerLevel > 14)
				rankName = App.instance.getString(R.string.rank_8);
			else if (playerLevel > 12)
				rankName = App.instance.getString(R.string.rank_7);
			else if (playerLevel > 9)
				rankName = App.instance.getString(R.string.rank_6);
			else if (playerLevel > 7)
				rankName = App.instance.getString(R.string.rank_5);
			else if (playerLevel > 5)
				rankName = App.instance.getString(R.string.rank_4);
			else if (playerLevel > 3)
				rankName = App.instance.getString(R.string.rank_3);
			else if (playerLevel > 1)
				rankName = App.instance.getString(R.string.rank_2);
			else if (playerLevel > 0)
				rankName = App.instance.getString(R.string.rank_1);
			else
				rankName = App.instance.getString(R.string.rank_0);

			// Four text lines stacked 1.2 gaps apart below rowHeight + slotSize: with gap 20,
			// slotSize 50 and rowHeight 26 they sit 108, 132, 156 and 180 below y.
			int scoreY = (int) (gap * 1.6f + (rowHeight + ColorTable.slotSize));
			int nextY = (int) (gap * 1.2f + scoreY);
			int streakY = (int) (gap * 1.2f + nextY);

			final String rcap = App.instance.getString(R.string.txt_current_win_streak) + ": "
					+ GameSettingsStore.getCurrentStreakLength();
			// The multiplier grows by a tenth per streak game: a streak of 5 shows 1.5x.
			final String rcap2 = App.instance.getString(R.string.txt_streak_score_multiplier) + ": "
					+ (1f + (GameSettingsStore.getCurrentStreakLength() / 10f)) + "x";
			final String ncap = App.instance.getString(R.string.txt_total_score) + ": " + GameSettingsStore.experience;
			final String ncap2 = App.instance.getString(R.string.txt_score_to_next_level) + ": "
					+ PlayerLevel.getScoreToNextLevel();

			// The rank name sits above the score lines: with slotSize 50 and rowHeight 26 it is
			// (int) 53.77 = 53 below y.
			renderer.drawText(R.string.roboto_medium, rankName, midX + x,
					y + (int) (ColorTable.slotSize / 1.8f + rowHeight), 1.05f, accentColor, true);

			renderer.drawText(R.string.roboto_medium, ncap, x + midX, y + scoreY, 0.9f, lightTextColor, true);

			renderer.drawText(R.string.roboto_medium, ncap2, x + midX, y + nextY, 0.9f, lightTextColor, true);

			renderer.drawText(R.string.roboto_medium, rcap, x + midX, y + streakY, 0.9f, lightTextColor, true);

			renderer.drawText(R.string.roboto_medium, rcap2, x + midX, y + (int) (gap * 1.2f + streakY), 0.9f,
					lightTextColor, true);
			break;

		}
		// Drawn in every mode after the mode content; PROFILE_PLACE uses the larger 1.6 scale for
		// its level caption.
		renderer.drawText(R.string.roboto_medium, buttonLabel, midX + x, y + rowHeight,
				mode == ProfileMode.PROFILE_PLACE ? 1.6f : 1.2f, textColor, true);
	}

	@Override
	public void setDrawMode(int mode) {
		drawMode = mode;
		for (int i = 0, size = elements.length; i < size; ++i)
			elements[i].drawMode = mode;
		textColor = mode;
	}

	/**
	 * True when the panel's bounding box overlaps the area from 0 to screenWidth by 0 to
	 * screenHeight, measured from the avatar corner to the nameBox right edge and the statsBox
	 * bottom edge.
	 */
	public boolean isOnScreen() {
		return avatar.x <= ColorTable.screenWidth && nameBox.x + nameBox.width >= 0
				&& avatar.y <= ColorTable.screenHeight && statsBox.y + statsBox.height >= 0;
	}

	/**
	 * Strict bounds, so a point exactly on the panel's edge misses, unlike the inclusive checks in
	 * isOnScreen; both read the positions set by the last draw.
	 */
	public boolean hitTest(float x, float y) {
		return avatar.x < x && (nameBox.x + nameBox.width) > x && avatar.y < y && (statsBox.y + statsBox.height) > y;
	}

	/**
	 * Only x and y are set here; the pieces follow them on the next draw.
	 */
	public void layoutItems() {

		// All modes centre the panel on the same x; they differ only in how far above boardBottom
		// the top sits, because each mode's panel has a different height.
		switch (mode) {

		case PROFILE_PLACE:

			// Puts the panel's centre at -screenWidth / 2: with screenWidth 1080 and a 410-wide
			// panel, x = -540 - 205 = -745.
			x = (int) (-ColorTable.screenWidth / 2 - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2.0f);
			y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize * 6
					- ColorTable.spacing * 3;

			break;

		case GOOGLE_PLAY_GAMES:
			x = (int) (-ColorTable.screenWidth / 2 - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2.0f);
			y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize * 2
					- ColorTable.spacing;
			break;

		case SCORE_BOARD:
			x = (int) (-ColorTable.screenWidth / 2 - (ColorTable.iconSize * 4 + ColorTable.spacing) / 2.0f);
			y = ColorTable.boardBottom - ColorTable.padding * 2 - ColorTable.iconSize - ColorTable.slotSize;
			break;

		}
	}
}
