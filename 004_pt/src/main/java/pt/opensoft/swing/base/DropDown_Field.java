package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.util.StringUtil;

/**
 * El comportamiento del campo es la seleccion de un elemento de un grupo de
 * valores que se obtiene mediante un componente <code>JComboBox</code>.
 */
public class DropDown_Field extends UIField {
    /**
     * El componente utilizado para seleccionar un valor del grupo
     */
    public SteppedComboBox componentT;

    /**
     * Desta maneira se tiver que reutilizar o render os valores j apresentados
     * nao temos que os carregar de novo.
     */
    SteppedComboBox componentTCache;

    boolean isMiming = false;
   
    private SteppedComboBox componentInTable;


    public DropDown_Field(String _name, String _code) {
        super(_name, _code);

        componentT = (SteppedComboBox) component;

        componentT.setRenderer(getListCellRenderer());
    }
    
    
    protected ListCellRenderer getListCellRenderer() {
    	return new ShortListCellRenderer();
    }

    public JComponent createComponent() {
        return new SteppedComboBox();
    }

    /**
     * Define la extension maxima del componente. Esta extension es calculada en
     * funcion de los caracteres del parametro.
     * 
     * @param _size
     *            Numero de caracteres a considerar para uso del componente.
     */
    public void setSize(int _size) {
        super.setSize(_size);
        int width = componentT.getFontMetrics(componentT.getFont()).charWidth(
                'M')
                * _size + 27;

        componentT.setPreferredSize(new Dimension(width,
                componentT.getPreferredSize().height));
    }

    public int getSearchLength() {
        return componentT.getSearchLength();
    }

    public void setSearchLength(int sl) {
        componentT.setSearchLength(sl);
    }

    public int getTabularSize() {
        return Math.max(super.getSize(), 6);
    }

    /**
     * Adiciona un elemento a la lista de acceptados. Puede usar un valor unico
     * con el elemento que desea para la logica y una descripcion para el usuario.
     * 
     * @param c
     *            El elemento o valor.
     */
    protected static void addChoice(final Choice c, final SteppedComboBox componentT) {
        componentT.addItem(c);
        /*
         * Calcular la extension
         */
        int new_width = componentT.getFontMetrics(componentT.getFont())
                .stringWidth(c.toString()) + 2;
        new_width = Math.max(Math.max(new_width, componentT.getPopupSize().width),
                componentT.getPreferredSize().width);
        
        componentT.setMinimumSize(componentT.getPreferredSize());
        
        componentT.setMaximumSize(componentT.getPreferredSize());
        
        componentT.setPopupWidth(new_width);
    }

    /**
     * Substituye el modelo del <code>componentT</code> por las escolhas indicadas.
     */
    protected static void addChoices(final Choice[] choices, final SteppedComboBox componentT) {
        DefaultComboBoxModel combo1 = new DefaultComboBoxModel(choices);

        componentT.setModel(combo1);
        String choiceStr = "";
        if (combo1.getSize() > 0) {
            choiceStr = combo1.getElementAt(0).toString();
        }
        /*
         * Calcular la extension
         */
        int new_width = componentT.getFontMetrics(componentT.getFont())
                .stringWidth(choiceStr) + 2;
        new_width = Math.max(Math.max(new_width, componentT.getPopupSize().width),
                componentT.getPreferredSize().width);
        
        componentT.setMinimumSize(componentT.getPreferredSize());
        
        componentT.setMaximumSize(componentT.getPreferredSize());
        
        componentT.setPopupWidth(new_width);
    }

    /** Permite definir directamente a largura da popup */
    public void setPopupWitdh(int w) {
        componentT.setPopupWidth(w);
    }

    protected void setValue(Object v) {
        if (isMiming) { // Ignora o valor quando se mima outro combo
            return;
        }
        
        int selected = componentT.getSelectedIndex();
        if ((v == null) && (selected != -1)){
            componentT.setSelectedItem(null);
        }
       
        
        
        for (int i = 0; i < componentT.getItemCount(); i++) {
        	Object item = componentT.getItemAt(i);
        	if (item != null && item.equals(v)) {
	        	if (i != selected) {
	        		componentT.setSelectedIndex(i);
	        	}
        		return; // seleccionou neste ou neste deixou estar seleccionado o index anterior, por quanto n eh necessario fazer mais nada
        	}
        }
        if (selected != -1) {// se chegou aqui eh porque nao seleccinou nada da lista e também tinha um valor seleccionado anteriormente
        	componentT.setSelectedItem(null);
        }
    }

