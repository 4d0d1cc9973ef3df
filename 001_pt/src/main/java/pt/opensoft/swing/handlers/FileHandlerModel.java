/*
 * Stores a file's name, extension, path, attachment date and hash as one metaInfo string, joined
 * by the separator and read back by position. The five-argument constructor builds that string,
 * and each getter splits it and returns the part at its index constant. Equality uses only the
 * hash part and the text form is the name part.
 */
package pt.opensoft.swing.handlers;

import pt.opensoft.util.StringUtil;

public class FileHandlerModel extends FieldHandlerModel
{

  /**
   * Joins the parts; split reads it as a regular expression, and these three characters match
   * literally.
   */
  public static final String SEPARATOR = "###";
  /**
   * Positions of each part in the split metaInfo, in the same order the five-argument constructor
   * writes them.
   */
  public static final int FILENAME = 0;
  public static final int EXTENSION = 1;
  public static final int PATHNAME = 2;
  public static final int ATTACHMENTDATE = 3;
  public static final int HASHCODE = 4;

  /**
   * @param filename string
   * @param extension string
   * @param pathname string
   * @param attachmentDate string
   * @param hashcode string
   */
  public FileHandlerModel(final String filename, final String extension,
      final String pathname, final String attachmentDate, final String hashcode, final String handlerClass)
  {
    // Example: ("a", "pdf", "/x", "d", "h") gives "a###pdf###/x###d###h"; a null argument is
    // written as the text null.
    this(filename + SEPARATOR +
        extension + SEPARATOR +
        pathname + SEPARATOR +
        attachmentDate + SEPARATOR +
        hashcode, handlerClass);
  }

  public FileHandlerModel(String metaInfo, String handlerClass) {
    super(metaInfo, handlerClass);
  }

  /**
   * @param object Object
   * @return true if equals
   */
  @Override
public boolean equals(Object object)
  {
    // Two models are equal only when this model has a hash part and it equals the other's; name,
    // path and the other parts are ignored.
    if(object == null)
    {
      return false;
    }
    else if(getHashcode() != null && getHashcode().equals(((FileHandlerModel)object).getHashcode()))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  @Override
  public String toString()
  {
    return getFilename();
  }

  /**
   * @return a string with the trimmed value of the field.
   */
  @Override
public String trim()
  {
    if(!StringUtil.isEmpty(getFilename()))
    {
      return getFilename().trim();
    }
    return "";
  }

  /**
   * @return String
   */
  public String getFilename()
  {
    if (metaInfo == null)
    {
      return null;
    }
    return metaInfo.split(SEPARATOR)[FILENAME];
  }

  /**
   * @return String
   */
  public String getExtension()
  {
    if (metaInfo == null)
    {
      return null;
    }
    return metaInfo.split(SEPARATOR)[EXTENSION];
  }

  /**
   * @return String
   */
  public String getPathname()
  {
    if (metaInfo == null)
    {
      return null;
    }
    return metaInfo.split(SEPARATOR)[PATHNAME];
  }

  /**
   * @return String
   */
  public String getAttachmentDate()
  {
    if (metaInfo == null)
    {
      return null;
    }
    return metaInfo.split(SEPARATOR)[ATTACHMENTDATE];
  }

  /**
   * @return String
   */
  public String getHashcode()
  {
    if (metaInfo == null)
    {
      return null;
    }
    return metaInfo.split(SEPARATOR)[HASHCODE];
  }
}
