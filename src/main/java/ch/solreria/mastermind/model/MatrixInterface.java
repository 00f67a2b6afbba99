package ch.solreria.mastermind.model;

import javax.naming.CannotProceedException;

/**
 * Matrix ist das Interface Objekt für das Matrix-Schema.
 */

public interface MatrixInterface {

	/**
	 * The implementation of the Revision Control System
	 */
	String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/MatrixInterface.java,v 1.11 2004/01/29 23:04:18 devA Exp $";

	/**
	 * The Name of the RCS
	 */
	String rcsName =
		"$Name: MASTERMIND_RELEASE_20040129 $";

	/**
	 * The Revision of the RCS
	 */
	String rcsRevision =
		"$Revision: 1.11 $";


	/**
	 * Fügt einen neuen Listener hinzu, welcher ein MatrixListenerInterface realisieren muss. 
	 *
	 * @param listener Ein Objekt welches MatrixlistenerInterface realisiert.
	 */
	void addMatrixListener(MatrixListenerInterface listener);

	/**
	 * Liefert zurueck, ob die Korrekturreihe verwendet wird
	 *
	 * @return
	 */
	boolean getCorrectionOrder();

	/**
	 * Liefert die Anzahl der korrekten Pins in der angegebenen Reihe zurück
	 *
	 * @param row angegebene Reihe
	 * @return die Anzahl korrekt gesetzer Pins
	 */
	int getCorrectPins(int row);

	/**
	 * Liefert die Anzahl der korrekt aber an falscher Position gesetzter Pins in der angegebene Reihe
	 *
	 * @param row angegebene Reihe
	 * @return die Anzahl an falscher Position gesetzer Pins
	 */
	int getWrongPositionPins(int row);

	/**
	 * Liefert die aktuelle Reihe zurück
	 *
	 * @return aktuelle Reihe
	 */
	int getCurrentRow();

	/**
	 * Liefert zurueck, ob die MultiColor Regel verwendet wird
	 *
	 * @return
	 */
	boolean getMultiColorMode();

	/**
	 * Liefert die Anzahl der Farben zurueck
	 *
	 * @return
	 */
	int getNumberOfPinTypes();

	/**
	 * Liefert einen bestimmen Pin zurück
	 *
	 * @param x Spaltennummer beginnend bei 1
	 * @param y Reihennummer beginnend bei 1
	 * @return gibt den Pin oder null zurück wenn x oder y ausserhalb von den Grenzen ist,  oder wenn dort kein Pin ist
	 */
	Pin getPin(int x, int y);

	/**
	 * Liefert die ganze PinMatrix zurück. Moeglichst nicht verwenden!
	 *
	 * @return Ein Double-Array mit den einzelnen Pins
	 */
	Pin[][] getPinMatrix();

	/**
	 * Liefert zurueck, wie breit die Matrix berechnet hat
	 *
	 * @return
	 */
	int getSizeX();
	
	/**
	 * Liefert zurueck, wie hoch die Matrix berechnet hat
	 *
	 * @return
	 */
	int getSizeY();

	/**
	 * Aufgeben
	 *
	 */
	void giveUp() throws CannotProceedException;
   
	/**
	 * Entfernt einen MatrixListener aus derm EventListener, wenn Vorhanden.
	 *
	 * @param listener Ein Objekt welches MatrixlistenerInterface realisiert.
	 */
	void removeMatrixListener(MatrixListenerInterface listener);

	/**
	 * Loest die aktuelle Reihe aus
	 *
	 */
	void reveal() throws CannotProceedException;

	/**
	 * Setzt einen Pin in die Angegebene Position
	 *
	 * @param pin zu setzender Pin
	 * @param x Koordinate 
	 * @param y
	 */
	void setPin(Pin pin, int x, int y) throws CannotProceedException;

	/**
	 * Ermittelt, ob das Spiel gestartet wurde.
	 * 
	 * @return true, wenn das Spiel gestartet wurde
	 */
	boolean isStarted();

	/**
	 * Ermittelt, ob das Spiel beendet wurde.
	 * 
	 * @return true, wenn das Spiel beendet wurde
	 */
	boolean isFinished();

}