    private Object getValue() {
        Choice choice = (Choice) componentT.getSelectedItem();
        if (choice != null) {
            return choice.m_value;
        } else {
            return null;
        }
    }

    /**
     * Adiciona un elemento a la lista de acceptados. Puede usar un valor unico
     * con el elemento que desea para la logica y una descripcion para el usuario.
     * 
     * @param _item
     *            El elemento o valor.
     */
    public void addIntegerChoice(int _item, String _desc) {
        addChoice(new Choice(new Integer(_item), _desc), componentT);
    }

    /**
     * Recupera el valor seleccionado en el componente.
     * 
     * @return El valor seleccionado.
     */
    public int getIntegerValue() {
        Integer val = (Integer) getValue();
        if (val == null) {
            return 0;
        } else {
            return val.intValue();
        }
    }

    /**
     * Define el elemento seleccionado en el componente.
     * 
     * @param _item
     *            El valor del elemento que se debe tomar en cuenta.
     */
    public void setIntegerValue(int _item) {
        setValue(new Integer(_item));
    }

    /**
     * Adiciona un elemento a la lista de acceptados. Puede usar un valor unico
     * con el elemento que desea para la logica y una descripcion para el usuario.
     * 
     * @param _item
     *            El elemento o valor.
     */
    public void addByteChoice(byte _item, String _desc) {
        addChoice(new Choice(new Byte(_item), _desc), componentT);
        if (componentInTable != null) {
			addChoice(new Choice(new Byte(_item), _desc), componentInTable);
		}
    }
    
    public void addByteChoiceToComponentRenderer(byte _item, String _desc) {
    	if (componentTCache == null) {
    		getRenderer(); // cria a cache do renderer!
    	}
    	addChoice(new Choice(new Byte(_item), _desc), componentTCache);
    }

    /**
     * Recupera el valor seleccionado en el componente.
     * 
     * @return El valor seleccionado.
     */
    public byte getByteValue() {
        Byte val = (Byte) getValue();
        if (val == null) {
            return 0;
        } else {
            return val.byteValue();
        }
    }

    /**
     * Define el elemento seleccionado en el componente.
     * 
     * @param _item
     *            El valor del elemento que se debe tomar en cuenta.
     */
    public void setByteValue(byte _item) {
        setValue(new Byte(_item));
    }

    /**
     * Adiciona un elemento a la lista de acceptados. Puede usar un valor unico
     * con el elemento que desea para la logica y una descripcion para el usuario.
     * 
     * @param _item
     *            El elemento o valor.
     */
    public void addShortChoice(short _item, String _desc) {
        addChoice(new Choice(new Short(_item), _desc), componentT);
        if (componentInTable != null) {
			addChoice(new Choice(new Short(_item), _desc), componentInTable);
		}
    }

    public void addChoices(Choice[] choices) {
        addChoices(choices, componentT);
        if (componentInTable != null) {
            addChoices(choices, componentInTable);
        }
    }

    /**
     * Recupera el valor seleccionado en el componente.
     * 
     * @return El valor seleccionado.
     */
    public short getShortValue() {
        Short val = (Short) getValue();
        if (val == null) {
            return 0;
        } else {
            return val.shortValue();
        }
    }

    /**
     * Define el elemento seleccionado en el componente.
     * 
     * @param _item
     *            El valor del elemento que se debe tomar en cuenta.
     */
    public void setShortValue(short _item) {
        setValue(new Short(_item));
    }

    /**
     * Adiciona un elemento a la lista de acceptados. Puede usar un valor unico
     * con el elemento que desea para la logica y una descripcion para el usuario.
     * 
     * @param _item
     *            El elemento o valor.
     */
    public void addLongChoice(long _item, String _desc) {
        addChoice(new Choice(new Long(_item), _desc), componentT);
        if (componentInTable != null) {
			addChoice(new Choice(new Long(_item), _desc), componentInTable);
		}

    }

    /**
     * Recupera el valor seleccionado en el componente.
     * 
     * @return El valor seleccionado.
     */
    public long getLongValue() {
        Long val = (Long) getValue();
        if (val == null) {
            return 0;
        } else {
            return val.longValue();
        }
    }

    /**
     * Define el elemento seleccionado en el componente.
     * 
     * @param _item
     *            El valor del elemento que se debe tomar en cuenta.
     */
    public void setLongValue(long _item) {
        setValue(new Long(_item));
    }

