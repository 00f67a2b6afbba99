package ch.solreria.mastermind.view;

import ch.solreria.mastermind.Mastermind;
import ch.solreria.mastermind.model.GuessingPlayerInterface;
import ch.solreria.mastermind.model.Hiscore;
import ch.solreria.mastermind.model.HiscoreEntry;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.model.Pin;
import ch.solreria.util.Globals;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.directory.InvalidAttributeValueException;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

/** 
 * This class is the view class for a mastermind game. 
 * In order to receive GUI events implement and add a Listener
 * @see PinMatrix
 * @see Pin
 */
public class GUI extends JFrame implements GUIInterface, PinMatrixListener, SelectorPanelListenerInterface {
  /**
   * Keyword-expansion strings kept as constants; nothing in this class reads them.
   */
  private static final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/GUI.java,v 1.23 2004/01/29 23:14:45 dev Exp $";
  private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
  private static final String rcsRevision = "$Revision: 1.23 $";
  // the listeners
  private Vector aboutListeners;
  private Vector giveUpListeners;
  private Vector helpListeners;
  private Vector loadGameListeners;
  private Vector newGameListeners;
  private Vector nameListeners;
  private Vector optionListeners;
  private Vector optionChangeListeners;
  private Vector pinChangeListeners;
  private Vector quitListeners;
  private Vector revealListeners;
  private Vector saveGameListeners;
  private Vector showHighscoreListeners;

  private Hiscore hiscore;
  private HiscoreEntry hiscoreEntry;

  private ObjectInputStream in;

  /**
   * This is an internal convienience value to know which pin variation is currently used.
   * The value is identical with the parameter pinVariation of the PinTypeConverter class
   */
  private int pinVariation = 1;
  
  private PinTypeConverter converter;

  private JMenuBar menuBar;

  private GuessingPlayerInterface guessingPlayer;
  private MatrixInterface matrix;

  private JTextField nameTextField;

  private PinMatrix matrixPanel;
  private JPanel solverPanel;
  private HangmanPanel hangmanPanel;
  /**
   * When true, setupContentPane builds a HangmanPanel and starts a thread for it on every rebuild.
   */
  private boolean hangman = true;
  private SelectorPanel selectorPanel;

  private JButton revealButton;
  private JButton newGameButton;
  private JButton giveUpButton;

  private JMenuItem highscoreMenuItem;
  private JMenuItem saveGameMenuItem;
  private JMenuItem loadGameMenuItem;
  private JMenuItem quitMenuItem;
  private JMenuItem revealMenuItem;
  private JMenuItem newGameMenuItem;
  private JMenuItem giveUpMenuItem;
  private JMenuItem optionsMenuItem;
  private JMenuItem helpMenuItem;
  private JMenuItem aboutMenuItem;

  /**
   * Holds the last pin passed to setSelectedPin. The mouse wheel reads the selection from
   * matrixPanel instead, so the two can differ.
   */
  private Pin currentPin = null;

