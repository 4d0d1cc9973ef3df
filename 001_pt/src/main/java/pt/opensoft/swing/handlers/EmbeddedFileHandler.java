/*
 * Converts file attachments between a serialized text form and FileHandlerModel objects backed by
 * temporary files. Input comes either as one string of five separator-delimited parts (name,
 * extension, date, hash, Base64 content) or as Base64 content plus an attribute map of name,
 * extension and date. Going the other way, getFieldInfo Base64-encodes the file at the model's
 * path, and getFieldAttributes builds the matching attribute map with the date in UTC.
 */
package pt.opensoft.swing.handlers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import pt.opensoft.io.FileUtil;
import pt.opensoft.text.Base64Encoder;
import pt.opensoft.util.DateTime;
import pt.opensoft.xml.XmlDateTime;

/**
 * Binary file handler. Hard data is retrieved through Base64 decoding.
 */
public class EmbeddedFileHandler extends FieldHandler
{
    /**
     * The split must give exactly this many parts; the index constants below name each part's
     * position.
     */
    private static final int ARGUMENTSIZE = 5;

    private static final int FILENAME = 0;
    private static final int EXTENSION = 1;
    private static final int ATTACHMENTDATE = 2;
    private static final int HASHCODE = 3;
    private static final int ENCODEDCONTENT = 4;

    public static final String FILENAME_KEY = "fileName";
    public static final String EXTENSION_KEY = "extension";
    public static final String ATTACHMENT_DATE_KEY = "attachmentDate";

    public EmbeddedFileHandler(boolean lazyLoad, boolean versionSide)
    {
        super(lazyLoad, versionSide);
    }

    /**
     * @param fieldInfo String
     * @return FieldHandlerModel
     * @throws Exception
     */
    public FieldHandlerModel getValue(String fieldInfo) throws Exception
    {
        String[] arguments = fieldInfo.split(FileHandlerModel.SEPARATOR);

        // Any other count yields null; since String.split drops trailing empty strings, an empty
        // encoded content also ends up here.
        if (arguments.length == ARGUMENTSIZE)
        {
            // The "tmp" prefix keeps the prefix at three or more characters, which createTempFile
            // requires, even for an empty file name.
            File tempFile = File.createTempFile("tmp" + arguments[FILENAME], "." + arguments[EXTENSION]);
            tempFile.deleteOnExit();
            FileUtil.writeBinaryFile(tempFile, Base64Encoder.decodeBuffer(arguments[ENCODEDCONTENT]));

            return new FileHandlerModel(arguments[FILENAME], arguments[EXTENSION], tempFile.getAbsolutePath(),
                    arguments[ATTACHMENTDATE], arguments[HASHCODE], getClass().getName());
        }

        return null;
    }

    /**
     * @param value FieldHandlerModel
     * @return String
     * @throws IOException
     */
    public String getFieldInfo(FieldHandlerModel value) throws IOException
    {
        File file;

        // Either branch returns the Base64 content only when the file can be read; otherwise
        // control falls through to null.
        if (serverSide)
        {
            file = new File(((FileHandlerModel) value).getPathname());
            if (file.canRead())
            {
                return Base64Encoder.encodeBuffer(FileUtil.readBinaryFile(file));
            }
        }
        else
        {
            file = new File(((FileHandlerModel) value).getPathname());

            if (file.canRead())
            {
                return Base64Encoder.encodeBuffer(FileUtil.readBinaryFile(file));
            }
        }

        return null;
    }

    /**
     *{@inheritDoc}
     */
    public Map<String, String> getFieldAttributes(FieldHandlerModel value) throws Exception
    {
        Map<String, String> attrMap = new HashMap<String, String>();
        FileHandlerModel fileHandler = (FileHandlerModel) value;
        // A null model gives null rather than an empty map.
        if (fileHandler == null)
        {
            return null;
        }

        attrMap.put(FILENAME_KEY, fileHandler.getFilename());
        attrMap.put(EXTENSION_KEY, fileHandler.getExtension());
        // The date is written as an XML-style UTC timestamp ending in a literal Z, the form
        // getValueWithAttributes parses back.
        String xmlDate = new DateTime(fileHandler.getAttachmentDate()).format("yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC"));
        attrMap.put(ATTACHMENT_DATE_KEY, xmlDate);

        return attrMap;
    }

    /**
     * {@inheritDoc}
     */
    public FieldHandlerModel getValueWithAttributes(String fieldInfo, Map<String, String> attributes) throws Exception
    {
        // Returning here means no temporary file is created when attributes are absent.
        if (attributes == null || attributes.isEmpty())
        {
            return null;
        }
        File tempFile = File.createTempFile("tmp" + attributes.get(FILENAME_KEY), "." + attributes.get(EXTENSION_KEY));
        tempFile.deleteOnExit();
        FileUtil.writeBinaryFile(tempFile, Base64Encoder.decodeBuffer(fieldInfo));
        String date = XmlDateTime.parseDateTimeChoice(attributes.get(ATTACHMENT_DATE_KEY)).getDateTime().toString();

        // The hash is computed from the encoded text with String.hashCode, not read from the
        // input.
        return new FileHandlerModel(attributes.get(FILENAME_KEY), attributes.get(EXTENSION_KEY),
                tempFile.getAbsolutePath(), date, String.valueOf(fieldInfo.hashCode()), getClass().getName());
    }
}
