/*
 * Holds the Quadro01 fields as bean properties for binding and persistence. Each field has a short
 * property-name constant, used by the bindings and in change events, and a _LINK constant giving
 * its dotted path under aRosto.qQuadro01. Every setter stores the new value and then fires a
 * property change carrying the old and new values, which is how bound controls learn that the
 * model changed. hashCode folds in all ten fields.
 */
package pt.prirotia.modelo24.model.rosto;

import pt.opensoft.swing.handlers.FieldHandlerModel;
import pt.opensoft.taxclient.model.QuadroModel;
import pt.opensoft.taxclient.persistence.ComplexField;
import pt.opensoft.taxclient.persistence.Type;
import pt.opensoft.taxclient.util.HashCodeUtil;

public class Quadro01Base extends QuadroModel
{
	// Begin Quadro01
	public static final String QUADRO01_LINK = "aRosto.qQuadro01";

		/**
		 * The property-name string must match its accessor pair under JavaBeans naming (q01c01 to
		 * getQ01c01/setQ01c01), because the bindings and change events address the property by
		 * this string alone.
		 */
		public static final String Q01C01_LINK = "aRosto.qQuadro01.fq01c01";
		public static final String Q01C01 = "q01c01";
			/**
			 * Informação relativa ao ano a que respeitam as condições de exercício anual da atividade. 
			 */
			private Long q01c01;
		
		public static final String Q02B1OP2_LINK = "aRosto.qQuadro01.fq02B1OP2";
		/**
		 * Stored in q02B1 when the first choice button is selected; the binding compares the
		 * property against this value.
		 */
		public static final String Q02B1OP2_VALUE = "2";
		
		public static final String Q02B1OP3_LINK = "aRosto.qQuadro01.fq02B1OP3";
		public static final String Q02B1OP3_VALUE = "3";
		
		/**
		 * One String property backs both choice buttons, so it holds only one of Q02B1OP2_VALUE or
		 * Q02B1OP3_VALUE at a time.
		 */
		public static final String Q02B1 = "q02B1";
			/**
			 * CAE do Acto Importador. Apenas deve ser utilizado caso a informação do Quadro 03 do Anexo B difira da existente no Quadro 01 do Rosto.
			 */
			private String q02B1;
		
		public static final String Q03C4_LINK = "aRosto.qQuadro01.fq03C4";
		public static final String Q03C4 = "q03C4";
			/**
			 * Designação Comercial 
			 */
			private String q03C4;

		public static final String Q03C5_LINK = "aRosto.qQuadro01.fq03C5";
		public static final String Q03C5 = "q03C5";
			/**
			 * CAE 
			 */
			private String q03C5;
		
		public static final String Q03C6_LINK = "aRosto.qQuadro01.fq03C6";
		public static final String Q03C6 = "q03C6";
			/**
			 * CAE Secundário(s) 
			 */
			private String q03C6;

		public static final String Q04C7_LINK = "aRosto.qQuadro01.fq04C7";
		public static final String Q04C7 = "q04C7";
			/**
			 * Assinale com "X" se o(s) Anexo(s) relativo(s) ao(s) CAE principal(ais) não se destina para entrega via Internet.
			 */
			private Boolean q04C7;

		public static final String Q04C8_LINK = "aRosto.qQuadro01.fq04C8";
		public static final String Q04C8 = "q04C8";
			/**
			 * Número total de Anexos C não entregues via Internet.
			 */
			private Long q04C8;
	
    	public static final String Q04FILECHOOSER_LINK = "aRosto.qQuadro01.fq04FileChooser";
    	public static final String Q04FILECHOOSER = "q04FileChooser";
    		/**
    		 * Lista de Anexos Q entregues em Papel
    		 */
    		private FieldHandlerModel q04FileChooser;
    	
		public static final String Q05C9_LINK = "aRosto.qQuadro01.fq05C9";
		public static final String Q05C9 = "q05C9";
			/**
			 * Assinale com "X" se existem outros Códigos de Actividade e Anexo C não entregue integralmente via Internet.
			 */
			private Boolean q05C9;

		public static final String Q06C10_LINK = "aRosto.qQuadro01.fq06C10";
		public static final String Q06C10 = "q06C10";
			/**
			 * Número de Anexos C não entregues via Internet em complemento desta declaração de início de actividade.
			 */
			private Long q06C10;
			
	// End Quadro01

	@Type(Type.TYPE.CAMPO)
	public Long getQ01c01()
	{
		return this.q01c01;
	}

	@Type(Type.TYPE.CAMPO)
	public void setQ01c01(Long q01c01)
	{
		Long oldValue = this.q01c01;

		this.q01c01 = q01c01;

		// Keeping the old value from before the assignment lets listeners, such as the BeanAdapter
		// created in the bindings, see both sides of the change.
		this.firePropertyChange(Q01C01, oldValue, this.q01c01);
	}

