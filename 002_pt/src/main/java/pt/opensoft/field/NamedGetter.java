package pt.opensoft.field;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import pt.opensoft.text.StringAppender;
import pt.opensoft.util.ListUtil;

/**
 * Tem um conjunto de valores associados a nomes. <br>
 * Cada nome é a chave para aceder ao conjunto.
 * 
 */
public abstract class NamedGetter extends NamedGetter118 {
	
	private static final List PASSWORD_NAMES =
		Arrays.asList(new Object[]{"password", "pass", "pwd", "senha"});
	
	private static Comparator CONTAINS_ORDER = new Comparator() {
		
		public int compare(Object o1, Object o2) {
			// o2 contém o1 => 0
			if(o1 == null || o2 == null){
				return -1;
			}
			if(o2.toString().toLowerCase().indexOf(o1.toString().toLowerCase()) >= 0){
				return 0;
			} else {
				return -1;
			}
		}
	};
	
	public NamedGetter(String name) {
		super(name);
	}
	
	public NamedGetter(String name, boolean indexed) {
		super(name, indexed);
	}
	
	public abstract List getKeys();
	
	/**
	 * Retorna todos os nomes por ordem ascendente
	 */
	public List getSortedNames() {
		return getSortedNames(true);
	}
	
	/**
	 * Retorna todos os nomes por ordem Quando ascending = true os nomes são
	 * devolvidos por pela ordem natural, quando a false usa a ordem reversa
	 */
	public List getSortedNames(boolean ascending) {
		List names = getKeys();
		if (names == null)
			return null;
		
		Collections.sort(names);
		
		if (!ascending)
			Collections.reverse(names);
		
		return names;
	}
	
	/**
	 * Obter todos os nomes associados aos campos.
	 * 
	 * @return todos os nomes.
	 */
	public Vector getNames() {
		List keys = getKeys();
		if (keys == null)
			return null;
		
		Vector names = new Vector();
		for (Object key : keys) {
			names.add(key);
		}
		return names;
	}
	
	/**
	 * Retorna o valor associado para o campo name
	 */
	public abstract Object get(String name);
	
	/**
	 * @param keyValueSeparator
	 *            separator between keys and values
	 * @param pairSeparator
	 *            separator between pairs
	 */
	public String join(String keyValueSeparator, String pairSeparator) {
		List names = getSortedNames();
		if (names == null)
			return "";
		
		StringAppender b = new StringAppender();
		String name;
		for (int i = 0; i < names.size(); i++) {
			name = (String) names.get(i);
			if (i > 0)
				b.appendString(pairSeparator);
			b.appendString(name);
			b.appendString(keyValueSeparator);
			String tmpName = name.toLowerCase();
			if (ListUtil.containsWithComparator(PASSWORD_NAMES, tmpName, CONTAINS_ORDER)) {
				b.appendString("*");
			} else {
				b.appendString(getString(name));
			}
		}
		return b.toString();
	}
	
}
