/*
 * Opens a saved Modelo 24 declaration file and, in an applet, checks that it matches the
 * declaration the applet parameters describe. The inherited open action loads the file into the
 * session first. validateDeclFromAppletParameter then compares Quadro01 of the loaded rosto annex
 * with the parameters and throws on the first mismatch. Outside an applet the window title shows
 * the file path. Any runtime failure is logged, shown to the user and replaced by a fresh
 * declaration from the "Novo" action.
 */
package pt.prirotia.modelo24.actions.file;

import java.awt.event.ActionEvent;

import pt.prirotia.modelo24.gui.Modelo24ApplicationMainFrame;
import pt.prirotia.modelo24.model.Modelo24Model;
import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.opensoft.logging.Logger;
import pt.opensoft.msg.ValidateException;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.actions.file.TaxClientRevampedOpenFileAction;
import pt.opensoft.taxclient.util.Session;
import pt.opensoft.util.StringUtil;

public class Modelo24OpenFileAction extends TaxClientRevampedOpenFileAction {

	private static final long serialVersionUID = 2235011219236652291L;

	private static final String TRUE = "true";
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Must run before the checks below, which read the declaration this call leaves in the
		// session.
		super.actionPerformed(e);
		
		try {
			if(Session.isApplet()) {
				validateDeclFromAppletParameter();
			}
			// The cast assumes the session main frame is the Modelo 24 frame; any other type
			// raises ClassCastException, which the catch below handles.
			Modelo24ApplicationMainFrame mainframe = (Modelo24ApplicationMainFrame)Session.getMainFrame();
			if (Session.getCurrentDeclaracao().getDeclaracaoModel().getDeclaracaoFilePath() != null && !Session.isApplet() 
					&& mainframe.getApp() != null) {
				mainframe.getApp().setTitle(getAppTitle() + " - "
						+ Session.getCurrentDeclaracao().getDeclaracaoModel().getDeclaracaoFilePath());
			}
		} catch (RuntimeException ex) {
			Logger.getDefault().error(ex);
			DialogFactory.instance().showErrorDialog(ex.getMessage());
			((Modelo24NewFileAction)ActionsTaxClientManager.getAction("Novo")).actionPerformed(null);
		}
	}

	private void validateDeclFromAppletParameter() {
		// get declaracao from parameters
		Long nifProdutorFromAppletParameter = Long.valueOf(Session.getApplet().getParameter("nifProd"));
		String tipoDeclFromAppletParameter = Session.getApplet().getParameter("isSubstituicao");
		String nomeProgramaFromAppletParameter = Session.getApplet().getParameter("nomePrograma");
		String versaoProgramaFromAppletParameter = Session.getApplet().getParameter("versaoPrograma");
 
		// set value according to our model
		if(TRUE.equals(tipoDeclFromAppletParameter)) {
			tipoDeclFromAppletParameter = "3"; //substituicao
		} else {
			tipoDeclFromAppletParameter = "2"; //1a declaracao
		}
		
		// get declaracao from session
		RostoModel rostoModelFromSession = (RostoModel) ((Modelo24Model) Session.getCurrentDeclaracao().getDeclaracaoModel()).getAnexo(RostoModel.class);
		Quadro01 quadro01FromSession = (Quadro01) rostoModelFromSession.getQuadro(Quadro01.class.getSimpleName());
		
		Long nifProdutorFromSession = quadro01FromSession.getQ01c01();
		if (nifProdutorFromAppletParameter != null) {
			if(nifProdutorFromSession == null) {
				throw new ValidateException("O ficheiro está incompleto: Não inclui o NIF do Produtor de Software.");
			}
			// Compares primitive long values, because != on the two Long objects would test
			// identity.
			if (nifProdutorFromSession.longValue() != nifProdutorFromAppletParameter.longValue()) {
				throw new ValidateException("O NIF do Produtor de Software existente no ficheiro (" + nifProdutorFromSession + ") não corresponde ao NIF do Produtor de Software da declaração (" + nifProdutorFromAppletParameter + ").");
			}
		} else {
			throw new ValidateException("A declaração está incompleta: Não inclui o NIF do Produtor de Software.");
		}
		
		String tipoDeclFromSession = quadro01FromSession.getQ02B1();
		if (tipoDeclFromAppletParameter != null) {
			if(tipoDeclFromSession == null) {
				throw new ValidateException("O ficheiro está incompleto: Não inclui o Tipo da Declaração.");
			}
			// Codes are swapped for labels only to build the message. For example, file "2" with
			// isSubstituicao "true" reports (1ª declaração) against (Substituição); other codes
			// appear unchanged.
			if (!tipoDeclFromAppletParameter.equals(tipoDeclFromSession)) {
				if(tipoDeclFromSession.equals("2")){
					tipoDeclFromSession = "1ª declaração";
				}else if(tipoDeclFromSession.equals("3")){
					tipoDeclFromSession = "Substituição";
				}
				if(tipoDeclFromAppletParameter.equals("2")){
					tipoDeclFromAppletParameter = "1ª declaração";
				}else if(tipoDeclFromAppletParameter.equals("3")){
					tipoDeclFromAppletParameter = "Substituição";
				}
				
				throw new ValidateException("O Tipo de Declaração existente no ficheiro (" + tipoDeclFromSession + ") não corresponde ao Tipo de Declaração da declaração (" + tipoDeclFromAppletParameter + ").");
			}
			// Program name and version are checked only for a substitution, the same case in which
			// the new-file action fills them.
			if (tipoDeclFromAppletParameter.equals("3")) {
				String nomeProgramaFromSession = quadro01FromSession.getQ03C4();
				if (nomeProgramaFromAppletParameter != null) {
					if(nomeProgramaFromSession == null) {
						throw new ValidateException("O ficheiro está incompleto: Não inclui o Nome do Programa.");
					}
					// An empty name stored in the file passes without comparison; only a null one
					// is rejected.
					if(!StringUtil.isEmpty(nomeProgramaFromSession)){
						if (!nomeProgramaFromAppletParameter.equals(nomeProgramaFromSession)) {
							throw new ValidateException("O Nome do Programa existente no ficheiro (" + nomeProgramaFromSession + ") não corresponde ao Nome do Programa da declaração (" + nomeProgramaFromAppletParameter + ").");
						}
					}
				} else {
					throw new ValidateException("A declaração está incompleta: Não inclui o Nome do Programa.");
				}
				
				String versaoProgramaFromSession = quadro01FromSession.getQ03C5();
				if (versaoProgramaFromAppletParameter != null) {
					if(versaoProgramaFromSession == null) {
						throw new ValidateException("O ficheiro está incompleto: Não inclui a Versão do Programa.");
					}
					// Same rule as for the name: an empty stored version is accepted as it is.
					if (!StringUtil.isEmpty(versaoProgramaFromSession)){
						if (!versaoProgramaFromAppletParameter.equals(versaoProgramaFromSession)) {
							throw new ValidateException("A Versão do Programa existente no ficheiro (" + versaoProgramaFromSession + ") não corresponde à Versão do Programa da declaração (" + versaoProgramaFromAppletParameter + ").");
						}
					}
				} else {
					throw new ValidateException("A declaração está incompleta: Não inclui a Versão do Programa.");
				}
			}
		} else {
			throw new ValidateException("A declaração está incompleta: Não inclui o Tipo da Declaração.");
		}
	}
	
	/**
	 * Base window title; actionPerformed appends " - " and the file path.
	 */
	private String getAppTitle() {
		return "Modelo 24";
	}

}