	@Type(Type.TYPE.CAMPO)
	public String getQ02B1()
	{
		return this.q02B1;
	}

	@Type(Type.TYPE.CAMPO)
	public void setQ02B1(String q02B1)
	{
		String oldValue = this.q02B1;

		this.q02B1 = q02B1;

		// Either choice button reaches this setter, so selecting one replaces the stored value and
		// fires a single event for the shared property.
		this.firePropertyChange(Q02B1, oldValue, this.q02B1);
	}

	@Type(Type.TYPE.CAMPO)
	public String getQ03C4()
	{
		return this.q03C4;
	}

	@Type(Type.TYPE.CAMPO)
	public void setQ03C4(String q03C4)
	{
		String oldValue = this.q03C4;

		this.q03C4 = q03C4;

		this.firePropertyChange(Q03C4, oldValue, this.q03C4);
	}

	@Type(Type.TYPE.CAMPO)
	public String getQ03C5()
	{
		return this.q03C5;
	}

	@Type(Type.TYPE.CAMPO)
	public void setQ03C5(String q03C5)
	{
		String oldValue = this.q03C5;

		this.q03C5 = q03C5;

		this.firePropertyChange(Q03C5, oldValue, this.q03C5);
	}

	@Type(Type.TYPE.CAMPO)
	public String getQ03C6()
	{
		return this.q03C6;
	}

	@Type(Type.TYPE.CAMPO)
	public void setQ03C6(String q03C6)
	{
		String oldValue = this.q03C6;

		this.q03C6 = q03C6;

		this.firePropertyChange(Q03C6, oldValue, this.q03C6);
	}

	@Type(Type.TYPE.CAMPO)
	public Boolean getQ04C7()
	{
		return this.q04C7;
	}

	@Type(Type.TYPE.CAMPO)
	public void setQ04C7(Boolean q04C7)
	{
		Boolean oldValue = this.q04C7;

		this.q04C7 = q04C7;

		this.firePropertyChange(Q04C7, oldValue, this.q04C7);
	}

	@Type(Type.TYPE.CAMPO)
	public Long getQ04C8()
	{
		return this.q04C8;
	}

	@Type(Type.TYPE.CAMPO)
	public void setQ04C8(Long q04C8)
	{
		Long oldValue = this.q04C8;

		this.q04C8 = q04C8;

		this.firePropertyChange(Q04C8, oldValue, this.q04C8);
	}

    /**
     * Getter and setter carry the same ComplexField handler class name, so both must change
     * together.
     */
    @Type(Type.TYPE.CAMPO)
    @ComplexField("pt.opensoft.swing.handlers.EmbeddedFileHandler")
    public FieldHandlerModel getQ04FileChooser() {
        return q04FileChooser;
    }
    
    @Type(Type.TYPE.CAMPO)
    @ComplexField("pt.opensoft.swing.handlers.EmbeddedFileHandler")
    public void setQ04FileChooser(FieldHandlerModel q04FileChooser) {
        FieldHandlerModel oldValue = this.q04FileChooser;
        this.q04FileChooser = q04FileChooser;
        firePropertyChange(Q04FILECHOOSER, oldValue, this.q04FileChooser);
    }
    
	@Type(Type.TYPE.CAMPO)
	public Boolean getQ05C9()
	{
		return this.q05C9;
	}

	@Type(Type.TYPE.CAMPO)
	public void setQ05C9(Boolean q05C9)
	{
		Boolean oldValue = this.q05C9;

		this.q05C9 = q05C9;

		this.firePropertyChange(Q05C9, oldValue, this.q05C9);
	}

	@Type(Type.TYPE.CAMPO)
	public Long getQ06C10()
	{
		return this.q06C10;
	}

	@Type(Type.TYPE.CAMPO)
	public void setQ06C10(Long q06C10)
	{
		Long oldValue = this.q06C10;

		this.q06C10 = q06C10;

		this.firePropertyChange(Q06C10, oldValue, this.q06C10);
	}

    @Override
	public int hashCode() {
        // Starts from a seed of 23 and folds in all ten fields in declaration order through
        // HashCodeUtil, so a new field must be added here too; the hash changes whenever a setter
        // changes a field.
        int result = 23;
		result = HashCodeUtil.hash(result, this.q01c01);
		result = HashCodeUtil.hash(result, this.q02B1);
		result = HashCodeUtil.hash(result, this.q03C4);
		result = HashCodeUtil.hash(result, this.q03C5);
		result = HashCodeUtil.hash(result, this.q03C6);
		result = HashCodeUtil.hash(result, this.q04C7);
		result = HashCodeUtil.hash(result, this.q04C8);
		result = HashCodeUtil.hash(result, this.q04FileChooser);
		result = HashCodeUtil.hash(result, this.q05C9);
		result = HashCodeUtil.hash(result, this.q06C10);
        return result;
    }
}
