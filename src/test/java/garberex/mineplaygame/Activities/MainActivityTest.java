/*
 * Plays the minesweeper screen against the test game server: board and hearts per level, bomb
 * laying and opening, the timed heart hint, the win and its save, refused wins, the counting
 * score, exit, a foreign session and the ad on a taller screen. The helpers sign in before each
 * game, tap squares and read the drawable behind each square.
 */
package garberex.mineplaygame.Activities;

import static gameserver.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import g3.Square;
import garberex.mineplaygame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * Signs in first so the session exists before MainActivity is built.
     */
    ActivityController<MainActivity> game() throws Exception {
        login();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * level is the view id of a level button; clicking it lays out the board.
     */
    MainActivity play(int level) throws Exception {
        MainActivity game = game().get();
        game.findViewById(level).performClick();
        return game;
    }

    static void tap(MainActivity game, int row, int column) {
        game.GameLists.get(row).get(column).view.performClick();
    }

    /** Taps every hidden safe square; the first tap lays the bombs. */
    static void openAllSafe(MainActivity game) {
        for (List<Square> row : game.GameLists) {
            for (Square square : row) {
                if (square.bombsAround >= 0 && square.opened == 0) square.view.performClick();
            }
        }
    }

    static int countBombs(MainActivity game) {
        int bombs = 0;
        for (List<Square> row : game.GameLists) for (Square square : row) if (square.bombsAround == -100) bombs++;
        return bombs;
    }

    /**
     * Resource id of the drawable a view's background was created from.
     */
    static int drawn(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Adds delta to an int field by reflection, even a private one; target is null for a static
     * field.
     */
    static void addTo(Class<?> owner, Object target, String field, int delta) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.setInt(target, f.getInt(target) + delta);
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void levelChoiceBuildsTheBoardAndTheHearts() throws Exception {
        MainActivity game = game().get();
        assertEquals(View.GONE, game.findViewById(R.id.rlAdsMax).getVisibility());
        // Each row: level button, board size, bombs laid by the first tap, hearts; e.g. medium
        // builds 7 rows of 7 squares, 8 bombs and 8 hearts.
        int[][] levels = {{R.id.rlEasy, 6, 7, 7}, {R.id.rlMedium, 7, 8, 8}, {R.id.rlHard, 8, 10, 9}};
        for (int[] level : levels) {
            game.findViewById(level[0]).performClick();
            assertEquals(View.GONE, game.rlSelectLvl.getVisibility());
            assertEquals(level[1], game.llAllGame.getChildCount());
            assertEquals(level[1], game.GameLists.size());
            for (List<Square> row : game.GameLists) assertEquals(level[1], row.size());
            assertEquals("" + level[3], game.tvHeartNumber.getText().toString());
            // Bombs only exist after the first tap, so they are counted after it.
            tap(game, 0, 0);
            assertEquals(level[2], countBombs(game));
        }
    }

    @Test
    public void firstTapLaysBombsAwayFromItAndTapsOpenOrExplode() throws Exception {
        MainActivity game = play(R.id.rlMedium);
        // First tap in the middle of the 7 by 7 medium board.
        tap(game, 3, 3);
        List<List<Square>> board = game.GameLists;
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 7; j++) {
                if (board.get(i).get(j).bombsAround == -100) {
                    // No bomb may lie in the 3 by 3 block around the first tap.
                    assertTrue(Math.abs(i - 3) > 1 || Math.abs(j - 3) > 1);
                    continue;
                }
                int around = 0;
                for (int k = i - 1; k <= i + 1; k++)
                    for (int l = j - 1; l <= j + 1; l++)
                        if (k >= 0 && k < 7 && l >= 0 && l < 7 && board.get(k).get(l).bombsAround == -100) around++;
                // Every other square holds the number of bombs among its up to 8 neighbours inside
                // the board.
                assertEquals(around, board.get(i).get(j).bombsAround);
            }
        }
        int[][] cross = {{3, 3}, {2, 3}, {4, 3}, {3, 2}, {3, 4}};
        // The tapped square and its four direct neighbours are open; they lie in the bomb-free
        // block.
        for (int[] p : cross) assertEquals(1, board.get(p[0]).get(p[1]).opened);

        Square number = null, bomb = null;
        int open = 0;
        for (List<Square> row : board) {
            for (Square square : row) {
                open += square.opened;
                if (square.bombsAround > 0 && square.opened == 0) number = square;
                if (square.bombsAround == -100) bomb = square;
            }
        }
        number.view.performClick();
        int openAfter = 0;
        for (List<Square> row : board) for (Square square : row) openAfter += square.opened;
        // A hidden numbered square opens alone, without spreading.
        assertEquals(open + 1, openAfter);
        assertEquals(View.VISIBLE, number.view.getChildAt(0).getVisibility());
        assertEquals(R.drawable.pisada, drawn(number.view));

        bomb.view.performClick();
        assertEquals(View.VISIBLE, game.rlBomb.getVisibility());
        // The tapped bomb shows bomba_pisada and every other bomb estallando_52.
        assertEquals(R.drawable.bomba_pisada, drawn(bomb.view));
        for (List<Square> row : board)
            for (Square square : row)
                if (square.bombsAround == -100 && square != bomb) assertEquals(R.drawable.estallando_52, drawn(square.view));

        game.findViewById(R.id.ivTrayAgain).performClick();
        assertEquals(View.GONE, game.rlBomb.getVisibility());
        // bombsAround is -100 or 0 to 8 and opened is 0 or 1, so a sum of 0 means no bombs and no
        // open squares: the board is reset until the next first tap.
        for (List<Square> row : game.GameLists) for (Square square : row) assertEquals(0, square.bombsAround + square.opened);
    }

    @Test
    public void heartMarksASafeSquareAndLocksForFiveSeconds() throws Exception {
        MainActivity game = play(R.id.rlEasy);
        // A heart tapped before the first tap is not spent, so the count stays at 7.
        game.rlHelpButton.performClick();
        assertEquals("7", game.tvHeartNumber.getText().toString());
        tap(game, 0, 0);
        game.rlHelpButton.performClick();
        assertEquals("6", game.tvHeartNumber.getText().toString());
        int helped = 0;
        // Exactly one square is drawn as square_help, and it is hidden and safe.
        for (List<Square> row : game.GameLists)
            for (Square square : row)
                if (drawn(square.view) == R.drawable.square_help) {
                    helped++;
                    assertTrue(square.bombsAround >= 0 && square.opened == 0);
                }
        assertEquals(1, helped);
        assertEquals(View.VISIBLE, game.tvTimeNumber.getVisibility());
        // The hint starts a 5-second lock shown as a countdown.
        assertEquals("5", game.tvTimeNumber.getText().toString());
        // A tap during the lock spends nothing.
        game.rlHelpButton.performClick();
        assertEquals("6", game.tvHeartNumber.getText().toString());
        // Advances the main looper second by second through the lock.
        for (int second = 0; second < 5; second++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, game.tvTimeNumber.getVisibility());
        assertEquals(View.GONE, game.rlDisableHeart.getVisibility());
        // Once the lock ends, a tap spends a heart again: 6 becomes 5.
        game.rlHelpButton.performClick();
        assertEquals("5", game.tvHeartNumber.getText().toString());
    }

    @Test
    public void wonBoardReachesTheServerAndRaisesTheLevel() throws Exception {
        MainActivity game = play(R.id.rlEasy);
        openAllSafe(game);
        await(() -> "Level 1-1 Completed".equals(game.tvFinishLvlComplete.getText().toString()));
        assertEquals("You have earned\n10\nPoints", game.tvModalWin.getText().toString());
        // The first save sent the level reward of 10 as points.
        assertEquals("10", server.saves.get(0).get("points"));
        assertEquals(10, g3.Session.current().getPoints());
        // Level 101 becomes 102 after the win.
        assertEquals("102", g3.Session.current().getLevel());
        for (List<Square> row : game.GameLists)
            for (Square square : row) if (square.bombsAround == -100) assertEquals(R.drawable.saltando_22, drawn(square.view));
        game.findViewById(R.id.ivNextlvl).performClick();
        assertTrue(game.isFinishing());
        // Signing in again returns the saved points and level, so the save reached the server's
        // state.
        login();
        assertEquals(10, g3.Session.current().getPoints());
        assertEquals("102", g3.Session.current().getLevel());
    }

    @Test
    public void winIsRefusedOnCountersThatDisagreeOrByTheServer() throws Exception {
        MainActivity game = play(R.id.rlEasy);
        tap(game, 0, 0);
        // The first tap has laid the bombs; now the static counter sumA is put one off.
        addTo(MainActivity.class, null, "sumA", 1);
        openAllSafe(game);
        // With sumA off by one the win is refused with ERR 108.
        assertEquals("ERR 108", message());

        game = play(R.id.rlEasy);
        // Twenty extra helps on this game's instance counter give ERR 109.
        addTo(MainActivity.class, game, "NumberOfHelpsUsed2", 20);
        openAllSafe(game);
        assertEquals("ERR 109", message());
        // Neither refused win sent a save.
        assertTrue(server.saves.isEmpty());

        game = play(R.id.rlEasy);
        // A new server is started after this game signed in, so it does not know the player and
        // answers Unknown user.
        useServer(0);
        openAllSafe(game);
        await(() -> message().equals("MSJ: Unknown user"));

        // This server asks for a 5-minute wait; play signs in against it first.
        useServer(5);
        MainActivity waiting = play(R.id.rlEasy);
        openAllSafe(waiting);
        await(() -> "You have to wait 5 Minutes".equals(ShadowToast.getTextOfLatestToast()));
        // The wait also schedules an alarm.
        assertNotNull(shadowOf(waiting.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void scoreCountsUpExitAsksAndForeignSessionReturnsToStart() throws Exception {
        ActivityController<MainActivity> controller = game();
        MainActivity game = controller.get();
        // The score label counts toward the session's points over main-looper ticks.
        g3.Session.current().setPoints(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        g3.Session.current().setPoints(30);
        for (int tick = 0; tick < 6; tick++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int shown = Integer.parseInt(game.tvTotalScore.getText().toString());
        // After 600 ms the shown score lies between 5 and 30, so it counts up in steps rather than
        // jumping.
        assertTrue(shown > 5 && shown < 30);
        for (int tick = 0; tick < 30; tick++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Three more seconds bring it to 30.
        assertEquals("30", game.tvTotalScore.getText().toString());

        game.findViewById(R.id.rlExit).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to quit?", message());
        // Confirming the exit dialog finishes the game.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity leaves no score update pending on its handler.
        assertFalse(game.HUpdateScore.hasCallbacks(game.RUpdateScore));

        // A session whose uid is not the signed-in user's sends a new game back to LogoActivity.
        session("someone-else", "");
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LogoActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void mrecAdIsPlacedWhenThereIsRoom() throws Exception {
        MainActivity game = game().get();
        // With 800 dp of height the ad box is shown holding one child; at the default size it
        // stays gone, as the level test checks.
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlAdsMax).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) game.findViewById(R.id.rlAdsMax)).getChildCount());
    }
}
