/*
 * Drives a running game through the menu and buttons. It covers giving up (before the first pin,
 * declined, accepted, and once more after the end), starting a new game with and without a running
 * one, opening the about dialog, and quitting with "Nein" through the menu and through the window
 * close. Each test gets a freshly started program.
 */
package ch.solreria.mastermind.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.solreria.mastermind.RunningGame;
import ch.solreria.mastermind.TestUi;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.view.PinMatrix;

import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Giving up, new games, the about dialog and quitting with "Nein". */
public class GameFlowTest extends RunningGame {
    @Test
    public void givingUpAsksShowsTheWordAndAfterwardsOffersANewGame() throws Exception {
        MatrixInterface m = matrix();
        TestUi.click(gui, "aufgeben");
        // Before the first pin, giving up gives only a notice.
        TestUi.notice("zuerst anfangen");

        TestUi.select(gui, 1);
        // One placed pin is enough for the game to count as started, so the next give-up asks.
        TestUi.pressField(gui, m, 1, 1);
        TestUi.click(gui, "aufgeben");
        TestUi.answer("Frage", "Nein");
        assertFalse(m.isFinished());

        TestUi.click(gui, "aufgeben");
        TestUi.answer("Frage", "Ja");
        TestUi.notice("aufgibst");
        assertTrue(m.isFinished());
        // Giving up does not evaluate the row, so the current row stays at 1.
        assertEquals(1, m.getCurrentRow());
        // The first component of the pin matrix is the word panel; after giving up it holds the
        // same word as the matrix.
        Object wordPanel = TestUi.find(gui, PinMatrix.class, null).getComponent(0);
        assertArrayEquals(TestUi.secret(m), TestUi.secret(wordPanel));

        // On a finished game, the give-up button asks whether to start a new game instead.
        TestUi.click(gui, "aufgeben");
        assertTrue(TestUi.message(TestUi.dialog("Frage")).contains("neues starten"));
        TestUi.answer("Frage", "Ja");
        // "Ja" replaces the matrix with a new one that has no pin yet.
        assertNotSame(m, matrix());
        assertFalse(matrix().isStarted());
    }

    @Test
    public void newGameAsksOnlyWhileAGameRuns() throws Exception {
        MatrixInterface first = matrix();
        // With no pin placed, a new game replaces the matrix at once and shows no dialog.
        TestUi.click(gui, "neues Spiel");
        MatrixInterface second = matrix();
        assertNotSame(first, second);
        assertNull(TestUi.showingDialog());

        TestUi.select(gui, 1);
        TestUi.pressField(gui, second, 1, 1);
        TestUi.click(gui, "neues Spiel");
        TestUi.answer("Frage", "Nein");
        assertSame(second, matrix());
        // "Nein" keeps the running matrix and its pin in column 1, row 1.
        assertEquals(1, second.getPin(1, 1).getType());

        TestUi.click(gui, "neues Spiel");
        TestUi.answer("Frage", "Ja");
        assertNotSame(second, matrix());
        assertNull(matrix().getPin(1, 1));
        // Controller and GUI refer to the same new matrix.
        assertSame(matrix(), TestUi.field(gui, "matrix"));
    }

    @Test
    public void aboutOpensItsDialog() throws Exception {
        TestUi.click(gui, "Über Mastermind");
        TestUi.answer("About", "OK");
    }

    @Test
    public void quitWithNeinKeepsPlayingAlsoWhenTheWindowIsClosed() throws Exception {
        TestUi.click(gui, "Beenden");
        TestUi.answer("Frage", "Nein");
        TestUi.notice("Wusste ich's doch");

        // The closing event is posted to the event thread because the question it raises blocks
        // that thread. The test thread meanwhile waits for the dialog and answers it.
        SwingUtilities.invokeLater(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING)));
        TestUi.answer("Frage", "Nein");
        TestUi.notice("Wusste ich's doch");
        assertTrue(gui.isShowing());
        // Declining the quit writes neither file.
        assertFalse(new File("mastermind.cfg").exists());
        assertFalse(new File("hiscore.dat").exists());
    }
}
