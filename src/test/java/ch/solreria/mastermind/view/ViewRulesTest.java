/*
 * Checks the bounds of the hangman step and of the pin variation. It also checks that
 * ImageVariations finds its two image sets in the compiled class folder, including when that
 * folder's path contains a space. Each out-of-range value must be refused with the exception the
 * test names.
 */
package ch.solreria.mastermind.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.naming.directory.InvalidAttributeValueException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Bounds of the hangman steps and pin variations, and the image sets in the class folder. */
public class ViewRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hangmanStepsRunFromZeroToTheNumberOfSteps() throws Exception {
        // Eight steps allow 0 through 8, nine values in all.
        HangmanPanel hangman = new HangmanPanel(8);
        hangman.setStep(0);
        hangman.setStep(8);
        assertEquals(8, hangman.getStep());
        for (int step : new int[] {-1, 9}) {
            try {
                hangman.setStep(step);
                fail("step " + step + " accepted");
            } catch (InvalidAttributeValueException expected) {
                // A refused step leaves the last accepted one, 8, in place.
                assertEquals(8, hangman.getStep());
            }
        }
    }

    @Test
    public void pinVariationsRunFromOneToTheirNumber() {
        PinTypeConverter converter = new PinTypeConverter();
        int n = converter.getNumberOfVariations();
        // Variations count from 1, so with three of them the valid range is 1 to 3, and both 0 and
        // 4 are refused.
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
        // Two sets of eight types, described as hell and dunkel; the assert accepts either order,
        // so the sets may be found in any sequence.
        assertEquals(2, sets.length);
        String names = "";
        for (ImageVariations.ImageVariation set : sets) {
            assertEquals(8, set.getNumberOfTypes());
            names += "," + set.getDescription();
        }
        assertEquals(true, names.equals(",hell,dunkel") || names.equals(",dunkel,hell"));
    }

    @Test
    public void imageVariationsAreFoundUnderAPathWithASpace() throws Exception {
        // The folder the compiled classes were loaded from; the walk below needs it to be a
        // directory.
        Path classes = Paths.get(ImageVariations.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path copy = folder.newFolder("mit Leerzeichen").toPath();
        try (Stream<Path> files = Files.walk(classes)) {
            // The walk yields each directory before its contents, so every folder exists before
            // files are copied into it; the root maps onto the copy folder itself.
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, copy.resolve(classes.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // A fresh loader whose parent is the platform loader finds the class and its images only
        // in the copied folder, not on the test's class path.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {copy.toUri().toURL()},
                ClassLoader.getPlatformClassLoader())) {
            Class<?> c = loader.loadClass(ImageVariations.class.getName());
            // Called by reflection, because the class from this loader is a different class from
            // the ImageVariations the test was compiled against.
            Object[] sets = (Object[]) c.getMethod("getImageVariations").invoke(c.getConstructor().newInstance());
            assertEquals(2, sets.length);
        }
    }
}