  /**
   * instantiates the GUI for the mastermind game
   *
   * @param matrix the matrix to be used
   * @param guessingPlayer the guessing player instance which has to guess the hidden pins
   */
  public GUI(MatrixInterface matrix, GuessingPlayerInterface guessingPlayer) {
    aboutListeners = new Vector();
    giveUpListeners = new Vector();
    helpListeners = new Vector();
    loadGameListeners = new Vector();
    newGameListeners = new Vector();
    nameListeners = new Vector();
    optionListeners = new Vector();
    optionChangeListeners = new Vector();
    pinChangeListeners = new Vector();
    quitListeners = new Vector();
    revealListeners = new Vector();
    saveGameListeners = new Vector();
    showHighscoreListeners = new Vector();

    this.guessingPlayer = guessingPlayer;
    this.matrix = matrix;

    // Shared by the matrix and selector panels so both draw pins with the same variation.
    // setPinVariation changes this one instance and passes it on again.
    converter = new PinTypeConverter();

    // initialize the main frame
    setTitle("Mastermind");
    setSize(750, 700);
    setResizable(true);
    setLocation(50, 10);

    // The menu bar is built once. The content pane is rebuilt by newGame.
    setupMenuBar();
    setupContentPane();

    // The frame never closes by itself. Closing happens only through the quit listeners, so with
    // none registered the close button does nothing.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

    // catch the close button
    addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent event) {
          // quit will be performed on the registered quit listener
          fireQuitEvent();
        }
      });

    // make sure that the board gets the mouse wheel events for
    // choosing the pin to use
    getContentPane().addMouseWheelListener(new GUIMouseWheelListener());
  }

  /**
   * Sets up the menu bar
   */
  private void setupMenuBar() {
    // Each menu item only fires the matching GUI event. The game logic lives in the registered
    // listeners.
    menuBar = new JMenuBar();

    //
    // create the Menu "File"
    //
    JMenu menuFile = new JMenu("Datei");

    highscoreMenuItem = new JMenuItem("Highscore");
    highscoreMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireShowHighscoreEvent();
      }
    });

    saveGameMenuItem = new JMenuItem("Spiel speichern");
    saveGameMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireSaveGameEvent();
      }
    });

    loadGameMenuItem = new JMenuItem("Spiel laden");
    loadGameMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireLoadGameEvent();
      }
    });

    quitMenuItem = new JMenuItem("Beenden");
    quitMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireQuitEvent();
      }
    });

    menuFile.add(highscoreMenuItem);
    menuFile.addSeparator();
    menuFile.add(saveGameMenuItem);
    menuFile.add(loadGameMenuItem);
    menuFile.addSeparator();
    menuFile.add(quitMenuItem);

    //
    // create the menu "Game"
    //
    JMenu menuGame = new JMenu("Spiel");

    newGameMenuItem = new JMenuItem("Neues Spiel");
    newGameMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireNewGameEvent();
      }
    });

    revealMenuItem = new JMenuItem("Auswerten");
    revealMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireRevealEvent();
      }
    });

    giveUpMenuItem = new JMenuItem("Aufgeben");
    giveUpMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireGiveUpEvent();
      }
    });

    optionsMenuItem = new JMenuItem("Optionen");
    optionsMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireOptionsEvent();
      }
    });

    menuGame.add(revealMenuItem);
    menuGame.addSeparator();
    menuGame.add(newGameMenuItem);
    menuGame.addSeparator();
    menuGame.add(giveUpMenuItem);
    menuGame.addSeparator();
    menuGame.add(optionsMenuItem);

    //
    // create the Menu "Help"
    //
    JMenu menuHelp = new JMenu("Hilfe");

    helpMenuItem = new JMenuItem("Hilfe");
    helpMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireHelpEvent();
      }
    });

    aboutMenuItem = new JMenuItem("Über Mastermind");
    aboutMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireAboutEvent();
      }
    });

    menuHelp.add(helpMenuItem);
    menuHelp.addSeparator();
    menuHelp.add(aboutMenuItem);

    // now add the menu items to the menu bar to make them visible
    menuBar.add(menuFile);
    menuBar.add(menuGame);
    menuBar.add(menuHelp);

    setJMenuBar(menuBar);
  }

  /**
   * sets up the content pan
   */
  private void setupContentPane() {
	  
	  
    // Clears any earlier board so newGame can call this again without doubling components.
    // nameTextField and the panels are replaced by new instances.
    getContentPane().removeAll();
    getContentPane().setBackground(Color.WHITE);

    // use a gridbag layout to place all panels at a distinct place in the layout
    GridBagLayout bagLayout = new GridBagLayout();
    getContentPane().setLayout(bagLayout);

    // add guessing player name text field
    nameTextField = new JTextField(guessingPlayer.getName());
    nameTextField.setEnabled(false);

    // Layout grid: the name field spans columns 0 and 1 in row 0. The board spans columns 0 and 1
    // over rows 1 to 11. The right column holds the hangman panel in rows 1 to 7, the buttons in
    // row 8 and the pin selector in rows 9 and 10.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.weightx = 1D;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;

    bagLayout.addLayoutComponent(nameTextField, c);
    getContentPane().add(nameTextField);

    matrixPanel = new PinMatrix(
      matrix, matrix.getCorrectionOrder(), converter);

    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 2;
    c.gridheight = 11;
    // The board gets weightx 20 against 1 for the right column, so nearly all extra width goes to
    // the board.
    c.weightx = 20D;
    c.weighty = 10D;
    c.fill = GridBagConstraints.BOTH;

    bagLayout.addLayoutComponent(matrixPanel, c);
    // The board reports pin changes to pinMatrixChanged, which forwards them to the pin change
    // listeners.
    matrixPanel.addMatrixChangeListener(this);
    getContentPane().add(matrixPanel);

    if (hangman){  	
  	try {
		// One hangman step per board row, taken from getSizeY. setMatrix later sets the step to
		// the current row minus 1.
		hangmanPanel = new HangmanPanel(matrix.getSizeY());
	    // The panel runs on its own thread. A new thread is started each time the content pane is
	    // rebuilt, and the thread of the removed panel ends.
	    new Thread(hangmanPanel).start();
	
	    c = new GridBagConstraints();
	    c.gridx = 2;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 7;
	    c.weightx = 1D;
	    c.weighty = 7D;
	    c.fill = GridBagConstraints.BOTH;
	    
	    bagLayout.addLayoutComponent(hangmanPanel, c);
	    getContentPane().add(hangmanPanel);
    
	} catch (FileNotFoundException e) {
		errorDialog(e);
	}
	}
    
    
    // This local variable shadows the solverPanel field, so the field is never assigned here.
    JPanel solverPanel = new JPanel(new FlowLayout());
    solverPanel.setBackground(Color.WHITE);

    revealButton = new JButton("auswerten");
    revealButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // forward reveal event to registered listeners
        fireRevealEvent();
      }
    });
    solverPanel.add(revealButton);

    newGameButton = new JButton("neues Spiel");
    newGameButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // forward newGame event to registered listeners
        fireNewGameEvent();
      }
    });
    solverPanel.add(newGameButton);

    giveUpButton = new JButton("aufgeben");
    giveUpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // forward giveUp event to registerd listeners
        fireGiveUpEvent();
      }
    });
    solverPanel.add(giveUpButton);

    c = new GridBagConstraints();
    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1D;
    c.weighty = 1D;

    bagLayout.addLayoutComponent(solverPanel, c);
    getContentPane().add(solverPanel);

    // SelectorPanel rejects unsupported numbers of pin types with IllegalArgumentException. The
    // error is then shown in a dialog.
    try {
      selectorPanel = new SelectorPanel(
        matrix.getNumberOfPinTypes(), converter);
    }
    catch (IllegalArgumentException e) {
      errorDialog(e);
    }

    c = new GridBagConstraints();
    c.gridx = 2;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 2;
    c.weightx = 1D;
    c.weighty = 2D;
    c.fill = GridBagConstraints.BOTH;

    bagLayout.addLayoutComponent(selectorPanel, c);
    // Pin choices in the selector come back to this frame through SelectorPanelListenerInterface.
    selectorPanel.addPinClickListeners(this);
    getContentPane().add(selectorPanel);

    // do a complete repaint
    getContentPane().paintAll(getContentPane().getGraphics());
  }

  /* -----------------------------------------------------------------------
   * access the listeners
   * -----------------------------------------------------------------------
   */

  /**
   * forwards an aboutAction to all registered about listeners
   */
  private void fireAboutEvent() {
    // The casts assume that only GUIListenerInterface objects are ever added. The add methods
    // accept only that type.
    Enumeration e = aboutListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.aboutAction();
    }
  }

  /**
   * forwards a giveUpAction to all registered give up listeners
   */
  private void fireGiveUpEvent() {
    Enumeration e = giveUpListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.giveUpAction();
    }
  }

  /**
   * forwards a helpAction event to all registered help listeners
   */
  private void fireHelpEvent() {
    Enumeration e = helpListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.helpAction();
    }
  }

  /**
   * forwards a loadGameAction event to all registered load game listeners
   */
  private void fireLoadGameEvent() {
    Enumeration e = loadGameListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.loadGameAction();
    }
  }

  /**
   * forwards a newGameAction event to all registered new game listeners
   */
  private void fireNewGameEvent() {
    Enumeration e = newGameListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.newGameAction();
    }
  }

  /**
   * forwards a optionsAction event to all registered option listeners
   */
  private void fireOptionsEvent() {
    Enumeration e = optionListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.optionsAction();
    }
  }

  /**
   * forwards a optionChanged event to all registered option change listeners
   */
  final void fireOptionsEvent(OptionChangeEvent event) {
    Enumeration e = optionChangeListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.optionsChangedAction(event);
    }
  }

  /**
   * forwards a pin changed event to all registered pin change listeners
   * @param event the pin change event
   */
  private void firePinChangeEvent(PinChangedEvent event) {
    Enumeration e = pinChangeListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.pinChangedAction(event);
    }
  }

  /**
   * forwards a quitAction event to all registered quit listeners
   */
  final void fireQuitEvent() {
    Enumeration e = quitListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.quitAction();
    }
  }

  /**
   * forwards a revealAction event to all registered reveal listeners
   */
  private void fireRevealEvent() {
    Enumeration e = revealListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.revealAction();
    }
  }

  /**
   * forwards a saveGameAction event to all registered game save listeners
   */
  private void fireSaveGameEvent() {
    Enumeration e = saveGameListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.saveGameAction();
    }
  }

  /**
   * forwards a showHighscoreAction event to all registered show highscore listeners
   */
  private void fireShowHighscoreEvent() {
    Enumeration e = showHighscoreListeners.elements();
    while (e.hasMoreElements()) {
      GUIListenerInterface next = (GUIListenerInterface)e.nextElement();
      next.showHighscoreAction();
    }
  }

  /* -----------------------------------------------------------------------
   * adding and removing listeners
   * -----------------------------------------------------------------------
   */

  public boolean addAboutListener(GUIListenerInterface guili) {
    return aboutListeners.add(guili);
  }

  public boolean addGiveUpListener(GUIListenerInterface guili) {
    return giveUpListeners.add(guili);
  }

  public boolean addHelpListener(GUIListenerInterface guili) {
    return helpListeners.add(guili);
  }

  public boolean addLoadGameListener(GUIListenerInterface guili) {
    return loadGameListeners.add(guili);
  }

  public boolean addNameListener(GUIListenerInterface guili) {
    return nameListeners.add(guili);
  }

  public boolean addNewGameListener(GUIListenerInterface guili) {
    return newGameListeners.add(guili);
  }

  public boolean addOptionListener(GUIListenerInterface guili) {
    return optionListeners.add(guili);
  }

  public boolean addOptionChangeListener(GUIListenerInterface guili) {
    return optionChangeListeners.add(guili);
  }
  
  public boolean addPinChangeListener(GUIListenerInterface guili) {
    return pinChangeListeners.add(guili);
  }

  public boolean addQuitListener(GUIListenerInterface guili) {
    return quitListeners.add(guili);
  }

  public boolean addRevealListener(GUIListenerInterface guili) {
    return revealListeners.add(guili);
  }

  public boolean addSaveGameListener(GUIListenerInterface guili) {
    return saveGameListeners.add(guili);
  }

  public boolean addShowHighscoreListener(GUIListenerInterface guili) {
    return showHighscoreListeners.add(guili);
  }

  public boolean removeAboutListener(GUIListenerInterface guili) {
    return aboutListeners.remove(guili);
  }

  public boolean removeGiveUpListener(GUIListenerInterface guili) {
    return giveUpListeners.remove(guili);
  }

  public boolean removeHelpListener(GUIListenerInterface guili) {
    return helpListeners.remove(guili);
  }

  public boolean removeLoadGameListener(GUIListenerInterface guili) {
    return loadGameListeners.remove(guili);
  }

  public boolean removeNameListener(GUIListenerInterface guili) {
    return nameListeners.remove(guili);
  }

  public boolean removeNewGameListener(GUIListenerInterface guili) {
    return newGameListeners.remove(guili);
  }

  public boolean removeOptionListener(GUIListenerInterface guili) {
    return optionListeners.remove(guili);
  }

  public boolean removeOptionChangeListener(GUIListenerInterface guili) {
    return optionChangeListeners.remove(guili);
  }

  public boolean removePinChangeListener(GUIListenerInterface guili) {
    return pinChangeListeners.remove(guili);
  }

  public boolean removeQuitListener(GUIListenerInterface guili) {
    return quitListeners.remove(guili);
  }

  public boolean removeRevealListener(GUIListenerInterface guili) {
    return revealListeners.remove(guili);
  }

  public boolean removeSaveGameListener(GUIListenerInterface guili) {
    return saveGameListeners.remove(guili);
  }

  public boolean removeShowHighscoreListener(GUIListenerInterface guili) {
    return showHighscoreListeners.remove(guili);
  }


  /**
   * Opens a file chooser dialog
   *
   * @param filter the file filters to offer, may be null
   * @return the selected file or null if the dialog was not approved
   */
  public File getFile(FileFilter[] filter) {
    JFileChooser dialog = new JFileChooser();

    // Each setFileFilter call also makes that filter the current one, so the last filter in the
    // array is preselected.
    if (filter != null) {
      for (int i = 0; i < filter.length; i++) {
        dialog.setFileFilter(filter[i]);
      }
    }

    // showDialog blocks until the user closes the chooser.
    int retval = dialog.showDialog(this, "Select File");

    if (retval == JFileChooser.APPROVE_OPTION) {
      return dialog.getSelectedFile();
    } else {
      return null;
    }
  }

  /**
   * Opens the options dialog. It is not modal, so this returns at once, and any changes arrive
   * later as an OptionChangeEvent.
   */
  public void options() {
    OptionsDialog dialog = new OptionsDialog(this, this);
    // place dialog relative to the parent
    dialog.setLocationRelativeTo(this);
    dialog.show();
  }

  public void showAbout() {
    JDialog dialog = new AboutDialog(this);
    // place dialog relative to the parent
    dialog.setLocationRelativeTo(this);
    dialog.show();
  }

  public void showHelp() {
    JDialog dialog = new HelpDialog(this);
    // place dialog relative to the parent
    dialog.setLocationRelativeTo(this);
    dialog.show();
  }

  /**
   * Opens a Hiscore Dialog.
   * When null is passed the user is only notified that no hiscores are available
   *
   * @param hiscore the hiscores to show
   */
  public void showHiscores(Hiscore hiscore) {
	  
	  if (hiscore != null) {
    // place dialog relative to the parent
	    JDialog dialog = new HiscoreDialog(this, this, hiscore);
	    dialog.setLocationRelativeTo(this);
	    dialog.show();
	  } else {
	    // only notify user
	    notifyUser("Leider keine Hiscores verfügbar!");
	  }
  }

  /**
   * @see GUIInterface#solved(Pin[], long)
   */
  public void solved(Pin[] solution, long time) {
	  
    // The elapsed time is shown in whole minutes and seconds, e.g. 125000 ms gives 2 minutes and
    // 5 seconds.
    matrixPanel.solved(solution);
    
    // getCurrentRow is used as the number of moves, so the matrix must already count the solving
    // row.
    notifyUser("Gratuliere, du hast das Rätsel in "
          + matrix.getCurrentRow() + " Zügen gelösst!\n"
          + "Dafür hast du auch nur "
          + time / 60000 + " Minuten und "
          + time / 1000 % 60 + " Sekunden gebraucht.");
  }
  
  /**
   * Modal dialog for long error texts such as stack traces. The message goes into a plain text
   * area, so any markup in it is shown literally.
   */
  static class ErrorDialog extends JDialog {
    public ErrorDialog(JFrame parent, String message) {
      super(parent, "B0rk3d!", true);
      setSize(800, 600);
      setResizable(true);
      setModal(true);
      // place dialog relative to the parent
      setLocationRelativeTo(parent);
      getContentPane().setLayout(new BorderLayout());

      JLabel header = new JLabel("B0rk3d!");
      getContentPane().add(header, BorderLayout.NORTH);

      // put the message right in the field immediately -> no HTML inclusion
      JTextArea messageField = new JTextArea(message);
      JScrollPane scrollPane = new JScrollPane(messageField);

      getContentPane().add(scrollPane, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel();

      JButton okButton = new JButton("ok");
      buttonPanel.add(okButton);
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          hide();
        }
      });

      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }
  }

  /**
   * Blocks until the modal dialog is hidden. Returns 1 for yes, 2 for no and 0 for cancel, or 0 if
   * the window is closed without a button.
   */
  public int yesNoDialog(String message) {
    YesNoDialog dialog = new YesNoDialog(this, message);
    // place dialog relative to the parent
    dialog.setLocationRelativeTo(this);
    dialog.show();
    
    return dialog.getAnswer();
  }

  /**
   * Modal yes/no/cancel dialog. The result is read after show returns.
   */
  static class YesNoDialog extends JDialog {
    // 1 = yes, 2 = no, 0 = cancel
    int answer = 0;

    public YesNoDialog(JFrame parent, String message) {
      super(parent, "Frage", true);
      setSize(300, 150);
      setResizable(true);
      // place dialog relative to the parent
      setLocationRelativeTo(parent);
      getContentPane().setLayout(new BorderLayout());

      // put the message right in the field immediately without any HTML inclusion
      // and no border
      JTextArea messageField = new JTextArea(message);
      messageField.setWrapStyleWord(true);
      messageField.setLineWrap(true);
      messageField.setEditable(false);
      JScrollPane scrollPane = new JScrollPane(messageField);

      getContentPane().add(scrollPane, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridLayout(1, 3));

      // try to load an icon for the question here
      JLabel icon = new JLabel();
      // Resolved relative to this class's package. If the icon is missing, the dialog is shown
      // without it.
      URL url = getClass().getResource("image/question.gif");
      if (url != null)
      {
        icon.setIcon(new ImageIcon(url));
        // place the label on the left edge
        getContentPane().add(icon, BorderLayout.WEST);
      }
      else
      {
        // The missing-icon warning is printed only when the debug level is above 0.
        if (Globals.getDebugLevel() > 0)
          System.err.println(getClass() + ": Warning: question image could not be loaded");
      }

      JPanel buttonPanelYes = new JPanel();
      JButton yesButton = new JButton("Ja");
      yesButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          answer = 1;
          hide();
        }
      });
      buttonPanelYes.add(yesButton);
      buttonPanel.add(buttonPanelYes);

      JPanel buttonPanelNo = new JPanel();
      JButton noButton = new JButton("Nein");
      noButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          answer = 2;
          hide();
        }
      });
      buttonPanelNo.add(noButton);
      buttonPanel.add(buttonPanelNo);

      JPanel buttonPanelCancel = new JPanel();
      JButton cancelButton = new JButton("Abbrechen");
      cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          answer = 0;
          hide();
        }
      });
      buttonPanelCancel.add(cancelButton);
      buttonPanel.add(buttonPanelCancel);

      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public int getAnswer() {
      return answer;
    }
  }

  /**
   * Shows an error dialog displaying the given message
   *
   * @param message the message to show
   */
  public void errorDialog(String message) {
    ErrorDialog dialog = new ErrorDialog(this, message);
    // place dialog relative to the parent
    dialog.setLocationRelativeTo(this);
    dialog.show();
  }

  /**
   * Shows an error dialog displaing the given exception and a stack trace
   *
   * @param e the exception
   */
  public void errorDialog(Exception e) {
    String trace = "Stack trace:\n";
    // getStackTrace is called again on every loop pass. The result is the same each time.
    for (int i = 0; i < e.getStackTrace().length; i++)
    {
      trace += e.getStackTrace()[i].toString() + "\n";
    }
    errorDialog("Exception occured: \n" + e.toString() + "\n\n" + trace);
  }

  /**
   * Returns the pin variation currently used, so that the same pin is drawn everywhere
   *
   * @return the pin variation in use
   */
  public int getPinVariation() {
    return this.pinVariation;
  }
  
  /**
   * Sets a new PinVariation
   */
  public void setPinVariation(int pinVariation) {
	  this.pinVariation = pinVariation;
	  try {
	    this.converter.setVariation(pinVariation);
	  } catch (IllegalArgumentException e) {
	    errorDialog(e);
	  }

	  // notify other components
	  selectorPanel.setPinVariation(converter);
	  matrixPanel.setPinVariation(converter);
	  getContentPane().repaint();
  }

  /**
   * updates all components after a new game has started
   *
   * @param matrix the matrix to use
   */
  public void newGame(MatrixInterface matrix) {
    // set a new game
    this.matrix = matrix;
    setupContentPane();
  }

  public void pinMatrixChanged(PinChangedEvent evt) {
      // notify GUI listeners
      firePinChangeEvent(evt);
  }

  /**
   * Updates the existing panels without rebuilding them. The hangman step is the current row minus
   * 1, e.g. row 1 gives step 0.
   */
  public void setMatrix(MatrixInterface matrix) {
    this.matrix = matrix;
    matrixPanel.setNewMatrix(matrix);
    selectorPanel.setNumberOfPinTypes(matrix.getNumberOfPinTypes());
    try {
      if (hangmanPanel != null) {
        hangmanPanel.setStep(matrix.getCurrentRow() - 1);
      }
    } catch (InvalidAttributeValueException e) {
      errorDialog(e);
    }
  }

  public void setSelectedPin(Pin currentPin) {
    this.currentPin = currentPin;
    matrixPanel.setSelectedPin(currentPin);
  }


  /**
   * The null check allows this to be called before setupContentPane has created the name field.
   */
  public void setGuessingPlayer(GuessingPlayerInterface guessingPlayer) {
    this.guessingPlayer = guessingPlayer;

    // change it
    if (nameTextField != null) {
      nameTextField.setText(guessingPlayer.getName());
    }
  }
  
  /**
   * @see GUIInterface
   */
  public void giveUp(Pin[] solution, long time) {
	matrixPanel.solved(solution);

    notifyUser("Schade, dass du nach "
  	      + time / 60000 + ":" + time / 1000 % 60
  	      + " schon aufgibst, dabei wäre die Lösung doch so einfach gewesen...");
  }
  
  /**
   * @see GUIInterface
   */
  public void gameLost(Pin[] solution, long time) {
	matrixPanel.solved(solution);

    notifyUser("Sorry, du hast leider verloren :-("
  	      + "\nDeine Spielzeit: "
  	      + time / 60000 + ":" + time / 1000 % 60);
  }
  
  /**
   * Blocks until the user closes the modal notice.
   */
  public void notifyUser(String message) {
	    JDialog dialog = new NotifyDialog(this, message);
	    // place dialog relative to the parent
	    dialog.setLocationRelativeTo(this);
	    dialog.show();
	  }
  
  /**
   * Small modal notice with an OK button. The message is shown as plain wrapped text.
   */
  static class NotifyDialog extends JDialog {
	    public NotifyDialog(JFrame parent, String message) {
	      super(parent, "Hinweis", true);
	      setSize(300, 150);
	      setResizable(true);
	      // place dialog relative to the parent
	      setLocationRelativeTo(parent);
	      getContentPane().setLayout(new BorderLayout());

	      // put the message right in the field immediately without any HTML inclusion and no border
	      JTextArea messageField = new JTextArea(message);
	      messageField.setWrapStyleWord(true);
	      messageField.setLineWrap(true);
	      messageField.setEditable(false);
	      JScrollPane scrollPane = new JScrollPane(messageField);

	      getContentPane().add(scrollPane, BorderLayout.CENTER);

	      JPanel buttonPanel = new JPanel();

	      JButton okButton = new JButton("OK");
	      buttonPanel.add(okButton);
	      okButton.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	          hide();
	        }
	      });

	      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	    }
	  }

  
  
  /**
   * allows to ask for the name
   *
   * @param message the message to display
   * @param currentName the current name to set
   * @return the name
   */
  public String getTextFromUser(
    String message, String currentName) {
    AskUser dialog = new AskUser(this, message, currentName);
    // place dialog relative to the parent
    dialog.setLocationRelativeTo(this);
    dialog.show();
    return dialog.getAnswer();
  }

  /**
   * Modal input dialog. The field starts with currentName.
   */
  static class AskUser extends JDialog {
    String answer;
    private JTextField answerField;

    public AskUser(JFrame parent, String message, String currentName) {
      super(parent, "Eingabe", true);
      this.answer = "";
      setSize(300, 150);
      setResizable(true);
      // place dialog relative to the parent
      setLocationRelativeTo(parent);
      getContentPane().setLayout(new BorderLayout());

      // put the message right in the field immediately without any HTML inclusion
      // and no border
      JTextArea messageField = new JTextArea(message);
      messageField.setWrapStyleWord(true);
      messageField.setLineWrap(true);
      messageField.setEditable(false);
      JScrollPane scrollPane = new JScrollPane(messageField);

      getContentPane().add(scrollPane, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel(new BorderLayout());

      JLabel inputLabel = new JLabel("Eingabe:");
      answerField = new JTextField(currentName);
      JPanel westPanel = new JPanel(new BorderLayout());
      westPanel.add(inputLabel, BorderLayout.WEST);
      westPanel.add(answerField, BorderLayout.CENTER);
      buttonPanel.add(westPanel, BorderLayout.CENTER);


      JButton okButton = new JButton("OK");
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          answer = getAnswer();
          hide();
        }
      });
      JPanel eastPanel = new JPanel();
      eastPanel.add(okButton);
      buttonPanel.add(eastPanel, BorderLayout.SOUTH);

      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Reads the field live, not the stored answer field, so the result reflects the last edit.
     */
    public String getAnswer() {
      return this.answerField.getText();
    }
  }

  /**
   * displays a splash screen for the given time
   *
   * @param ms the time to display the splash-screen
   */
  public void showSplash(int ms) {
    JWindow splash = new SplashScreen(this, ms);
    // place dialog relative to the parent
    splash.setLocationRelativeTo(this);
    splash.show();
  }

  /**
   * cycles the selected pin type with the mouse wheel
   */
  private class GUIMouseWheelListener implements MouseWheelListener {
    /**
     * Pin types are numbered from 1, so they are shifted to a 0-based index for the modulo
     * arithmetic. No selected pin counts as index 0.
     */
    public void mouseWheelMoved(MouseWheelEvent event) {
      Pin selectedPin = matrixPanel.getSelectedPin();
      int typeIndex = 0;
      if (selectedPin != null) {
        typeIndex = selectedPin.getType() - 1;
      }
      // Example with 6 types: type 6 is index 5, and +1 gives 6 % 6 = 0, which is type 1. Java's %
      // keeps the sign, so index 0 with -1 gives -1.
      int newTypeIndex = (typeIndex + event.getWheelRotation()) % matrix.getNumberOfPinTypes();
      // Any negative result becomes the last type. From index 0, a rotation of -1 or -3 both
      // select type 6 with 6 types.
      if (newTypeIndex < 0) {
        newTypeIndex = matrix.getNumberOfPinTypes() - 1;
      }
      matrixPanel.setSelectedPin(new Pin(newTypeIndex + 1));
    }
  }

  /**
   * Undecorated window showing the splash image until its timer fires.
   */
  private static class SplashScreen extends JWindow implements ActionListener {
    private String splashPath;

    private javax.swing.Timer timer;

    public SplashScreen(JFrame parent, int ms)
    {
      super(parent);
      splashPath = "image/splash.jpg";

      setLocationRelativeTo(parent);
      timer = new javax.swing.Timer(ms, this);
      timer.setRepeats(false);

      // If the image is missing, the window keeps its default size and has no content.
      URL url = getClass().getResource(splashPath);
      if (url != null)
      {
        ImageIcon imageIcon = new ImageIcon(url);
        setSize(imageIcon.getIconWidth(), imageIcon.getIconHeight());
        JLabel imageLabel = new JLabel(imageIcon);

        getContentPane().add(imageLabel);
      }
      else
      {
        System.err.println("Warning: splash screen not found at " + splashPath);
      }
    }

    public void show()
    {
      // The timer starts only when the window is shown, so the display time counts from show, not
      // from construction.
      super.show();
      timer.start();
    }

    /**
     * Called by the timer. dispose releases the window's native resources after hiding it.
     */
    public void actionPerformed(ActionEvent e) {
      hide();
      dispose();
    }
  }
  
  /**
   * Modal about box. When the image loads, the height becomes the image height plus 150 for the
   * text and button.
   */
  static class AboutDialog extends JDialog {
    private String aboutImagePath;

    public AboutDialog(JFrame parent) {
      super(parent, "About", true);
      aboutImagePath = "image/splash.jpg";
      setSize(300, 200);
      setResizable(false);

      // place dialog relative to the parent
      setLocationRelativeTo(parent);

      // add a border layout to the dialog as content pane
      getContentPane().setLayout(new BorderLayout());

      // load the image icon
      URL url = getClass().getResource(aboutImagePath);
      if (url != null)
      {
        ImageIcon imageIcon = new ImageIcon(url);
        setSize(imageIcon.getIconWidth(), imageIcon.getIconHeight() + 150);
        JLabel imageLabel = new JLabel(imageIcon);

        getContentPane().add(imageLabel, BorderLayout.NORTH);
      }
      else
      {
        System.err.println("Warning: image not found at " + aboutImagePath);
      }


      // create a small information text
      JTextArea aboutText = new JTextArea("This ist the full-overkill-mastermind application\n(c) 2004 by Sample Team");
      aboutText.setEnabled(false);
      aboutText.setLineWrap(true);
      aboutText.setWrapStyleWord(true);
      JScrollPane scrollPane = new JScrollPane(aboutText);
      getContentPane().add(scrollPane, BorderLayout.CENTER);

      // create button
      JPanel buttonPanel = new JPanel();
      JButton okButton = new JButton("OK");
      okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            hide();
          }
      });
      buttonPanel.add(okButton);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }
  }

