/*
 * Checks the Quadro01 section of the declaration's cover annex and collects error messages, each
 * tagged with an error code and the field paths it concerns. Checks run one after another and none
 * stops the others, so one field can produce several messages. They cover the main NIF Q01c01, the
 * option Q02B1, the lengths of Q03C4, Q03C5 and Q03C6, the attached file, the Q04C7 and Q05C9
 * confirmations, the count Q04C8, and in E14 to E18 the relation between Q01c01 and the second NIF
 * Q06C10.
 */
package pt.prirotia.modelo24.validator;

import com.jgoodies.validation.ValidationResult;

import java.io.File;

import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.validator.util.Modelo24ValidatorUtil;
import pt.opensoft.field.NifValidator;
import pt.opensoft.swing.handlers.FileHandlerModel;
import pt.opensoft.taxclient.gui.DeclValidationMessage;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.DeclaracaoModelValidator;
import pt.opensoft.util.StringUtil;

public class Modelo24Validator extends DeclaracaoModelValidator {

	@Override
	protected ValidationResult validateDeclaration(DeclaracaoModel declModel) {
		declarationValidationResult = new ValidationResult();
		// Quadro01 is fetched from the cover model by its simple class name, with no null check,
		// so both must be present.
		Quadro01 quadro01 = (Quadro01) ((RostoModel) declModel.getAnexo(RostoModel.class)).getQuadro(Quadro01.class
				.getSimpleName());

		// aRosto.qQuadro01.fq01c01
		if (Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ01c01())) {
			// An empty or zero NIF gets E01, and a failed NIF check also gets E01; the length
			// check below can add a second E01 for the same field.
			declarationValidationResult.add(new DeclValidationMessage("E01", "", new String[] { "aRosto.qQuadro01.fq01c01" }));
		} else {
			if (!Modelo24ValidatorUtil.isNIFValid(quadro01.getQ01c01())) {
				declarationValidationResult.add(new DeclValidationMessage("E01", "", new String[] { "aRosto.qQuadro01.fq01c01" }));

			}
		}

