/*
 * Runs the program twice in child JVMs that share one temporary working directory. The first run
 * changes every option and the name, solves a game and quits with "Ja". The test then checks that
 * the settings and hiscore files exist. The second run must find the changed options, the name and
 * the single hiscore entry again.
 */
package ch.solreria.mastermind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.solreria.mastermind.control.Controller;
import ch.solreria.mastermind.model.Hiscore;
import ch.solreria.mastermind.model.HiscoreEntry;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.view.GUI;
import ch.solreria.mastermind.view.OptionsTest;

import java.io.File;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Quitting with "Ja" ends the JVM, so the program runs in child JVMs here. */
public class QuitTest {
    /**
     * Each test gets a new directory, so the first run starts from defaults and no file is left in
     * the project directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** First run: new options and name, a solved game, then quit with "Ja". */
    public static class Play {
        /**
         * Play itself only ever exits with 3. An exit code of 0 can therefore only come from the
         * program ending the JVM during the quit. A failure, or a quit that does not end the JVM
         * within the timeout, gives 3.
         */
        public static void main(String[] _args) {
            try {
                Controller c = TestUi.start();
                GUI gui = TestUi.gui(c);
                OptionsTest.changeAll(gui, "Anna");
                // Answers the question that follows the option change.
                TestUi.answer("Frage", "Ja");
                MatrixInterface m = TestUi.field(c, "matrix");
                // Placing the secret in row 1 solves the game in one try, which the notice checks.
                TestUi.placeRow(gui, m, 1, TestUi.secret(m));
                TestUi.click(gui, "auswerten");
                TestUi.notice("in 1 Zügen");
                // Confirms the name dialog without editing it, so the entry keeps "Anna".
                TestUi.answer("Eingabe", "OK");
                TestUi.click(gui, "Beenden");
                TestUi.answer("Frage", "Ja");
                Thread.sleep(TestUi.TIMEOUT);
                System.out.println("did not exit");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            System.exit(3);
        }
    }

    /** Second run: the settings and hiscores of the first are back. */
    public static class Check {
        /**
         * Every failed assertion is a Throwable, so any mismatch gives exit code 3 and a stack
         * trace in the captured error output.
         */
        public static void main(String[] _args) {
            try {
                Controller c = TestUi.start();
                GUI gui = TestUi.gui(c);
                assertEquals("Anna", TestUi.find(gui, JTextField.class, null).getText());
                OptionsTest.assertChangedAll(gui, TestUi.field(c, "matrix"));
                Hiscore hiscore = TestUi.field(c, "hiscore");
                assertEquals(1, hiscore.getHiscoreEntries().size());
                HiscoreEntry e = (HiscoreEntry) hiscore.getHiscoreEntries().get(0);
                assertEquals("Anna", e.getPlayerName());
                assertEquals(1, e.getNumberOfTries());
                // 5 columns, 6 rows and 7 pin types are the changed options the first run saved.
                assertEquals(5, e.getColumns());
                assertEquals(6, e.getRows());
                assertEquals(7, e.getNumberOfPinTypes());
                System.exit(0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            System.exit(3);
        }
    }

    @Test
    public void quitWritesSettingsAndHiscoresThatTheNextStartReads() throws Exception {
        File dir = folder.getRoot();
        // No JVM option is passed; both runs start as a user starts them.
        ChildJvm play = ChildJvm.run(dir, null, Play.class.getName());
        assertEquals(play.out + play.err, 0, play.exitCode);
        assertTrue(new File(dir, "mastermind.cfg").isFile());
        assertTrue(new File(dir, "hiscore.dat").isFile());

        ChildJvm check = ChildJvm.run(dir, null, Check.class.getName());
        assertEquals(check.out + check.err, 0, check.exitCode);
    }
}