    /**
     * Adiciona un elemento a la lista de acceptados. Puede usar un valor unico
     * con el elemento que desea para la logica y una descripcion para el usuario.
     * 
     * @param _item
     *            El elemento o valor.
     */
    public void addStringChoice(String _item, String _desc) {
        addChoice(new Choice(_item, _desc), componentT);
        if (componentInTable != null) {
            addChoice(new Choice(_item, _desc), componentInTable);
        }

    }

    /**
     * Recupera el valor seleccionado en el componente.
     * 
     * @return El valor seleccionado.
     */
    public String getStringValue() {
        return (String) getValue();
    }

    /**
     * Define el elemento seleccionado en el componente.
     * 
     * @param _item
     *            El valor del elemento que se debe tomar en cuenta.
     */
    public void setStringValue(String _item) {
        setValue(_item);
    }

    /**
     * Adiciona un elemento a la lista de acceptados. Puede usar un valor unico
     * con el elemento que desea para la logica y una descripcion para el usuario.
     * 
     * @param _item
     *            El elemento o valor.
     */
    public void addObjectChoice(Object _item, String _desc) {
        addChoice(new Choice(_item, _desc), componentT);
    }

    /**
     * Recupera el valor seleccionado en el componente.
     * 
     * @return El valor seleccionado.
     */
    public Object getObjectValue() {
        return getValue();
    }

    /**
     * Define el elemento seleccionado en el componente.
     * 
     * @param _item
     *            El valor del elemento que se debe tomar en cuenta.
     */
    public void setObjectValue(Object _item) {
        setValue(_item);
    }

    /**
     * Modifica el estado de la habilitacion del componente del campo.
     * 
     * @param enable
     *            Habilitar campo.
     */
    public void setEditable(boolean enable) {
        componentT.setEnabled(enable);
        componentT.setFocusable(enable);
    }

    /**
     * Cambia el estado de la visibilidad del campo.
     * 
     * @param visible
     *            Cambiar visibilidad del campo.
     */
    public void setVisible(boolean visible) {
        componentT.setVisible(visible);
        componentT.setVisible(visible);
        num.setVisible(visible);
        label.setVisible(visible);
    }

    public void setTooltip(String _s) {
        componentT.setToolTipText(_s);
    }

    /**
     * Permite saber si el campo no tiene valor.
     * 
     * @return <code>boolean</code> que indica que no tiene valor.
     */
    public boolean isEmpty() {
        return isEmptyValue();
    }

    /**
     * Es la implementacion de {@link #isEmpty()}
     * 
     * @return <code>boolean</code> que indica que no tiene valor.
     * @see #isEmpty()
     */
    public boolean isEmptyValue() {
        return (componentT.getSelectedItem() == null)
                || StringUtil.trim(componentT.getSelectedItem().toString()).equals(
                        "");
    }

    /**
     * Permite visualizar los errores asociados al campo. En este caso se ignora
     * el mensaje pues el campo no soporta la visualizacion de errores.
     * 
     * @param _message
     *            Mensaje de error.
     */
    public void showErrors(String _message) {
    }

    /**
     * Limpia la seleccion del campo, salvo cuando mima otro combo.
     */
    public void reset() {
        if (!isMiming) {
        	if (!isEmpty()) {
        		componentT.setSelectedItem(null);
        	}
        }
    }

    /**
     * Recebe um ItemListener
     * 
     * @param aListener -
     *            objecto itemListener que recebe os eventos
     */
    public void addItemListener(java.awt.event.ItemListener aListener) {
        componentT.addItemListener(aListener);
    }

    public void addFocusListener(java.awt.event.FocusListener listener) {
        componentT.addFocusListener(listener);
    }

    public void addKeyListener(java.awt.event.KeyListener listener) {
        componentT.addKeyListener(listener);
    }

    public void addActionListener(java.awt.event.ActionListener listener) {
        componentT.addActionListener(listener);
    }
    
    /**
     * Este método é para definir outro combo do qual este combo partilha o
     * modelo. Enquanto mima outro combo, setValue e reset são ignorados.
     * 
     * @param cbf -
     *            combo que é para mimecar
     */
    public void mimic(DropDown_Field cbf) {
    	if (cbf != null) {
        	isMiming = true;
        	componentT.setModel(cbf.componentT.getModel());
    	}
    }

