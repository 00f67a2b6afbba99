/*
 * Checks the model rules on small boards: how Matrix scores a revealed row, which secret words its
 * constructor refuses, that a finished or abandoned game takes no more moves, and which guess
 * words ComputerPlayer draws. The helpers turn plain type numbers into pins, build a Matrix whose
 * column count is the secret's length, and fill one row column by column, so each test reads as a
 * secret followed by its guesses.
 */
package ch.solreria.mastermind.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.naming.CannotProceedException;

import org.junit.Test;

/** The rules of Matrix and ComputerPlayer that the game rests on. */
public class RulesTest {

    private static Pin[] pins(int... types) {
        Pin[] pins = new Pin[types.length];
        for (int i = 0; i < types.length; i++) {
            pins[i] = new Pin(types[i]);
        }
        return pins;
    }

    /**
     * The secret's length becomes the first constructor argument, so a four-pin secret gives a
     * four-column board; the other arguments stay the same for every test that uses this helper.
     */
    private static Matrix matrix(boolean multiColor, int... secret) throws Exception {
        return new Matrix(secret.length, 3, pins(secret), multiColor, false, 6);
    }

    private static void row(Matrix m, int y, int... types) throws Exception {
        // Columns count from 1, so types[0] goes to column 1; getPin in the tests uses the same
        // column-then-row order.
        for (int x = 1; x <= types.length; x++) {
            m.setPin(new Pin(types[x - 1]), x, y);
        }
    }

    @Test
    public void revealCountsExactHitsFirstAndEachSecretPinOnce() throws Exception {
        Matrix m = matrix(true, 1, 2, 3, 4);
        // Secret 1,2,3,4 against 2,1,3,3: column 3 is exact, the swapped 2 and 1 are two misplaced
        // pins, and the second 3 finds no unused 3 in the secret because the exact hit already
        // took it.
        row(m, 1, 2, 1, 3, 3);
        m.reveal();
        assertEquals(1, m.getCorrectPins(1));
        assertEquals(2, m.getWrongPositionPins(1));
        // The exact pin in column 3 gets status 3, and the unmatched repeat in column 4 gets
        // status 1.
        assertEquals(3, m.getPin(3, 1).getStatus());
        assertEquals(1, m.getPin(4, 1).getStatus());

        // an exact hit later in the row is not taken by a misplaced pin before it
        m = matrix(true, 1, 2, 3, 4);
        // Guess 2,2,5,6: the 2 in column 2 is exact; if the 2 in column 1 were matched first, it
        // would claim the secret's 2 and count as misplaced.
        row(m, 1, 2, 2, 5, 6);
        m.reveal();
        assertEquals(1, m.getCorrectPins(1));
        assertEquals(0, m.getWrongPositionPins(1));
    }

    @Test
    public void revealWithoutMulticolourAndTheSolvedRow() throws Exception {
        Matrix m = matrix(false, 1, 2, 3, 4);
        // Guess 1,3,5,2: column 1 is exact, 3 and 2 are misplaced, and 5 is not in the secret.
        row(m, 1, 1, 3, 5, 2);
        m.reveal();
        assertEquals(1, m.getCorrectPins(1));
        assertEquals(2, m.getWrongPositionPins(1));
        assertFalse(m.isFinished());
        // A revealed row that is not solved moves play on to the next row.
        assertEquals(2, m.getCurrentRow());

        row(m, 2, 1, 2, 3, 4);
        m.reveal();
        assertTrue(m.isFinished());
        assertEquals(4, m.getCorrectPins(2));
        // Solving the word ends the game without advancing the row counter.
        assertEquals(2, m.getCurrentRow());
    }

    @Test
    public void guessWordIsCheckedByTheConstructor() throws Exception {
        // A three-pin word for four columns, and a repeated colour while multicolour is off.
        int[][] bad = {{1, 2, 3}, {1, 2, 3, 3}};
        for (int[] secret : bad) {
            try {
                new Matrix(4, 8, pins(secret), false, false, 6);
                fail("accepted " + java.util.Arrays.toString(secret));
            } catch (Exception expected) {
                // wrong length, repeat without multicolour
            }
        }
        try {
            new Matrix(2, 8, new Pin[] {new Pin(1), null}, true, false, 6);
            fail("accepted null");
        } catch (Exception expected) {
            // null pin
        }
        // The same repeated word passes once multicolour is on, so the repeat alone caused the
        // refusal above.
        new Matrix(4, 8, pins(1, 2, 3, 3), true, false, 6);
    }

    @Test
    public void nothingIsTakenAfterTheEnd() throws Exception {
        Matrix m = matrix(false, 1, 2, 3, 4);
        // Only three of the four columns are filled.
        row(m, 1, 4, 3, 2);
        try {
            m.reveal();
            fail("incomplete row revealed");
        } catch (CannotProceedException expected) {
            // The failed reveal leaves play on the same row.
            assertEquals(1, m.getCurrentRow());
        }
        m.giveUp();
        try {
            m.setPin(new Pin(1), 4, 1);
            fail("pin set after the end");
        } catch (CannotProceedException expected) {
            // The refused pin is not stored either.
            assertEquals(null, m.getPin(4, 1));
        }
        try {
            m.reveal();
            fail("revealed after the end");
        } catch (CannotProceedException expected) {
            // ended
        }
        try {
            m.giveUp();
            fail("given up twice");
        } catch (CannotProceedException expected) {
            // ended
        }
    }

    @Test
    public void computerPlayerDrawsEachColourOnceWithoutMulticolour() throws Exception {
        ComputerPlayer player = new ComputerPlayer();
        for (int i = 0; i < 200; i++) {
            Pin[] word = player.getNewGuessWord(6, 6, false);
            // Indexed by type, so slots 1 to 6 are used and slot 0 stays empty.
            boolean[] seen = new boolean[7];
            for (Pin p : word) {
                assertTrue(p.getType() >= 1 && p.getType() <= 6);
                assertFalse("colour twice", seen[p.getType()]);
                seen[p.getType()] = true;
            }
        }
        try {
            // Seven columns cannot each get a different one of six colours.
            player.getNewGuessWord(7, 6, false);
            fail("more columns than colours accepted");
        } catch (Exception expected) {
            // too few colours
        }
        // With repeats allowed, the same sizes are accepted and give seven pins.
        assertEquals(7, player.getNewGuessWord(7, 6, true).length);
    }

    @Test
    public void computerPlayerDrawsEveryColourAsOften() throws Exception {
        ComputerPlayer player = new ComputerPlayer();
        int first = 0;
        for (int i = 0; i < 6000; i++) {
            // One column and two colours, so each draw is one of two types.
            if (player.getNewGuessWord(1, 2, false)[0].getType() == 1) {
                first++;
            }
        }
        // half of the draws, give or take more than seven standard deviations
        assertTrue(first + " of 6000", first > 2700 && first < 3300);
    }
}
