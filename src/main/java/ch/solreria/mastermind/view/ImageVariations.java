/*
 * Finds sets of pin images stored as numbered jpg or gif files in a directory next to this
 * package's classes, either on the file system or inside the jar the class was loaded from, and
 * wraps each set as a drawable variation. getImageVariations checks the class file's URL to choose
 * the source, reduces the matching file names to their distinct prefixes, and builds one
 * ImageVariation per prefix. Each ImageVariation repeats the source check, requests the files
 * named by its prefix plus digits, and registers them with a MediaTracker under their array index.
 * drawPin blocks on that index until the image has loaded before drawing. The directory name is a
 * static field shared by the outer scan and every variation.
 */
package ch.solreria.mastermind.view;

import ch.solreria.util.Globals;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;

public class ImageVariations {

    private static final String rcsHeader  = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/ImageVariations.java,v 1.3 2004/01/25 21:51:33 devel Exp $";
    private static final String rcsName    = "$Name: MASTERMIND_RELEASE_20040129 $";
    private static final String rcsRevision = "$Revision: 1.3 $";

    /**
     * Relative resource name, resolved by getResource against this class's package, while the jar
     * scan builds the same path by prefixing the package path, e.g.
     * ch/solreria/mastermind/view/image/pin. Because it is static, the one-argument
     * getImageVariations changes it for all instances and for every ImageVariation built
     * afterwards.
     */
    private static String imageDirectory = "image/pin";

    // group 1 is the variation prefix in front of the image number
    private static Pattern filePattern = Pattern.compile("^(.*?)[\\d]+\\.(jpg|gif)");

    /**
     * Static cache: filled once on the first call and shared by all instances; a call that names
     * a directory scans it again.
     */
    private static Vector imageVariations;
    
    /**
     * Points the shared directory at a new location and clears the cache so that the next scan
     * uses it; the assignment reaches the static field despite the this qualifier.
     */
    public ImageVariation[] getImageVariations(String imageDirectory) throws DirectoryNotFoundException { 
	this.imageDirectory = imageDirectory;
	imageVariations = null;
	return getImageVariations();
    }

    /**
     * Returns one ImageVariation per distinct prefix, or null when none was found. The scan runs
     * only while the cache is null, so after an empty result later calls keep returning null until
     * a directory is passed in. Every call builds new ImageVariation objects, which request their
     * images again.
     */
    public ImageVariation[] getImageVariations() throws DirectoryNotFoundException {
	if (imageVariations == null) {
	    String thisPackage = this.getClass().getPackage().toString();
	    String name = this.getClass().toString();
	    // Cuts the class's toString down to its simple name: "package " plus a name of length P is
	    // P+8 long, so the cut at P+7 drops "class ", the package and the dot, leaving
	    // ImageVariations.
	    name = name.substring(thisPackage.length() - 1);
	    URL thisClassUrl = this.getClass().getResource(name + ".class");
	    
	    String strippedResourcePath = thisClassUrl.toString();
	    boolean runningFromJar = false;
	    
	    // A class loaded from a jar has a URL of the form jar:...!/path, which is also what lets
	    // getVariationsFromJar open it as a JarURLConnection.
	    if (strippedResourcePath.startsWith("jar:")) {
		runningFromJar = true;
	    }

	    String[] variationNames = null;

	    if (Globals.getDebugLevel() > 0) {
		System.out.println("Application base path: " + thisClassUrl);
		System.out.println("Application running from jar: " + runningFromJar);
		System.out.println("Image directory: " + imageDirectory);
	    }

	    if (runningFromJar == false) {
		if (Globals.getDebugLevel() > 0) {
		    System.out.println("Application was started from directory: " + thisClassUrl);
		}
		// A missing or unreadable directory is only reported, leaving variationNames null so the
		// cache ends up empty.
		try {
		    variationNames = getVariationsFromFS();
		} catch (DirectoryNotFoundException e) {
		    System.out.println(e.getMessage());
		}
	    } else {
		if (Globals.getDebugLevel() > 0) {
		    System.out.println("Application was started from jar file: " + thisClassUrl);
		}
		variationNames = getVariationsFromJar(thisClassUrl);
	    }
	    
	    // The cache is set even when nothing was found, which marks the scan as done.
	    imageVariations = new Vector();
	    
	    if (variationNames != null) {
		for (int i = 0; i < variationNames.length; i++) {
		    imageVariations.add(variationNames[i]);
		}
	    }
	}
	
	if (imageVariations.size() > 0) {
	    ImageVariation[] result = new ImageVariation[imageVariations.size()];
	    for (int i = 0; i < imageVariations.size(); i++) {
		result[i] = new ImageVariation((String) imageVariations.get(i));
	    }
	    return result;
	} else {
	    return null;
	}
    }
    
