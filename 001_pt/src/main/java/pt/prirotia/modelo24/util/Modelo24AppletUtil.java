/*
 * Reads a declaration that the running applet receives in its "decl" parameter. The text is
 * Base64-decoded with the MIME decoder, inflated, turned from UTF-8 bytes into text, and then read
 * into the given model after the model is cleared.
 */
package pt.prirotia.modelo24.util;

import java.io.StringReader;

import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.persistence.DeclarationReader;
import pt.opensoft.taxclient.util.Session;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.ZipUtil;

import java.util.Base64;

public class Modelo24AppletUtil {
	private static final String URL_ENCODING_STRING = "UTF-8";
	
	/**
	 * Loads the declaration given in the "decl" applet parameter
	 * (Base64 encoded, deflated) into the model.
	 * 
	 * @param declaracaoModel
	 */
	public static void loadDeclFromAppletParameter(DeclaracaoModel declaracaoModel) {
		String encodedDecl = Session.getApplet().getParameter("decl");
		
		// A missing or empty parameter leaves the model untouched.
		if ( StringUtil.isEmpty(encodedDecl) ) {
			return;
		}
		
		try {
			Base64.Decoder decoder = Base64.getMimeDecoder();
			String decl = new String(ZipUtil.inflate(decoder.decode(encodedDecl)), URL_ENCODING_STRING);
			
			// The reset comes only after decoding and inflating have succeeded, so a corrupt
			// parameter throws while the old model content is still intact.
			declaracaoModel.resetModel();
			
			DeclarationReader.read(new StringReader(decl), declaracaoModel, false, false);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}	
	}
	
}