//------------------------------------Help Klasse-------------------------------------------------------------------------
  static class HelpDialog extends JDialog implements ActionListener {
    private JTextPane helpPane;
    private String helpIndex;
    private String backButtonImage;
    private String forwardButtonImage;
    private String homeButtonImage;

    /**
     * Pages visited, in order. historyIndex points at the page currently shown.
     */
    private Vector history;
    private int historyIndex;

    public HelpDialog(JFrame parent) {
      super(parent, "Hilfe", false);

      // load commands
      helpIndex = "help/index.htm";
      backButtonImage = "image/back.gif";
      forwardButtonImage = "image/forward.gif";
      homeButtonImage = "image/home.gif";

      // init history
      history = new Vector();
      historyIndex = 0;

      setSize(800, 600);
      setResizable(true);

      // place dialog relative to the parent
      setLocationRelativeTo(parent);

      // add a border layout to the dialog as content pane
      getContentPane().setLayout(new BorderLayout());

      JPanel northPanel = new JPanel(new BorderLayout());
      JToolBar navigationToolBar = new JToolBar("Navigation");

      navigationToolBar.add(createNavButton(backButtonImage, "Zurück", "back", "Zurück zur vorherigen Seite", this));
      navigationToolBar.add(createNavButton(homeButtonImage, "Home", "home", "Zurück zur Startseite", this));
      navigationToolBar.add(createNavButton(forwardButtonImage, "Vorwärts", "forward", "Vorwärts zur nächsten Seite", this));

      northPanel.add(navigationToolBar, BorderLayout.NORTH);

      helpPane = new JTextPane();

      // disable editing on this text pane
      helpPane.setEditable(false);

      // add listener to determine activation of href links
      helpPane.addHyperlinkListener(new HyperlinkListener() {
        public void hyperlinkUpdate(HyperlinkEvent hle) {
          if (hle.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
          {
            setURL(hle.getURL());
          }
        }
      });

      // The start page is looked up relative to the Mastermind class, not this dialog.
      setURL(helpIndex);

      northPanel.add(new JScrollPane(helpPane), BorderLayout.CENTER);
      getContentPane().add(northPanel, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel();
      JButton okButton = new JButton("OK");
      okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            hide();
          }
      });
      buttonPanel.add(okButton);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Falls back to a text label when the icon resource is missing. The command string is what
     * actionPerformed dispatches on.
     */
    private JButton createNavButton(String imageIcon, String text, String command, String tooltip, ActionListener clickHandler)
    {
      JButton result = new JButton();
      URL imageIconPath = getClass().getResource(imageIcon);
      if ( imageIconPath != null) {
    	  result.setIcon(new ImageIcon(imageIconPath, tooltip));
      } else  {	   
    	  result.setText(text);
    	  System.err.println("Warning: Image not found: " + imageIcon); 
      }
      
      result.setActionCommand(command);
      result.setToolTipText(tooltip);
      result.addActionListener(clickHandler);
      return result;
    }

    /**
     * Resolves a resource path. The overload shows the page and adds it to the history.
     */
    public void setURL(String urlPath)
    {
      URL url = Mastermind.class.getResource(urlPath);
      if (url != null)
      {
        setURL(url);
      }
      else
      {
        System.err.println("Warning invalid path specified: " + urlPath);
      }
    }

    /**
     * The while loop removes the entries after historyIndex, the pages that forward would have
     * shown. The new page is then appended and becomes current. If loading throws IOException,
     * the history stays as it was.
     */
    public void setURL(URL url)
    {
      try
      {
        helpPane.setPage(url);

        // correct or enlarge the history
        while (historyIndex + 1 < history.size())
        {
          history.remove(historyIndex + 1);
        }
        history.add(url);
        historyIndex = history.size() - 1;
      }
      catch (IOException e)
      {
        System.err.println("Attemp to read bad URL: " + url);
      }
    }

    private void historyFor(int element)
    {
    }

    public void actionPerformed(ActionEvent e)
    {
      // The commands are compared by reference. This works only while they are the same string
      // literals that were set in createNavButton.
      if (e.getActionCommand() == "back")
      {
        // Back and forward move only the index. They never change the history contents.
        if (historyIndex > 0)
        {
          // go to the previous url in the history
          try
          {
            // display the previous url
            historyIndex--;
            helpPane.setPage((URL)(history.get(historyIndex)));
          }
          catch (IOException exception)
          {
            System.err.println("Attemp to read bad URL");
          }
        }
      }
      else if (e.getActionCommand() == "home")
      {
        // Home goes through setURL, so it is recorded in the history like a clicked link.
        setURL(helpIndex);
      }
      else if (e.getActionCommand() == "forward")
      {
        // go to the next url in the history
        if (history.size() > historyIndex + 1)
        {
          try
          {
            // display the next url
            historyIndex++;
            helpPane.setPage((URL)(history.get(historyIndex)));
          }
          catch (IOException exception)
          {
            System.err.println("Attemp to read bad URL");
          }
        }
      }
    }
  }


