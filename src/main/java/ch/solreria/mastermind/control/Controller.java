package ch.solreria.mastermind.control;

import ch.solreria.mastermind.Mastermind;
import ch.solreria.mastermind.model.ComputerPlayer;
import ch.solreria.mastermind.model.GuessingPlayerInterface;
import ch.solreria.mastermind.model.Hiscore;
import ch.solreria.mastermind.model.HiscoreEntry;
import ch.solreria.mastermind.model.HumanPlayer;
import ch.solreria.mastermind.model.Matrix;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.model.MatrixListenerInterface;
import ch.solreria.mastermind.model.Pin;
import ch.solreria.mastermind.model.SettingPlayerInterface;
import ch.solreria.mastermind.view.GUI;
import ch.solreria.mastermind.view.GUIListenerInterface;
import ch.solreria.mastermind.view.OptionChangeEvent;
import ch.solreria.mastermind.view.PinChangedEvent;
import ch.solreria.util.Globals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.AccessControlException;

import javax.naming.CannotProceedException;
import javax.swing.filechooser.FileFilter;

/**
 * The Class Controller initializes and contains the models and handles the
 * callbacks from the view. The game logic is kept separate from the view.
 * Settings from the gui are read by the controller, the view is updated through
 * it too.
 * 
 * @see ch.solreria.mastermind.model
 * @see ch.solreria.mastermind.view
 */
public class Controller implements GUIListenerInterface, MatrixListenerInterface {
	/**
	 * Header string for identification. Source information in detail follows a
	 * rcs revision controlling system.
	 * 
	 */
	private static final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/control/Controller.java,v 1.19 2004/01/29 23:13:36 dev Exp $";

	private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";

	private static final String rcsRevision = "$Revision: 1.19 $";

    private GameSettings settings = null;
    private String settingsPath = "mastermind.cfg";
	private GuessingPlayerInterface guessingPlayer;
    private SettingPlayerInterface settingPlayer;
    private GUI gui;
    private MatrixInterface matrix;
    private Hiscore hiscore = null;
    private String hiscorePath = "hiscore.dat";
    private boolean isVisible = false;

    public GuessingPlayerInterface getGuessingPlayer() {
        return guessingPlayer;
    }

    public SettingPlayerInterface getSettingPlayer() {
        return settingPlayer;
    }
    
    public void hideApplication() {
        gui.hide();
        isVisible = false;
    }

    public void showApplication() {
        gui.show();
        isVisible = true;
    }
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * In applet mode no files are touched, so settings and hiscores always start from defaults and
     * are lost on exit.
     */
    public Controller() {
        if (!Mastermind.isApplet()) {
            // read settings
            try (FileInputStream sIn = new FileInputStream(settingsPath)) {
                // A missing or unreadable file only leaves settings null, and the defaults below
                // take over.
                ObjectInputStream oIn = new ObjectInputStream(sIn);
                settings = (GameSettings) oIn.readObject();
                oIn.close();
            } catch (ClassNotFoundException e) {
                System.err.println(getClass() + ": Fehler beim Lesen der Einstallungen: " + e);
            } catch (IOException e) {
                System.out.println("Keine Einstellungen gefunden, starte mit Standardeinstellungen.");
            } catch (AccessControlException e) {
                System.out.println("Keinen Zugriff auf die Einstellungsdatei ("
                        + settingsPath + "): " + e);
            } catch (SecurityException e) {
                System.out.println("Keinen Zugriff auf die Einstellungsdatei sec ("
                        + settingsPath + "): " + e);
            }
            

            // initialize hiscore
            try (FileInputStream sIn = new FileInputStream(hiscorePath)) {
                ObjectInputStream oIn = new ObjectInputStream(sIn);
                hiscore = (Hiscore) oIn.readObject();
                oIn.close();
            } catch (ClassNotFoundException e) {
                System.err.println(getClass() + ": Fehler beim Lesen der Highscores: " + e);
            } catch (IOException e) {
                System.out.println("Keine Higscores gefunden, starte mit leerer Highscore.");
            } catch (SecurityException e) {
                System.out.println("Keinen Zugriff auf die Highscoredatei ("
                        + hiscorePath + "): " + e);
            }
        }

        // Create default settings if none where read
        if (settings == null) {
            if (Globals.getDebugLevel() > 0) {
                System.out.println(this.getClass() + ": creating new settings");
            }
            
            settings = new GameSettings();
        }
        
        if (hiscore == null) {
            hiscore = new Hiscore();
        }

        // The setting player must exist before newMatrix, which asks it for the guessword.
        settingPlayer = new ComputerPlayer();
        guessingPlayer = new HumanPlayer(settings.getPlayerName());
        matrix = newMatrix();
        // Built after the matrix, because the GUI is created around it and its players.
        gui = newGUI(matrix);
        showApplication();
        gui.showSplash(5000);
    }

