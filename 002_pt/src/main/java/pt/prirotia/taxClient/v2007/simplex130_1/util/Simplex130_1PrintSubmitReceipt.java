/*
 * Prints a submission receipt by writing an HTML page to a temporary file in the user's home
 * directory and opening it in the browser. print first saves the logo as a JPEG in that same
 * directory so the page's relative image link resolves. It then writes the page: buildPage wraps
 * buildReceiptTable, which adds one buildRow per submitting user, then the request id and
 * reception time. Failures after the null check are only printed.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.util;

import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import pt.prirotia.taxClient.v2007.common.http.SubmitReceipt;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.actions.Simplex130_1SubmitAction;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.IconFactory;

public class Simplex130_1PrintSubmitReceipt
{
	public static void print(Simplex130_1SubmitAction action, SubmitReceipt receipt)
	{
		if (receipt == null) {
			// A null receipt fails at once, before any image or page file is written.
			throw new NullPointerException("SubmitReceipt to print is null!");
		}

		try
		{
			BufferedImage image = toBufferedImage(IconFactory.getImage("BigLogo_DE.gif"));
			try
			{
				// The JPEG gets a fixed name in the home directory, the same directory as the
				// temporary page, so the relative src in buildReceiptTable finds it. A failed
				// write is only printed, and the page is still produced, just without its logo.
				ImageIO.write(image, "jpeg", new File(System.getProperty("user.home"), "BigLogo_DE.jpeg"));
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			File file = File.createTempFile("printComp", ".html", new File(System.getProperty("user.home")));
			// Only the HTML page is removed when the JVM exits; the JPEG copy of the logo stays in
			// the home directory.
			file.deleteOnExit();

			FileWriter writer = new FileWriter(file);
			try {
				writer.write(buildPage(action, receipt));
			}
			finally
			{
				// Closing in finally releases and flushes the file even when building the page
				// throws, so the browser never opens a half-written page.
				writer.close();
			}

			BrowserControl.displayURL(new StringBuffer().append("file:///").append(file.getCanonicalPath()).toString());
		}
		catch (Exception e)
		{
			// Any failure here, from the temporary file, the writer or the browser launch, is only
			// printed, so callers never see it.
			e.printStackTrace();
		}
	}

	private static String buildPage(Simplex130_1SubmitAction action, SubmitReceipt receipt)
	{
		StringBuffer buffer = new StringBuffer();
		// The body's onload handler calls print(), so the browser opens its print dialog as soon
		// as the page has loaded.
		buffer.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"><title>Imprima usando a fun&ccedil;&atilde;o do browser</title><style type=\"text/css\"><!--BODY { font-family: Verdana, Arial, Helvetica, Geneva, Swiss, SunSans-Regular; font-weight: normal; font-size: 10pt; padding: 0px; color: #002f55; text-align: left;} TABLE { padding: 0px; witdh: 100%; font-size: 10pt;  } P { color: #4E6784; font-size: 10pt; text-align: left; line-height: 1.5em; }.bH,.body-header { font-size: 10pt; background: #4E6784; color: #D2DFEF; border-left: solid 1px #193A61; border-bottom: solid 1px #193A61;}.bCN,.body-cell-name { font-size: 10pt; color: #D2DFEF; background: #4E6784; white-space: nowrap; border-left: solid 1px #193A61;\tborder-bottom: solid 1px #193A61; padding: 5px; } .bCV,.body-cell-value { font-size: 10pt; background-color: #D2DFEF; color: #000000; border-left: solid 1px #93b1db; border-bottom: solid 1px #93b1db;}--></style></head><body onload=\"print()\"><br>");

		buffer.append(buildReceiptTable(action, receipt));

		buffer.append("</body></html>");
		return buffer.toString();
	}

	private static String buildReceiptTable(Simplex130_1SubmitAction action, SubmitReceipt receipt)
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("<table border=\"0\">").append("<tr><td><a href=\"http://www.e-financas.gov.pt\">").append("<img src=\"BigLogo_DE.jpeg\" alt=\"P\u00e1gina das Declara\u00e7\u00f5es Electr\u00f3nicas\" border=\"0\"></a>").append("</td></tr></table><br>");

		buffer.append("<table border=\"0\" align=\"center\">").append("<th class=body-header>Dados da Declara&ccedil;&atilde;o Restitui&ccedil;&atilde;o IVA - Outros Regimes").append("<th>");

		buffer.append("<tr><td><table cellpadding=\"4\" id=\"Dados_Decl\" border=\"0\" align=\"center\">");

		// Each entry of getNifs gives one row, with the display name from the action as the label
		// and the user's NIF as the value.
		Iterator iterator = receipt.getNifs().iterator();
		while (iterator.hasNext())
		{
			SubmitUser user = (SubmitUser)iterator.next();

			buffer.append(buildRow(action.getUserDisplayName(user), user.getNif()));
		}
		buffer.append(buildRow("Identifica\u00e7\u00e3o do pedido", 
				receipt.getDeclId()));

		buffer.append(buildRow("Data e Hora de Recep\u00e7\u00e3o", 
				receipt.getDate().format()));

		buffer.append("</table></td></tr></table>");
		buffer.append("<br><p align=\"center\">").append("A declara&ccedil;&atilde;o foi submetida e provisoriamente aceite pela DGCI.</p>").append("<p align=\"center\">").append("Deve imprimir esta informa&ccedil;&atilde;o (utilizando a fun&ccedil;&atilde;o do browser), para poder ").append("utiliz&aacute;-la em contactos posteriores com a Administra&ccedil;&atilde;o Fiscal.</p>");

		return buffer.toString();
	}

	private static String buildRow(String name, String value)
	{
		return new StringBuffer().append("<tr><td class=body-cell-name>").append(name).append("</td>").append("<td class=body-cell-value>").append(value).append("</td>").append("</tr>").toString();
	}

	private static BufferedImage toBufferedImage(Image image)
	{
		GraphicsConfiguration configuration;
		// An image that is already buffered is returned as is, without being redrawn.
		if ((image instanceof BufferedImage))
		{
			return (BufferedImage)image;
		}

		// Make sure the image is fully loaded.
		image = new ImageIcon(image).getImage();
		Object bufferedImage = null;
		GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		try
		{
			configuration = environment.getDefaultScreenDevice().getDefaultConfiguration();

			// The 1 is Transparency.OPAQUE here, as BufferedImage.TYPE_INT_RGB is at 914, so the
			// result has no alpha channel, which suits the JPEG output.
			bufferedImage = configuration.createCompatibleImage(image.getWidth(null), image.getHeight(null), 1);
		}
		catch (HeadlessException e)
		{
		}
		// With no screen device, the HeadlessException leaves the image null, and a plain buffered
		// image of the same size is used instead.
		if (bufferedImage == null)
		{
			bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), 1);
		}

		// The source is drawn at the origin onto the new image, then the graphics context is
		// disposed.
		Graphics graphics = ((BufferedImage)bufferedImage).createGraphics();
		graphics.drawImage(image, 0, 0, null);
		graphics.dispose();

		return (BufferedImage)bufferedImage;
	}
}
