package ch.solreria.mastermind.view;

import ch.solreria.util.Globals;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.net.URL;

import javax.naming.directory.InvalidAttributeValueException;
import javax.swing.JPanel;

/**
 * Show a graphical representation of a hangman like in the
 * drawing game "Hangman".<br/>
 * The drawing gives a visual representation of the number of
 * guesses used: every step adds a part of the gibbet or of the
 * hanged figure. When the last step is reached, a sound is played.
 */
public class HangmanPanel extends JPanel implements Runnable 
{
    static private final String  rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/HangmanPanel.java,v 1.6 2004/01/29 18:39:54 cvsuser Exp $";
    static private final String  rcsName  = "$Name: MASTERMIND_RELEASE_20040129 $";
    static private final String  rcsRevision = "$Revision: 1.6 $";

    /**
     * Loop flag for run(); the repaint loop stops once it is false, which removeNotify sets when
     * the panel is taken off the screen.
     */
    private volatile boolean run = true;
    private int     currentStep = 0;
    private int    numberOfSteps   = 8;
    
    private String headImagePath = "image/kennyHead.gif";
    private Image  headImage;
    private String bodyImagePath = "image/kennyBody.gif";
    private Image  bodyImage;
    private String finishSoundPath = "media/killedkenny.au";
    private AudioClip audioClip;

    private boolean finished = false;
    
    /**
     * Tracks loading of the head (ID 0) and body (ID 1) images so the drawing code can wait for
     * them before use.
     */
    MediaTracker mediaTracker = new MediaTracker(this);
    
    // elements, used to draw the hangman
    private int       variation = 15;
    /**
     * Delay in milliseconds between repaints in run(), so the figure shifts about once a second.
     */
    private int       refresh = 1000;
    private int       numberOfFuzzyLines = 15;
    /**
     * Only the x of leg1End and the y of the gibbet tops are fixed here; paint() fills in the
     * other coordinates from the panel size on every call.
     */
    private int []    leg1End    = { 5, 0};
    private int []    leg2End    = { 0, 0};
    private int []    gibbetFoot       = { 0, 0};
    private int []    gibbetTopLeft    = { 0, 5};
    private int []    gibbetTopRight   = { 0, 5};
    private int []    head       = { 0, 0};
    

    /**
     * Create a new hangman panel.
     * @param numberOfSteps How many steps does the hangman 
     *                          need to be hanged.
     * @throws FileNotFoundException if an image could not be found.
     */
    public HangmanPanel (int numberOfSteps) 
       throws FileNotFoundException
    {
        super(true);
        setBackground(Color.WHITE);
        
        // The real step count comes from the caller and replaces the default of 8; it is used as a
        // divisor in paint(), so it must not be 0.
        this.numberOfSteps = numberOfSteps;
        
        URL imageURL = this.getClass().getResource(headImagePath);
        if (imageURL == null) 
        {
            throw new FileNotFoundException ("File " +headImagePath 
                                             +" could not be found!");
        }
        headImage = Toolkit.getDefaultToolkit().getImage(imageURL);
        mediaTracker.addImage(headImage, 0);

        URL bodyURL = this.getClass().getResource(bodyImagePath);
        if (bodyURL == null) 
        {
            throw new FileNotFoundException ("File " +bodyImagePath 
                                             +" could not be found!");
        }
        bodyImage = Toolkit.getDefaultToolkit().getImage(bodyURL);
        mediaTracker.addImage(bodyImage, 1);
        
        // A missing sound file is only reported, unlike the images, because audioClip stays null
        // and setStep checks for that before playing.
        URL soundURL = this.getClass().getResource(finishSoundPath);
        if (soundURL == null)
        {
            System.err.println(this.getClass()+": sound file not found "
                               +finishSoundPath);
        }
        else
        {
            audioClip = Applet.newAudioClip(soundURL);
        }
        
    }

    /**
     * Keep gibbeted guy shuffling.
     */
    public void run() {
        // Repaints on a timer so the random jitter makes the drawing move; the loop keeps going
        // until run is cleared.
        while (run) {
            repaint();
            try { Thread.sleep(refresh); } 
            catch (InterruptedException ex) {}
        }
    } 

    /**
     * Ends the repaint thread of a panel that is removed, e.g. by a new game.
     */
    public void removeNotify() {
        super.removeNotify();
        run = false;
    }
    