    /**
     * Calls GUI to show "about" dialog
     */
    public void aboutAction() {
        gui.showAbout();
    }

    /**
     * Gives up the current game after confirmation, or offers a new game if
     * the current one is already finished
     */
    public void giveUpAction() {
        if (!matrix.isStarted()) {
            gui.notifyUser("Sie sollten zuerst anfangen zu spielen bevor sie aufgeben! :-)");
        } else if (matrix.isFinished()) {
            int answer;
            answer = gui.yesNoDialog("Das aktuelle Spiel ist beendet. Möchten Sie ein neues starten?");
            // An answer of 1 is treated as yes throughout this class.
            if (answer == 1) {
                newGameAction();
            }
        } else {	// Matrix is started and not finish
            int answer;
            answer = gui.yesNoDialog("Möchten sie das aktuelle Spiel wirklich aufgeben?");
            if (answer == 1) {
                try {
                    // The matrix reports the outcome back through giveUpAction(Pin[], long), not
                    // through this call.
                    this.matrix.giveUp();
                } catch (CannotProceedException e) {
                   gui.notifyUser(e.getMessage());
                }
            }
        }
    }

    /**
     * Displays online help
     */
    public void helpAction() {
        gui.showHelp();
    }

    /**
     * Asks the user for a saved game file and continues that game; a file that is not a saved
     * game leaves the running game as it was
     */
    public void loadGameAction() {
        if (Mastermind.isApplet()) {
            gui.notifyUser("Hinweis: In der Applet-Version können leider keine Spiele geladen werden.");
            return;
        }
        FileFilter[] filters = {new FileExtensionFilter(".sav")};
        File file = gui.getFile(filters);
        if (file != null) {
            try (FileInputStream in = new FileInputStream(file)) {
                ObjectInputStream oIn = new ObjectInputStream(in);
                MatrixInterface loaded = (MatrixInterface) oIn.readObject();
                oIn.close();
                matrix = loaded;
                matrix.addMatrixListener(this);
                gui.newGame(matrix);
                // newGame draws a fresh hangman, setMatrix moves it to the saved row
                gui.setMatrix(matrix);
            } catch (Exception e) {
                gui.notifyUser("Die Datei " + file.getName() + " ist kein gespeichertes Spiel.");
            }
        }
    }

    /**
     * Resets all boxes and makes a new guessword
     */
    public void newGameAction() {

        boolean proceed = true;

        // Asks for confirmation only while a game is running; a game that has not started or is
        // already finished is replaced without asking.
        if (!matrix.isFinished() && matrix.isStarted()) {
            int answer = gui.yesNoDialog("Möchten Sie wirklich ein neues spiel beginnen und das aktuelle Spiel verwerfen?");
            if (answer == 1) {
                proceed = true;
            } else {
                proceed = false;
            }
        }

        if (proceed) {
            settingPlayer = new ComputerPlayer();
            // The name is carried over from the old player, so a name change survives the new
            // game.
            guessingPlayer = new HumanPlayer(guessingPlayer.getName());
            matrix = newMatrix();
            // The pin variation is pushed to the GUI before newGame so the new board is drawn with
            // it.
            gui.setPinVariation(settings.getPinVariation());
            gui.newGame(matrix);
        }
    }

    /**
     * Creates a new Matrix with a new guessword and registers this controller
     * as its listener
     */
    private MatrixInterface newMatrix() {
        // If the guessword or the Matrix constructor fails, the error is shown and the previous
        // matrix field stays in place, so the listener is registered again on the old matrix and
        // it is returned. At start there is neither a window nor a previous matrix: the settings
        // read then give way to the defaults, as unreadable settings do.
        try {
            Pin[] guessWord = settingPlayer.getNewGuessWord(settings.getNumberOfColumns(),
                    settings.getNumberOfPinTypes(), settings.isMultiColorMode());
            matrix = new Matrix(settings.getNumberOfColumns(),
                    settings.getNumberOfRows(), 
                    guessWord,
                    settings.isMultiColorMode(), settings.isCorrectionOrder(),
                    settings.getNumberOfPinTypes());
        } catch (Exception e) {
            if (gui == null) {
                System.err.println(getClass() + ": Fehler beim Anlegen des Spielfelds: " + e);
                settings = new GameSettings();
                settings.setPlayerName(guessingPlayer.getName());
                return newMatrix();
            }
            gui.errorDialog(e);
        }

        matrix.addMatrixListener(this);
        return matrix;
    }

