/*
 * Starts the Modelo 24 declaration inside a browser host. preInit installs the exception handler,
 * the shared initializer and the production flag before the framework builds the GUI, and postInit
 * then prepares the first quadro. postInit optionally loads a declaration passed in the "decl"
 * parameter and checks it against the producer NIF parameter; for a replacement it also checks the
 * program name and version parameters. It then stamps the NIF and declaration type into Quadro01.
 * A failed check discards the loaded data through the "Novo" action, and a read-only session then
 * has its fields disabled and its menu bar and toolbar hidden.
 */
package pt.prirotia.modelo24;

import pt.prirotia.modelo24.exception.Modelo24ExceptionHandler;
import pt.prirotia.modelo24.gui.Modelo24ApplicationMainFrame;
import pt.prirotia.modelo24.model.Modelo24Model;
import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.util.Modelo24AppletUtil;
import pt.prirotia.modelo24.util.Modelo24SessionDisableManager;
import pt.opensoft.msg.ValidateException;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.TaxClientRevampedApplet;
import pt.opensoft.taxclient.util.Session;
import pt.opensoft.taxclient.util.TaxclientParameters;
import pt.opensoft.util.StringUtil;

public class Modelo24Applet extends TaxClientRevampedApplet {

    private static final long serialVersionUID = 8888747844781946301L;
    private static final String TRUE = "true";


    @Override
    protected void preInit() {
        Session.setExceptionHandler(new Modelo24ExceptionHandler());
        registerTaxClientRevampedGUI(new Modelo24Initializer());

        // The production flag is only touched when the parameter is present; Boolean.parseBoolean
        // turns anything but "true" (any case) into false, so "yes" selects the test environment.
        String isProdEnv = getParameter("isProductionEnv");
        if (!StringUtil.isEmpty(isProdEnv)) {
            TaxclientParameters.setProduction(Boolean.parseBoolean(isProdEnv));
        }
    }

    @Override
    protected void postInit() {
        try {
            Session.getCurrentDeclaracao().setSelectedQuadro(Quadro01.class.getSimpleName());

            Modelo24Model modelo24Model = (Modelo24Model) Session.getCurrentDeclaracao().getDeclaracaoModel();

            if (!StringUtil.isEmpty(getParameter("decl"))) { // Se tiver fixeiro, é edição
                Modelo24AppletUtil.loadDeclFromAppletParameter(modelo24Model);
            }

            // Read again from the session after the load instead of reusing the earlier reference,
            // so the checks below see whatever model the load left in place.
            modelo24Model = (Modelo24Model) Session.getCurrentDeclaracao().getDeclaracaoModel();

            RostoModel rostoModel = (RostoModel) modelo24Model.getAnexo(RostoModel.class);
            Quadro01 quadro01 = (Quadro01) rostoModel.getQuadro(Quadro01.class.getSimpleName());
            // A NIF already in the declaration must match the parameter as text: a file holding
            // 123456789 opened with nifProd 987654321 is rejected, while an empty Q01C01 accepts
            // any value.
            if (quadro01.getQ01c01() != null && !getParameter("nifProd").equals(String.valueOf(quadro01.getQ01c01()))) {
                throw new ValidateException("O NIF do Produtor presente na declaração lida não é o mesmo que a applet recebeu.");
            }
            // Set whenever the check passes, so a new declaration also gets the producer NIF from
            // the parameter.
            quadro01.setQ01c01(Long.valueOf(getParameter("nifProd")));

            // Only the exact string "true" marks a replacement; a missing or any other value gives
            // type "2".
            if (!TRUE.equals(getParameter("isSubstituicao"))) { // Declaracao orginal
                quadro01.setQ02B1("2");
            } else { // Substituicao
                quadro01.setQ02B1("3");

                // Name and version are compared only when their parameter is non-empty, so an
                // absent parameter skips its check.
                if (!StringUtil.isEmpty(getParameter("nomePrograma"))
                        && !getParameter("nomePrograma").equals(quadro01.getQ03C4())) {
                    throw new ValidateException("O Nome do Programa presente na declaração lida não é o mesmo que a applet recebeu.");
                }

                if (!StringUtil.isEmpty(getParameter("versaoPrograma"))
                        && !getParameter("versaoPrograma").equals(quadro01.getQ03C5())) {
                    throw new ValidateException("A Versão do Programa presente na declaração lida não é o mesmo que a applet recebeu.");
                }
            }
        } catch (ValidateException e) {
            // como Abrir: a declaração lida não fica, e a applet começa uma nova
            DialogFactory.instance().showErrorDialog(e.getMessage());
            // The action is run with a null event; it is the one Modelo24Initializer registers
            // under "Novo".
            ActionsTaxClientManager.getAction("Novo").actionPerformed(null);
        }

        // Runs whether or not validation failed, after any "Novo" reset, so the NIF field is
        // grayed on whichever declaration stays open.
        Modelo24SessionDisableManager.setNIFProdutorColorToGray();

        // Read-only sessions get every field disabled and both the menu bar and the main frame's
        // top toolbar hidden; the cast relies on the main frame being the one Modelo24Initializer
        // creates.
        if (!Session.isEditable()) {
            Modelo24SessionDisableManager.disableAll();
            getJMenuBar().setVisible(false);
            ((Modelo24ApplicationMainFrame) Session.getMainFrame()).getTopMenuToolbarl().setVisible(false);
        }
    }
}