    /**
     * Maps names such as marble1.gif and marble2.gif to the single prefix marble, keeping
     * first-seen order. Names the pattern rejects are skipped, and an empty input yields an empty
     * array. The duplicate check is a linear search, so cost grows with prefixes times files.
     */
    private String[] uniqueList(String[] filenames) {
	Vector variationList = new Vector();
	
	for (int i = 0; i < filenames.length; i++) {
	    Matcher m = filePattern.matcher(filenames[i]);
	    if (m.matches()) {
		String variation = m.group(1);
		boolean listContainsVariation = false;
	    
		for (Iterator it = variationList.iterator(); it.hasNext() && !listContainsVariation; ) {
		    if (((String) it.next()).equals(variation)) {
			listContainsVariation = true;
		    }
		}
	    
		if (!listContainsVariation) {
		    if (Globals.getDebugLevel() > 0) {
			System.out.println("Adding variation: " + variation);
		    }
		    variationList.add(variation);
		}
	    }
	}
	String result[] = new String[variationList.size()];
	for (int i = 0; i < variationList.size(); i++) {
	    result[i] = (String) variationList.elementAt(i);
	}
	return result;
    }

    private String[] getVariationsFromFS() throws DirectoryNotFoundException {
	// A null URL means the directory is not found on the class path relative to this package.
	URL dirUrl = this.getClass().getResource(imageDirectory);
	if (dirUrl == null) {
	    throw new DirectoryNotFoundException("error reading directory " + imageDirectory);
	}
	// Going through URI decodes escapes such as %20 in the path, and the conversion needs a file:
	// URL.
	File dir = new File(URI.create(dirUrl.toString()));
	File[] files = null;

	if (Globals.getDebugLevel() > 0) {
	    System.out.println("Path to image directory: " + dirUrl.getPath());
	}

	if (dir.canRead()) {
	    if (Globals.getDebugLevel() > 0) {
		System.out.println("readable!");
	    }
	    // Only readable regular files whose whole name matches filePattern are listed, so other
	    // extensions and names with no digits before the extension are ignored.
	    files = dir.listFiles(new PatternFilter(filePattern));
	    String[] filenames = new String[files.length];
	    for (int i = 0; i < files.length; i++) {
		filenames[i]= files[i].getName();
	    }
	    return uniqueList(filenames);
	} else {
	    throw new DirectoryNotFoundException("error reading directory " + dir);
	}
    }

    /**
     * Returns null if the jar has no entry for the image directory or cannot be read. Otherwise it
     * returns the distinct prefixes of all files under that directory, including its
     * subdirectories, since only the leading path is checked.
     */
    private String[] getVariationsFromJar(URL jarFileFullyQualifiedNameUrl) {
	String[] uniqueFilenames = null;
	try {
	    // open the jar-file for reading
	    JarURLConnection conn = (JarURLConnection)jarFileFullyQualifiedNameUrl.openConnection();
	    JarFile applicationJar = conn.getJarFile();
	    
	    String packageName = this.getClass().getPackage().getName();
	
	    // rearrange path to full image directory in jar file
	    // package path
	    String jarDirName = packageName.replace('.', '/') + "/" + imageDirectory;
	
	    // find directory with images
	    JarEntry dirInfo = applicationJar.getJarEntry(jarDirName);
	    if (dirInfo != null) {
		if (Globals.getDebugLevel() > 0) {    
		    System.out.println("Image directory found at: " + dirInfo.getName()); 
		}
	    } else {
		if (Globals.getDebugLevel() > 0) { 
		    System.out.println("Image directory (" + imageDirectory + ") not found in jar file."); 
		}
		return uniqueFilenames; // return null
	    }
	    Enumeration all = applicationJar.entries();
	    Vector<String> imageFileList = new Vector<String>();
 	    while (all.hasMoreElements()) {
		JarEntry element = (JarEntry) all.nextElement();
		// is current element a file and is in this directory?
		if (element.isDirectory() == false &&
		    element.getName().startsWith(jarDirName + "/")) {
		    if (Globals.getDebugLevel() > 0) {
			System.out.println("Adding file to list: " + element.getName().substring(element.getName().lastIndexOf('/')+1));
		    }
		    // Keeps the part after the last slash, e.g.
		    // ch/solreria/mastermind/view/image/pin/red4.gif becomes red4.gif, the form uniqueList
		    // matches.
		    imageFileList.add(element.getName().substring(element.getName().lastIndexOf('/')+1));
		}
	    }
	    // convert vector to array
	    String[] filenames = new String[imageFileList.size()];
	    for (int i = 0; i < imageFileList.size(); i++) {
		filenames[i] = imageFileList.get(i);	
	    }
	    
	    uniqueFilenames = uniqueList(filenames);

	}  catch (IOException e) {
	    System.err.println("IO exception: " + e);
	}
	return uniqueFilenames;
    }
    
