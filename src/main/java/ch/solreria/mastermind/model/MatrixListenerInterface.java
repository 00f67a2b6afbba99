package ch.solreria.mastermind.model;

/**
 * Callbacks from Matrix; the three end events each fire once, since the game is marked finished
 * before they run.
 */
public interface MatrixListenerInterface {

	/**
	 * The implementation of the Revision Control System
	 */
	String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/MatrixListenerInterface.java,v 1.6 2004/01/24 23:04:04 devA Exp $";

	/**
	 * The Name of the RCS
	 */
	String rcsName =
		"$Name: MASTERMIND_RELEASE_20040129 $";

	/**
	 * The Revision of the RCS
	 */
	String rcsRevision =
		"$Revision: 1.6 $";



	/**
	 * Loesung wurde gefunden
	 */
	void solvedAction(Pin[] guessWord, long time);
	
	/**
	 * Aufgeben Benutzer hat aufgegeben
	 */
	void giveUpAction(Pin[] guessWord, long time);
	
	/**
	 * Verloren
	 */
	void gameLostAction(Pin[] guessWord, long time);
	
	/**
	 * Matrix wurde veraendert
	 */
	void matrixChangedAction(Matrix matrix);
}
