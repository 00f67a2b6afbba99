/*
 * Receives pin choices from SelectorPanel, which calls setSelectedPin on every registered listener
 * with the Pin of the cell the user pressed.
 */
package ch.solreria.mastermind.view;

import ch.solreria.mastermind.model.Pin;

public interface SelectorPanelListenerInterface{

	public static final String rcsHeader = "$Header: /data/cvs/team/Mastermind/src/ch/solreria/mastermind/view/SelectorPanelListenerInterface.java,v 1.1 2004/01/08 15:35:37 jdoe Exp $";
	public static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
	public static final String rcsRevision = "$Revision: 1.1 $";
			
	public void setSelectedPin(Pin pin);

	}
