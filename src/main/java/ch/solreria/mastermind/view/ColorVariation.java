package ch.solreria.mastermind.view;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Simple implementation of a pin variation with different plain color pins.
 */
public class ColorVariation implements PinVariationInterface {
    static private final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/ColorVariation.java,v 1.1 2004/01/17 19:37:13 cvsuser Exp $";
    static private final String rcsName  = "$Name: MASTERMIND_RELEASE_20040129 $";
    static private final String rcsRevision = "$Revision: 1.1 $";

    
    /**
     * The order of this array fixes which color each pin type number means, and its length is the
     * number of pin types.
     */
    private Color colors[] = 
        {Color.GREEN, Color.RED, Color.BLUE, Color.BLACK, 
         Color.MAGENTA, Color.ORANGE, Color.WHITE, Color.YELLOW};
    
    private int pinWidth = 20;
    private int pinHeight = 20;

    /**
     * Exception thrown, if an unknown pin type is used.
     */
    private static class IllegalPinTypeException 
       extends IllegalArgumentException 
    {
        public IllegalPinTypeException(ColorVariation colorVariation, 
                                       int pinType) {
            // The message bounds are taken from the live color count, so they follow any change to
            // the color array.
            super("Pin type (" +pinType +")"
                    +" out of range.\n"
                    +"Allowed range: 0 < pinType < "
                    +colorVariation.getNumberOfTypes());
        }
        
        public IllegalPinTypeException (String msg) {
            super(msg);
        }
    }
    
    /**
     * Draw a single pin on the graphics object, specified.
     * 
     * The pinType ranges from 1 to getNumberOfTypes().
     * 
     * @throws IllegalPinTypeException if the pinType is > numOfTypes or <= 0;
     */
    public void drawPin(int pinType, Graphics g, int x, int y) 
        throws IllegalArgumentException 
    {
        // Valid pin types run from 1 to getNumberOfTypes() inclusive, so 0 and anything above the
        // color count are rejected before the array is indexed.
        if (pinType > getNumberOfTypes() || pinType <= 0)
            throw new IllegalPinTypeException (this, pinType);
        
        
        Color c = g.getColor();
        // Pin types are 1-based while the array is 0-based, so type 1 draws GREEN and type 8 draws
        // YELLOW.
        g.setColor(colors[pinType-1]);
        // The pin is centred on (x, y); with the 20 pixel width the oval starts at x-10, y-10.
        // Both offsets use pinWidth, so they stay centred only while width and height are equal.
        g.fillOval((int)(x-pinWidth/2.), (int)(y -pinWidth/2.), 
                pinWidth, pinHeight);
        // The caller's color is put back, so drawing a pin leaves the Graphics state as it was.
        g.setColor(c);
    }

    /**
     * Get a short description of the Pin variation
     * @return Short description about the pin variation
     */
    public String getDescription() {
        return "Plain color Pins";
    }

    /**
     * Get number of different pin types
     * 
     * @return The number of different pin types
     */
    public int getNumberOfTypes() {
        return colors.length;
    }
}