    /**
     * Set hangman forward by a single step.
     * 
     * Every call adds a single step to the hangman, until all steps have 
     * been done and the hangman is completely hanged.
     * 
     * @throws InvalidAttributeValueException if the number of steps exceeds
     *                                        the maximum.
     * @see #setStep(int)
     */
    public void nextStep() throws InvalidAttributeValueException
    {
        setStep(currentStep +1);
    }
    
    /**
     * Set hangman at the current step in the game.
     * 
     * When step reaches numberOfSteps, the hangman is finally hanged.
     * 
     * @param step The current step in the game.
     * @throws InvalidAttributeValueException if step is negative or
     *                                        exceeds the number of steps.
     * @see #getNumberOfSteps()
     */
    public void setStep(int step) throws InvalidAttributeValueException
    {
        // The range is 0 to numberOfSteps inclusive; reaching numberOfSteps ends the game, so step
        // 0 means nothing is drawn yet.
        if (step < 0 || step > this.numberOfSteps) {
            throw new InvalidAttributeValueException(
                "Error: specified invalid step number (" 
                 +step +") - 0 < step < getNumberOfSteps()");
        }
        this.currentStep = step;
        if (step == this.numberOfSteps) 
        {
            finished = true;
            // The sound plays on every call that reaches the last step, not just the first one.
            if (audioClip != null) audioClip.play();
        }
        
        repaint();
    } 
    
    /**
     * Get the hangman's current step.
     * @return The hangman's current step.
     */
    public int getStep() 
    { 
        return currentStep; 
    }
    
    /**
     * Paint this panel.
     */
    public void paint(Graphics g) {

        super.paint(g);
        
        // position of "gibbet" remains relative to the window size.
        int dx =  getWidth()/5;
        // Coordinates scale with the panel; for a 200 by 300 panel dx is 40 and dy is 30, which
        // puts the gibbet foot at (40, 270).
        int dy =  getHeight()/10;
        
        // Set the points of the hangman
        
        // end of hangman legs
        leg1End[1] =  getHeight()-5;        // bottom of screen
        gibbetFoot[0] = dx;
        gibbetFoot[1] = 9*dy;
        // Mirrors the first leg about the gibbet foot: with dx 40, leg1 x is 5 and leg2 x is
        // 2*40-5 = 75.
        leg2End[0] = 2*gibbetFoot[0]-leg1End[0];    // mirror of the first leg
        leg2End[1] = leg1End[1];
        
        // Gibbet
        gibbetTopLeft[0] = gibbetFoot[0];
        gibbetTopRight[0] = 3*dx;
        
        head[0] = gibbetTopRight[0];
        head[1] = 4*dy;
        
        if (Globals.getDebugLevel() > 9) 
        {
          System.out.println(this.getClass()+": leg1end: " +leg1End [0]+" - " +leg1End [1]);
          System.out.println(this.getClass()+": leg2end: " +leg2End [0]+" - " +leg2End [1]);
          System.out.println(this.getClass()+": gibbetfoot: " +gibbetFoot [0]+" - " +gibbetFoot [1]);
          System.out.println(this.getClass()+": gibbetTopLeft: " +gibbetTopLeft [0]+" - " +gibbetTopLeft [1]);
          System.out.println(this.getClass()+": gibbetTopRight: " +gibbetTopRight [0]+" - " +gibbetTopRight [1]);
          System.out.println(this.getClass()+": head: " +head [0]+" - " +head [1]);
        }
        
        // scale the current step to the 8 drawing steps
        int step = (int) (
            (double)currentStep/numberOfSteps*8);
           
        if (Globals.getDebugLevel() > 9) 
           System.out.println ("Current Step: " +step);
           
        // All the gibbet lines share this brown color.
        g.setColor(new Color(120,60,30));
        
        switch (step) 
        {
            case 8:
                drawStep1 (g);
                drawStep2 (g);
                drawStep3 (g);
                drawStep4 (g);
                drawStep5 (g);
                drawStep6 (g);
                drawStep8 (g); // body before head, so the head is on top
                drawStep7 (g);
                break;
            case 7:
                drawStep1 (g);
                drawStep2 (g);
                drawStep3 (g);
                drawStep4 (g);
                drawStep5 (g);
                drawStep6 (g);
                drawStep7 (g); 
                break;
            case 6:
                drawStep1 (g);
                drawStep2 (g);
                drawStep3 (g);
                drawStep5 (g); // do step5 before drawStep4,
                               // so game looks as if it draws.
                drawStep4 (g);
                drawStep6 (g);
                break;
            case 5:
                drawStep1 (g);
                drawStep2 (g);
                drawStep3 (g);
                drawStep4 (g);
                drawStep5 (g);
                break;
            case 4:
                drawStep1 (g);
                drawStep2 (g);
                drawStep3 (g);
                drawStep4 (g);
                break;
            case 3:
                drawStep1 (g);
                drawStep2 (g);
                drawStep3 (g);
                break;
            case 2:
                drawStep1 (g);
                drawStep2 (g);
                break;
            case 1:
                drawStep1 (g);
                break;
            case 0:
            default:
                break;
        }
    }

