package ch.solreria.mastermind.model;

import ch.solreria.util.StopWatch;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.CannotProceedException;

/**
 * Objektmodell für die Matrix. Enthält ebenfalls die Logik des Spieles.
 */

public class Matrix implements MatrixInterface, Serializable{

	/**
	 * The implementation of the Revision Control System
	 */
	private static final String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/Matrix.java,v 1.30 2004/01/29 23:04:18 devA Exp $";

	/**
	 * The Name of the RCS
	 */
	private static final String rcsName =
		"$Name: MASTERMIND_RELEASE_20040129 $";

	/**
	 * The Revision of the RCS
	 */
	private static final String rcsRevision =
		"$Revision: 1.30 $";


    private boolean gameFinished = false;
    private boolean gameStarted = false;
    private StopWatch stopWatch;
	
	private boolean correctionOrder = true;
	private int currentRow = 1;
	private Pin[] guessWord;
	
	private boolean multiColorMode = true;
	private int numberOfPinTypes = 6;
	private Pin[][] pinMatrix;
	private int sizeX = 8;
	private int sizeY = 4;

	/**
	 * Not written with a saved game: the listeners belong to the running program.
	 */
	private transient Vector matrixListeners = new Vector(); 

	/**
	 * A loaded game starts without listeners.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		matrixListeners = new Vector();
	}

    /**
     * Listeners are notified in the order they were registered.
     */
    private void fireMatrixChangedEvent() {
    	Enumeration listenerEnum = matrixListeners.elements();
    	while (listenerEnum.hasMoreElements()){
    		MatrixListenerInterface mli = (MatrixListenerInterface) listenerEnum.nextElement(); 
    		mli.matrixChangedAction(this);
    	}
    }    
    private void fireSolvedEvent() {
    	// The flag is set before listeners run, so they already see isFinished() as true.
    	gameFinished = true;
    	Enumeration listenerEnum = matrixListeners.elements();
    	while (listenerEnum.hasMoreElements()){
    		MatrixListenerInterface mli = (MatrixListenerInterface) listenerEnum.nextElement(); 
    		mli.solvedAction(guessWord,stopWatch.getTime());
    	}
    }
    private void fireGiveUpAction() {
    	gameFinished = true;
    	Enumeration listenerEnum = matrixListeners.elements();
    	while (listenerEnum.hasMoreElements()){
    		MatrixListenerInterface mli = (MatrixListenerInterface) listenerEnum.nextElement(); 
    		mli.giveUpAction(guessWord,stopWatch.getTime());
    	}
    }
    private void fireGameLostAction() {
    	gameFinished = true;
    	Enumeration listenerEnum = matrixListeners.elements();
    	while (listenerEnum.hasMoreElements()){
    		MatrixListenerInterface mli = (MatrixListenerInterface) listenerEnum.nextElement(); 
    		mli.gameLostAction(guessWord,stopWatch.getTime());
    	}
    }
    
	/**
	 * Erzeugt eines neue Matrix
	 * 
	 * @param sizeX Breite der Matrix
	 * @param sizeY Anzahl Versuche
	 * @param guessWord zu erratendes Wort
	 * @param multiColorMode Multicolor oder Uniquecolor
	 * @param correctionOrder Korregiert Reihenfolge oder nicht 
	 * @param numberOfPinTypes Anzahl der Farben in jedem Pin möglich
	 * @throws Exception bei falscher Länge, null-Einträgen oder doppelten Farben ohne Multicolor
	 */
	public Matrix(	int sizeX, 
					int sizeY, 
					Pin[] guessWord, 
					boolean multiColorMode, 
					boolean correctionOrder,
					int numberOfPinTypes) throws Exception{
	   	// The word must match the row width exactly; every row is compared pin by pin against it.
	   	if (guessWord.length != sizeX)
	    		throw new Exception("wrong guessword length");
		for (int i=0; i< guessWord.length; i ++){
			if (guessWord[i] == null){
				throw new Exception("null references in guessword");
			}
		}
		// Without multi-color no color may repeat in the secret word, mirroring the rule setPin
		// enforces per row.
		if (!multiColorMode){
			boolean okay = true;
			for (int i=0; i< guessWord.length &&okay;i++){
				for (int j =i+1; j< guessWord.length&&okay;j++){
					if (guessWord[i].getType()==guessWord[j].getType()){
						okay = false;
					}
				}
			}
			if (!okay){
				throw new Exception("invalid guessword (duplicated entries in non-multi color mode)");
			}
		}
		
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.guessWord = guessWord;
		this.multiColorMode = multiColorMode;
		this.correctionOrder = correctionOrder;
		this.numberOfPinTypes = numberOfPinTypes;
		// Indexed [column][row], both 0-based internally; public methods take 1-based coordinates.
		pinMatrix = new Pin[sizeX][sizeY];
		stopWatch = new StopWatch();
	}

