package ch.solrotix.graphmatching2;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows directories and the files with one of its extensions.
 */
public class ExtensionFileFilter extends FileFilter {
    Vector   m_extensions;    // Extensions without the leading dot

    public ExtensionFileFilter() { 
        m_extensions = new Vector(5, 5);
    }

    public void addExtension(String extension) { 
        m_extensions.add(extension);
    }

    /**
     * Directories always pass so the chooser can still open them. The match is case-sensitive, so
     * "x.TXT" fails the extension "txt".
     */
    public boolean accept(File file) { 
        if (file.isDirectory()) {
            return(true);
        }
        for (int ext = 0; ext < m_extensions.size(); ext++) {
            if (file.getName().endsWith("." + m_extensions.get(ext))) {
                return(true);
            }
        }
        return(false);
    }

    public String getDescription() { 
        String result = "Files";
        // Example: extensions "gml" and "txt" give "Files *.gml *.txt".
        for (int ext = 0; ext < m_extensions.size(); ext++) {
            result += " *." + m_extensions.get(ext);
        }
        return(result);
    }
}
