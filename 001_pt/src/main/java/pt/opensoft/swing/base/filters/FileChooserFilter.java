package pt.opensoft.swing.base.filters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro de um selector de ficheiros: mostra as pastas e os ficheiros com uma das extensões dadas.
 */
public class FileChooserFilter extends FileFilter
{
    private String description;

    private String[] extensions;

    /**
     * @param description texto mostrado no selector
     * @param extensions extensões aceites, sem o ponto (ex.: "txt")
     */
    public FileChooserFilter(String description, String[] extensions)
    {
        this.description = description;
        this.extensions = extensions;
    }

    public boolean accept(File file)
    {
        if (file.isDirectory())
            return true;

        String name = file.getName().toLowerCase();
        for (int i = 0; i < extensions.length; i++)
        {
            if (name.endsWith("." + extensions[i].toLowerCase()))
                return true;
        }
        return false;
    }

    public String getDescription()
    {
        return description;
    }
}