    private void drawStep1 (Graphics g) {
        drawFuzzyLine(g, leg1End[0], leg1End[1], gibbetFoot[0], gibbetFoot[1]);
    }
    private void drawStep2 (Graphics g) {
        drawFuzzyLine(g, leg2End[0], leg2End[1], gibbetFoot[0],  gibbetFoot[1]);
    }
    private void drawStep3 (Graphics g) {
        drawFuzzyLine(g, gibbetFoot[0], gibbetFoot[1], gibbetTopLeft[0], gibbetTopLeft[1]);
    }
    private void drawStep4 (Graphics g) {
        drawFuzzyLine(g, gibbetTopLeft[0], gibbetTopLeft[1], gibbetTopRight[0], gibbetTopRight[1]);
    }
    private void drawStep5 (Graphics g) {
        drawFuzzyLine(g, gibbetTopLeft[0]+(getWidth()/4), gibbetTopLeft[1],
                         gibbetTopLeft[0], gibbetTopLeft[1]+(getHeight()/4));
    }
    private void drawStep6 (Graphics g) {
        drawFuzzyLine(g, gibbetTopRight[0], gibbetTopRight[1], head[0],  head[1]);
    }

    private void drawStep7 (Graphics g) {
        // draw face 
        try
        {
            mediaTracker.waitForID(0);
            int imageWidth  = headImage.getWidth(this);
            int imageHeight = headImage.getHeight(this);
            
            // A negative size means the image is not fully loaded yet; the fixed fallback size
            // keeps the centering roughly right.
            if (imageWidth < 0 || imageHeight < 0)
            {
                imageWidth  = 131;
                imageHeight = 128;
            }
            
            // A random sideways offset from -variation up to just under +variation makes the head
            // sway on each repaint.
            int randomX = (int)(Math.random()*(variation*2.));
            g.drawImage(headImage, 
                        head[0]-imageWidth/2+randomX-(variation),
                        head[1]-imageHeight/2, this);
        }
        catch (InterruptedException ex) {}
    }
    
    private void drawStep8 (Graphics g) 
    {
        // draw body 
        try
        {
            mediaTracker.waitForID(1);
            // The head image is also awaited, because the body uses the head's height for vertical
            // placement.
            mediaTracker.waitForID(0);
            int imageWidth  = bodyImage.getWidth(this);
            // The head's height is used on purpose, so the body is placed at the same spot as the
            // head and is then covered by it.
            int imageHeight = headImage.getHeight(this);
            
            if (imageWidth < 0 || imageHeight < 0)
            {
                imageWidth  = 131;
                imageHeight = 128;
            }
            
            int randomX = (int)(Math.random()*(variation*2.));
            g.drawImage(bodyImage, (head[0]-(imageWidth/2)+randomX-(variation)),
                        head[1]-(imageHeight/2), this);
        }
        catch (InterruptedException ex) 
        {
            System.out.println("exception");
        }
    }
    
    private void drawFuzzyLine(
        Graphics g, int x1, int y1, int x2, int y2) 
    {
        // Draws several lines, each with independently jittered ends within about variation/2
        // pixels, to give a sketched look.
        for (int i = 0; i<numberOfFuzzyLines; i++) 
        { 
            g.drawLine(
                x1+(int)(Math.random()*(variation))
                 -variation/2, 
                y1+(int)(Math.random()*(variation))
                 -variation/2, 
                x2+(int)(Math.random()*(variation))
                 -variation/2, 
                y2+(int)(Math.random()*(variation))
                 -variation/2);
        }
    }

    /**
     * Get number of steps, needed to hang this guy.
     * @return The number of steps, needed to hang this guy.
     */
    public int getNumberOfSteps() {
        return numberOfSteps;
    }
}
