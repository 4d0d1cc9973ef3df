/*
 * Counts validation errors in the rosto section of a declaration, choosing the checks from an
 * application type letter. The constructor fetches the rosto from the declaration once. validate
 * then runs the validator pair that matches the type and adds up the error counts they return.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.validator;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;

public class Rosto_Simplex130_1Validator {
	private Declaracao declaracao;

	private EnhancedRosto rosto;

    public Rosto_Simplex130_1Validator(Declaracao declaracao) {
        this.declaracao = declaracao;

        // The rosto is looked up by ROSTO_ID and cast. If the declaration holds nothing under that
        // id, rosto is null and validate returns zero.
        rosto = (EnhancedRosto)(this.declaracao.getValue(DeclaracaoSimplex130_1Params.ROSTO_ID));
    } // Rosto_Simplex130_1Validator

	/**
	 * Validates the current Simplex130_1 declaration
	 *
	 * @return int number of errors found (>=0)
	 */
	public int validate(String applicationType) {
		int errors = 0;

		// A null argument falls back to the type held in the application parameters, so callers
		// may omit it.
		if (applicationType == null) {
			applicationType = Simplex130_1ApplicationParameters.applicationType;
		}

		if (rosto != null) {
			errors += initialErrors();

			// Types c and d use the same validator and differ only in the letter passed on. Any
			// other letter adds nothing beyond initialErrors.
			if (applicationType.equals("a")) {
				ComReligiosasValidator comReligisasValidator = new ComReligiosasValidator();
				errors += comReligisasValidator.validateLegalRepresentative(rosto);
				errors += comReligisasValidator.validateLines(rosto);

			} else if (applicationType.equals("b")) {
				IPSSValidator ipssValidator = new IPSSValidator();
				errors += ipssValidator.validateLegalRepresentativeNif(rosto);
				errors += ipssValidator.validateInvoiceTable(rosto);
			} else if (applicationType.equals("c")) {
				EmbOrgInterFuncionariosValidator embOrgInterFuncionariosValidator = new EmbOrgInterFuncionariosValidator();
				errors += embOrgInterFuncionariosValidator.validateSection(rosto, "c");
				errors += embOrgInterFuncionariosValidator.validateTable2c(rosto, "c");
			} else if (applicationType.equals("d")) {
				EmbOrgInterFuncionariosValidator embOrgInterFuncionariosValidator = new EmbOrgInterFuncionariosValidator();
				errors += embOrgInterFuncionariosValidator.validateSection(rosto, "d");
				errors += embOrgInterFuncionariosValidator.validateTable2c(rosto, "d");
			}

		}

		return errors;
	} // validate

    private int initialErrors() {
    	int errors = 0;
    	return errors;
    } // initialErrors
}
