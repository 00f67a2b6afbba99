package ch.solreria.mastermind.view;

import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.model.Pin;
import ch.solreria.util.Globals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;

/** This class shows the current state of the word.
 *  It consists of four views:
 *  <ul>
 *  <li> the mastermind table - <code>matrixPanel</code>
 *  <li> the solution <code>solutionPanel</code>
 *  <li> the current guess / solution panel <code>guessWordPanel</code>
 *  <li> the current selected pin (from pin variations) <code>selectedPinPanel</code>
 *  </ul>
 *
 * It can be used as an output interface from the user to the control.
 * 
 */
public class PinMatrix extends javax.swing.JPanel {
	private final static String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/PinMatrix.java,v 1.16 2004/01/29 18:35:56 jdoe Exp $";
	private final static String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
	private final static String rcsRevision = "$Revision: 1.16 $";

	/**
	 * Listeners are called in the order they were added; the same listener added twice is notified
	 * twice.
	 */
	private Vector matrixChangeListeners = new Vector();

	private MatrixInterface matrix;

	private JPanel matrixPanel;
	private JPanel solutionPanel;
	private GuessWordPanel guessWordPanel;
	private JPanel selectedPinPanel;

	private Pin selectedPin = null;

	private PinVariationInterface pinDrawer;

	/** Constructs a Panel that shows the current status of the game
	 * @param matrix the game matrix to show
	 * @param testMode unused
	 * @param pinDrawer the pin variation PinVariationInterface implementation 
	 * 			that will do the drawing of the pins
	 *  
	 */
	public PinMatrix(MatrixInterface matrix, boolean testMode, PinVariationInterface pinDrawer) {
		this.matrix = matrix;
		this.pinDrawer = pinDrawer;

		setDoubleBuffered(true);

		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);

		// guess word panel
		guessWordPanel = new GuessWordPanel(this);
		guessWordPanel.setBorder(
			BorderFactory.createTitledBorder("Lösung:"));
			
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 4;
		c.gridheight = 1;
		c.weightx = 4.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		layout.addLayoutComponent(guessWordPanel, c);

		this.add(guessWordPanel);

		// matrix panel
		matrixPanel = new MatrixPanel(this);
		matrixPanel.setBorder(
			BorderFactory.createTitledBorder("Spielfeld:"));

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 4;
		c.gridheight = 8;
		c.weightx = 4.0;
		c.weighty = 8.0;
		c.fill = GridBagConstraints.BOTH;
		layout.addLayoutComponent(matrixPanel, c);

		this.add(matrixPanel);

		// selected pin panel
		selectedPinPanel = new SelectedPinPanel(this);
		selectedPinPanel.setBorder(
			BorderFactory.createTitledBorder("Auswahl:"));

		c = new GridBagConstraints();
		c.gridx = 5;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		layout.addLayoutComponent(selectedPinPanel, c);

		this.add(selectedPinPanel);

		//solution panel
		solutionPanel = new SolutionPanel(this);
		solutionPanel.setBorder(
			BorderFactory.createTitledBorder("Lösung:"));

		c = new GridBagConstraints();
		c.gridx = 5;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 8;
		c.weightx = 1.0;
		c.weighty = 8.0;
		c.fill = GridBagConstraints.BOTH;
		layout.addLayoutComponent(solutionPanel, c);

