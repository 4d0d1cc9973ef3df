package pt.prirotia.taxClient.common.util;

import java.util.List;

public class CalcObject {
	private int	numLinhas;
	private long soma = 0;
	private List valores;
	private String desc;
	
	public CalcObject (int numLinhas, long soma, List valores, String desc){
		this.numLinhas = numLinhas;
		this.soma = soma;
		this.valores = valores;
		this.desc = desc;
	}

	/**
	 * @return Returns the numLinhas.
	 */
	public int getNumLinhas() {
		return numLinhas;
	}

	/**
	 * @param numLinhas The numLinhas to set.
	 */
	public void setNumLinhas(int numLinhas) {
		this.numLinhas = numLinhas;
	}

	/**
	 * @return Returns the soma.
	 */
	public long getSoma() {
		return soma;
	}

	/**
	 * @param soma The soma to set.
	 */
	public void setSoma(long soma) {
		this.soma = soma;
	}

	/**
	 * @return Returns the valores.
	 */
	public List getValores() {
		return valores;
	}

	/**
	 * @param valores The valores to set.
	 */
	public void setValores(List valores) {
		this.valores = valores;
	}

	/**
	 * @return Returns the desc.
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc The desc to set.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}
