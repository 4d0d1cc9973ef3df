package pt.opensoft.swing.binding;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.beans.BeanAdapter;
import com.jgoodies.binding.beans.PropertyConnector;
import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pt.opensoft.swing.components.IBindableUIComponent;
import pt.opensoft.util.StringUtil;

/**
 * Liga os componentes de um formulário às propriedades de um bean, nos dois sentidos.
 * <p>
 * Os campos de texto de propriedades <code>Long</code> mostram o número e guardam um campo vazio
 * como <code>null</code>. Um campo de texto ligado com <code>commitOnFocusLost</code> só passa o
 * texto ao bean quando perde o foco, ou em {@link Bindings#commitImmediately()}. Os outros componentes
 * (os {@link IBindableUIComponent}) ficam ligados pela sua propriedade "value".
 */
public class BindingsProxy {

    public static void bind(JComponent component, BeanAdapter<?> beanAdapter, String propertyName,
            boolean commitOnFocusLost) {
        ValueModel valueModel = beanAdapter.getValueModel(propertyName);
        if (component instanceof JTextField) {
            if (Long.class.equals(propertyType(beanAdapter, propertyName))) {
                valueModel = new LongToStringConverter(valueModel);
            }
            Bindings.bind((JTextField) component, valueModel, commitOnFocusLost);
        } else if (component instanceof JCheckBox) {
            Bindings.bind((JCheckBox) component, valueModel);
        } else {
            // ligado de novo (a outro bean), o componente deixa a ligação anterior
            PropertyConnector previous = (PropertyConnector) component.getClientProperty(PropertyConnector.class);
            if (previous != null) {
                previous.release();
            }
            PropertyConnector connector = PropertyConnector.connect(valueModel, "value", component,
                    IBindableUIComponent.PROPERTYNAME_VALUE);
            connector.updateProperty2();
            component.putClientProperty(PropertyConnector.class, connector);
        }
    }

    /**
     * Liga um botão de uma escolha: fica seleccionado quando a propriedade tem o valor da escolha, e
     * seleccioná-lo dá esse valor à propriedade.
     */
    public static void bindChoice(JRadioButton radioButton, BeanAdapter<?> beanAdapter, String propertyName,
            String choice) {
        Bindings.bind(radioButton, beanAdapter.getValueModel(propertyName), choice);
    }

    private static Class<?> propertyType(BeanAdapter<?> beanAdapter, String propertyName) {
        try {
            return new PropertyDescriptor(propertyName, beanAdapter.getBean().getClass()).getPropertyType();
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException("O bean não tem a propriedade " + propertyName, e);
        }
    }

    private static class LongToStringConverter extends AbstractConverter {

        private static final long serialVersionUID = 1L;

        LongToStringConverter(ValueModel subject) {
            super(subject);
        }

        public Object convertFromSubject(Object subjectValue) {
            return subjectValue == null ? "" : subjectValue.toString();
        }

        public void setValue(Object newValue) {
            String text = (String) newValue;
            subject.setValue(StringUtil.isEmpty(text) ? null : Long.valueOf(text.trim()));
        }
    }
}
