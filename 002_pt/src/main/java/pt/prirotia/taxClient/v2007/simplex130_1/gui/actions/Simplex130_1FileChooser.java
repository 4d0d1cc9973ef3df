/*
 * File chooser that applies Simplex130_1FileFilter and appends ".xml" to a chosen file name that
 * lacks it.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import java.io.File;

import javax.swing.JFileChooser;

public class Simplex130_1FileChooser extends JFileChooser {
    public Simplex130_1FileChooser(File selectedFile) {
        super(selectedFile);
        setFileFilter(new Simplex130_1FileFilter());
    }

    public File getSelectedFile() {
        File file = super.getSelectedFile();
        // "decl" becomes "decl.xml"; "decl.xml", directories and null pass unchanged. The test is
        // case-sensitive, so "decl.XML" becomes "decl.XML.xml".
        if(file!=null && !file.isDirectory() && !file.getPath().endsWith(".xml"))
            file = new File(file.getPath()+".xml");
        return file;
    }
}
