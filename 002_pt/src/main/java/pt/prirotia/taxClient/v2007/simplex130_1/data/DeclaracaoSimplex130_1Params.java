/*
 * Central constants for the "simplex130_1" refund request: its single form type "Rosto" with its
 * FormId, the applet parameter keys, and the codes "a" to "d" that select the kind of applicant.
 * The singleton returned by instance() implements DesignationTable, mapping a form id to a display
 * name and building the designation text. getDesignation reads the static
 * Simplex130_1ApplicationParameters.applicationType, so that value must be assigned before it is
 * called.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data;

import java.util.HashMap;
import java.util.Map;

import pt.prirotia.taxClient.v2007.common.data.DesignationTable;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;

public class DeclaracaoSimplex130_1Params implements DesignationTable {
    /**
     * Built eagerly when the class loads; instances hold no fields, so every method reads only
     * constants and the shared applicationType.
     */
    private static DeclaracaoSimplex130_1Params _instance = new DeclaracaoSimplex130_1Params();

    public static final String TAX = "simplex130_1";

    public static final String TAX_NAME = "Pedido de Restituição";

    // form types:
    public static final String ROSTO = "Rosto";

    // internal form types:
    public static final String INTERNAL_ROSTO_FORM_NAME = "EnhancedRosto";

    // form types:
    public static final String ROSTO_NAME = ROSTO;

    // form ids:
    public static final FormId ROSTO_ID = new FormId(ROSTO, TAX);

    // designations:
    private static final String COM_RELIGIOSAS = " a Comunidades Religiosas"; //$NON-NLS-1$
    private static final String IPSS = " a IPSS"; //$NON-NLS-1$
    private static final String EMB_ORG_INTER = " a Embaixadas e Organismos Internacionais"; //$NON-NLS-1$
    private static final String EMB_ORG_INTER_E_FUNC = " de Funcionários a Embaixadas e Organismos Internacionais"; //$NON-NLS-1$

    // application types:
    public static final String OPCAO_COM_RELIGIOSAS = "a"; //$NON-NLS-1$
    public static final String OPCAO_IPSS = "b"; //$NON-NLS-1$
    public static final String OPCAO_EMB_ORG_INTER = "c"; //$NON-NLS-1$
    public static final String OPCAO_EMB_ORG_INTER_E_FUNC = "d"; //$NON-NLS-1$

    /**
     * Static initializers run top to bottom, so this must stay below ROSTO_ID; moved above it, the
     * map would store null for "Rosto".
     */
    public static final Map IDS_MAP = getIdsMap();

    public static final String PACKAGE_BASE = "pt.prirotia.taxClient.v2007.simplex130_1.data";

    // applet parameters:
    public static final String NIF = "nif"; //$NON-NLS-1$
    public static final String NOME = "nome"; //$NON-NLS-1$
    public static final String NIF_ORG = "nifOrg"; //$NON-NLS-1$
    public static final String NOME_ORG = "nomeOrg"; //$NON-NLS-1$
    public static final String NIF_FUNC = "nifFunc"; //$NON-NLS-1$
    public static final String NOME_FUNC = "nomeFunc"; //$NON-NLS-1$
    public static final String FASE_DECL = "faseDecl"; //$NON-NLS-1$
    public static final String SIMUL_DECL = "simulDecl"; //$NON-NLS-1$
    public static final String IMPRESSOS = "impressos"; //$NON-NLS-1$
    public static final String READ_WRITE = "readWrite"; //$NON-NLS-1$
    public static final String READ_ONLY_FLAG = "N"; //$NON-NLS-1$
    public static final String ON_OFF_LINE = "onOffLine"; //$NON-NLS-1$
    public static final String ON_LINE_FLAG = "ON"; //$NON-NLS-1$
    public static final String FILL_DECL = "fillDecl"; //$NON-NLS-1$
    public static final String FILL_DECL_FLAG = "S"; //$NON-NLS-1$
    public static final String WS_TIPO_DECL = "TipoDecl"; //$NON-NLS-1$
    public static final String WS_NIF_ORG = "NifOrg"; //$NON-NLS-1$
    public static final String APPLET = "Applet"; //$NON-NLS-1$
    public static final String APPLICATION_TYPE = "application.type"; //$NON-NLS-1$

    public static DeclaracaoSimplex130_1Params instance() {
        return _instance;
    }

    private static Map getIdsMap() {
        Map map = new HashMap();
        map.put(ROSTO, ROSTO_ID);
        return map;
    }

    /**
     * Only "Rosto" is valid; any other id throws RuntimeException, and a null id throws
     * NullPointerException from equals.
     */
    public String getFormName(String formId) {
        if (formId.equals(ROSTO))
            return ROSTO_NAME;

        throw new RuntimeException("Invalid formType:" + formId);
    }

    /**
     * Example: with applicationType "b" and formType "Rosto" the result is "Pedido de Restituição
     * a IPSS". An unknown application type yields "", any other form type yields null, and a null
     * applicationType with "Rosto" throws NullPointerException.
     */
    public String getDesignation(String formType) {

        final String applicationType = Simplex130_1ApplicationParameters.applicationType;

        if (ROSTO.equals(formType)) {
            if (applicationType.equals(OPCAO_COM_RELIGIOSAS))
                return TAX_NAME + COM_RELIGIOSAS;
            else if (applicationType.equals(OPCAO_IPSS))
                return TAX_NAME + IPSS;
            else if (applicationType.equals(OPCAO_EMB_ORG_INTER))
                return TAX_NAME + EMB_ORG_INTER;
            else if (applicationType.equals(OPCAO_EMB_ORG_INTER_E_FUNC))
                return TAX_NAME + EMB_ORG_INTER_E_FUNC;
            else
                return ""; //$NON-NLS-1$
        }

        return null;
    }
}