//--------------------------------------Hiscore Class-----------------------------------------------------------------------

    static class HiscoreDialog extends JDialog {


    /**
     * Filter spinner bounds. The column spinner gets only a minimum here.
     */
    private int maxRows = 8;
    private int minRows = 4;
    private int maxColumns = 8;
    private int minColumns = 1;
    private int maxPinTypes = 9;
    private int minPinTypes = 2;

    /**
     * Hiscore object which is used for the table display
     */
    private Hiscore hiscore;

    /**
     * When false, createTable ignores all other filter settings and lists every entry.
     */
    boolean filter = true;
    boolean correctionOrder;
    boolean multiColorMode;

    /**
     * defines the current pin design
     */
    private int pinDesign;
    private JTextField playerNameField;
    private SpinnerNumberModel rowSpinnerModel = new SpinnerNumberModel();
    private SpinnerNumberModel columnSpinnerModel = new SpinnerNumberModel();
    private SpinnerNumberModel pinTypesSpinnerModel = new SpinnerNumberModel();

    /**
     * the table
     */
    private JTable contentTable;

    /**
     * The model of the table
     */
    private HiscoreTableModel hiscoreTableModel;

    private final GUI gui;

    /**
     * Modal hiscore table. The filter starts from the settings of the current game.
     */
    public HiscoreDialog(final GUI gui, JFrame parent, Hiscore hiscore) {
      super(parent, "Highscore", true);
      this.gui = gui;
      correctionOrder = gui.matrix.getCorrectionOrder();
      multiColorMode = gui.matrix.getMultiColorMode();
      
      contentTable = new JTable();

      setSize(800, 600);
      setResizable(true);

      // place dialog relative to the parent
      setLocationRelativeTo(parent);

      // add a border layout to the dialog as content pane
      getContentPane().setLayout(new BorderLayout());

      this.hiscore = hiscore;

      // These values are set again in createFilterPanel along with their bounds. The table needs
      // them before that call.
      pinTypesSpinnerModel.setValue(new Integer(gui.matrix.getNumberOfPinTypes()));
      columnSpinnerModel.setValue(new Integer(gui.matrix.getSizeX()));
      rowSpinnerModel.setValue(new Integer(gui.matrix.getSizeY()));

      // fill the small filter controls panel
      createFilterPanel();

      // create a table with the initial filter
      createTable(
        hiscore,
        true,
        multiColorMode,
        correctionOrder,
        Integer.parseInt(pinTypesSpinnerModel.getValue().toString()),
        Integer.parseInt(columnSpinnerModel.getValue().toString()),
        Integer.parseInt(rowSpinnerModel.getValue().toString()));

      hiscoreTableModel.addTableModelListener(contentTable);

      contentTable.setModel(hiscoreTableModel);

      JScrollPane hiscoreScrollpane = new JScrollPane(contentTable);

      getContentPane().add(hiscoreScrollpane, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel();

      JButton okButton = new JButton("OK");
      buttonPanel.add(okButton);
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          hide();
        }
      });

      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Fills the table model from the entries that match every filter criterion, or from all
     * entries when showFiltered is false. A null hiscore gives an empty table.
     */
    private void createTable(
      Hiscore hiscore, boolean showFiltered,
      boolean multiColor,
      boolean easyLevel,
      int pins,
      int columns,
      int rows) {

      Vector tempVector = new Vector();

      // try to fill out result vector based on the filter
      if (hiscore != null)
      {
        // Assumes getHiscoreEntries returns a Vector of HiscoreEntry. Any other type fails at
        // runtime here.
        Vector<HiscoreEntry> entries = (Vector<HiscoreEntry>) hiscore.getHiscoreEntries();

        for (HiscoreEntry entry : entries)
        {
          // apply the filter on the vector
          boolean fits = true;

          // The else-if chain stops at the first mismatch. easyLevel is compared with the entry's
          // correction order.
          if (showFiltered && entry.isMultiColor() != multiColor)
            fits = false;
          else if (showFiltered && entry.isCorrectionOrder() != easyLevel)
            fits = false;
          else if (showFiltered && entry.getNumberOfPinTypes() != pins)
            fits = false;
          else if (showFiltered && entry.getColumns() != columns)
            fits = false;
          else if (showFiltered && entry.getRows() != rows)
            fits = false;

          if (fits)
          {
            tempVector.add(entry);
          }
        }
      }

      HiscoreEntry[] tableData = new HiscoreEntry[tempVector.size()];
      for (int i = 0; i < tempVector.size(); i++)
      {
        tableData[i] = (HiscoreEntry)tempVector.elementAt(i);
      }

      // The model is created once and then refilled. Its listeners learn about changes through
      // setContent.
      if (hiscoreTableModel == null)
      {
        // create a new table model
        hiscoreTableModel = new HiscoreTableModel(tableData);
      }
      else
      {
        // just update the existing model
        hiscoreTableModel.setContent(tableData);
      }
    }

    /**
     * Rebuilds the table from the dialog's current filter state. It is called from every filter
     * control.
     */
    final void updateTable() {
      createTable(
        hiscore,
        filter,
        multiColorMode,
        correctionOrder,
        Integer.parseInt(pinTypesSpinnerModel.getValue().toString()),
        Integer.parseInt(columnSpinnerModel.getValue().toString()),
        Integer.parseInt(rowSpinnerModel.getValue().toString()));
    }

    private void createFilterPanel()
    {
      // Modus Panel
      //Create the radio buttons.
      JRadioButton[] modeButtons = new JRadioButton[2];
      modeButtons[0] = new JRadioButton("Einfarbig");
      modeButtons[1] = new JRadioButton("Mehrfarbig");

      ButtonGroup modeGroup = new ButtonGroup();

      modeButtons[0].setSelected(!multiColorMode);
      modeButtons[1].setSelected(multiColorMode);

      //Register a listener for the radio buttons.
      modeButtons[0].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          multiColorMode = false;
          updateTable();
        }
      });

      modeButtons[1].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          multiColorMode = true;
          updateTable();
        }
      });

      JPanel modePanel = new JPanel();
      modePanel.setBorder(BorderFactory.createTitledBorder("Modus"));
      for (int i = 0; i < modeButtons.length; i++ ) {
        modePanel.add(modeButtons[i]);
        modeGroup.add(modeButtons[i]);
      }

      // Level Panel
      //Create the radio buttons.
      JRadioButton[] levelButtons = new JRadioButton[2];
      levelButtons[0] = new JRadioButton("Easy");
      levelButtons[1] = new JRadioButton("Normal");

      ButtonGroup levelGroup = new ButtonGroup();

      // select the initial level button
      levelButtons[0].setSelected(correctionOrder);
      levelButtons[1].setSelected(!correctionOrder);

      //Register a listener for the radio buttons.
      levelButtons[0].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          correctionOrder = true;
          updateTable();
        }
      });

      levelButtons[1].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          correctionOrder = false;
          updateTable();
        }
      });

      JPanel levelPanel = new JPanel();
      levelPanel.setBorder(BorderFactory.createTitledBorder("Level"));
      for (int i = 0; i < levelButtons.length; i++ ) {
        levelPanel.add(levelButtons[i]);
        levelGroup.add(levelButtons[i]);
      }

      // Numbers Panel
      JPanel selectionPinsPanel = new JPanel();
      JLabel pinTypesLabel = new JLabel("Pin Auswahl:");

      // Bounds go on the shared spinner models before the spinners are built, so the spinners show
      // them from the start.
      pinTypesSpinnerModel.setMaximum(new Integer(this.maxPinTypes));
      pinTypesSpinnerModel.setMinimum(new Integer(this.minPinTypes));
      pinTypesSpinnerModel.setStepSize(new Integer(1));
      pinTypesSpinnerModel.setValue(new Integer(gui.matrix.getNumberOfPinTypes()));
      JSpinner pinTypesSpinner = new JSpinner(pinTypesSpinnerModel);
      pinTypesSpinner.addChangeListener(new
        ChangeListener() {
          public void stateChanged(ChangeEvent changeEvent)
          {
            // update the table with the new value
            updateTable();
          }
        });

      selectionPinsPanel.add(pinTypesLabel);
      selectionPinsPanel.add(pinTypesSpinner);
      selectionPinsPanel.setBorder(BorderFactory.createTitledBorder("Anzahl Pins"));

      // Columns and Rows

      JPanel columnsAndRowsPanel = new JPanel();
      JLabel rowsLabel = new JLabel("Zeilen:");
      JLabel columnsLabel = new JLabel("Spalten:");

      rowSpinnerModel.setMaximum(new Integer(maxRows));
      rowSpinnerModel.setMinimum(new Integer(minRows));
      rowSpinnerModel.setStepSize(new Integer(1));
      rowSpinnerModel.setValue(new Integer(gui.matrix.getSizeY()));

      columnSpinnerModel.setMinimum(new Integer(minColumns));
      columnSpinnerModel.setStepSize(new Integer(1));
      columnSpinnerModel.setValue(new Integer(gui.matrix.getSizeX()));

      JSpinner rowSpinner = new JSpinner(rowSpinnerModel);
      rowSpinner.addChangeListener(new
        ChangeListener() {
          public void stateChanged(ChangeEvent changeEvent)
          {
            updateTable();
          }
        });
      JSpinner columnSpinner = new JSpinner(columnSpinnerModel);
      columnSpinner.addChangeListener(new
        ChangeListener() {
          public void stateChanged(ChangeEvent changeEvent)
          {
            updateTable();
          }
        });

      // JPanel.add returns the component passed to it, so the label and spinner themselves are
      // added and the new panels are discarded.
      columnsAndRowsPanel.add(new JPanel().add(rowsLabel));
      columnsAndRowsPanel.add(new JPanel().add(rowSpinner));
      columnsAndRowsPanel.add(new JPanel().add(columnsLabel));
      columnsAndRowsPanel.add(new JPanel().add(columnSpinner));
      columnsAndRowsPanel.setBorder(BorderFactory.createTitledBorder("Spielfeld"));

      // filter to enable / disable the filter

      JCheckBox filterCheckbox = new JCheckBox();
      filterCheckbox.setSelected(this.filter);
      // A ChangeListener on a check box also fires on hover and press, so the table may be rebuilt
      // several times per click.
      filterCheckbox.addChangeListener(new
        ChangeListener() {
          public void stateChanged(ChangeEvent changeEvent)
          {
            // update the table with the new value
            filter = ((JCheckBox)(changeEvent.getSource())).isSelected();
            updateTable();
          }
        });

      JPanel filterPanel = new JPanel();
      filterPanel.setBorder(BorderFactory.createTitledBorder("Filter"));
      filterPanel.add(filterCheckbox);

      // now add the panels to the frame
      JPanel filterControlsPanel = new JPanel();

      filterControlsPanel.add(filterPanel);
      filterControlsPanel.add(modePanel);
      filterControlsPanel.add(levelPanel);
      filterControlsPanel.add(selectionPinsPanel);
      filterControlsPanel.add(columnsAndRowsPanel);

      // add a scroll pane as container for the filter controls panel
      JScrollPane optionsScrollpane = new JScrollPane(filterControlsPanel);
      getContentPane().add(optionsScrollpane, BorderLayout.NORTH);
    }

    /**
     * Read-only table model over a fixed array of entries. Every cell is rendered as a String.
     */
    private class HiscoreTableModel implements TableModel {
      private HiscoreEntry[] entries;

      /**
       * Vector to store the table model listeners to handle the changes on the
       * table model
       */
      private Vector tableModelListeners;

      public HiscoreTableModel(HiscoreEntry[] entries)
      {
        // create the listener container
        tableModelListeners = new Vector();

        setContent(entries);
      }

      /**
       * Replaces the array and tells every listener that the whole table changed.
       */
      public void setContent(HiscoreEntry[] entries)
      {
        this.entries = entries;

        // notify on all registered listeners about the content change
        for (TableModelListener listener : (Vector<TableModelListener>) tableModelListeners)
        {
          listener.tableChanged(new TableModelEvent(this));
        }
      }

      public void addTableModelListener(TableModelListener listener)
      {
        tableModelListeners.add(listener);
      }

      public Class getColumnClass(int columnIndex)
      {
          return String.class;
      }

      public int getColumnCount() {
        // all columns are visible
        return 8;
      }

      public String getColumnName(int columnIndex) {
        String result = "";
        switch (columnIndex) // map each column
        {
          case 0:
            result = "Spielername";
            break;
          case 1:
            result = "Datum";
            break;
          case 2:
            result = "Zeit";
            break;
          case 3:
            result = "MC";
            break;
          case 4:
            result = "Mode";
            break;
          case 5:
            result = "Pins";
            break;
          case 6:
            result = "Spalten";
            break;
          case 7:
            result = "Zeilen";
            break;
          default:
            result = "unknown";
            break;
        }

        return result;
      }

      public int getRowCount() {
        int result = 0;
        
        if (entries != null)
          result = entries.length;
        
        return result;
      }

      // convert the object value to a string
      public Object getValueAt(int rowIndex, int columnIndex) {
        String result = "";

        // A row index outside the current array throws. Callers rely on getRowCount.
        HiscoreEntry entry = entries[rowIndex];

        switch (columnIndex) // map each column
        {
          case 0:
            result = entry.getPlayerName();
            break;
          case 1:
            // convert date to a nice string
            result = entry.getDate().toString();
            break;
          case 2:
            // convert time in milliseconds to mm:ss
            result = entry.getTime() / 60000 + ":" + entry.getTime() / 1000 % 60;
            break;
          case 3:
            result = entry.isMultiColor() ? "Yes" : "No";
            break;
          case 4:
            result = entry.isCorrectionOrder() ? "Easy" : "Normal";
            break;
          case 5:
            result = String.valueOf(entry.getNumberOfPinTypes());
            break;
          case 6:
            result = String.valueOf(entry.getColumns());
            break;
          case 7:
            result = String.valueOf(entry.getRows());
            break;
          default:
            result = "unknown";
            break;
        }

        return result;
      }

      /**
       * no cell can be edited in this table
       */
      public boolean isCellEditable(int i, int j) {
        return false;
      }

      /**
       * Remove a registered listener
       *
       * @param listener the TableModelListener
       */
      public void removeTableModelListener(TableModelListener listener) {
        tableModelListeners.remove(listener);
      }

      /**
       * we don't allow any to change; this method should never be called
       *
       * @param value the value to set
       * @param rowIndex the row
       * @param columnIndex the column
       */
      public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // ignore this call at the moment
        System.err.println(getClass() +
          ": Error, tried to change table; row: " +
          rowIndex + ", column: " + columnIndex);
      }
    }
  }

  
  
  //----------------------------------------Option class----------------------------------------------------------------------
  static class OptionsDialog extends JDialog
  {

      private int maxRows = 8;
      private int minRows = 4;
      int maxColumns = 8;
      private int minColumns = 1;
      private int minPinTypes = 2;

      boolean correctionOrder;
      boolean multiColorMode;
      /**
       * Always 1. No control in this dialog changes it.
       */
      private int numberOfPlayers = 1;

      /**
       * defines the current pin design
       */
      int pinDesign;

      JTextField playerNameField;

      private SpinnerNumberModel rowSpinnerModel = new SpinnerNumberModel();
      SpinnerNumberModel columnSpinnerModel = new SpinnerNumberModel();
      private SpinnerNumberModel pinTypesSpinnerModel = new SpinnerNumberModel();

      final GUI gui;
      
      public OptionsDialog(final GUI gui, JFrame parent)
      {
        super(parent, "Options", false);
        
        this.gui = gui;
        correctionOrder = gui.matrix.getCorrectionOrder();
        multiColorMode = gui.matrix.getMultiColorMode();
        // pinDesign is 1-based like pinVariation. The combo index is pinDesign minus 1.
        pinDesign = gui.pinVariation;

        // place dialog relative to the parent
        setLocationRelativeTo(parent);
        setSize(500, 300);

        getContentPane().setLayout(new GridLayout(4, 2));

        //Create the radio buttons.
        JRadioButton[] modeButtons = new JRadioButton[2];
        modeButtons[0] = new JRadioButton("Einfarbig");
        modeButtons[1] = new JRadioButton("Mehrfarbig");

        ButtonGroup modeGroup = new ButtonGroup();

        modeButtons[0].setSelected(!multiColorMode);
        modeButtons[1].setSelected(multiColorMode);

        //Register a listener for the radio buttons.
        modeButtons[0].addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            multiColorMode = false;
            checkValues();
          }
        });

        modeButtons[1].addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            multiColorMode = true;
            checkValues();
            // Repeats what checkValues already does in multicolour mode.
            columnSpinnerModel.setMaximum(new Integer(maxColumns));
          }
        });

        JPanel modePanel = new JPanel();
        modePanel.setBorder(BorderFactory.createTitledBorder("Modus"));
        for (int i = 0; i < modeButtons.length; i++) {
          modePanel.add(modeButtons[i]);
          modeGroup.add(modeButtons[i]);
        }
        getContentPane().add(modePanel);

        //Create the radio buttons.
        JRadioButton[] levelButtons = new JRadioButton[2];
        levelButtons[0] = new JRadioButton("Easy");
        levelButtons[1] = new JRadioButton("Normal");

        ButtonGroup levelGroup = new ButtonGroup();

        levelButtons[0].setSelected(correctionOrder);
        levelButtons[1].setSelected(!correctionOrder);

        //Register a listener for the radio buttons.
        levelButtons[0].addActionListener(new ActionListener()
        {
          // The level buttons change only the field. They do not call checkValues, because the
          // level does not limit pins or columns.
          public void actionPerformed(ActionEvent e)
          {
            correctionOrder = true;
          }
        });

        levelButtons[1].addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            correctionOrder = false;
          }
        });

        JPanel levelPanel = new JPanel();
        levelPanel.setBorder(BorderFactory.createTitledBorder("Level"));
        for (int i = 0; i < levelButtons.length; i++) {
          levelPanel.add(levelButtons[i]);
          levelGroup.add(levelButtons[i]);
        }
        getContentPane().add(levelPanel);

        // number of pin types
        JPanel selectionPinsPanel = new JPanel();
        JLabel pinTypesLabel = new JLabel("Pin Auswahl:");

        pinTypesSpinnerModel.setMinimum(new Integer(minPinTypes));
        pinTypesSpinnerModel.setStepSize(new Integer(1));
        pinTypesSpinnerModel.setValue(new Integer(gui.matrix.getNumberOfPinTypes()));
        // Called here so the pin types are clamped before the column spinner has bounds. It is
        // called again once columns have a value.
        checkValues();

        JSpinner pinTypesSpinner = new JSpinner(pinTypesSpinnerModel);
        pinTypesSpinner.addChangeListener(new
          ChangeListener()
        {
          public void stateChanged(ChangeEvent changeEvent)
          {
            // check if the current number of columns is still okay
            checkValues();
          }
        });

        selectionPinsPanel.add(pinTypesLabel);
        selectionPinsPanel.add(pinTypesSpinner);
        selectionPinsPanel.setBorder(BorderFactory.createTitledBorder("Anzahl Pins"));
        getContentPane().add(selectionPinsPanel);

        // rows and columns of the board
        JPanel columnsAndRowsPanel = new JPanel();
        JLabel rowsLabel = new JLabel("Zeilen:");
        JLabel columnsLabel = new JLabel("Spalten:");

        rowSpinnerModel.setMaximum(new Integer(maxRows));
        rowSpinnerModel.setMinimum(new Integer(minRows));
        rowSpinnerModel.setStepSize(new Integer(1));
        rowSpinnerModel.setValue(new Integer(gui.matrix.getSizeY()));

        columnSpinnerModel.setMinimum(new Integer(minColumns));
        columnSpinnerModel.setStepSize(new Integer(1));
        columnSpinnerModel.setValue(new Integer(gui.matrix.getSizeX()));

        checkValues();

        // The row and column spinners have no listeners. Limits are re-checked only when mode, pin
        // count or design changes.
        JSpinner rowSpinner = new JSpinner(rowSpinnerModel);
        JSpinner columnSpinner = new JSpinner(columnSpinnerModel);

        columnsAndRowsPanel.add(new JPanel().add(rowsLabel));
        columnsAndRowsPanel.add(new JPanel().add(rowSpinner));
        columnsAndRowsPanel.add(new JPanel().add(columnsLabel));
        columnsAndRowsPanel.add(new JPanel().add(columnSpinner));
        columnsAndRowsPanel.setBorder(BorderFactory.createTitledBorder("Spielfeld"));
        getContentPane().add(columnsAndRowsPanel);

        // pin design selection
        String[] pinDesignNames = new String[gui.converter.getNumberOfVariations()];
        for (int i = 0; i < gui.converter.getNumberOfVariations(); i++) {
          pinDesignNames[i] = gui.converter.getDescription(i+1);
        }
        JComboBox pinDesignsCombo = new JComboBox(pinDesignNames);
        if (Globals.getDebugLevel() > 0)
          System.out.println(getClass() + ": pin design: " + this.pinDesign);
        pinDesignsCombo.setSelectedIndex(this.pinDesign-1);
        pinDesignsCombo.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // A new design can allow fewer pin types, so checkValues re-clamps the pin and column
            // spinners.
            pinDesign = ((JComboBox)e.getSource()).getSelectedIndex() + 1;
            checkValues();
          }
        });

        JPanel pinDesignPanel = new JPanel();
        pinDesignPanel.add(pinDesignsCombo);
        pinDesignPanel.setBorder(BorderFactory.createTitledBorder("Design"));
        getContentPane().add(pinDesignPanel);

        // language selection
        String[] languageModes = {"Deutsch"};
        JComboBox languageComboBox = new JComboBox(languageModes);

        JPanel languagePanel = new JPanel();
        languagePanel.add(languageComboBox);
        languagePanel.setBorder(BorderFactory.createTitledBorder("Sprache"));
        getContentPane().add(languagePanel);

        // The name is sent only inside the OptionChangeEvent. The name field on the board is not
        // changed here.
        playerNameField = new JTextField(gui.guessingPlayer.getName());
        playerNameField.setColumns(10);

        JPanel namePanel = new JPanel();
        namePanel.add(playerNameField);
        namePanel.setBorder(BorderFactory.createTitledBorder("Name"));
        getContentPane().add(namePanel);

        JPanel buttonPanel = new JPanel();

        JButton buttonOk = new JButton("OK");
        JButton buttonCancel = new JButton("Abbrechen");

        // Cancel only hides the dialog. The edited values are dropped and no event is fired.
        buttonCancel.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent clickEvent)
          {
            hide();
          }
        });

        buttonOk.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent clickEvent)
          {
            // propagate changes to all change listeners
            boolean correctionOrder = getCorrectionOrderStatus();
            boolean multiColor = getMultiColorStatus();
            int pinTypes = getNumberOfPinTypes();
            int players = getNumberOfPlayers();
            int columns = getNumberOfColumns();
            int rows = getNumberOfRows();

            OptionChangeEvent event = new OptionChangeEvent(
              correctionOrder, multiColor,
              pinTypes, columns, rows, players,
              playerNameField.getText(),
              pinDesign);

            // now call the registered listeners and forward the event
            gui.fireOptionsEvent(event);

            // hide the dialog
            hide();
          }
        });

        // add the buttons
        buttonPanel.add(buttonOk);
        buttonPanel.add(buttonCancel);

        getContentPane().add(buttonPanel);
      }

      /**
       * check values
       */
      final void checkValues()
      {
        // check if the amount of pins is okay with the current design
        int pinTypes = getNumberOfPinTypes();
        int maxPinTypes = gui.converter.getNumberOfTypes(pinDesign);
        // The value is lowered before the maximum is lowered, so the model is never left with a
        // value above its maximum.
        if (pinTypes > maxPinTypes)
        {
          pinTypes = maxPinTypes;
          pinTypesSpinnerModel.setValue(new Integer(pinTypes));
        }
        pinTypesSpinnerModel.setMaximum(new Integer(maxPinTypes));

        // make sure that the limiting factor regarding the columns is the
        // max column option. In single color mode a field cannot
        // have more columns than it has pin types
        if (multiColorMode)
        {
          // just set the max column limit
          columnSpinnerModel.setMaximum(new Integer(maxColumns));
        }
        else
        {
          // set the current column value to the minimum of both columns
          int columns = Math.min(maxColumns, pinTypes);
          // Lowers the value before the new maximum is set, for the same reason as the pin types.
          if (getNumberOfColumns() > columns)
          {
            // values must be updated first
            columnSpinnerModel.setValue(new Integer(columns));
          }

          // now set the maximum number of columns
          columnSpinnerModel.setMaximum(new Integer(columns));
        }
      }

      public boolean getMultiColorStatus()
      {
        return multiColorMode;
      }

      public boolean getCorrectionOrderStatus()
      {
        return correctionOrder;
      }

      public int getNumberOfPinTypes()
      {
        // The cast assumes the model holds Integer values. Every setValue in this dialog uses
        // Integer.
        return ((Integer)pinTypesSpinnerModel.getValue()).intValue();
      }

      public int getNumberOfPlayers()
      {
        return numberOfPlayers;
      }

      public int getNumberOfColumns()
      {
        return ((Integer)columnSpinnerModel.getValue()).intValue();
      }

      public int getNumberOfRows()
      {
        return ((Integer)rowSpinnerModel.getValue()).intValue();
      }
    }

}