	/**
	 * Fügt einen neuen Listener hinzu, welcher ein MatrixListenerInterface realisieren muss. 
	 *
	 * @param listener Ein Objekt welches MatrixlistenerInterface realisiert.
	 */
	public void addMatrixListener(MatrixListenerInterface listener) {
		matrixListeners.add(listener);
	}

	/**
	 * Liefert zurueck, ob die Korrekturreihe verwendet wird
	 *
	 * @return
	 */
	public boolean getCorrectionOrder() {
		return correctionOrder;
	}

	/**
	 * Liefert die Anzahl der korrekten Pins in der angegebenen Reihe zurück
	 *
	 * @param row angegebene Reihe
	 * @return die Anzahl korrekt gesetzer Pins
	 */
	public int getCorrectPins(int row) {
		int result = 0;
		// Only rows already evaluated are counted; rows not yet revealed report 0.
		if (row < currentRow){
			for (int i = 0; i < getSizeX(); i ++){
				if (pinMatrix[i][row-1]!= null){
	    			if (pinMatrix[i][row-1].getStatus() == 3) {
	    				result ++;
	    			}
				}
			}
		}
	    return result;
	}

	/**
	 * Liefert die Anzahl der korrekt aber an falscher Position gesetzter Pins in der angegebene Reihe
	 *
	 * @param row angegebene Reihe
	 * @return die Anzahl an falscher Position gesetzer Pins
	 */
	public int getWrongPositionPins(int row) {
		int result = 0;
		if (row < currentRow){
			for (int i = 0; i < getSizeX(); i ++){
				if (pinMatrix[i][row-1]!= null){
	    			if (pinMatrix[i][row-1].getStatus() == 2) {
	    				result ++;
	    			}
				}
			}
		}
	    return result;
	}

	/**
	 * Liefert die aktuelle Reihe zurück
	 *
	 * @return aktuelle Reihe
	 */
	public int getCurrentRow() {
		int result = currentRow; 
		if (gameFinished){
			// After the final reveal currentRow has moved past the last played row, so this points
			// back at it.
			result = currentRow-1;
		}
	    return result;
	}

	/**
	 * Liefert zurueck, ob die MultiColor Regel verwendet wird
	 *
	 * @return
	 */
	public boolean getMultiColorMode() {
		return multiColorMode;
	}

	/**
	 * Liefert die Anzahl der Farben zurueck
	 *
	 * @return
	 */
	public int getNumberOfPinTypes() {
		return numberOfPinTypes;
	}

	/**
	 *  Liefert einen bestimmen Pin zurück
	 *
	 * @param x Spaltennummer beginnend bei 1
	 * @param y Reihennummer beginnend bei 1
	 * @return gibt den Pin oder null zurück wenn x oder y ausserhalb von den Grenzen ist,  oder wenn dort kein Pin ist
	 */
	public Pin getPin(int x, int y) {
	    Pin result = null;
	    if (x > 0 && y > 0 && x <=getSizeX() && y <= getSizeY()){
	    	result = pinMatrix[x-1][y-1];
	    }
	    return result;
	}

	/**
	 * Liefert die ganze PinMatrix zurück. Moeglichst nicht verwenden!
	 *
	 * @return Ein Double-Array mit den einzelnen Pins
	 */
	public Pin[][] getPinMatrix() {
		return pinMatrix;
	}

	/**
	 * Liefert zurueck, wie breit die Matrix berechnet hat
	 *
	 * @return
	 */
	public int getSizeX() {
		return sizeX;
	}
	
	/**
	 * Liefert zurueck, wie hoch die Matrix berechnet hat
	 *
	 * @return
	 */
	public int getSizeY() {
		return sizeY;
	}

   
	/**
	 * Entfernt einen MatrixListener aus derm EventListener, wenn Vorhanden.
	 *
	 * @param listener Ein Objekt welches MatrixlistenerInterface realisiert.
	 */
	public void removeMatrixListener(MatrixListenerInterface listener) {
		matrixListeners.remove(listener);
	}

