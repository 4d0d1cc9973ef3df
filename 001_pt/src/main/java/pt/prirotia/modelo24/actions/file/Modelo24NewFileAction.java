/*
 * Builds the starting model for a new Modelo 24 declaration. The model comes from
 * DeclaracaoModelInitializer.init(). Only when running as an applet is Quadro01 of the rosto annex
 * then filled from applet parameters: the producer NIF always, plus the declaration type, and, for
 * a substitution only, the program name and version.
 */
package pt.prirotia.modelo24.actions.file;

import pt.prirotia.modelo24.model.Modelo24Model;
import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.util.DeclaracaoModelInitializer;
import pt.opensoft.taxclient.actions.file.TaxClientRevampedNewFileAction;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.util.Session;

public class Modelo24NewFileAction extends
		TaxClientRevampedNewFileAction {

	private static final long serialVersionUID = 1L;
	private static final String TRUE = "true";

	@Override
	protected DeclaracaoModel inicializaDeclarationModel() {
		Modelo24Model model = DeclaracaoModelInitializer.init();
		if (Session.isApplet()) {
			Long nifProd = Long.valueOf(Session.getApplet().getParameter(
					"nifProd"));
			String nomePrograma = Session.getApplet().getParameter(
					"nomePrograma");
			String versaoPrograma = Session.getApplet().getParameter(
					"versaoPrograma");
			RostoModel rosto = (RostoModel) model.getAnexo(RostoModel.class);
			Quadro01 quadro01 = (Quadro01) rosto
					.getQuadro(Quadro01.class.getSimpleName());
			quadro01.setQ01c01(nifProd);
			// Any isSubstituicao value other than exactly "true", including a missing one, gives
			// type "2"; "true" gives "3".
			if (!TRUE.equals(Session.getApplet().getParameter(
					"isSubstituicao"))) {
				quadro01.setQ02B1("2");
			} else {
				quadro01.setQ02B1("3");
				quadro01.setQ03C4(nomePrograma);
				quadro01.setQ03C5(versaoPrograma);
			}
		}
		return model;
	}
}
