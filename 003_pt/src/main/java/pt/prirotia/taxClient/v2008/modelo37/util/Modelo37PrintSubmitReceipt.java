/*
 * Builds a printable HTML receipt for a submitted Modelo 37 declaration and opens it in the
 * browser, which prints it on load. print is the entry point: it writes the logo as a JPEG into
 * the user's home directory, writes the HTML to a temporary file in the same place, and passes
 * that file's URL to BrowserControl. The page is HEADER, then the body from getHtmlFromReceipt
 * assembled from createHtmlRow rows, then TRAILER. After the null check, failures are logged
 * rather than thrown.
 */
package pt.prirotia.taxClient.v2008.modelo37.util;

import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import pt.prirotia.taxClient.v2008.common.gui.actions.SubmitAction;
import pt.prirotia.taxClient.v2008.common.http.SubmitReceipt;
import pt.prirotia.taxClient.v2008.common.http.SubmitResponse;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;
import pt.opensoft.field.EuroField;
import pt.opensoft.logging.Logger;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.IconFactory;

public class Modelo37PrintSubmitReceipt {
    private static final String IMAGE_FILE_NAME = "BigLogo_DE.gif";
    private static final String TMP_FILE_NAME = "BigLogo_DE.jpeg";
    private static Logger logger = Logger.getDefault().getWrapper();
    
    /**
     * STYLE_SHEET is declared further down, but it is a constant expression, so this qualified
     * reference gets its full text rather than null.
     */
    private static final String HEADER = "<html>"
    	+ "<head>"
    	+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"
    	+ "<title>Imprima usando a fun&ccedil;&atilde;o do browser</title>"
           + Modelo37PrintSubmitReceipt.STYLE_SHEET
    	+ "</head>"
    	+ "<body onload=\"print()\">"
    	+ "<br>";

    /**
     * Each rule names both a short and a long class selector. The generated rows use only the long
     * ones: body-header, body-cell-name and body-cell-value.
     */
    private static final String STYLE_SHEET = "<style type=\"text/css\"><!--"
           + "BODY { font-family: Verdana, Arial, Helvetica, Geneva, Swiss, SunSans-Regular; font-weight: normal; font-size: 10pt; padding: 0px; color: #002f55; text-align: left;} "
           + "TABLE { padding: 0px; witdh: 100%; font-size: 10pt;  } "
		+ "P { color: #4E6784; font-size: 10pt; text-align: left; line-height: 1.5em; }"
		+ "."
		+ "bH"
		+ ",."
		+ "body-header"
		+ " { font-size: 10pt; background: #4E6784; color: #D2DFEF; border-left: solid 1px #193A61; border-bottom: solid 1px #193A61;}"
		+ "."
		+ "bCN"
		+ ",."
		+ "body-cell-name"
		+ " { font-size: 10pt; color: #D2DFEF; background: #4E6784; white-space: nowrap; border-left: solid 1px #193A61;"
		+ "\tborder-bottom: solid 1px #193A61; padding: 5px; } "
		+ "."
		+ "bCV"
		+ ",."
		+ "body-cell-value"
		+ " { font-size: 10pt; background-color: #D2DFEF; color: #000000; border-left: solid 1px #93b1db; border-bottom: solid 1px #93b1db;}-->"
		+ "</style>";

    private static final String TRAILER = "</body>"+"</html>";

    public static void print(SubmitAction action, SubmitResponse response)
    {
        // A null response is the only case that reaches the caller as an exception; every later
        // failure is caught and logged below.
        if(response==null)
        {
            throw new RuntimeException("SubmitResponse to print is null!");
        }

        try
        {
            BufferedImage image = toBufferedImage(IconFactory.getImage(IMAGE_FILE_NAME));

            try
            {
                // The logo must be in the same folder as the HTML file, because the page refers to
                // it by the bare name TMP_FILE_NAME. If writing it fails, the receipt is still
                // produced without the picture.
                File outputfile = new File(System.getProperty("user.home"), TMP_FILE_NAME);
                ImageIO.write(image, "jpeg", outputfile);
            } catch (IOException e) {
				logger.error(e.getMessage(), e);
            }


            // Created in the user's home so the relative image link resolves, and marked for
            // deletion when the JVM exits.
            File txtFile = File.createTempFile("printComp", ".html", new File(System.getProperty("user.home")));
            txtFile.deleteOnExit();
            FileWriter filestream = new FileWriter(txtFile);
            // The finally block closes the writer even if building the HTML throws, so the browser
            // is only opened on a complete file.
            try
            {
                String htmlString = generateHtmlFromReceipt(action, response);
                filestream.write(htmlString);
            }
            finally
            {
                filestream.close();
            }

            // open the receipt in the browser, which prints it on load
            BrowserControl.displayURL("file:///"+txtFile.getCanonicalPath());
        }
        catch(Exception e)
        {
			logger.error(e.getMessage(), e);
        }
    }

    private static String generateHtmlFromReceipt(SubmitAction action, SubmitResponse response) {
        StringBuffer html = new StringBuffer();
        html.append(HEADER);
        html.append(getHtmlFromReceipt(action, response));
        html.append(TRAILER);
        return html.toString();
    }

