package pt.prirotia.modelo24.catalogs;

import pt.opensoft.taxclient.persistence.Type;

public class Cat_AnosBase {
	
	private String codigo;
	private String descricao;
	
	public Cat_AnosBase(){}
	
	public Cat_AnosBase(String codigo, String descricao){
		super();
		this.codigo = codigo;
		this.descricao = descricao;
	}

	/**@return the codigo */
	public String getCodigo() {
		return codigo;
	}

	/** @param codigo the codigo to set */
	@Type(Type.TYPE.CAMPO)
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	/**@return the descricao */
	public String getDescricao() {
		return descricao;
	}

	/** @param descricao the descricao to set */
	@Type(Type.TYPE.CAMPO)
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
