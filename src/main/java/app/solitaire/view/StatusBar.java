/*
 * Builds the top status panel: score, moves and, when shown, time, with a deal label framed by
 * nine child boxes. The constructor sets up the layout and the text, then replaces the counters
 * with a saved GameState when one is given. addScore, addMoves and addTime change the counters,
 * keep them at zero or above, and update their strings. Each draw draws the panel and its boxes,
 * then runs the showTimer fade: needsInit sets the end state on the first frame, and after that
 * each frame uses up one fadeSteps, moving the score and moves text and choosing colors from the
 * alpha tables. layoutDeal fits the frame boxes to the length of the deal text.
 */
package app.solitaire.view;

import android.graphics.Color;

import app.cards.sprite.CardSprites;
import app.cards.sprite.ColorTable;
import app.cards.sprite.GameSettingsStore;
import app.render.GlRenderer;
import app.state.GameState;

import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.R;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

public class StatusBar extends Sprite {


	/**
	 * The nine boxes are drawn in this order after the panel itself; the named fields and the two
	 * arrays point to the same objects.
	 */
	public Button2[] sprites = new Button2[9];
	public Button2[] valueBoxes = new Button2[2], labelBoxes = new Button2[2];

	public Button2 scoreBox, timeBox, movesBox, undoBox, dealBox;
	public String scoreText, timeText, movesText, dealText;
	public String scoreTitle, timeTitle, movesTitle;

	public int scorePoints, timeSeconds, movesCount;
	public int textColor = Color.argb(255, 220, 220, 220);
	/**
	 * Frames left in the timer show or hide transition; the index math in draw needs it to stay
	 * between 0 and 11.
	 */
	public int fadeSteps = 0;
	/**
	 * Horizontal shift that moves the score text right and the moves text left, toward the middle.
	 */
	public float animOffset = 0;

	public int valueColor = textColor, labelColor = CardSprites.whiteColor;

	public boolean needsInit = true;

	public StatusBar(GameState state, String deal) {
		super(CardSprites.topBarSprite);

		scorePoints = 0;
		timeSeconds = 0;
		movesCount = 0;

		// The panel spans the middle four slots of a row of six. Example: playAreaWidth 600,
		// slotSize 80 and slotSpacing 10 give width 350 and x = playAreaLeft + 35 + 90 =
		// playAreaLeft + 125.
		width = 3*ColorTable.slotSpacing+ 4* ColorTable.slotSize;
		height = ColorTable.slotSize;

		x = ColorTable.playAreaLeft + (int) ((ColorTable.playAreaWidth -(6* ColorTable.slotSize +5* ColorTable.slotSpacing))/2f + ColorTable.slotSpacing+ ColorTable.slotSize);
		y =  ColorTable.padding;

		saveCurrentAsTarget();

		String textScore = App.instance.getResources().getString(R.string.txt_score);
		String textTime = App.instance.getResources().getString(R.string.txt_time);
		String textMoves = App.instance.getResources().getString(R.string.txt_moves);

		scoreTitle = textScore;
		timeTitle = textTime;
		movesTitle = textMoves;

		sprites[0] = scoreBox = new Button2(CardSprites.panelTopLeftSprite);
		sprites[1] = valueBoxes[0] = new Button2(CardSprites.cardInnerSprite);
		sprites[2] = timeBox = new Button2(CardSprites.panelTopRightSprite);
		sprites[3] = labelBoxes[0] = new Button2(CardSprites.cardInnerSprite);
		sprites[4] = movesBox = new Button2(CardSprites.panelBottomRightSprite);
		sprites[5] = valueBoxes[1] = new Button2(CardSprites.cardInnerSprite);
		sprites[6] = undoBox = new Button2(CardSprites.panelBottomLeftSprite);
		sprites[7] = labelBoxes[1] = new Button2(CardSprites.cardInnerSprite);
		sprites[8] = dealBox = new Button2(CardSprites.cardInnerSprite);

		int unit = ColorTable.slotSize /5;
		// All icon boxes are square, a fifth of slotSize.
		movesBox.width =  movesBox.height =  undoBox.width =  undoBox.height =  timeBox.width =  timeBox.height =  scoreBox.width =  scoreBox.height = unit;
		valueBoxes[1].height =  valueBoxes[0].height = unit;
		// Zero height for the middle row means that layoutDeal puts the top of the bottom row
		// right under the top row.
		dealBox.height = 0;

		labelBoxes[1].height = labelBoxes[0].height = 0;

		labelBoxes[1].width =  labelBoxes[0].width = unit;

		// Lays out a deal label before any state is known; a given state replaces it below, marked
		// as already won when its start card is among the current streak games.
		showDeal(deal, false);

		refresh();

		if(state != null) {
			scorePoints = state.score;
			timeSeconds = state.seconds;
			movesCount = state.moves.size();
			showDeal(state.startCard, GameSettingsStore.getCurrentStreakGames().contains(state.startCard));
			refresh();
		}

	}

