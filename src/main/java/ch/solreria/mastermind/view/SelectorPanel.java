/*
 * Shows a grid of clickable cells, one per pin type numbered from 1, each drawn by the panel's
 * current pin drawer. A mouse press on a cell passes that cell's Pin to every registered listener
 * through setSelectedPin. The grid always has two rows, with the column count rounded up to fit
 * all types. Changing the type count rebuilds the cells, while changing the drawer only repaints
 * them.
 */
package ch.solreria.mastermind.view;

import ch.solreria.mastermind.model.Pin;
import ch.solreria.util.Globals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class SelectorPanel extends JPanel{

	private static final String rcsHeader = "$Header: /data/cvs/team/Mastermind/src/ch/solreria/mastermind/view/SelectorPanel.java,v 1.5 2004/01/23 18:15:27 jdoe Exp $";
	private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
	private static final String rcsRevision = "$Revision: 1.5 $";
	
	/**
	 * Each cell keeps its Pin and a reference to the owning panel, so it can draw through the
	 * owner's drawer and notify the owner's listeners.
	 */
	private static class PinPanel extends JPanel{
		private class MousePressListener extends MouseInputAdapter{

			public void mousePressed(MouseEvent e)
				{
				selectorPanel.firePinClickAction(pin);
				}
			}
		private Pin pin;

		private final SelectorPanel selectorPanel;
		
		
		public PinPanel(SelectorPanel selPanel, Pin pin){
			this.selectorPanel = selPanel;
			this.pin=pin;
			setBackground(Color.WHITE);
			addMouseListener(new MousePressListener());
			}
			
		public void paint(Graphics g){
			if (Globals.getDebugLevel()>0) System.out.println("paint selector panel");
			super.paint(g);
			int pinType = pin.getType();
			// The drawer is read from the owner at paint time, so a drawer set later through
			// setPinVariation is used on the next repaint without rebuilding the cells.
			selectorPanel.pinDrawer.drawPin(pinType, g, getWidth()/2, getHeight()/2);
			}
		
		}	
	
	private int numberOfPinTypes=0;
	private int numberOfRows = 2;
	private PinVariationInterface pinDrawer;
	private PinPanel[] pinPanels;

	private Vector pinClickListeners= new Vector();
	
	public boolean addPinClickListeners(SelectorPanelListenerInterface spli)
		{
		return pinClickListeners.add(spli);
		}
	
	public boolean removePinClickListeners(SelectorPanelListenerInterface spli)
		{
		return pinClickListeners.remove(spli);
		}
		
	/**
	 * Listeners are called in the order they were added, and a listener added twice is called
	 * twice.
	 */
	private void firePinClickAction(Pin pin){
		Enumeration listenerEnum=pinClickListeners.elements();
		while(listenerEnum.hasMoreElements()){
			((SelectorPanelListenerInterface) listenerEnum.nextElement()).setSelectedPin(pin);
			}
		}
	
	public SelectorPanel(int numberOfPinTypes, PinVariationInterface pvi) throws IllegalArgumentException
		{
		if(pvi==null)
			throw (new IllegalArgumentException("Error: invalid pin drawer (null)!"));
			
		// pvi must be checked for null first because this range check calls its getNumberOfTypes.
		if((numberOfPinTypes<1)||(numberOfPinTypes>pvi.getNumberOfTypes()))
			{
			throw (new IllegalArgumentException( "Error: illegal number of pin types ("+
								numberOfPinTypes+
								")"+"\nValid range: 0 < numberOfPinTypes <= "+pvi.getNumberOfTypes()));
			}	
		this.numberOfPinTypes=numberOfPinTypes;
		this.pinDrawer=pvi;
		setBorder(BorderFactory.createTitledBorder("Pin Auswahl:"));
		setBackground(Color.WHITE);
		createPinPanels();
		}
	
	private void createPinPanels()
		{
		// Clearing the old cells first keeps a rebuild from adding new cells after the existing
		// ones.
		removeAll();
		int numberOfColumns;
		// For example, 5 types over 2 rows gives 2.5, whose fractional part is above zero, so 3
		// columns; 4 types gives exactly 2.0, so 2 columns.
		float exactColumns= (float)numberOfPinTypes/numberOfRows;
		
		if(exactColumns%1>0)
			numberOfColumns=((int)exactColumns)+1;
		else numberOfColumns=(int)exactColumns;
		setLayout(new GridLayout(numberOfRows,numberOfColumns));
		
		// Pin types start at 1, so cell i holds type i+1.
		for(int i=0; i< numberOfPinTypes; i++)
			add(new PinPanel(this, new Pin(i+1)));
		}
	
	public void setNumberOfPinTypes(int noOfPinTypes)
		{
		// The cells are rebuilt only when the count actually changes; revalidate recomputes the
		// grid layout and repaint redraws it.
		if(noOfPinTypes!=numberOfPinTypes){
			numberOfPinTypes=noOfPinTypes;
			createPinPanels();		
			revalidate();
			repaint();
			}
		}
	
	public PinVariationInterface getPinVariation()
		{
		return pinDrawer;	
		}
		
	public void setPinVariation(PinVariationInterface pinDrawer){
		this.pinDrawer=pinDrawer;
		// The existing cells are kept and only repainted, picking up the new drawer in
		// PinPanel.paint.
		repaint();
		}
	
	}