    /**
     * A single pin set made of a prefix and its images, where pin type n (counting from 1) is
     * drawn with the nth image collected. It reads the shared imageDirectory when it is
     * constructed.
     */
    class ImageVariation implements PinVariationInterface {
	
	private String imagePrefix;
	private Pattern variationPattern;
	private MediaTracker mediaTracker;
	private Image[] images;
	
	ImageVariation(String name) throws DirectoryNotFoundException {
	    imagePrefix = name;
	    // Anchored at both ends, so for prefix red it accepts red1.gif or red12.jpg but not
	    // redish1.gif or red1.gif.bak.
	    variationPattern = Pattern.compile("^" + imagePrefix + "[\\d]+\\.(jpg|gif)$");

	    JPanel p = new JPanel();
	    mediaTracker = new MediaTracker(p);
	    
	    String thisPackage = this.getClass().getPackage().toString();
	    String className = this.getClass().toString();
	
	    // Strip away the package name and the prefix 'class ' from the class name
	    // to get just the filename
	    
	    className = className.substring(thisPackage.length() - 1);
	    
	    // Uses the same simple-name cut as the outer method; here Class.toString names the inner
	    // class, which gives ImageVariations$ImageVariation.
	    URL thisClassUrl = this.getClass().getResource(className + ".class");
	    
	    String strippedResourcePath = thisClassUrl.toString();
	    boolean runningFromJar = false;
	    if (strippedResourcePath.startsWith("jar:")) {
		runningFromJar = true;
	    }
	    
	    if (runningFromJar == false) {
		addImagesFS();
	    } else {
		addImagesJar(thisClassUrl);
	    }
	    if (Globals.getDebugLevel() > 0) {
		System.out.println(this.getClass() + ": number of images: " + images.length);
	    }
	}
	
	private void addImagesFS() throws DirectoryNotFoundException {
	    URL dirUrl = this.getClass().getResource(imageDirectory);
	    File dir = new File(URI.create(dirUrl.toString()));
	    File[] files = null;
	    
	    if (Globals.getDebugLevel() > 0) {
		System.out.println(this.getClass() + ": Filesystem, path: " + dir);
	    }

	    if (dir.isDirectory() && dir.canRead()) {
		// The image order, and so which pin type shows which image, follows the order of
		// File.listFiles, which is not guaranteed to be sorted or to follow the digits in the
		// names.
		files = dir.listFiles(new PatternFilter(variationPattern));
		if (Globals.getDebugLevel() > 0) {
		    System.out.println(this.getClass() + ": Filesystem, number of files: " + files.length);
		}
		images = new Image[files.length];

		for (int i = 0; i < files.length; i++) {
		    URL resourcePath = getClass().getResource(imageDirectory +
							      "/" + files[i].getName());
		    if (Globals.getDebugLevel() > 0) {
			System.out.println("image added " + resourcePath + " index: " + i);
		    }
		    images[i] = Toolkit.getDefaultToolkit().getImage(resourcePath);
		    // The tracker ID equals the array index, which drawPin relies on when it waits for
		    // type-1.
		    mediaTracker.addImage(images[i], i);
		}
	    } else {
		throw new DirectoryNotFoundException(dirUrl);
	    }

	}

