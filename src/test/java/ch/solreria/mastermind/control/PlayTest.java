/*
 * Plays on the default board of 4 columns, 8 rows and 6 pin types. It places pins with the
 * selector and the mouse wheel, evaluates incomplete and complete rows, solves the game in two
 * tries, and loses after eight rows. The secret is read from the matrix, so every guess and its
 * expected correction can be built from it.
 */
package ch.solreria.mastermind.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.solreria.mastermind.RunningGame;
import ch.solreria.mastermind.TestUi;
import ch.solreria.mastermind.model.HiscoreEntry;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.view.HangmanPanel;
import ch.solreria.mastermind.view.SelectorPanel;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** Placing pins, evaluating rows, solving and losing, on the default board (4 of 6, 8 rows). */
public class PlayTest extends RunningGame {
    private MatrixInterface m;
    private int[] secret;

    @Before
    public void readBoard() throws Exception {
        m = matrix();
        secret = TestUi.secret(m);
    }

    /** A pin type that is not in the secret word. */
    private int missing() {
        // Counts up from type 1 and returns the first type absent from the secret. For the secret
        // {2, 1, 4, 3}, types 1 to 4 are found and 5 is returned. Four pins can take at most four
        // of the six types, so the loop ends by type 5.
        for (int type = 1; ; type++) {
            boolean found = false;
            for (int s : secret) {
                found |= s == type;
            }
            if (!found) {
                return type;
            }
        }
    }

    /** The secret backwards: all four pins of the word, none in its place. */
    private int[] backwards() {
        // For the secret {1, 2, 3, 4}, this gives {4, 3, 2, 1}: no pin in place and all four at a
        // wrong position.
        return new int[] {secret[3], secret[2], secret[1], secret[0]};
    }

    @Test
    public void pinsFromSelectorAndWheelLandWhereTheBoardIsPressed() throws Exception {
        TestUi.select(gui, 2);
        TestUi.pressField(gui, m, 3, 1);
        assertEquals(2, m.getPin(3, 1).getType());

        // One wheel step from type 2 gives type 3.
        TestUi.wheel(TestUi.board(gui), 1);
        TestUi.pressField(gui, m, 1, 1);
        assertEquals(3, m.getPin(1, 1).getType());
        // below the first type the wheel turns to the last one
        TestUi.wheel(TestUi.board(gui), -3);
        TestUi.pressField(gui, m, 2, 1);
        assertEquals(6, m.getPin(2, 1).getType());

        // without multicolour the same colour again in the row clears the first
        TestUi.select(gui, 2);
        TestUi.pressField(gui, m, 4, 1);
        assertEquals(2, m.getPin(4, 1).getType());
        assertNull(m.getPin(3, 1));
    }

    @Test
    public void selectorShowsAChangedNumberOfPinsAtOnce() throws Exception {
        SelectorPanel selector = TestUi.find(gui, SelectorPanel.class, null);
        // The change runs on the event thread, and idle waits for the layout. A width above 0
        // shows the fourth pin was laid out, not only added.
        SwingUtilities.invokeAndWait(() -> selector.setNumberOfPinTypes(4));
        TestUi.idle();
        assertEquals(4, selector.getComponentCount());
        assertTrue(selector.getComponent(3).getWidth() > 0);
    }

    @Test
    public void evaluatingARowGivesItsCorrectionPinsAndMovesTheHangman() throws Exception {
        HangmanPanel hangman = TestUi.find(gui, HangmanPanel.class, null);
        // Only three of four columns are filled, so evaluating gives a notice and leaves the row,
        // the hangman and the corrections as they were.
        TestUi.placeRow(gui, m, 1, secret[0], secret[2], secret[1]);
        TestUi.click(gui, "auswerten");
        TestUi.notice("unvollständige Reihe");
        assertEquals(1, m.getCurrentRow());
        assertEquals(0, hangman.getStep());

        // Column 4 gets a type not in the secret. The row is now secret[0], secret[2], secret[1]
        // and that type, which gives 1 correct pin (column 1) and 2 at a wrong position (columns 2
        // and 3).
        TestUi.select(gui, missing());
        TestUi.pressField(gui, m, 4, 1);
        TestUi.click(gui, "auswerten");
        assertEquals(2, m.getCurrentRow());
        assertEquals(1, m.getCorrectPins(1));
        assertEquals(2, m.getWrongPositionPins(1));
        assertEquals(1, hangman.getStep());
    }

    @Test
    public void solvingAsksTheNameAndAddsAHiscoreEntry() throws Exception {
        // The first row misses and the second is the secret, so the game is solved in 2 tries.
        TestUi.placeRow(gui, m, 1, backwards());
        TestUi.click(gui, "auswerten");
        TestUi.placeRow(gui, m, 2, secret);
        // The pause makes the recorded time at least 30, as the last assertion checks.
        Thread.sleep(30);
        TestUi.click(gui, "auswerten");
        TestUi.notice("in 2 Zügen");

        JTextField name = TestUi.find(TestUi.dialog("Eingabe"), JTextField.class, null);
        // The name dialog starts with the default player name.
        assertEquals("Player", name.getText());
        // The field is changed on the event thread, where Swing components are edited.
        SwingUtilities.invokeAndWait(() -> name.setText("Berta"));
        TestUi.answer("Eingabe", "OK");

        assertTrue(m.isFinished());
        // The new name reaches both the name field of the window and the settings.
        assertEquals("Berta", TestUi.find(gui, JTextField.class, null).getText());
        assertEquals("Berta", ((GameSettings) TestUi.field(controller, "settings")).getPlayerName());
        Vector<?> entries = ((ch.solreria.mastermind.model.Hiscore) TestUi.field(controller, "hiscore"))
                .getHiscoreEntries();
        assertEquals(1, entries.size());
        HiscoreEntry e = (HiscoreEntry) entries.get(0);
        assertEquals("Berta", e.getPlayerName());
        assertEquals(2, e.getNumberOfTries());
        assertEquals(6, e.getNumberOfPinTypes());
        assertEquals(4, e.getColumns());
        assertEquals(8, e.getRows());
        assertEquals(false, e.isMultiColor());
        assertEquals(false, e.isCorrectionOrder());
        // The time must lie between the 30 of the pause and the test timeout.
        assertTrue(String.valueOf(e.getTime()), e.getTime() >= 30 && e.getTime() < TestUi.TIMEOUT);
    }

    @Test
    public void afterTheLastRowTheGameIsLostAndTakesNoPin() throws Exception {
        // Eight rows of the backwards word never solve it, so the eighth evaluation loses the
        // game. The hangman advances one step per evaluated row, up to 8.
        for (int row = 1; row <= 8; row++) {
            TestUi.placeRow(gui, m, row, backwards());
            TestUi.click(gui, "auswerten");
        }
        TestUi.notice("verloren");
        assertTrue(m.isFinished());
        assertEquals(8, TestUi.find(gui, HangmanPanel.class, null).getStep());

        TestUi.select(gui, missing());
        // Pressing row 8 of a finished game only gives a notice. The pin there stays secret[3],
        // the first pin of the backwards guess.
        TestUi.pressField(gui, m, 1, 8);
        TestUi.notice("bereits beendet");
        assertEquals(secret[3], m.getPin(1, 8).getType());
    }
}
