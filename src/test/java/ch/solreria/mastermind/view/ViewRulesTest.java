package ch.solreria.mastermind.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.naming.directory.InvalidAttributeValueException;

import org.junit.Test;

/** Bounds of the hangman steps and pin variations, and the image sets in the class folder. */
public class ViewRulesTest {

    @Test
    public void hangmanStepsRunFromZeroToTheNumberOfSteps() throws Exception {
        HangmanPanel hangman = new HangmanPanel(8);
        hangman.setStep(0);
        hangman.setStep(8);
        assertEquals(8, hangman.getStep());
        for (int step : new int[] {-1, 9}) {
            try {
                hangman.setStep(step);
                fail("step " + step + " accepted");
            } catch (InvalidAttributeValueException expected) {
                assertEquals(8, hangman.getStep());
            }
        }
    }

    @Test
    public void pinVariationsRunFromOneToTheirNumber() {
        PinTypeConverter converter = new PinTypeConverter();
        int n = converter.getNumberOfVariations();
        assertEquals(3, n);
        converter.setVariation(n);
        converter.setVariation(1);
        for (int which : new int[] {0, n + 1}) {
            try {
                converter.setVariation(which);
                fail("variation " + which + " accepted");
            } catch (IllegalArgumentException expected) {
                // out of range
            }
            try {
                converter.getNumberOfTypes(which);
                fail("variation " + which + " accepted");
            } catch (IllegalArgumentException expected) {
                // out of range
            }
        }
    }

    @Test
    public void imageVariationsFindBothSetsInTheClassFolder() throws Exception {
        ImageVariations.ImageVariation[] sets = new ImageVariations().getImageVariations();
        assertEquals(2, sets.length);
        String names = "";
        for (ImageVariations.ImageVariation set : sets) {
            assertEquals(8, set.getNumberOfTypes());
            names += "," + set.getDescription();
        }
        assertEquals(true, names.equals(",hell,dunkel") || names.equals(",dunkel,hell"));
    }
}
