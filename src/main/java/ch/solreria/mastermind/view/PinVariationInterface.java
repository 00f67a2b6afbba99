package ch.solreria.mastermind.view;

import java.awt.Graphics;

/** This iterface decouples the pin variation implementation.
 * The methods defined here sould be sufficient to draw any
 * imaginarie pin variation plugged in as a view.
 * 
 * Remember to update the rcs variables below.
 *
 */
public interface PinVariationInterface {
	static final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/PinVariationInterface.java,v 1.1 2004/01/17 22:40:05 jdoe Exp $";
	static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
	static final String rcsRevision = "$Revision: 1.1 $";

	/** Return the number of different types of pins
	 * available in this view.
	 */ 
	public int getNumberOfTypes();

	/** draws a pin according to type <code>pinType</code>.
	 * @param pinType the type of pin to draw
	 * @param g the graphics to draw the pin on
	 * @param posX horizontal center coordinate of the pin
	 * @param posY vertical center coordinate of the pin
	 *  
	 */ 
	public void drawPin( int pinType, Graphics g, int posX, int posY );

	/** returns a short description of this pin variation
	 * (i. e. title)
	 */
	public String getDescription();
}