		if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ01c01())) {
			// The length is taken from the decimal string, so at most nine digits pass; for
			// example, 1234567890 has ten and fails.
			if (quadro01.getQ01c01().toString().length() > 9) {
				declarationValidationResult.add(new DeclValidationMessage("E01", "", new String[] { "aRosto.qQuadro01.fq01c01" }));

			}
		}

		// aRosto.qQuadro01.fq02B1OP2/fq02B1OP3
		if (!StringUtil.isEmpty(quadro01.getQ02B1())) {
			// Only "2" or "3" are accepted; any other value, such as "1", gives E02 on both option
			// fields.
			if (!(StringUtil.in(quadro01.getQ02B1(), new String[] { "2", "3" }))) {
				declarationValidationResult
						.add(new DeclValidationMessage("E02", "", new String[] { "aRosto.qQuadro01.fq02B1OP2",
								"aRosto.qQuadro01.fq02B1OP3" }));

			}
		}

		if (StringUtil.isEmpty(quadro01.getQ02B1())) {
			declarationValidationResult.add(new DeclValidationMessage("E03", "", new String[] { "aRosto.qQuadro01.fq02B1OP2",
					"aRosto.qQuadro01.fq02B1OP3" }));

		}

		if (!StringUtil.isEmpty(quadro01.getQ02B1())) {
			if ((quadro01.getQ02B1().equals("2")) && (quadro01.getQ02B1().equals("3"))) {
				declarationValidationResult
						.add(new DeclValidationMessage("E04", "", new String[] { "aRosto.qQuadro01.fq02B1OP2",
								"aRosto.qQuadro01.fq02B1OP3" }));

			}
		}
		
		if (!StringUtil.isEmpty(quadro01.getQ02B1())) {
			// A value longer than one character, such as "23", gets E19 here as well as E02 above.
			if ((quadro01.getQ02B1().length() > 1)) {
				declarationValidationResult
						.add(new DeclValidationMessage("E19", "", new String[] { "aRosto.qQuadro01.fq02B1OP2" }));

			}
		}

		// aRosto.qQuadro01.fq03C4
		if (StringUtil.isEmpty(quadro01.getQ03C4())) {
			declarationValidationResult.add(new DeclValidationMessage("E05", "", new String[] { "aRosto.qQuadro01.fq03C4" }));

		}

		// aRosto.qQuadro01.fq03C4
		if (!StringUtil.isEmpty(quadro01.getQ03C4())) {
			// Q03C4 is required (E05) with at most 255 characters, Q03C5 is required (E07) with at
			// most 30, and Q03C6 is optional with at most 13.
			if (quadro01.getQ03C4().length() > 255) {
				declarationValidationResult.add(new DeclValidationMessage("E06", "", new String[] { "aRosto.qQuadro01.fq03C4" }));

			}
		}

		// aRosto.qQuadro01.fq03C5
		if (StringUtil.isEmpty(quadro01.getQ03C5())) {
			declarationValidationResult.add(new DeclValidationMessage("E07", "", new String[] { "aRosto.qQuadro01.fq03C5" }));

		}

		// aRosto.qQuadro01.fq03C5
		if (!StringUtil.isEmpty(quadro01.getQ03C5())) {
			if (quadro01.getQ03C5().length() > 30) {
				declarationValidationResult.add(new DeclValidationMessage("E08", "", new String[] { "aRosto.qQuadro01.fq03C5" }));

			}
		}

		// aRosto.qQuadro01.fq03C6
		if (!StringUtil.isEmpty(quadro01.getQ03C6())) {
			if (quadro01.getQ03C6().length() > 13) {
				declarationValidationResult.add(new DeclValidationMessage("E09", "", new String[] { "aRosto.qQuadro01.fq03C6" }));

			}
		}

		// aRosto.qQuadro01.fq04FileChooser
		if (quadro01.getQ04FileChooser() != null) {
			// Two FileHandlerModel objects are built from the same meta info and handler class,
			// one to read the extension and one to read the path.
			String fileExtention = new FileHandlerModel(quadro01.getQ04FileChooser().getMetaInfo(), quadro01.getQ04FileChooser().getHandlerClass())
					.getExtension();
			String filePath = new FileHandlerModel(quadro01.getQ04FileChooser().getMetaInfo(), quadro01.getQ04FileChooser().getHandlerClass())
					.getPathname();
			File file = new File(filePath);

			// File.length returns 0 for a missing file, so a missing file fails the size test. E10
			// is raised unless the extension is exactly "txt" (case-sensitive) and the size is
			// exactly 272 bytes.
			long fileSize = file.length();
			if (StringUtil.isEmpty(fileExtention) || !fileExtention.equals("txt") || fileSize != 272) {
				declarationValidationResult.add(new DeclValidationMessage("E10", "", new String[] { "aRosto.qQuadro01.fq04FileChooser" }));

			}
		} else {
			// When no file is chosen at all, the result is also E10.
			declarationValidationResult.add(new DeclValidationMessage("E10", "", new String[] { "aRosto.qQuadro01.fq04FileChooser" }));

		}

		if (!StringUtil.isEmpty(quadro01.getQ02B1())) {
			if (quadro01.getQ02B1().equals("2")) {
				// With option "2", a non-empty Q04C8 must equal 1, otherwise E12 is raised; for
				// example, 2 fails, while an empty value is left to E11 below.
				if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ04C8())) {
					if (!(quadro01.getQ04C8() == 1)) {
						declarationValidationResult.add(new DeclValidationMessage("E12", "", new String[] {
								"aRosto.qQuadro01.fq02B1OP2", "aRosto.qQuadro01.fq04C8", "aRosto.qQuadro01.fq02B1OP3" }));

					}
				}

			}
		}

		// aRosto.qQuadro01.fq04C7
		if (!(quadro01.getQ04C7() != null) || !(quadro01.getQ04C7() != null && quadro01.getQ04C7())) {
			// Reached when Q04C7 is null or false, so an unset value counts as unconfirmed.
			declarationValidationResult.add(new DeclValidationMessage("E21", "", new String[] { "aRosto.qQuadro01.fq04C7" }));
		}

		// aRosto.qQuadro01.fq04C8
		if (Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ04C8())) {
			declarationValidationResult.add(new DeclValidationMessage("E11", "", new String[] { "aRosto.qQuadro01.fq04C8" }));
		}

		// aRosto.qQuadro01.fq04C8
		if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ04C8())) {
			// Q04C8 may have at most three digits; for example, 1000 gets E20.
			if (quadro01.getQ04C8().toString().length() > 3) {
				declarationValidationResult.add(new DeclValidationMessage("E20", "", new String[] { "aRosto.qQuadro01.fq04C8" }));
			}
		}

		// aRosto.qQuadro01.fq05C9
		if (!(quadro01.getQ05C9() != null) || !((quadro01.getQ05C9() != null) && quadro01.getQ05C9())) {
			// Reached when Q05C9 is null or false.
			declarationValidationResult.add(new DeclValidationMessage("E13", "", new String[] { "aRosto.qQuadro01.fq05C9" }));
		}

		// aRosto.qQuadro01.fq06C10
		if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ06C10())) {
			// Q06C10 is optional and is checked as a NIF only when non-zero.
			if (!NifValidator.validate(quadro01.getQ06C10().longValue())) {
				declarationValidationResult.add(new DeclValidationMessage("E14", "", new String[] { "aRosto.qQuadro01.fq06C10" }));

			}
		}

		// E15

		String q01C01Str = String.valueOf(quadro01.getQ01c01());
		// The string forms of the NIFs are used only after the isEmptyOrZero guards. When the main
		// NIF is present but not singular, Q06C10 becomes required and E15 is raised if it is
		// missing.
		if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ01c01()) && !NifValidator.isSingular(q01C01Str)) {
			if (Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ06C10())) {
				declarationValidationResult.add(new DeclValidationMessage("E15", "", new String[] { "aRosto.qQuadro01.fq06C10" }));

			}
		}
		// E16
		String q06C10Str = String.valueOf(quadro01.getQ06C10());
		if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ01c01())) {

			// When checkFirstDigit matches the main NIF against "77" or "98", a given Q06C10 must
			// match '1', '2' or '5', otherwise E16 is raised.
			if ((NifValidator.checkFirstDigit(q01C01Str, "77")) || (NifValidator.checkFirstDigit(q01C01Str, "98"))) {
				if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ06C10()) && !NifValidator.checkFirstDigit(q06C10Str, '1')
						&& !NifValidator.checkFirstDigit(q06C10Str, '2') && !NifValidator.checkFirstDigit(q06C10Str, '5')) {
					declarationValidationResult.add(new DeclValidationMessage("E16", "", new String[] { "aRosto.qQuadro01.fq06C10" }));

				}
			}
		}

		// E17
		if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ01c01()) && !NifValidator.isSingular(q01C01Str)
				&& !NifValidator.checkFirstDigit(q01C01Str, "77") && !NifValidator.checkFirstDigit(q01C01Str, "98")
				&& !Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ06C10()) && !NifValidator.isSingular(q06C10Str)) {
			// E17 is raised when the main NIF is neither singular nor matched by "77" or "98", and
			// Q06C10 is given but is not singular.
			declarationValidationResult.add(new DeclValidationMessage("E17", "", new String[] { "aRosto.qQuadro01.fq06C10" }));

		}
		// E18

		if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ01c01()) && (NifValidator.isSingular(q01C01Str))) {
			// A singular main NIF with a given Q06C10 requires both values to be equal as longs;
			// otherwise E18 marks both fields.
			if (!Modelo24ValidatorUtil.isEmptyOrZero(quadro01.getQ06C10())
					&& !(quadro01.getQ01c01().longValue() == quadro01.getQ06C10().longValue())) {
				declarationValidationResult.add(new DeclValidationMessage("E18", "", new String[] { "aRosto.qQuadro01.fq06C10",
						"aRosto.qQuadro01.fq01c01" }));

			}
		}

		// The same result object is also held in the inherited declarationValidationResult field.
		return declarationValidationResult;

	}
}
