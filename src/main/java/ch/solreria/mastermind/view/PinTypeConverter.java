package ch.solreria.mastermind.view;

import ch.solreria.util.Globals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Draws pins on a <code>Graphics</code> submode. Loads the images and converts
 * game pins and correction pins to images and draws the images.
 * 
 */
public class PinTypeConverter implements PinVariationInterface {
	private static final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/PinTypeConverter.java,v 1.7 2004/01/25 23:07:57 jdoe Exp $";
	private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
	private static final String rcsRevision = "$Revision: 1.7 $";

	/**
	 * Shared by all instances: variations load only once, and setVariation on one instance changes
	 * it for all of them.
	 */
	private static Vector variations = new Vector();
	private static int currentVariation = 0;
	
	// tracks the loading of the correction pin images
	private static MediaTracker mediaTracker = new MediaTracker(new JPanel());

	/**
	 * Index i is image ID i in mediaTracker and correction pin type i + 1.
	 */
	private static String[] correctionPinPaths = {
			"image/empty.gif", 
			"image/wrongPosition.gif", 
			"image/correctPosition.gif"};

	// correction pins
	private static Image[] correctionPins = new Image[correctionPinPaths.length];

	/**
	 * Default constructor for the Pin converter.
	 */
	public PinTypeConverter() {
		// load the images
		if (variations == null || variations.size() < 1) {
			for (int i = 0; i < correctionPinPaths.length; i++) {
				// Paths are resolved relative to the PinMatrix class's package.
				URL url = PinMatrix.class.getResource(correctionPinPaths[i]);

				// A missing resource leaves its slot null; drawSolutionPin then throws when it
				// reads the size, and the fallback oval is drawn instead.
				if (url != null) {
					correctionPins[i] = Toolkit.getDefaultToolkit()
							.getImage(url);
					mediaTracker.addImage(correctionPins[i], i);
				}
			}

			// The color variation is always number 1, and any image variations follow it.
			ColorVariation cv = new ColorVariation();
			variations.add(cv);

			// for the image variations
			try {
				ImageVariations iv = new ImageVariations();
				ImageVariations.ImageVariation[] imgs = iv.getImageVariations();
				if (imgs == null) {
					if (Globals.getDebugLevel() > 0) {
						System.err
								.println("Warning: no image variations available!");
						}
				} else {
					for (int i = 0; i < imgs.length; i++) {
						variations.add(imgs[i]);
					}
				}
			} catch (FileNotFoundException x) {
				if (Globals.getDebugLevel() > 0) {
					System.out.println("Image variation, file not found: " + x);
				}
			}
		}
		if (Globals.getDebugLevel() > 0) {
			System.out.println(this.getClass() + ": number of variations: "
				+ variations.size());
		}
	}

	/**
	 * Variation numbers are 1-based; the valid range is 1 to getNumberOfVariations().
	 */
	public void setVariation(int which) throws IllegalArgumentException {
		if (which > 0 && which <= variations.size()) {
			currentVariation = which - 1;
		} else {
			throw new IllegalPinVariation(which);
		}
	}
	
	public int getNumberOfVariations() {
		return variations.size();
	}
	
	public PinVariationInterface[] getVariations() {
		return (PinVariationInterface[]) variations.toArray(new PinVariationInterface[0]);
	}

	/**
	 * Draws a pin of type <code>pinType</code>.
	 */
	public void drawPin(int pinType, Graphics g, int posX, int posY) {
		((PinVariationInterface) variations.get(currentVariation))
				.drawPin(pinType, g, posX, posY);
	}

	/** 
	 * Draws a pin of type <code>pinType</code> using the given
	 * (1-based) variation.
	 */
	public void drawPin(int variation, int pinType, Graphics g, int posX,
			int posY) throws IllegalArgumentException {
		if (variation > 0 && variation <= variations.size()) {
			((PinVariationInterface) variations.get(variation - 1)).drawPin(
					pinType, g, posX, posY);
		} else {
			throw new IllegalPinVariation(variation);
		}
	}
	
	/**
	 * @inheritDoc
	 */
	public String getDescription() {
		return ((PinVariationInterface) variations.get(currentVariation))
				.getDescription();
	}

	/** 
	 * Returns the description of the given (1-based) variation.
	 */
	public String getDescription(int which) {
		String ret = "";
		if (which > 0 && which <= getNumberOfVariations()) {
			ret = ((PinVariationInterface) variations.get(which - 1))
					.getDescription();
		} else {
			throw new IllegalPinVariation(which);
		}
		return ret;
	}

	/**
	 * @inheritDoc
	 */
	public int getNumberOfTypes() {
		return ((PinVariationInterface) variations.get(currentVariation))
				.getNumberOfTypes();
	}

	/** 
	 * Returns the number of pin types of the given (1-based) variation.
	 */
	public int getNumberOfTypes(int which) {
		int ret = 0;
		if (which > 0 && which <= getNumberOfVariations()) {
			ret = ((PinVariationInterface) variations.get(which - 1))
					.getNumberOfTypes();
		} else {
			throw new IllegalPinVariation(which);
		}
		return ret;
	}
	
	/**
	 * Write a correction pin to <code>g</code>.
	 * 
	 * @param pinType
	 *            the type to use in setting the pin image
	 * @param g
	 *            the context in which to print the image
	 * @param posX
	 *            the center postition
	 * @param posY
	 *            the center postition
	 */
	public void drawSolutionPin(int pinType, Graphics g, int posX, int posY)
			throws IllegalArgumentException {

		if (pinType >= 1 && pinType <= 3) {
			try {
				if (Globals.getDebugLevel() > 0) {
					System.out.println("waiting for image: " + pinType);
				}
				// Blocks painting until that image has loaded.
				mediaTracker.waitForID(pinType - 1);

				int width = correctionPins[pinType - 1].getWidth(null);
				int height = correctionPins[pinType - 1].getHeight(null);
				
				int imageX = posX - width / 2;
				int imageY = posY - height / 2;

				g.drawImage(correctionPins[pinType - 1], imageX, imageY, width, height,
						null);
			} catch (Exception e) {
				// do a useful fallback
				System.err.println("Error drawing images - using fallback solution!\n");

				int size = 10;
				int ovalX = posX - size / 2;
				int ovalY = posY - size / 2;
				Color prev = g.getColor();
				switch( pinType ) {
					case 1 :
						g.setColor( Color.GREEN );
						g.drawOval( ovalX, ovalY, size, size);
						break;
					case 2 :
						g.setColor( Color.RED );
						g.fillOval( ovalX, ovalY, size, size);
						break;
					default:
						g.setColor( Color.BLACK );
						g.fillOval( ovalX, ovalY, size, size);
						break;
				}
				g.setColor( prev );
			}
			return;
		}
		throw new IllegalArgumentException("Pin type (" + pinType
				+ ") out of range, should be: 1 <= pinType <= 3");
	}

	/**
	 * The message reports the upper bound as the count, which is itself a valid 1-based number.
	 */
	private static class IllegalPinVariation extends IllegalArgumentException {
		public IllegalPinVariation( int variation) {
			super( "Pin variation (" + variation + ")" +
					" out of range." +
					"\nAllowed range: 0 < pinVariation < " +
					variations.size() );
		}
	
		public IllegalPinVariation( String msg) {
			super( msg );
		}
	
	}
}
