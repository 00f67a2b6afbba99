package ch.solreria.mastermind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The DEBUG system property is read once per JVM, so the program runs in child JVMs here. */
public class DebugTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the program as a user does, and ends the JVM once the start is done. */
    public static class Start {
        public static void main(String[] args) {
            Mastermind.main(args);
            // The GUI keeps the event thread alive, so only this exit ends the child once main has
            // returned.
            System.exit(0);
        }
    }

    @Test
    public void debugLevelGivesDebugLines() throws Exception {
        // The empty temporary folder is the working directory and holds no settings file, so new
        // settings are created and level 1 logs it.
        ChildJvm run = ChildJvm.run(folder.getRoot(), "-DDEBUG=1", Start.class.getName());
        assertEquals(run.err, 0, run.exitCode);
        assertTrue(run.out, run.out.contains("creating new settings"));
    }

    @Test
    public void debugValueThatIsNoNumberGivesTheErrorAndLevelZero() throws Exception {
        // A value that is not a number falls back to level 0, so the debug line is absent.
        ChildJvm run = ChildJvm.run(folder.getRoot(), "-DDEBUG=viel", Start.class.getName());
        assertEquals(run.err, 0, run.exitCode);
        assertTrue(run.err, run.err.contains("Error: Invalid DEBUG level specified! Using default of 0"));
        assertFalse(run.out, run.out.contains("creating new settings"));
    }
}