	@Override
	public void draw(GL10 gl, GlRenderer render) {
		super.draw(gl, render);
		//StatusBar
		for(Sprite b:sprites) {
			b.draw(gl, render);
		}

		if(needsInit) {
			// On the first frame the end state is set without a transition: offset 0 with the
			// timer shown, or 0.11*width with shadowAlphas[0] colors when it is hidden.
			animOffset = GameSettingsStore.showTimer? 0 : 0.11f*width;
			labelColor = GameSettingsStore.showTimer? CardSprites.whiteColor:ColorTable.shadowAlphas[0];
			valueColor = GameSettingsStore.showTimer? textColor:ColorTable.highlightAlphas[0];
			needsInit = false;
		} else if(fadeSteps > 0){
			// Eleven steps of 0.01*width add up to exactly the 0.11*width end offset; fadeSteps 11
			// reads index 0 and fadeSteps 1 reads index 10, so the alpha tables need at least 11
			// entries.
			animOffset+= width*(GameSettingsStore.showTimer? -0.01f : 0.01f);
			labelColor = GameSettingsStore.showTimer? ColorTable.shadowAlphas[11-fadeSteps]:ColorTable.shadowAlphas[fadeSteps-1];
			valueColor = GameSettingsStore.showTimer? ColorTable.highlightAlphas[11-fadeSteps]:ColorTable.highlightAlphas[fadeSteps-1];

			fadeSteps --;

		}

		// Drawing the texts

		render.drawTextDefault(R.string.roboto_medium, scoreTitle, x + (int)(width * 0.2f + animOffset), y + (int)(height * 0.2f), 0.8f, true);
		render.drawTextDefault(R.string.roboto_medium, movesTitle, x + (int)(width * 0.8f - animOffset), y + (int)(height * 0.2f), 0.8f, true);
		render.drawText(R.string.roboto_medium, scoreText, x + (int)(width * 0.2f + animOffset), y + (int)(height * 0.65f), 1.2f, textColor, true);
		render.drawText(R.string.roboto_medium, movesText, x + (int)(width * 0.8f - animOffset), y + (int)(height * 0.65f), 1.2f, textColor, true);

		render.drawTextDefault(R.string.roboto_medium, dealText, x + (int)(width * 0.5f), y + (int)(height * 1.3f), 0.8f, true);

		// Time is drawn only when labelColor differs from the fully hidden color, so it disappears
		// once a hide transition is over.
		if(labelColor != ColorTable.shadowAlphas[0]) {
			render.drawText(R.string.roboto_medium, timeTitle, x + (int)(width * 0.5f), y + (int)(height * 0.2f), 0.8f, labelColor, true);
			render.drawText(R.string.roboto_medium, timeText, x + (int)(width * 0.5f), y + (int)(height * 0.65f), 1.2f, valueColor, true);
		}

	}

	public final void refresh () {

		scoreText = ""+scorePoints;
		timeText = formatTime(timeSeconds);
		movesText = ""+movesCount;

	}

	public void showDeal(String deal, boolean hasWon) {
		String baseText = String.format(App.instance.getResources().getString(R.string.txt_deal), deal);
		layoutDeal(hasWon?baseText +" ("+ App.instance.getString(R.string.txt_already_won) +")":baseText);
	}

	public static String formatTime(int time) {
		// Minutes are not limited to 59. Example: 125 gives "02:05" and 6000 gives "100:00".
		return String.format(Locale.ENGLISH, "%02d:%02d", time/60, time % 60);
	}

	public void addMoves(int move) {
		movesCount+=move;
		if(movesCount < 0){
			movesCount = 0;
		}
		movesText = ""+movesCount;
	}

	public void addTime(int time) {
		timeSeconds+=time;
		if(timeSeconds < 0){
			timeSeconds = 0;
		}
		timeText = formatTime(timeSeconds);
	}

	public void addScore(int score, boolean noUpdate, boolean isOut) {
		if(!noUpdate) {
			// the streak bonus counts one game less when the game is out
			scorePoints = (int)(((isOut ? GameSettingsStore.getCurrentStreakLength() - 1 : GameSettingsStore.getCurrentStreakLength())/10f+1) * score + scorePoints);
		} else {
			// With noUpdate true the score is added without the streak multiplier.
			scorePoints += score;
		}
		if(scorePoints < 0){
			scorePoints = 0;
		}
		scoreText = ""+scorePoints;
	}

	public void reset() {
		movesCount = 0;
		timeSeconds = 0;
		scorePoints = 0;
		refresh();
	}

	public void layoutDeal(String text) {
		dealText = text;

		// Box width follows the text length without ':', 'I' and spaces. Example: 10 counted
		// characters with slotSize 98 gives 200.
		int pad = text.replace(":", "").replace("I", "").replace(" ", "").length();

		// The middle column of the frame, holding dealBox and valueBoxes, takes the computed text
		// width.
		valueBoxes[1].width= valueBoxes[0].width = dealBox.width = (int)(pad * ColorTable.slotSize / 4.9f);

		// The left column starts so that the middle column is centered on the panel. Example: x
		// 125, width 350, dealBox width 200 and unit 16 give 184.
		undoBox.x = labelBoxes[1].x = scoreBox.x = x + (int)(width * 0.5f) - dealBox.width/2 - scoreBox.width;
		timeBox.y = valueBoxes[0].y = scoreBox.y =  y + (int)(height * 1.14f);
		dealBox.x = valueBoxes[1].x = valueBoxes[0].x= scoreBox.x + scoreBox.width;
		labelBoxes[0].y = dealBox.y = labelBoxes[1].y = timeBox.y + scoreBox.height;
		movesBox.x = labelBoxes[0].x = timeBox.x = valueBoxes[0].x + valueBoxes[0].width;
		// The bottom row is placed one unit below the top row, plus the middle row's zero height,
		// so labelBoxes and the bottom boxes share one y.
		undoBox.y = valueBoxes[1].y = movesBox.y = valueBoxes[0].y + valueBoxes[0].height + dealBox.height;

	}

}
