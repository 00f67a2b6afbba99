/*
 * Accepts readable regular files whose whole name matches a given regular expression, for use with
 * File.listFiles.
 */
package ch.solreria.mastermind.view;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class PatternFilter implements FileFilter {

    private static final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/PatternFilter.java,v 1.1 2004/01/17 22:34:59 devel Exp $";
    private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
    private static final String rcsRevision = "$Revision: 1.1 $";

    private Pattern pattern;

    public PatternFilter(Pattern pattern) {
        this.pattern = pattern;
    }
    
    public boolean accept(File f) {
        boolean result = false;
        if (f.isFile() && f.canRead()) {
            // String.matches compiles the pattern's source again and must match the entire name,
            // so a pattern without ^ or $ still acts as anchored, and flags given when the Pattern
            // was compiled are not carried over.
            if(f.getName().matches(pattern.pattern())) {
                result = true;
            }
        }
        return result;
    }

    public String getDescription() {
        return "regexp filter: " + pattern.toString();
    }
}
