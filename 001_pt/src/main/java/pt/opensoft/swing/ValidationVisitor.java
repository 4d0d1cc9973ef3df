package pt.opensoft.swing;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class ValidationVisitor implements ValidationComponentUtils.Visitor {

	private static final String STORED_BACKGROUND_KEY = "validation.storedBackground";

	/**
	 * Validate the given result. Sets the component specific background color according to the severity.
	 * 
	 * @param component
	 *            the validation result component whose state is to be validated
	 * @param keyMap
	 *            the map that correlates message keys with validation results
	 * @see ValidationComponentUtils#getMessageKeys(JComponent)
	 */

	@Override
	public void visit(final JComponent component, final Map keyMap) {
		JTextComponent textChild = (JTextComponent) component;
		ValidationResult result = getAssociatedResult(component, keyMap);
		if (getStoredBackground(textChild) == null) // JGoodies Validation 2.4 does not store it when marking
			textChild.putClientProperty(STORED_BACKGROUND_KEY, textChild.getBackground());
		if (result.hasErrors()) {
			ValidationComponentUtils.setErrorBackground(textChild);
			textChild.requestFocus();
		}
		else if (result.hasWarnings()) {
			ValidationComponentUtils.setWarningBackground(textChild);
			textChild.requestFocus();
		}
		else {
			restoreBackground(textChild);
		}
	}

	// Helper Code **********************************************************

	/**
	 * Looks up and returns the validation result for the message keys stored on the given component. If the component holds more than one message key - only
	 * the first one will be used.
	 * 
	 * @param comp
	 *            the component that holds the message keys
	 * @param keyMap
	 *            a map that correlates message keys with validation results
	 * @return the validation result for the first key held by the component, or an empty result if there is none
	 */
	private static ValidationResult getAssociatedResult(final JComponent comp, final Map keyMap) {
		Object[] messageKey = ValidationComponentUtils.getMessageKeys(comp);
		if ((messageKey == null) || (keyMap == null)) {
			return ValidationResult.EMPTY;
		}
		ValidationResult result = (ValidationResult) keyMap.get(messageKey[0]);
		return result == null ? ValidationResult.EMPTY : result;
	}

	/**
	 * The validation support restores a component's background according to the severity of a validation result. If the component has not yet been changed
	 * its background for validation issues, validation will store the components original background. If a component had validation background before it
	 * had been changed by validation - the client's stored background will be used.
	 * 
	 * @param comp
	 *            the component whose original background is to be restored
	 * @throws NullPointerException
	 *             if <code>null</code> is passed in
	 */
	private static void restoreBackground(final JTextComponent comp) {
		Color storedBackground = getStoredBackground(comp);
		if (storedBackground == null) {
			comp.putClientProperty(STORED_BACKGROUND_KEY, comp.getBackground());
			storedBackground = comp.getBackground();
		}
		if (comp.isEditable()) {
			comp.setBackground(storedBackground == null ? getDefaultBackground() : storedBackground);
		}
		else {
			comp.setBackground(storedBackground == null ? getDefaultNonEditableBackground() : storedBackground);
		}
	}

	/** Answers the standard background color for an editable text field. */
	private static Color getDefaultBackground() {
		return new JTextField().getBackground();
	}

	/** Answers the standard background color for a non-editable text field. */
	private static Color getDefaultNonEditableBackground() {
		JTextField jTextField = new JTextField();
		jTextField.setEditable(false);
		return jTextField.getBackground();
	}

	/**
	 * Looks up and answers the component's stored background. If the component's background has not yet been stored, this
	 * will return <code>null</code>.
	 * 
	 * @param comp
	 *            the component that holds the stored background
	 * @return the component's stored background previous to any change for validation
	 * @throws NullPointerException
	 *             if <code>null</code> is passed in
	 */
	private static Color getStoredBackground(final JTextComponent comp) {
		return (Color) comp.getClientProperty(STORED_BACKGROUND_KEY);
	}
}
