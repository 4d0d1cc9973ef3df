/*
 * Rosto variant whose tables are the Enhanced subclasses carrying name fields, optionally
 * prefilled from applet parameters. The map constructor reads the shared applicationType to pick
 * the identification table that receives NIFs: "a" or "b" fill table 1a, "c" fills the organismo
 * NIF of 1c, and "d" fills both NIFs of 1d; any other type leaves them unset.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data;

import java.util.Map;

import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1a_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1c_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1d_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2a_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2b_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2c_Enhanced;

public class EnhancedRosto extends Rosto {

    /**
     * Rosto's field initializers have already run, so these assignments replace the plain tables;
     * the fields keep their base-class types, so reaching the name accessors needs a downcast.
     */
    public EnhancedRosto() {
        t1a = new Table_1a_Enhanced();
        t1c = new Table_1c_Enhanced();
        t1d = new Table_1d_Enhanced();
        t2a = new Table_2a_Enhanced();
        t2b = new Table_2b_Enhanced();
        t2c = new Table_2c_Enhanced();
    }

    public EnhancedRosto(Map params) {
        this();

        // A null map gives the same blank page as the no-argument constructor.
        if (params != null) {

            final String applicationType = Simplex130_1ApplicationParameters.applicationType;

            if (applicationType.equals(DeclaracaoSimplex130_1Params.OPCAO_COM_RELIGIOSAS) || //
                    applicationType.equals(DeclaracaoSimplex130_1Params.OPCAO_IPSS)) {

                // Each value must be a String of decimal digits: Long.parseLong throws
                // NumberFormatException otherwise, and a non-String value fails the cast. A
                // missing key leaves the field's presence flag false.
                if (params.get(DeclaracaoSimplex130_1Params.NIF) != null)
                    t1a.setFQ01a_nif_representante_legal(Long.parseLong((String)params
                            .get(DeclaracaoSimplex130_1Params.NIF)));
            }
            else if (applicationType.equals(DeclaracaoSimplex130_1Params.OPCAO_EMB_ORG_INTER)) {

                if (params.get(DeclaracaoSimplex130_1Params.NIF_ORG) != null)
                    t1c.setFQ01c_nif_organismo(Long.parseLong((String)params
                            .get(DeclaracaoSimplex130_1Params.NIF_ORG)));
            }
            else if (applicationType.equals(DeclaracaoSimplex130_1Params.OPCAO_EMB_ORG_INTER_E_FUNC)) {

                if (params.get(DeclaracaoSimplex130_1Params.NIF_ORG) != null)
                    t1d.setFQ01d_nif_organismo(Long.parseLong((String)params
                            .get(DeclaracaoSimplex130_1Params.NIF_ORG)));

                if (params.get(DeclaracaoSimplex130_1Params.NIF_FUNC) != null)
                    t1d.setFQ01d_nif_funcionario(Long.parseLong((String)params
                            .get(DeclaracaoSimplex130_1Params.NIF_FUNC)));
            }
        }
    }
}
