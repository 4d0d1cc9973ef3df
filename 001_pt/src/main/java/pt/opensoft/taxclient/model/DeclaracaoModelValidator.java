package pt.opensoft.taxclient.model;

import com.jgoodies.validation.ValidationResult;

/**
 * Validação de uma declaração: cada declaração implementa as suas
 * regras em {@link #validateDeclaration(DeclaracaoModel)}.
 */
public abstract class DeclaracaoModelValidator {

    /** o resultado da última validação */
    protected ValidationResult declarationValidationResult = new ValidationResult();

    /**
     * Valida a declaração.
     *
     * @return os erros encontrados (vazio se a declaração estiver correcta)
     */
    public ValidationResult validate(DeclaracaoModel declaracaoModel) {
        declarationValidationResult = validateDeclaration(declaracaoModel);
        return declarationValidationResult;
    }

    protected abstract ValidationResult validateDeclaration(DeclaracaoModel declaracaoModel);
}
