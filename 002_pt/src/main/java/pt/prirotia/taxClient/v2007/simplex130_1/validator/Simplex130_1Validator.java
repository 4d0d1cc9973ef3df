package pt.prirotia.taxClient.v2007.simplex130_1.validator;

import java.util.Map;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.validator.Validator;

public class Simplex130_1Validator extends Validator {


    /**
     * Declaration validator constructor.
     *
     * @param declaration Declaracao
     * @param dataSets Map - data sets in use in the declaration
     */
    public Simplex130_1Validator(Declaracao declaration, Map dataSets) {
        super(declaration, dataSets);
    }

    /**
     * Validates the current Simplex130_1 declaration
     *
     * @return int number of errors found (>=0)
     */
    public int getErrorCount() {
    	return validateSection(null);
    }

    /**
     * Validates the current Simplex130_1 declaration
     *
     * @param section what section to validate
     *
     * @return int number of errors found (>=0)
     */
    public int validateSection(String section) {
        int errors = 0;

			errors += new Rosto_Simplex130_1Validator(declaration).validate(section);

        return errors;
    } // validateSection
}
