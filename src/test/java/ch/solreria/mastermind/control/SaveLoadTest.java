/*
 * Saves a game after one evaluated row, starts a new one, loads the file back and checks the
 * state: the current row, the corrections, the pins, the secret and the hangman. It then plays one
 * more row on the loaded game. A file that holds no saved game must give a notice and leave the
 * running game alone.
 */
package ch.solreria.mastermind.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.solreria.mastermind.RunningGame;
import ch.solreria.mastermind.TestUi;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.view.HangmanPanel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SaveLoadTest extends RunningGame {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedGameLoadsBackAndPlayGoesOn() throws Exception {
        MatrixInterface saved = matrix();
        int[] secret = TestUi.secret(saved);
        // the secret backwards: four pins of the word, none in its place
        int[] guess = {secret[3], secret[2], secret[1], secret[0]};
        // Row 1 gets the backwards guess, which gives 0 correct and 4 wrong-position pins after
        // evaluation.
        TestUi.placeRow(gui, saved, 1, guess);
        TestUi.click(gui, "auswerten");

        // The file is written into the test's temporary folder, not the working directory.
        File file = new File(folder.getRoot(), "spiel.sav");
        TestUi.click(gui, "Spiel speichern");
        TestUi.chooseFile(file);
        assertTrue(file.length() > 0);

        TestUi.click(gui, "neues Spiel");
        // The evaluated row makes the game count as started, so a new game asks first.
        TestUi.answer("Frage", "Ja");
        assertNotSame(saved, matrix());

        TestUi.click(gui, "Spiel laden");
        TestUi.chooseFile(file);
        // Loading builds a new matrix, and the controller and the GUI both refer to it.
        MatrixInterface loaded = matrix();
        assertNotSame(saved, loaded);
        assertSame(loaded, TestUi.field(gui, "matrix"));
        assertEquals(2, loaded.getCurrentRow());
        assertEquals(0, loaded.getCorrectPins(1));
        assertEquals(4, loaded.getWrongPositionPins(1));
        for (int x = 1; x <= 4; x++) {
            assertEquals(guess[x - 1], loaded.getPin(x, 1).getType());
        }
        assertArrayEquals(secret, TestUi.secret(loaded));
        HangmanPanel hangman = TestUi.find(gui, HangmanPanel.class, null);
        // The hangman is restored to one step, the one evaluated row.
        assertEquals(1, hangman.getStep());

        // Play goes on in row 2, and its evaluation moves the row to 3 and the hangman to step 2.
        TestUi.placeRow(gui, loaded, 2, guess);
        TestUi.click(gui, "auswerten");
        assertEquals(3, loaded.getCurrentRow());
        assertEquals(4, loaded.getWrongPositionPins(2));
        assertEquals(2, hangman.getStep());
    }

    @Test
    public void fileThatIsNoSavedGameLeavesTheGameAsItWas() throws Exception {
        MatrixInterface running = matrix();
        File file = folder.newFile("text.sav");
        // The file holds plain text, which cannot be read as a saved game.
        Files.write(file.toPath(), "kein Spiel".getBytes());

        TestUi.click(gui, "Spiel laden");
        TestUi.chooseFile(file);
        TestUi.notice("kein gespeichertes Spiel");
        // After the notice, controller and GUI still hold the same running matrix.
        assertSame(running, matrix());
        assertSame(running, TestUi.field(gui, "matrix"));
    }
}