		this.add(solutionPanel);
	}

	/** Registers <code>listener</code> to recieve events
	 * whenever a pin on the matrix has been changed.
	 */
	public boolean addMatrixChangeListener(PinMatrixListener listener) {
		return matrixChangeListeners.add(listener);
	}

	private void createMatrixPanel() {
		
	}

	private void fireMatrixChangeEvent(PinChangedEvent event) {
		Enumeration e = matrixChangeListeners.elements();
		PinMatrixListener listener;
		while (e.hasMoreElements()) {
			listener = (PinMatrixListener) e.nextElement();
			listener.pinMatrixChanged(event);
		} //while
	}

	public boolean removeMatrixChangeListener(PinMatrixListener listener) {
		return matrixChangeListeners.remove(listener);
	}

	public void setNewMatrix(MatrixInterface matrix) {
		this.matrix = matrix;
		this.repaint();
	}

	/** Sets the solved pins being the hidden word. 
	 * @param guessWord the hidden word or <code>null</code>
	 */
	public void solved(Pin[] guessWord) {
		guessWordPanel.setGuessWord(guessWord);
	}

	/** Sets the current pin that will be added to the matrix upon a click in the 
	 * <code>matrixPanel</code>.
	 */
	public void setSelectedPin(Pin pin) {
		selectedPin = pin;
		selectedPinPanel.repaint();
	}
	
	public Pin getSelectedPin() {
		return selectedPin;
	}

	/** Return the current pin variation. 
	 */
	public PinVariationInterface getPinVariation() {
		return pinDrawer;
	}
	
	/** Sets the pin variation to be used by all pin drawers
	 */
	public void setPinVariation(PinVariationInterface pinDrawer) {
		this.pinDrawer = pinDrawer;
	}
	
	// inner classes
	private static class MatrixPanel extends JPanel {
		private final PinMatrix pinMatrix;
		private int borderSize;

		public MatrixPanel(PinMatrix pinMatrix) {
			this.pinMatrix = pinMatrix;
			borderSize = 5;

		    setBackground(Color.white);
			setDoubleBuffered(true);
			addMouseListener(new MouseListener(this));
		}

		public void paint(Graphics g) {
			if (Globals.getDebugLevel() > 0) {
				System.out.println("Painting matrix panel");
			}
			super.paint(g);
			drawGrid(g);
			drawPins(g);
		}

		private void drawPins(Graphics g) {
			int borderLeft = 0;
			int borderRight = 0;
			int borderTop = 0;
			int borderBottom = 0;
			Border b = getBorder();
			if (b != null) {
				Insets i = b.getBorderInsets(this);
				borderLeft = i.left;
				borderRight = i.right;
				borderTop = i.top;
				borderBottom = i.bottom;
			}
			// tile parameters
			int maxY = pinMatrix.matrix.getSizeY();
			// Matrix coordinates are 1-based, so tile (x, y) here maps to getPin(x + 1, y + 1).
			int maxX = pinMatrix.matrix.getSizeX();

			// painting area dimentions without border
			int paintWidth = getWidth() - borderLeft - borderRight;
			int paintHeight = getHeight() - borderTop - borderBottom;

			// Tile sizes are floats so rounding is not accumulated: with 403 pixels and 4 columns
			// each tile is 100.75 wide and the last edge lands at 403, not 400.
			float tileWidth = ((float) paintWidth) / maxX;
			float tileHeight = ((float) paintHeight) / maxY;

			for (int y = 0; y < maxY; y++) {
				for (int x = 0; x < maxX; x++) {
					// The loop index is 0-based, the matrix is 1-based.
					Pin pin = pinMatrix.matrix.getPin(x + 1, y + 1);
					if (pin != null) {
						// Pins are placed by their center, half a tile in from the tile's corner,
						// offset by the border insets.
						pinMatrix.pinDrawer.drawPin(pin.getType(), g, 
								(int) (x * tileWidth + tileWidth / 2) + borderLeft,
								(int) (y * tileHeight + tileHeight / 2) + borderTop);
					}
				} //for x
			} //for y

			// shade the rows already played
			g.setColor(new Color(0, 0, 0, 30));
			// Covers every row above the current one; getCurrentRow() of 1 gives a height of 0, so
			// nothing is shaded.
			g.fillRect(borderLeft, borderTop, paintWidth, 
					(int) (tileHeight * (pinMatrix.matrix.getCurrentRow() - 1)));

		}

		/**
		 * Paints the current-row highlight and the grid lines; paint calls it before drawPins so
		 * pins and the played-rows shade lie on top.
		 */
		private void drawGrid(Graphics g) {
			int borderLeft = 0;
			int borderRight = 0;
			int borderTop = 0;
			int borderBottom = 0;
			Border b = getBorder();
			if (b != null) {
				Insets i = b.getBorderInsets(this);
				borderLeft = i.left;
				borderRight = i.right;
				borderTop = i.top;
				borderBottom = i.bottom;
			}

			// tile parameters
			int maxY = pinMatrix.matrix.getSizeY();
			int maxX = pinMatrix.matrix.getSizeX();

			// painting area dimentions without border
			int paintWidth = getWidth() - borderLeft - borderRight;
			int paintHeight = getHeight() - borderTop - borderBottom;

			float tileWidth = ((float) paintWidth) / maxX;
			float tileHeight = ((float) paintHeight) / maxY;

			Color oldColor = g.getColor();
			g.setColor(new Color(240, 240, 240));
			// Highlights the current row with a light grey band one tile high.
			g.fillRect(borderLeft, 
					(int) (tileHeight * (pinMatrix.matrix.getCurrentRow() - 1)) + 
						borderTop, 
					paintWidth, (int) tileHeight);

			g.setColor(Color.black);

			// draw grid
			int posx, posy;
			// Uses <= so maxY + 1 lines are drawn, closing the bottom edge as well as the top.
			for (int y = 0; y <= maxY; y++) {
				posy = (int) (tileHeight * y) + borderTop;
				g.drawLine(borderLeft, posy, paintWidth + borderLeft, posy);
			}
			for (int x = 0; x <= maxX; x++) {
				posx = (int) (tileWidth * x) + borderLeft;
				g.drawLine(posx, borderTop, posx, paintHeight + borderTop);
			}

			// Restores the caller's color so later painting is not tinted black.
			g.setColor(oldColor);
		}

		private static class MouseListener extends MouseInputAdapter {
			private final MatrixPanel matrixPanel;

			private MouseListener(MatrixPanel matrixPanel) {
				this.matrixPanel = matrixPanel;
			}

			public void mousePressed(MouseEvent evt) {
				JPanel mdp = (JPanel) evt.getComponent();

				int borderLeft = 0;
				int borderRight = 0;
				int borderTop = 0;
				int borderBottom = 0;
				Border b;
				b = mdp.getBorder();
				if (b != null) {
					// Uses the same insets as drawing so clicks map to the same tiles that were
					// painted.
					Insets i = b.getBorderInsets((JPanel) evt.getSource());
					borderLeft = i.left;
					borderRight = i.right;
					borderTop = i.top;
					borderBottom = i.bottom;
				}

				// Clicks are ignored until a pin is selected, and clicks on the border are ignored
				// too; the strict bounds keep posx and posy within 0..size-1.
				if (matrixPanel.pinMatrix.selectedPin != null 
						&& evt.getX() > borderLeft && evt.getX() < mdp.getWidth() - borderRight
						&& evt.getY() > borderTop && evt.getY() < mdp.getHeight() - borderBottom) {
					// tile parameters
					int maxY = matrixPanel.pinMatrix.matrix.getSizeY();
					int maxX = matrixPanel.pinMatrix.matrix.getSizeX();

					float tileHeight = 
							(mdp.getHeight() - borderTop - borderBottom) / ((float) maxY);
					float tileWidth = 
							(mdp.getWidth() - borderLeft - borderRight) / ((float) maxX);

					// Truncation picks the tile containing the click, e.g. x = 250 with tileWidth
					// 100.75 gives column 2.
					int posx = (int) ((evt.getX() - borderLeft) / tileWidth);
					int posy = (int) ((evt.getY() - borderTop) / tileHeight);
					// Sends 1-based coordinates, matching getPin.
					PinChangedEvent e =
						new PinChangedEvent(
							posx + 1, 
							posy + 1, 
							matrixPanel.pinMatrix.selectedPin);
					matrixPanel.pinMatrix.fireMatrixChangeEvent(e);
				}
			}
		}
	}// MatrixPanel

	/**
	 * Shows the hidden word, one tile per matrix column, with "?" wherever no pin is known.
	 */
	private static class GuessWordPanel extends JPanel {
		private Pin[] guessWord;
		private final PinMatrix pinMatrix;

		public GuessWordPanel(PinMatrix matrix) {
			this.pinMatrix = matrix;
					
		    setBackground(Color.white);
		    setDoubleBuffered(true);
		}

		// draws the grid
		public void paint(Graphics g) {
			super.paint(g);

			// insets
			int borderLeft = 0;
			int borderRight = 0;
			int borderTop = 0;
			int borderBottom = 0;
			Border b = getBorder();
			if (b != null) {
				Insets i = b.getBorderInsets(this);
				borderLeft = i.left;
				borderRight = i.right;
				borderTop = i.top;
				borderBottom = i.bottom;
			}

			// tile parameters
			int maxX = pinMatrix.matrix.getSizeX();

			// painting area dimentions without border
			int paintWidth = getWidth() - borderLeft - borderRight;
			int paintHeight = getHeight() - borderTop - borderBottom;

			float tileWidth = ((float) paintWidth) / maxX;
			float centerx = tileWidth / 2;
			float centery = ((float) paintHeight) / 2;
			
			Color oldColor = g.getColor();
			g.setColor(Color.black);
			
			// draw grid
			g.drawRect(borderLeft, borderTop, paintWidth, paintHeight);
			int posx;
			for (int x = 1; x < maxX; x++) {
				posx = (int) (tileWidth * x) + borderLeft;
				g.drawLine(posx, borderTop, posx, paintHeight + borderTop);
			}

			// draw pins
			for (int x = 0; x < maxX; x++) {
				// A null word, a word shorter than the matrix width, or a null entry all fall back
				// to "?".
				if (guessWord != null && guessWord.length > x && guessWord[x]!= null) {
					pinMatrix.pinDrawer.drawPin(guessWord[x].getType(), g, 
							(int) (x * tileWidth + centerx) + borderLeft,
							(int) centery + borderTop);
				} else {
					g.drawString("?", (int) (x * tileWidth + centerx) + borderLeft,
							(int) centery + borderTop);
				}
			}
			
			g.setColor(oldColor);
		}

		public void setGuessWord(Pin[] guessWord) {
			this.guessWord = guessWord;
			this.repaint();
		}
	}

	/**
	 * Shows the correction pins for each row, either one per column in column order or grouped as
	 * correct, then wrong-position, then empty.
	 */
	private static class SolutionPanel extends JPanel {
		PinTypeConverter converter;
		private final PinMatrix pinMatrix;

		public SolutionPanel(PinMatrix matrix) {
			this.pinMatrix = matrix;
			converter = new PinTypeConverter();

		    setBackground(Color.white);
		    setDoubleBuffered(true);
		}

		// draws the grid
		public void paint(Graphics g) {
			super.paint(g);

			// insets
			int borderLeft = 0;
			int borderRight = 0;
			int borderTop = 0;
			int borderBottom = 0;
			Border b = getBorder();
			if (b != null) {
				Insets i = b.getBorderInsets(this);
				borderLeft = i.left;
				borderRight = i.right;
				borderTop = i.top;
				borderBottom = i.bottom;
			}

			// tile parameters
			int maxY = pinMatrix.matrix.getSizeY();
			int maxX = pinMatrix.matrix.getSizeX();

			// painting area dimentions without border
			int paintHeight = getHeight() - borderTop - borderBottom;
			int paintWidth = getWidth() - borderLeft - borderRight;

			float tileHeight = ((float) paintHeight) / maxY;
			float tileWidth = ((float) paintWidth) / maxX;
			
			// correction pin variables
			int pinsPerRow = 2;
			// Rounds the number of columns up so an odd width still fits: 5 pins with 2 per row
			// give 2.5 and then 3 columns.
			float pinsPerColumn = ((float) pinMatrix.matrix.getSizeX()) / pinsPerRow;
			int columns = (int) pinsPerColumn;
			if ((pinsPerColumn % 1.0) > 0) {
				columns++;
			}
			int pinSpacingX = paintWidth / columns;
			int pinSpacingY = (int) (tileHeight / pinsPerRow);

			Color oldColor = g.getColor();
			g.setColor(Color.black);
			
			// draw grid
			g.drawRect(borderLeft, borderTop, paintWidth, paintHeight);
			int posx, posy;
			for (int y = 1; y < maxY; y++) {
				posy = (int) (tileHeight * y) + borderTop;
				g.drawLine(borderLeft, posy, paintWidth + borderLeft, posy);
			}

			// draw pins
			for (int y = 0; y < maxY; y++) {
				posy = (int) (tileHeight * y) + borderTop;
				if (pinMatrix.matrix.getCorrectionOrder()) {
					// draw the pins in correct order
					for (int x = 0; x < maxX; x++) {
						posx = (int) (tileWidth * x) + borderLeft;
	
						Pin pin = pinMatrix.matrix.getPin(x + 1, y + 1);
						// 1 = empty correction pin
						int ptype = 1;
						if (pin != null) {
							ptype = pin.getStatus();
						}
						// a status of 0 is drawn as an empty correction pin
						if (ptype == 0) {
							ptype = 1;
						}
						converter.drawSolutionPin(ptype, g, 
								(int) (posx + tileWidth / 2),
								(int) (posy + tileHeight / 2));
					} // for x
				} else { // draw the pins in ascending order /status
					// correction pins to draw
					int correctPins = 
							pinMatrix.matrix.getCorrectPins(y + 1);
					int wrongPinsPos = 
							pinMatrix.matrix.getWrongPositionPins(y + 1);
							
					// Fills the grid row by row; the pin counts drop as they are drawn, so correct
					// pins come first, then wrong-position pins, then empty pins for the rest. An odd
					// width leaves the last slot of the grid free.
					for (int subRow = 0; subRow < pinsPerRow; subRow++) {
						for (int x = 0; x < columns && subRow * columns + x < maxX; x++) {
							posx = x * pinSpacingX + pinSpacingX / 2 + borderLeft;
							int pinY = posy + pinSpacingY * subRow + pinSpacingY / 2;
							
							if (correctPins > 0) {
								// correct position
								converter.drawSolutionPin(3, g, posx, pinY);
								correctPins--;
							} else if (wrongPinsPos > 0) {
								// wrong position
								converter.drawSolutionPin(2, g, posx, pinY);
								wrongPinsPos--;
							} else {
								// empty
								converter.drawSolutionPin(1, g, posx, pinY);
							}
							
						} //for x
					} // for subRow
				} // else draw in ascending order
				
			} //for y
			
			g.setColor(oldColor);
		}
	}

	private static class SelectedPinPanel extends JPanel {
		private final PinMatrix pinMatrix;

		public SelectedPinPanel(PinMatrix matrix) {
			this.pinMatrix = matrix;
					
		    setBackground(Color.white);
		    setDoubleBuffered(true);
		}

		public void paint(Graphics g) {
			super.paint(g);

			// insets
			int borderLeft = 0;
			int borderRight = 0;
			int borderTop = 0;
			int borderBottom = 0;
			Border b = getBorder();
			if (b != null) {
				Insets i = b.getBorderInsets(this);
				borderLeft = i.left;
				borderRight = i.right;
				borderTop = i.top;
				borderBottom = i.bottom;
			}
			
			// Center of the area inside the border, where the selected pin is drawn.
			int centerx = (getWidth() - borderLeft - borderRight) / 2 + borderLeft;
			int centery = (getHeight() - borderTop - borderBottom) / 2 + borderTop;
			
			if (pinMatrix.selectedPin != null) { 
				pinMatrix.pinDrawer.drawPin(pinMatrix.selectedPin.getType(), g, 
						centerx, centery);
			}
		}
	}
}
