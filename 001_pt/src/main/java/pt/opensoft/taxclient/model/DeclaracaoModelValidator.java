package pt.opensoft.taxclient.model;

import com.jgoodies.validation.ValidationResult;

/**
 * Valida&ccedil;&atilde;o de uma declara&ccedil;&atilde;o: cada declara&ccedil;&atilde;o implementa as suas
 * regras em {@link #validateDeclaration(DeclaracaoModel)}.
 */
public abstract class DeclaracaoModelValidator {

    /** o resultado da &uacute;ltima valida&ccedil;&atilde;o */
    protected ValidationResult declarationValidationResult = new ValidationResult();

    /**
     * Valida a declara&ccedil;&atilde;o.
     *
     * @return os erros encontrados (vazio se a declara&ccedil;&atilde;o estiver correcta)
     */
    public ValidationResult validate(DeclaracaoModel declaracaoModel) {
        declarationValidationResult = validateDeclaration(declaracaoModel);
        return declarationValidationResult;
    }

    protected abstract ValidationResult validateDeclaration(DeclaracaoModel declaracaoModel);
}
