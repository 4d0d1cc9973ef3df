package pt.opensoft.swing;

import javax.swing.Icon;

import com.jgoodies.validation.view.ValidationResultViewFactory;

/**
 * Ícones de severidade das validações (os da JGoodies Validation).
 */
public class Icons
{
    public static final Icon ERROR_ICON = ValidationResultViewFactory.getErrorIcon();

    public static final Icon WARNING_ICON = ValidationResultViewFactory.getWarningIcon();
}