    private static String getHtmlFromReceipt(SubmitAction action, SubmitResponse response) {
        SubmitReceipt receipt = response.getSubmitReceipt();

        StringBuffer html = new StringBuffer();

        // Image
        html.append("<table border=\"0\">");
        html.append("<tr>");
        html.append("<td>");
        html.append("<a href=\"http://www.e-financas.gov.pt\"><img src=\""
                          + TMP_FILE_NAME
                          + "\" "
                          + "alt=\"P\u00e1gina das Declara\u00e7\u00f5es Electr\u00f3nicas\" border=\"0\"></a>");
        html.append("</td>");
        html.append("</tr>");
        html.append("</table>");
        html.append("<br>");

        html.append("<table border=\"0\" align=\"center\">");
        html.append("<th class=" + "body-header" + ">Dados de Declara\u00e7\u00e3o Modelo 37"+"<th>");
        html.append("<tr><td>");

        html.append("<table cellpadding=\"4\" id=\"Dados_Decl\" border=\"0\" align=\"center\">");

        // Adds one row per user on the receipt, with the label taken from the action and the
        // user's NIF as the value.
        Collection users = receipt.getUsers();
        for (Iterator it = users.iterator(); it.hasNext();) {
            SubmitUser user = (SubmitUser) it.next();
            String userDesc = action.getUserDescFromId(user);
            html.append(createHtmlRow(userDesc, user.getNif()));
        }

        html.append(createHtmlRow("  Ano do Exerc\u00edcio:  ", receipt.getYear()));
        html.append(createHtmlRow("  Identifica\u00e7\u00e3o da Declara\u00e7\u00e3o:  ", receipt.getDeclId()));
        html.append(createHtmlRow("  Data e Hora de Recep\u00e7\u00e3o:  ", receipt.getDate().formatDateTime()));

        Map fields = response.getOptionalFields();
        // Payment rows appear only when the response carries optional fields. If the NUM_DUC key
        // is absent, StringBuffer.append writes the text "null" in its place.
        if (fields != null && !fields.isEmpty()) {
            html.append(createHtmlRow("  Refer\u00eancia para Pagamento:  ", (String) fields.get("NUM_DUC")));
            // VALOR_MONTANTE is formatted through EuroField and followed by a euro sign.
            html.append(createHtmlRow("  Import\u00e2ncia a Pagar:  ", (new EuroField("  Import\u00e2ncia a Pagar:  ", (String)fields.get("VALOR_MONTANTE"))).format() + " \u20ac"));
        }

        html.append("</table>");

        html.append("</td></tr>");
        html.append("</table>");

        html.append("<br><p align=\"center\">A declara&ccedil;&atilde;o foi submetida e provisoriamente aceite pela DGCI.</p>");
        html.append("<p align=\"center\">Deve imprimir esta informa&ccedil;&atilde;o (utilizando a fun&ccedil;&atilde;o do browser), para poder ");
        html.append("utiliz&aacute;-la em contactos posteriores com a"+" Administra&ccedil;&atilde;o Fiscal.</p>");
        html.append("<p align=\"center\">Consulte a situa&ccedil;&atilde;o da declara&ccedil;&atilde;o dois dias ap&oacute;s ");
        html.append("a submiss&atilde;o, se esta tiver erros centrais dever&aacute; corrigi-la num prazo de trinta dias, utilizando a op&ccedil;&atilde;o "+"Entregar Modelo 37"+" ");
        html.append("dispon\u00edvel no s\u00edtio das <a href=\"http://www.portaldasfinancas.gov.pt/\">Portal das "+"Finan&ccedil;as"+"</a>.</p>");

        return html.toString();
    }

    /**
     * Name and value are inserted verbatim, so they must already be valid HTML text. The class
     * attributes select the cell styles defined in STYLE_SHEET.
     */
    private static String createHtmlRow(String name, String value) {
        StringBuffer row = new StringBuffer();
        row.append("<tr>");
        row.append("<td class=body-cell-name>");
        row.append(name);
        row.append("</td>");
        row.append("<td class=body-cell-value>");
        row.append(value);
        row.append("</td>");
        row.append("</tr>");
        return row.toString();
    }


    /**
     * Converts a <tt>Image</tt> into a <tt>BufferedImage</tt>.
     * @param image Image to convert
     * @return The buffered image equivalent to the given image
     */
    private static BufferedImage toBufferedImage(Image image)
    {
        // An image that is already a BufferedImage is returned as is, without copying.
        if (image instanceof BufferedImage) return (BufferedImage) image;
        // Wrapping the image in ImageIcon waits for it to finish loading, so getWidth and
        // getHeight below return real sizes rather than -1.
        image = new ImageIcon(image).getImage();
        BufferedImage bufferedImage = null;
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // A screen-compatible image is preferred. In a headless environment,
        // getDefaultScreenDevice throws HeadlessException and the code falls through to a plain
        // BufferedImage.
        try {
            // Both paths produce an opaque image, so any transparency in the source is lost; the
            // JPEG written in print cannot hold it anyway.
            int gsTransparency = Transparency.OPAQUE;
            GraphicsDevice gd = ge.getDefaultScreenDevice();
            GraphicsConfiguration gc = gd.getDefaultConfiguration();
            bufferedImage = gc.createCompatibleImage(image.getWidth(null), image.getHeight(null), gsTransparency);
        } catch (HeadlessException e) {}
        if (bufferedImage == null) {
            int transparency = Transparency.OPAQUE;
            bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), transparency);
        }
        // Drawing the source onto the new image copies its pixels, and dispose releases the
        // graphics context afterwards.
        Graphics g = bufferedImage.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return bufferedImage;
    }

}
