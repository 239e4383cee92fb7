/*
 * Exercises small helpers under Robolectric: a serial executor, the main-thread executor, the
 * constraint worker runnable, the experience-to-level rules, string joining and a layout dialog.
 * Each test builds its own objects. The exceptions are the level test, which writes the static
 * GameSettingsStore.experience, and the last test, which launches MainActivity through Host.
 */
package com.lantafen.freecell.solitaire.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.cards.sprite.GameSettingsStore;
import app.dialogs.LayoutDialog;
import app.game.progress.PlayerLevel;
import app.task.executor.TaskExecutorImpl;
import app.task.impl.utils.SerialExecutor;
import app.task.worker.ConstraintWorkerRunnable;
import app.util.ActivityHelper;
import app.util.strings.StringConcat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void serialExecutorRunsTasksOneAtATimeInOrder() {
        // The serial executor passes tasks on to handedOn, so the test runs each one by hand and
        // controls when the next one may be released.
        final List<Runnable> handedOn = new ArrayList<>();
        final List<String> ran = new ArrayList<>();
        SerialExecutor executor = new SerialExecutor(handedOn::add);
        for (final String name : new String[] {"a", "b", "c"}) executor.execute(() -> ran.add(name));
        // After each handed-on task runs, exactly one more task is handed on, so the count grows
        // 1, 2, 3 rather than jumping to 3 at once.
        for (int i = 0; i < 3; i++) {
            assertEquals("only one task is handed on at a time", i + 1, handedOn.size());
            handedOn.get(i).run();
        }
        assertEquals(List.of("a", "b", "c"), ran);
        // Once the third task has run the queue is empty, so nothing further is handed on.
        assertEquals(3, handedOn.size());
    }

    @Test
    public void mainThreadExecutorPostsToTheMainLooper() {
        final List<String> ran = new ArrayList<>();
        // The background executor runs tasks inline, yet the main-thread executor only posts to
        // the main looper, so nothing runs until the looper is idled.
        new TaskExecutorImpl(Runnable::run).mMainThreadExecutor.execute(() -> ran.add("posted"));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("posted"), ran);
    }

    @Test
    public void constraintWorkerRetriesOrFollowsTheInnerFuture() throws Exception {
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        // With h set to true, the test expects RETRY in i even though inner is never resolved.
        unmet.h = true;
        ResolvableFuture<Object> inner = ResolvableFuture.create();
        new ConstraintWorkerRunnable(unmet, inner).run();
        assertEquals(ConstraintTrackingWorker.RETRY, unmet.i.get());

        // With h left at its default, i stays pending until inner resolves and then takes inner's
        // value.
        ConstraintTrackingWorker met = new ConstraintTrackingWorker();
        new ConstraintWorkerRunnable(met, inner).run();
        assertFalse(met.i.isDone());
        inner.set("done");
        assertEquals("done", met.i.get());
    }

    @Test
    public void levelsRiseWithExperience() {
        // Each row holds experience, level, that level's start score and the points still needed.
        // For example, 1499 gives level 1, which starts at 500, with 1 point to go. The rows fit
        // start scores of 250·n·(n+1): 0, 500, 1500, 3000.
        int[][] table = {{0, 0, 0, 500}, {499, 0, 0, 1}, {500, 1, 500, 1000}, {1499, 1, 500, 1}, {1500, 2, 1500, 1500}};
        for (int[] row : table) {
            GameSettingsStore.experience = row[0];
            assertEquals(row[1], PlayerLevel.getLevel());
            assertEquals(row[2], PlayerLevel.getLevelStartScore());
            assertEquals(row[3], PlayerLevel.getScoreToNextLevel());
        }
        // 250·2930·2931 is 2,146,957,500, which fits in an int, while the product for level 2931
        // would exceed Integer.MAX_VALUE; so 2930 is the top reachable level.
        GameSettingsStore.experience = Integer.MAX_VALUE;
        assertEquals("no overflow at the top", 2930, PlayerLevel.getLevel());
    }

    @Test
    public void stringHelpersAndLayoutDialogWork() {
        // The leading 16 does not appear in the output; only the four parts are joined, with the
        // ints written in decimal.
        assertEquals("a1b2", StringConcat.concatMixed(16, "a", 1, "b", 2));
        assertEquals("xyz", StringConcat.appendTwo(StringConcat.startBuilder("x"), "y", "z"));
        // A null part is appended as the text "null", just as Java's + operator does.
        assertEquals("pq" + null, StringConcat.concat3("p", "q", null));

        MainActivity activity = Host.launch();
        LayoutDialog dialog = new LayoutDialog(activity, R.layout.dialog_statistics);
        ActivityHelper.showDialog(dialog, activity);
        assertTrue(dialog.isShowing());
        // Clicking the inflated layout's close view is enough to dismiss the dialog.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
