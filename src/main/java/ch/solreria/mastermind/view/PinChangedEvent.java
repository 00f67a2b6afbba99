/*
 * Immutable record of a pin and the x and y position it refers to, set once by the constructor and
 * read back through getters.
 */
package ch.solreria.mastermind.view;

import ch.solreria.mastermind.model.Pin;

public class PinChangedEvent {

    private static final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/PinChangedEvent.java,v 1.3 2004/01/10 00:23:56 devel Exp $";
    private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
    private static final String rcsRevision = "$Revision: 1.3 $";

    private Pin pin;
    private int x; 
    private int y;

    public int getX()
    {
	return x;
    }

    public int getY()
    {
	return y;
    }

    public Pin getPin() {
	return pin;
    }

    public PinChangedEvent(int x, int y, Pin pin) {
	this.x = x;
	this.y = y;
	this.pin = pin;
    }
}
