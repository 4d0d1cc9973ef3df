/*
 * Models the Rosto form of Modelo 37 as an ordered set of eight tables, and reports its errors and
 * change state. Error tracking is kept here in a list that is created lazily. Change tracking is
 * passed on to the tables, each treated as ChangesInfo, through getChildren, which fixes their
 * order.
 */
package pt.prirotia.taxClient.v2008.modelo37.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pt.opensoft.util.ListHashMap;
import pt.prirotia.taxClient.common.data.ChangesInfo;
import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_1;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_2;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_3;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_4;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_5;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_7;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_Inicio;

public class Rosto implements ErrorInfo, ChangesInfo {

	public Table_Inicio tInicio	= new Table_Inicio();	
	
	public Table_1	t1	= new Table_1();
	public Table_2	t2	= new Table_2();
	public Table_3	t3	= new Table_3();
	public Table_4	t4	= new Table_4();
	public Table_5	t5	= new Table_5();
	public Table_6	t6	= new Table_6();
	public Table_7	t7	= new Table_7();

	/**
	 * Stays null until the first addError, so getErrors returns null before any error is added and
	 * an empty list after resetErrors.
	 */
	private List errors;

	/**
	 * @see pt.prirotia.taxClient.common.data.ErrorInfo#addError(DeclError)
	 */
	public void addError(DeclError error)
	{
		if (errors == null)
		{
			errors = new ArrayList();
		}

		errors.add(error);
	}

	public boolean hasErrors()
	{
		return  (errors != null && !errors.isEmpty());
	}

	/**
	 * @see pt.prirotia.taxClient.common.data.ErrorInfo#getErrors()
	 */
	public List getErrors()
	{
		return errors;
	}

	public void resetErrors()
	{
		// Clears the list but keeps it, so later errors are added to the same list object.
		if (errors != null)
		{
			errors.clear();
		}
	}

	public boolean hasChanges()
	{
		// Returns true at the first table that reports changes, so the tables after it are not
		// asked.
		for (Iterator i = getChildren().iterator(); i.hasNext();)
		{
			// Each child must implement ChangesInfo; otherwise this cast throws
			// ClassCastException.
			if (((ChangesInfo) i.next()).hasChanges())
				return true;
		}
		return false;
	}

	/**
	 * O rosto nao tem campos proprios: as correccoes estao nos quadros (getChildren).
	 */
	public ListHashMap getChanges()
	{
		return new ListHashMap();
	}

	public void resetChanges()
	{
		// Every table is reset, and in the same order getChildren returns them.
		for (Iterator i = getChildren().iterator(); i.hasNext();)
		{
			((ChangesInfo) i.next()).resetChanges();
		}
	}

	/**
	 * @see pt.prirotia.taxClient.common.data.ErrorInfo#getChildren()
	 */
	public List getChildren()
	{
		// A new list is built on each call, so a caller that changes it does not affect this
		// Rosto.
		List children = new ArrayList();
		children.add(tInicio);
		children.add(t1);
		children.add(t2);
		children.add(t3);
		children.add(t4);
		children.add(t5);
		children.add(t6);
		children.add(t7);

		return children;
	}

	/**
	 * @see pt.prirotia.taxClient.common.data.ErrorInfo#getName()
	 */
	public String getName()
	{
		return DeclaracaoModelo37Params.ROSTO_NAME;
	}

	/**   
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return DeclaracaoModelo37Params.ROSTO_NAME;
	}

	/**
	 * Combines the tables in a fixed order, multiplying by 29 at each step; int overflow wraps
	 * without error. For example, with two tables hashing to 3 and then 5, the steps give
	 * 0*29+3=3, then 3*29+5=92.
	 */
	public int hashCode() {
			int result = 0;

			result = result * 29 + tInicio.hashCode();
			result = result * 29 + t1.hashCode();
			result = result * 29 + t2.hashCode();
			result = result * 29 + t3.hashCode();
			result = result * 29 + t4.hashCode();
			result = result * 29 + t5.hashCode();
			result = result * 29 + t6.hashCode();
			result = result * 29 + t7.hashCode();

			return result;
	}
}