    /**
     * @param m
     *            The matrix which will be attached to the GUI
     * @return the new GUI with this controller registered as listener
     */
    private GUI newGUI(MatrixInterface m) {
        // Registers this controller for every GUI event; a handler added to GUIListenerInterface
        // needs its own add call here.
        GUI gui = new GUI(m, guessingPlayer);
        gui.setPinVariation(settings.getPinVariation());
        gui.addAboutListener(this);
        gui.addGiveUpListener(this);
        gui.addHelpListener(this);
        gui.addLoadGameListener(this);
        gui.addNameListener(this);
        gui.addNewGameListener(this);
        gui.addOptionListener(this);
        gui.addOptionChangeListener(this);
        gui.addPinChangeListener(this);
        gui.addQuitListener(this);
        gui.addRevealListener(this);
        gui.addSaveGameListener(this);
        gui.addShowHighscoreListener(this);
        return gui;
    }

    /**
     * Applies the player name, and after confirmation the game options, which
     * require a new game
     */
    public void optionsChangedAction(OptionChangeEvent e) {

        // The name is applied at once, without confirmation and without a new game.
        settings.setPlayerName(e.getPlayerName());
        guessingPlayer.setName(e.getPlayerName());
        gui.setGuessingPlayer(guessingPlayer);

        boolean newGame = false;
        
        // Compares against the running matrix rather than the stored settings, except pin
        // variation, which only the settings hold.
        if (
                e.getCorrectionOrder() != matrix.getCorrectionOrder() || 
                e.getMultiColorMode()  != matrix.getMultiColorMode()  ||
                e.getNumberOfPinTypes() != matrix.getNumberOfPinTypes() ||
                e.getNumberOfColumns() != matrix.getSizeX() || 
                e.getNumberOfRows() != matrix.getSizeY() ||
                e.getPinVariation() != settings.getPinVariation()
        ) {
            
            int answer = gui.yesNoDialog("Sie Haben Optionen verändert die einen neustart des Spiels bedingen.\nMöchten Sie jetzt ein neues Spiel beginnen?");
            if (answer == 1) {
                newGame = true;
            }
        }

        // Declining keeps every setting below unchanged, so the next comparison asks again.
        if (newGame) {
            settings.setCorrectionOrder(e.getCorrectionOrder());
            settings.setMultiColorMode(e.getMultiColorMode());
            settings.setNumberOfPinTypes(e.getNumberOfPinTypes());
            settings.setNumberOfColumns(e.getNumberOfColumns());
            settings.setNumberOfRows(e.getNumberOfRows());
            settings.setPinVariation(e.getPinVariation());
			// newGameAction asks again for confirmation if a game is running and may still discard
			// the change in game only, while the settings keep the new values.
			newGameAction();
		}
	}

	/**
	 * Displays option screen
	 */
	public void optionsAction() {
		this.gui.options();
	}

	/**
	 * Passes a pin changed in the view to the matrix
	 */
	public void pinChangedAction(PinChangedEvent e) {
		try {
			this.matrix.setPin(e.getPin(), e.getX(), e.getY());
		} catch (CannotProceedException e1) {
			this.gui.notifyUser(e1.getMessage()); 
		} catch (Exception e2) { // general error
			this.gui.errorDialog(e2);
		}
	}
	
	/**
	 * Asks for confirmation, then saves hiscores and settings and quits, or
	 * only hides the application in applet mode
	 */
	public void quitAction() {
		int answer = this.gui.yesNoDialog("Das wollen Sie nicht wirklich tun - oder doch?");
		if (answer == 1) {
            // Both files are written only here, so exiting any other way loses hiscores and
            // changed settings.
            if (!Mastermind.isApplet()) {
                // save configuration before quitting
                try {
                    ObjectOutputStream s = new ObjectOutputStream(
                            new FileOutputStream(hiscorePath));
                    s.writeObject(hiscore);
                    s.close();
                    // If writing the hiscores fails, the settings are not written either.
                    s = new ObjectOutputStream(new FileOutputStream(settingsPath));
                    s.writeObject(settings);
                    s.close();
                } catch (FileNotFoundException ex) {
                    gui.notifyUser("Einstellungen / Hiscores konnten nicht gespeichert werden."
                            + " Bitte prüfen sie, ob im Arbeitsverzeichnis ausreichende Rechte "
                            + "zur Verfügung stehen.");
                } catch (IOException ex) {
                    gui.errorDialog(ex);
                }

                // Quits even after a save failure, once the user has been told.
                System.exit(0);                
            } else {
                // An applet cannot exit the JVM, so it only hides; the toggle button can show it
                // again.
                hideApplication();
            }
		}else{	// Quit aborted
			this.gui.notifyUser("Wusste ich's doch :-)");
		}
	}

