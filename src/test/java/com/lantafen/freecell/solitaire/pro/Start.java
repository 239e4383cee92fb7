package com.lantafen.freecell.solitaire.pro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host and prints what the board shows once the deal has landed. Run it
 * with: mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Host.launch();
        Host.frames(activity, 80);
        // Holding the activity's lock across every print keeps them to one board state, as long as
        // moves take that lock too.
        synchronized (activity) {
            System.out.println(activity.statusBar.dealText);
            // Piles 0 to 7 print as columns 1 to 8, and piles 8 to 11 as the four free cells.
            for (int i = 0; i < 8; i++) {
                System.out.println("Column " + (i + 1) + ": " + Host.names(activity.stack(activity.piles[i])));
            }
            System.out.println("Free cells: " + Host.names(activity.stack(activity.piles[8])) + Host.names(activity.stack(activity.piles[9]))
                    + Host.names(activity.stack(activity.piles[10])) + Host.names(activity.stack(activity.piles[11])));
            System.out.println(activity.statusBar.scoreTitle + " " + activity.statusBar.scoreText + "   "
                    + activity.statusBar.timeTitle + " " + activity.statusBar.timeText + "   "
                    + activity.statusBar.movesTitle + " " + activity.statusBar.movesText);
        }
    }
}
