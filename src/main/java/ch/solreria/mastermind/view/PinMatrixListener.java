package ch.solreria.mastermind.view;

/** All the <code>PinMatrix</code> action events are send to a 
 * <code>PinMatrixListener</code> instance.
 */
public interface PinMatrixListener {
	/**
	 * Called once per click on the matrix panel while a pin is selected.
	 */
	public void pinMatrixChanged( PinChangedEvent e );
}
