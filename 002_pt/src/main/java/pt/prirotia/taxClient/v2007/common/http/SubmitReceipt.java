/*
 * Plain holder for the data of one declaration submission result: a date, a year, a declaration id
 * and a list of users added through addNif, with no checks on any value.
 */
package pt.prirotia.taxClient.v2007.common.http;

import java.util.ArrayList;
import java.util.List;

import pt.opensoft.util.DateTime;

/**
 * Receita que o Servidor retorna aquando da Submissao da Declaracao
 * 
 */
public class SubmitReceipt {
	private DateTime date;
	private String year;
	private String declId;
	private List nifs;
	
	public DateTime getDate() {
		return date;
	}
	
	public void setDate(DateTime date) {
		this.date = date;
	}
	
	public String getDeclId() {
		return declId;
	}
	
	public void setDeclId(String declId) {
		this.declId = declId;
	}	
	
	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Returns null until addNif has been called once, so callers must handle a missing list.
	 */
	public List getNifs() {
		return nifs;
	}

	/**
	 * Creates the list on the first call; users are appended as given, including duplicates.
	 */
	public void addNif(SubmitUser user) {
		if(this.nifs == null)
			this.nifs = new ArrayList();
			
		this.nifs.add(user);
	}
}
