/*
 * A Runnable that smoothly scrolls the given StatisticsDialog's list to its last row, at position
 * count minus one; for example, 12 rows scroll to position 11.
 */
package app.dialogs;

public class ScrollToBottomRunnable implements Runnable {
    public final StatisticsDialog dialog;

    @Override
    public void run() {
        this.dialog.listView.smoothScrollToPosition(this.dialog.adapter.getCount() - 1);
    }

    public ScrollToBottomRunnable(StatisticsDialog dialog) {
        this.dialog = dialog;
    }
}