	/**
	 * Displays all Pins of current guessword
	 */
	public void revealAction() {
		try {
			this.matrix.reveal();
		} catch (CannotProceedException e) {
			this.gui.notifyUser(e.getMessage()); 
		}
	}

	/**
	 * Asks the user for a file and writes the running game to it
	 */
	public void saveGameAction() {
		if (Mastermind.isApplet()) {
			gui.notifyUser("Hinweis: In der Applet-Version können leider keine Spiele gespeichert werden.");
			return;
		}

		FileFilter filters[] = { new FileExtensionFilter(".sav") };
		File file = this.gui.getFile(filters); 
		if (file != null) {
			try {
				ObjectOutputStream s = new ObjectOutputStream(new FileOutputStream(file));
				s.writeObject(matrix);
				s.close();
			} catch (FileNotFoundException ex) {
				gui.notifyUser("Das Spiel konnte nicht gespeichert werden. Bitte prüfen sie, ob "
						+ "im gewählten Verzeichnis ausreichende Rechte zur Verfügung stehen.");
			} catch (IOException ex) {
				gui.errorDialog(ex);
			}
		}
	}

	/**
	 * Shows the highscore list
	 */
	public void showHighscoreAction() {
		
		// The warning is shown every time, before the list is displayed.
		if (Mastermind.isApplet()) {
            gui.notifyUser("Hinweis: Die Highscores können leider in der Applet-Version"
			+ " nicht gespeichert werden, deshalb gehen die Einträge beim Beenden verloren.");
		}
		
		this.gui.showHiscores(this.hiscore); 
	}

	/**
	 * Asks for the player name and adds a highscore entry
	 */
	public void solvedAction(Pin[] p, long time) {
		this.gui.solved(p, time);
		// The entered name also becomes the default player name stored with the settings.
		String name = this.gui.getTextFromUser("Sie haben's geschafft! Bitte geben Sie ihren Namen ein.", 
																  this.guessingPlayer.getName());
		this.guessingPlayer.setName(name);	
		this.settings.setPlayerName(name);
		
		// has to be called to update player in view
    	this.gui.setGuessingPlayer(this.guessingPlayer);
		
		// Uses the matrix's current row as the number of guesses taken, together with the board
		// options, so entries from different settings can be told apart.
		HiscoreEntry e = new HiscoreEntry(this.matrix.getNumberOfPinTypes(), this.matrix.getCurrentRow(), 
										  this.guessingPlayer.getName(),
			 						 	  this.matrix.getMultiColorMode(), 
			                              this.matrix.getCorrectionOrder(), 
			                              this.matrix.getSizeY(),
			                              this.matrix.getSizeX(),
			                              time);
		this.hiscore.addHiscore(e);
	}
    

	public void matrixChangedAction(Matrix mat) {
		this.gui.setMatrix(mat);	    
	}

	public void giveUpAction(Pin[] p, long time) {
		this.gui.giveUp(p, time);
	}

	public void gameLostAction(Pin[] p, long time) {
		this.gui.gameLost(p, time);
	}

    /**
     * File filter accepting directories and files with the given extension.
     */
    private static class FileExtensionFilter extends FileFilter {
		String extension;

		public FileExtensionFilter(String _extension) {
			extension = _extension;
		}

		/**
		 * Directories are accepted so the user can browse into them; only regular files need the
		 * extension, and the match is case sensitive.
		 */
		public boolean accept(File f) {
			boolean accepted = false;
			if (f.isFile()) {
				if (f.getName().endsWith(extension)) {
					accepted = true;
				}
			} else if (f.isDirectory()) {
				accepted = true;
			}

			return accepted;
		}

		public String getDescription() {
			return ".sav - Savegames";
		}
	}
}