	/**
	 * Loest die aktuelle Reihe aus
	 *
	 */
	public void reveal() throws CannotProceedException{
		if (!gameFinished){
	     	//liegt in einer Reihe ein Pin auf Null? (Nicht Komplettr gefuellt!)
			boolean gotNull = false;
			// Every field in the row must be set; one empty field blocks the evaluation.
			for (int i = 0; i < sizeX; i ++){
				if (pinMatrix[i][currentRow-1] == null){
					gotNull = true;
				} 
			}
	     	
	     	int correctPins = 0;
	     	if (!gotNull){
		     	//Bestimmen der korrekten und der falsch positionierten Pins
		     	//den guessWord klonen (sonst wird dieses angefasst und das Objekt nachen immer beim naechsten Mal veraendert)
	    		Pin[] crossCheck = new Pin[guessWord.length];
	    		// New pins are used so that nulling entries below leaves the secret word untouched
	    		// for later rows.
	    		for (int i=0; i< guessWord.length; i ++){
	    			crossCheck[i] = new Pin(guessWord[i].getType());
	    		}
	    		// Exact hits are counted first so that a color cannot be claimed by a misplaced
	    		// match before its exact match.
	    		for (int i = 0; i < getSizeX(); i ++){
	    			Pin pin = pinMatrix[i][currentRow-1];
	    			if (pin.getType() == crossCheck[i].getType()) {
	    				pin.setStatus(3);
	    				correctPins++;
	    				crossCheck[i]=null;
	    			}
	    		}
	    		// Each remaining secret entry can satisfy at most one pin. Example: secret
	    		// 1,2,3,4, row 2,1,3,3 gives exact at column 3, misplaced for 2 and 1, and the
	    		// last 3 finds no free entry.
	    		for (int i = 0; i < getSizeX(); i ++){
	    			Pin pin = pinMatrix[i][currentRow-1];
	    			if (pin.getStatus() != 3){
		    			for (int j = 0; j < getSizeX()&&pin.getStatus()!=2; j ++){
				    		if (crossCheck[j]!=null && pin.getType() == crossCheck[j].getType()) {
				    			pin.setStatus(2);
				    			crossCheck[j] = null;
				    		}
		    			}
	    			}
	    		}
	    		
	    		// Pins that matched nothing get status 1, so an evaluated row never keeps status
	    		// 0.
	    		for (int i = 0; i < getSizeX(); i ++){
	    			Pin pin = pinMatrix[i][currentRow-1];
	    			if (pin.getStatus() == 0) pin.setStatus(1);
	    		}
	    		
	    		if (correctPins == getSizeX()){
	    			// The row advances before the event, so listeners already see the solved row
	    			// as finished.
	    			currentRow++;
	    			fireMatrixChangedEvent();
	    			fireSolvedEvent();
	    		} else {
		    		currentRow ++;
		    		fireMatrixChangedEvent();
		    		// Lost only when no rows remain, e.g. sizeY 8 is exceeded after the eighth
		    		// wrong row.
		    		if (getCurrentRow()>getSizeY()) fireGameLostAction();
	    		}
	     	} else{
	     		throw (new CannotProceedException("Sie haben versucht eine unvollst\u00e4ndige Reihe auszuwerten. Bitte vervollst\u00e4ndigen Sie zuerst die Reihe!"));
	     	}
		}else{
			throw (new CannotProceedException("Das Spiel ist bereits beendet!"));
		}
	}


	/**
	 * Setzt einen Pin in die Angegebene Position
	 *
	 * @param pin zu setzender Pin
	 * @param x Koordinate 
	 * @param y
	 */
	public void setPin(Pin pin, int x, int y) throws CannotProceedException {
		// The stopwatch starts with the first placed pin, not when the Matrix is created.
		if (!gameStarted){
	        gameStarted = true;
	        stopWatch.setStart(); // Spiel wird von hier an gemessen
		}
		if (!gameFinished){
			// Rows already evaluated are ignored without an error; only the current or later rows
			// change.
			if (y >= currentRow){
		    	if (!multiColorMode){
		    		for (int i = 0;i < getSizeX(); i++){
		    			// Without multi-color an earlier pin of the same color in that row is
		    			// cleared, so the new one replaces it.
		    			if (pinMatrix[i][y-1]!=null&&pinMatrix[i][y-1].getType()==pin.getType())
		    				pinMatrix[i][y-1] = null;
		    		}
		    	}
	    		// A copy is stored so the caller's pin and its status are never changed by reveal.
	    		pinMatrix[x-1][y-1]=new Pin(pin.getType());
				fireMatrixChangedEvent();
			}
		} else {
			throw new CannotProceedException("Das Spiel ist bereits beendet! - Setzen eines Pins bei beendetem Spiel nicht mehr m\u00f6glich!");
		}
	}
	
	/**
	 * Aufgeben
	 *
	 */
	public void giveUp() throws CannotProceedException{
		if (!gameFinished){
			// Giving up ends the game in the current row; currentRow moves past it as after the
			// final reveal, so getCurrentRow still names that row.
			currentRow++;
			fireGiveUpAction();
		}else{
			throw (new CannotProceedException("Das Spiel ist bereits beendet! - Setzen eines Pins bei beendetem Spiel nicht mehr m\u00f6glich!"));
		}
	}

	/**
	 * Ermittelt, ob das Spiel beendet ist.
	 * 
	 * @return true, wenn das Spiel beendet wurde
	 */
	public boolean isFinished() {
		return gameFinished;
	}

	/**
	 * Ermittelt, ob das Spiel schon gestartet wurde.
	 * 
	 * @return true, wenn das Spiel gestartet wurde
	 */
	public boolean isStarted() {
		return gameStarted;
	}

}