	/**
	 * An IOException is swallowed and a missing directory entry returns early; in both cases
	 * images is not assigned.
	 */
	private void addImagesJar(URL thisClassUrl) {
	    // check if the image directory is inside of the jar file
	    try {
	        // open the jar-file for reading
		JarURLConnection conn = (JarURLConnection)thisClassUrl.openConnection();
		JarFile applicationJar = conn.getJarFile();
		
		String packageName = this.getClass().getPackage().getName();
		
		// rearrange path to full image directory in jar file
		// package path
		String jarDirName = packageName.replace('.', '/') + "/" + imageDirectory;
		
		// find directory with images
		JarEntry dirInfo = applicationJar.getJarEntry(jarDirName);
		if (dirInfo == null) {
		    if (Globals.getDebugLevel() > 0) { System.out.println("Image directory (" + imageDirectory + ") not found in jar file."); }
		    return;
		}
		Enumeration all = applicationJar.entries();
		Vector<String> imageFileList = new Vector<String>();
		while (all.hasMoreElements()) {
		    JarEntry element = (JarEntry) all.nextElement();
		    // is current element a file and is in this directory?
		    if (element.isDirectory() == false &&
			element.getName().startsWith(jarDirName + "/") ) {
			// found a file, get the trailing part of the file
			String fileName = element.getName().substring(element.getName().
						      lastIndexOf('/')+ 1);
			if (Globals.getDebugLevel() > 0) {
			    System.out.println("Adding file to list: " + fileName + ".");
			}

			// Unlike the outer jar scan, this keeps only the files with this variation's prefix,
			// in jar entry order.
			if (variationPattern.matcher(fileName).matches()) {
			    if (Globals.getDebugLevel() > 0) {
				System.out.println(this.getClass() + ": found variation file: " + element);
			    }
			    imageFileList.add(fileName);
			}
		    }
		}
		images = new Image[imageFileList.size()];
        	for (int i = 0; i < imageFileList.size(); i++) {
		    URL resourcePath = getClass().getResource(imageDirectory + "/" +
							      imageFileList.get(i));
		    images[i] = Toolkit.getDefaultToolkit().getImage(resourcePath);
		    mediaTracker.addImage(images[i], i);
		}
	    } catch (IOException e) {}
	}
	
	/**
	 * Draws the image for a pin type numbered from 1, centred on (x, y). For type 3 it waits on
	 * tracker ID 2, then draws a 20x20 image given at (100, 50) from (90, 40). Types of 0 or less,
	 * or above the image count, draw nothing.
	 */
	public void drawPin(int type, Graphics g, int x, int y) {
	    if (type <= 0 || type > images.length) return;  // Check if we have an image for this one...
	    try {
		if (Globals.getDebugLevel() > 0) {
		    System.out.println("waiting for image: " + type); 
		}
		// Blocks the caller until this image has loaded; an interrupt is only logged and drawing
		// goes ahead.
		mediaTracker.waitForID(type-1);
	    } catch (InterruptedException e) {
		System.out.println("image wait interrupted!\n");
	    }
	    int imageWidth = images[type-1].getWidth(null);
	    int imageHeight = images[type-1].getHeight(null);
	    // center the image around the coordinates 
	    int drawXcoord = x - imageWidth/2;
	    int drawYcoord = y - imageHeight/2;
	
	    g.drawImage(images[type-1], drawXcoord, drawYcoord, imageWidth, imageHeight, null);
	}
	
	public String getDescription() {
	    return imagePrefix;
	}
	
	/**
	 * Number of images collected for this prefix, which is also the highest type that drawPin
	 * accepts.
	 */
	public int getNumberOfTypes() {
	    return images.length;
	}
	
    }

    /**
     * As a FileNotFoundException it is also an IOException. Only the constructor's file-system
     * load lets it reach callers of getImageVariations, because that method catches it from its
     * own file-system scan and the jar scan never raises it.
     */
    private static class DirectoryNotFoundException extends FileNotFoundException 
    {
	public DirectoryNotFoundException(URL dir) {
	    super("Directory '" + dir.getPath() + "' could not be opened.");
	}

	public DirectoryNotFoundException(String details ) {
	    super( details );
	}
    }
    
}