    public void addStringChoiceToComponentRenderer(String _item, String _desc) {
    	if (componentTCache == null) {
    		getRenderer(); // cria a cache do renderer!
    	}
    	addChoice(new Choice(_item, _desc), componentTCache);
    }
    

    /**
     * Retorna um componente de GUI que será usado para representar o componente
     * na tabela ou grid.
     */
    public TableCellRenderer getRenderer() {
        // contruir o componente que simala o conteúdo do comboBox
        java.util.Vector combo = new java.util.Vector();
        for (int i = 0; i < componentT.getItemCount(); i++) {
            combo.add(componentT.getItemAt(i));
        }
        componentInTable = new SteppedComboBox(combo);
        componentInTable.setRenderer(getListCellRenderer());
        componentInTable.setBorder(null);
        
        // Damos ao componente de cache a tabela construída
        componentTCache = componentInTable; // faz cache para edição!
        
        // Criar uma classe interna para a implementação do render
        return new javax.swing.table.TableCellRenderer() {
        	public java.awt.Component getTableCellRendererComponent(
        			javax.swing.JTable table, Object value, boolean isSelected,
        			boolean hasFocus, int row, int column) {
        		
        		// seleccionar o item correspondente ao valor
        		if (value != null) {
        			componentInTable.setSelectedItem(null);
        			for (int i = 0; i < componentInTable.getItemCount(); i++) {
        				if (componentInTable.getItemAt(i).equals(value)) {
        					componentInTable.setSelectedIndex(i);
        					break;
        				}
        			}
        		} else {
        			componentInTable.setSelectedItem(null);
        		}
        		// colocar os valores de backgorund e foreground mediante se esta' ou nao seleccionado
        		componentInTable.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() 
        				: table.getBackground());
        		componentInTable.setForeground(isSelected && !hasFocus ? table.getSelectionForeground()
        				: table.getForeground());
        		
        		// devolver o conponente
        		  
        		return componentInTable;
        	}
        };
    }

    /**
     * Retorna um componente de GUI que será usado para editar o campo na tabela
     * ou grid.
     */
    public TableCellEditor getEditor() {
        return new CellEditor(componentT);
    }

    /**
     * CellEditor que edita os valores
     */
    private class CellEditor extends DefaultCellEditor {
        public CellEditor(JComboBox component) {
            super(component);
            component.removeActionListener(this.delegate);
            this.delegate = new DefaultCellEditor.EditorDelegate() {
                public void setValue(Object value) {
                    if (value != null) {
                        for (int i = 0; i < component.getItemCount(); i++) {
                            if (component.getItemAt(i).equals(value)) {
                                component.setSelectedIndex(i);
                                return;
                            }
                        }
                        component.setSelectedItem(null);
                    } else
                        component.setSelectedItem(null);
                }

                public Object getCellEditorValue() {
                    if (component.getSelectedItem() == null) {
                        return null;
                    } else {
                        return ((Choice) component.getSelectedItem()).m_value;
                    }
                }

                public boolean isCellEditable(EventObject anEvent) {
                    return true;
                }

                public void actionPerformed(java.awt.event.ActionEvent e) {
                }
            };
            component.addActionListener(this.delegate);
            component.setBorder(null);

        }
    }

    /**
     * Elemento de la lista: un valor con su descripcion.
     */
    public static class Choice {
        Object m_value;

        String m_description;

        public Choice(Object _value, String _description) {
            m_value = _value;
            m_description = _description;
        }

        public String toString() {
            return toStringLong();
        }

        public String toStringShort() {
            if (m_value != null) {
                return m_value.toString();
            } else {
                return "";
            }
        }

        public String toStringLong() {
            if (m_value != null) {
                return m_value.toString()
                        + ((m_description != null) ? " - " + m_description
                                : "");
            } else {
                return "";
            }
        }
        
        /**
         * Metodo invertido ao toString e quase igual ao Long. Este ao reverso
         * serve para campos onde o nome é mais proeminente que o numero. 
         */
        public String toReverseStringLong() {
        	if (m_value != null) {
        		return (m_description != null ? m_description + " - " : "")
        			+ m_value.toString();
        	} else {
        		return "";
        	}
        }
        
        public String getDescription() {
        	return m_description;
        }

        public boolean equals(Object _value) {
            if (_value == null) {
                return m_value == null;
            } else {
                return _value.equals(m_value);
            }
        }

        public Object getValue() {
            return m_value;
        }
    }

}
