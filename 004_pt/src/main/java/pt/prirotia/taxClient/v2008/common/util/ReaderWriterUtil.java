package pt.prirotia.taxClient.v2008.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import pt.opensoft.util.DateTime;
import pt.opensoft.util.NumberUtil;
import pt.opensoft.util.StringUtil;

/**
 * Obtem e coloca na respectiva tabela, e propriedade nessa tabela, o valor passado como argumento
 * A conversao e feita de acordo com os tipos de dados corretos para cada tabela.
 */
public class ReaderWriterUtil
{
	/** Classe que guarda a tabela seguido do metodo*/
	static class MethodInfo
	{
		/** Campo da tabela*/
		public Object tableValue;
		/** Metodo ao qual pertence o campo*/
		public Method fieldMethod;
		/** Valor numerico a colocar no campo*/
		public String value;
	}

	// cache class objects
	static Class dateTimeClass;
	
	
	/**
	 * Obtem o campo do tipo Byte de uma tabela pertencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou 0 (zero) se este nao tiver sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static byte getByte(Object form, String table, String field) throws Exception
	{
		MethodInfo info = getValue(form, table, field, true);
		// invoke returns the primitive boxed. The cast requires getF<field> to return byte or
		// Byte, otherwise it throws ClassCastException; the other numeric getters have the same
		// rule for their own type.
		if (info.fieldMethod != null)
			return ((Byte) info.fieldMethod.invoke(info.tableValue)).byteValue();
		else
			return 0;
	}

	/**
	 * Obtem o campo do tipo Byte de uma tabela que esteja dentro de outra peretencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param line
	 * 			O numero do campo tabela contendo outra tabela
	 * @param lineNo
	 * 			A linha a obter
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou 0 (zero) se este nao tiver sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static byte getByteLine(Object form, String table, String line, int lineNo, String field) throws Exception
	{
		MethodInfo info = getValueLine(form, table, line, lineNo, field, true);
		if (info.fieldMethod != null)
			return ((Byte) info.fieldMethod.invoke(info.tableValue)).byteValue();
		else
			return 0;
	}
	
	/**
	 * Obtem o campo do tipo Short de uma tabela pertencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou 0 (zero) se este nao tiver sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static short getShort(Object form, String table, String field) throws Exception
	{
		MethodInfo info = getValue(form, table, field, true);
		if (info.fieldMethod != null)
			return ((Short) info.fieldMethod.invoke(info.tableValue)).shortValue();
		else
			return 0;
	}

	/**
	 * Obtem o campo do tipo Short de uma tabela que esteja dentro de outra peretencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param line
	 * 			O numero do campo tabela contendo outra tabela
	 * @param lineNo
	 * 			A linha a obter
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou 0 (zero) se este nao tiver sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static short getShortLine(Object form, String table, String line, int lineNo, String field) throws Exception
	{
		MethodInfo info = getValueLine(form, table, line, lineNo, field, true);
		if (info.fieldMethod != null)
			return ((Short) info.fieldMethod.invoke(info.tableValue)).shortValue();
		else
			return 0;
	}
	
	/**
	 * Obtem o campo do tipo Int de uma tabela pertencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou 0 (zero) se este nao tiver sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static int getInt(Object form, String table, String field) throws Exception
	{
		MethodInfo info = getValue(form, table, field, true);
		if (info.fieldMethod != null)
			return ((Integer) info.fieldMethod.invoke(info.tableValue)).intValue();
		else
			return 0;
	}

	/**
	 * Funcionalidade igual ao metodo getInt
	 * @param form
	 * @param table
	 * @param field
	 * @return
	 * @throws Exception
	 */
	public static int getInteger(Object form, String table, String field) throws Exception
	{
		return getInt(form, table, field);
	}

	/**
	 * Obtem o campo do tipo Int de uma tabela que esteja dentro de outra peretencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param line
	 * 			O numero do campo tabela contendo outra tabela
	 * @param lineNo
	 * 			A linha a obter
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou 0 (zero) se este nao tiver sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static int getIntegerLine(Object form, String table, String line, int lineNo, String field) throws Exception
	{
		MethodInfo info = getValueLine(form, table, line, lineNo, field, true);
		if (info.fieldMethod != null)
			return ((Integer) info.fieldMethod.invoke(info.tableValue)).intValue();
		else
			return 0;
	}
	
	/**
	 * Obtem o campo do tipo long de uma tabela pertencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou 0 (zero) se este nao tiver sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static long getLong(Object form, String table, String field) throws Exception
	{
		MethodInfo info = getValue(form, table, field, true);
		if (info.fieldMethod != null)
			return ((Long) info.fieldMethod.invoke(info.tableValue)).longValue();
		else
			return 0;
	}

	/**
	 * Obtem o campo do tipo long de uma tabela que esteja dentro de outra peretencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param line
	 * 			O numero do campo tabela contendo outra tabela
	 * @param lineNo
	 * 			A linha a obter
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou 0 (zero) se este nao tiver sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static long getLongLine(Object form, String table, String line, int lineNo, String field) throws Exception
	{
		MethodInfo info = getValueLine(form, table, line, lineNo, field, true);
		if (info.fieldMethod != null)
			return ((Long) info.fieldMethod.invoke(info.tableValue)).longValue();
		else
			return 0;
	}
	
	/**
	 * Obtem o campo do tipo String de uma tabela pertencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou null caso este nao tenha sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor e invalido
	 */
	public static String getString(Object form, String table, String field) throws Exception
	{
		MethodInfo info = getValue(form, table, field, false);
		if (info.fieldMethod != null)
			return (String) info.fieldMethod.invoke(info.tableValue);
		else
			return null;
	}

	/**
	 * Obtem o campo do tipo String de uma tabela que esteja dentro de outra peretencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param line
	 * 			O numero do campo tabela contendo outra tabela
	 * @param lineNo
	 * 			A linha a obter
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou null caso este nao tenha sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static String getStringLine(Object form, String table, String line, int lineNo, String field) throws Exception
	{
		MethodInfo info = getValueLine(form, table, line, lineNo, field, false);
		if (info.fieldMethod != null)
			return (String) info.fieldMethod.invoke(info.tableValue);
		else
			return null;
	}
	
	/**
	 * Retorna o tipo de dados booleano tendo em conta os valores passados como argumentos (N nao e verdadeiro,S e verdadeiro)
	 * Se o valor obtido nao for nenhum destes valores, este metodo retirara uma excepcao(Runtime Exception)
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param field
	 * 			O nome do campo a obter
	 * @param falseValue
	 * 			O valor de verdade falso
	 * @param trueValue
	 * 			O valor de verdade verdadeiro
	 * @return
	 * 			O valor seguido do falseValue ou do trueValue caso exista o campo procurado, caso contrario null.
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static String getString(Object form, String table, String field, String falseValue, String trueValue) throws Exception
	{
		// Only "S" and "N" are accepted. Any other stored text, including an empty string, throws.
		// The message names the field as t<table>.f<field>, e.g. "t04.f12".
		MethodInfo info = getValue(form, table, field, false);
		if (info.fieldMethod != null)
		{
			String result = (String) info.fieldMethod.invoke(info.tableValue);
			if (result.equals("S"))
				return trueValue;
			else if (result.equals("N"))
				return falseValue;
			else
				throw new RuntimeException("Boolean value is neither S or N: " + "t" + table + ".f" + field);
		}
		else
		{
			// An unset field gives null rather than falseValue, so callers can tell "not filled"
			// apart from "N".
			return null;
		}
	}
	
	/**
	 * Obtem o campo do tipo DateTime de uma tabela pertencente ao formulario
	 * @param form
	 * 			O objecto Form
	 * @param table
	 * 			O numero do campo da tabela pertencente ao formulario
	 * @param field
	 * 			O nome do campo a obter
	 * @return
	 * 			O valor do campo pertencente a tabela do formulario, ou null caso este nao tenha sido preenchido
	 * @throws Exception
	 * 			Esta excepcao ocorre quando o campo nao exista ou quando o valor obtido e invalido
	 */
	public static DateTime getDateTime(Object form, String table, String field) throws Exception
	{
		MethodInfo info = getValue(form, table, field, false);
		if (info.fieldMethod != null)
			return (DateTime) info.fieldMethod.invoke(info.tableValue);
		else
			return null;
	}	
	
	/**
	 * Resolves the object to read for a field of table "t"+table on the form. It uses public
	 * reflection only (getField/getMethod), so every table field, flag and getter must be public.
	 * The form's table field must be non-null, because the flag lookup on a null target throws a
	 * NullPointerException.
	 */
	private static MethodInfo getValue(Object form, String table, String field, boolean isHas)
		throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException
	{
		// info.tableValue is the object the getter or setter is invoked on (the table or one of
		// its lines), not the field's value. info.fieldMethod stays null when there is nothing to
		// read or write.
		MethodInfo info = new MethodInfo();
		Class clazz = form.getClass();
		Field tableField = clazz.getField("t" + table);
		Class tableClazz = tableField.getType();
		info.tableValue = tableField.get(form);
		return getValue(field, isHas, tableClazz, info);
	}

	/**
	 * Reading walks form.t<table>.l<line>.get(lineNo), and the list must be non-null. Unlike the
	 * writers, it never creates lines: a lineNo at or beyond the list size makes List.get throw
	 * IndexOutOfBoundsException.
	 */
	private static MethodInfo getValueLine(
		Object form, String table, String line, int lineNo, String field, boolean isHas)
		throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException
	{
		MethodInfo info = new MethodInfo();
		Class clazz = form.getClass();

		Field tableField = clazz.getField("t" + table);
		Class tableClazz = tableField.getType();
		info.tableValue = tableField.get(form);		

		String lineName = "l" + line;
		Field lineField = tableClazz.getField(lineName);
		List linesValue = (List) lineField.get(info.tableValue);

		Object lineValue = linesValue.get(lineNo);
		info.tableValue = lineValue;
		// The line's runtime class is used here, while the writers use the nested class
		// Line_<line>. Both must expose the same hasF/f/getF/setF members.
		tableClazz = lineValue.getClass();
		
		return getValue(field, isHas, tableClazz, info);
	}

	/**
	 * Naming rule: for field "12" the getter is getF12, the presence flag is the boolean field
	 * hasF12 and the raw value field is f12. isHas is true for primitive fields, which cannot be
	 * null, so their presence comes from the flag. For object fields (String, DateTime) presence
	 * means f12 is non-null.
	 */
	private static MethodInfo getValue(String field, boolean isHas, Class tableClazz, MethodInfo info)
		throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException
	{
		String fieldName = "F" + field;
		boolean hasValue;
		if (isHas)
		{
			Field hasField = tableClazz.getField("has" + fieldName);
			hasValue = hasField.getBoolean(info.tableValue);
		}
		else
		{
			Field hasField = tableClazz.getField("f" + field);
			hasValue = (hasField.get(info.tableValue) != null);
		}

		// A null method tells the public getters to return 0 or null instead of invoking anything,
		// so an unset field reads as zero rather than as an error.
		info.fieldMethod = null;
		if (hasValue)
			info.fieldMethod = tableClazz.getMethod("get" + fieldName);

		return info;
	}	

	/**
	 * Coloca um valor do tipo byte no formulario
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */

	public static void setByte(Object form, String table, String field, String value, String emptyValue) throws Exception
	{
		setByte(form, table, field, value, emptyValue, false);
	}
	
	/**
	 * Coloca um valor do tipo byte no formulario
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @param preserveOriginalValue
	 * 			  preserve original value (do not treat)
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setByte(Object form, String table, String field, String value, String emptyValue, boolean preserveOriginalValue) throws Exception
	{
		// Only setByte exposes preserveOriginal. With it true, empty and zero values and values
		// equal to emptyValue are still converted, so "" reaches new Byte("") and throws
		// NumberFormatException.
		MethodInfo info = setValue(value, emptyValue, form, table, field, byte.class, preserveOriginalValue);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{new Byte(info.value)});
	}

	/**
	 * Coloca um valor do tipo byte num inner objecto na TableLine correspondente
	 * recebendo o numero da linha, o nome da TableLine e o nome do campo
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param line
	 *            O nome da lista onde sera colocado o valor
	 * @param lineNo
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setByteLine(Object form, String table, String line, int lineNo, String field, String value, String emptyValue) throws Exception
	{
		MethodInfo info = setValueLine(value, emptyValue, form, table, line, lineNo, field, byte.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{new Byte(info.value)});
	}
	
	/**
	 * Coloca um valor do tipo short no formulario
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setShort(Object form, String table, String field, String value, String emptyValue) throws Exception
	{
		// The wrapper constructor throws NumberFormatException for text outside the type's range,
		// e.g. "200" for a byte or "40000" for a short. That is how a value larger than the field
		// fails.
		MethodInfo info = setValue(value, emptyValue, form, table, field, short.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{new Short(info.value)});
	}

	/**
	 * Coloca um valor do tipo short num inner objecto na TableLine correspondente
	 * recebendo o numero da linha, o nome da TableLine e o nome do campo
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param line
	 *            O nome da lista onde sera colocado o valor
	 * @param lineNo
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setShortLine(Object form, String table, String line, int lineNo, String field, String value, String emptyValue) throws Exception
	{
		MethodInfo info = setValueLine(value, emptyValue, form, table, line, lineNo, field, short.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{new Short(info.value)});
	}

	/**
	 * Coloca um valor do tipo int no formulario
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setInt(Object form, String table, String field, String value, String emptyValue) throws Exception
	{
		MethodInfo info = setValue(value, emptyValue, form, table, field, int.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{new Integer(info.value)});
	}

	
	/**
	 * Coloca um valor do tipo intenger no formulario
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setInteger(Object form, String table, String field, String value, String emptyValue) throws Exception
	{
		setInt(form, table, field, value, emptyValue);
	}
	
	
	/**
	 * Coloca um valor do tipo int num inner objecto na TableLine correspondente
	 * recebendo o numero da linha, o nome da TableLine e o nome do campo
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param line
	 *            O nome da lista onde sera colocado o valor
	 * @param lineNo
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setIntegerLine(Object form, String table, String line, int lineNo, String field, String value, String emptyValue) throws Exception
	{
		MethodInfo info = setValueLine(value, emptyValue, form, table, line, lineNo, field, int.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{new Integer(info.value)});
	}

	/**
	 * Coloca um valor do tipo long no formulario
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setLong(Object form, String table, String field, String value, String emptyValue) throws Exception
	{
		MethodInfo info = setValue(value, emptyValue, form, table, field, long.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{new Long(info.value)});
	}	

	/**
	 * Coloca um valor do tipo long num inner objecto na TableLine correspondente
	 * recebendo o numero da linha, o nome da TableLine e o nome do campo
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param line
	 *            O nome da lista onde sera colocado o valor
	 * @param lineNo
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setLongLine(Object form, String table, String line, int lineNo, String field, String value, String emptyValue) throws Exception
	{
		MethodInfo info = setValueLine(value, emptyValue, form, table, line, lineNo, field, long.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{new Long(info.value)});
	}

	/**
	 * Coloca um valor do tipo string no formulario
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setString(Object form, String table, String field, String value, String emptyValue) throws Exception
	{
		MethodInfo info = setValue(value, emptyValue, form, table, field, String.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{value});
	}	

	/**
	 * Coloca um valor do tipo string num inner objecto na TableLine correspondente
	 * recebendo o numero da linha, o nome da TableLine e o nome do campo
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param line
	 *            O nome da lista onde sera colocado o valor
	 * @param lineNo
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setStringLine(Object form, String table, String line, int lineNo, String field, String value, String emptyValue) throws Exception
	{
		MethodInfo info = setValueLine(value, emptyValue, form, table, line, lineNo, field, String.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{value});
	}	

	/**
	 * Coloca um valor do tipo string no formulario onde o string podera ser uma condicao booleana do tipo verdadeiro/falso
	 * @param form
	 *            O DeclaracaoDocument onde sera colocado o valor passado
	 * @param table
	 *            o id da tabela
	 * @param field
	 *            O nome do campo onde o valor sera colocado
	 * @param value
	 *            O valor a inserir
	 * @param emptyValue
	 *            O valor vazio
	 * @param falseValue
	 *            O valor representante da condicao falsa
	 * @param trueValue
	 *            O valor representante da condicao verdadeira
	 * @throws Exception
	 *                o valor introduzido e maior do que o campo
	 */
	public static void setString(Object form, String table, String field, String value, String emptyValue, String falseValue, String trueValue) throws Exception
	{
		// The false mapping runs first, and the true check then sees the already mapped text, so
		// if trueValue is "N" an input equal to falseValue ends as "S". emptyValue and the zero
		// check are compared with the mapped "N"/"S", not with the caller's text.
		if (falseValue != null && falseValue.equals(value)) value = "N";
		if (trueValue != null && trueValue.equals(value)) value = "S";
		MethodInfo info = setValue(value, emptyValue, form, table, field, String.class);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{value});
	}	
	
	/**
	 * The DateTime class object is looked up once and kept in dateTimeClass, and the setter must
	 * take exactly pt.opensoft.util.DateTime. The value is parsed with dateFormat only after the
	 * skip rules pass, so null, empty text and emptyValue never reach the DateTime constructor.
	 */
	public static void setDateTime(Object form, String table, String field, String value, String emptyValue, String dateFormat) throws Exception
	{
		MethodInfo info = setValue(value, emptyValue, form, table, field, dateTimeClass == null ? (dateTimeClass = classForName("pt.opensoft.util.DateTime")) : dateTimeClass);
		if (info.fieldMethod != null)
			info.fieldMethod.invoke(info.tableValue, new Object[]{new DateTime(value, dateFormat)});
	}
	
	private static MethodInfo setValue(String value, String emptyValue, Object form, String table, String field, Class clazzType)
		throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException
	{
		return setValue(value, emptyValue, form, table, field, clazzType, false);
	}

	private static MethodInfo setValueLine(String value, String emptyValue, Object form, String table, String line, int lineNo, String field, Class clazzType)
			throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InstantiationException
	{
		return setValueLine(value, emptyValue, form, table, line, lineNo, field, clazzType, false);
	}	

	/**
	 * Returns an info with a null method, which leaves the field untouched, when value is null or,
	 * unless preserveOriginal is set, when it is empty, accepted by NumberUtil.isZero, or equal to
	 * emptyValue. Writing "0" therefore never clears a field that was set before. The null test
	 * stays first because preserveOriginal does not make null writable, and value.indexOf below
	 * would throw on it.
	 */
	private static MethodInfo setValue(String value, String emptyValue, Object form, String table, String field, Class clazzType, boolean preserveOriginal)
		throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException
	{
		MethodInfo info = new MethodInfo();
		if (value == null ||
			( !preserveOriginal
			  && (StringUtil.isEmpty(value) || 
					(NumberUtil.isZero(value) || value.equals(emptyValue)))))
		{
			return info;
		}

		// numeros com sinal negativo
		if(value.indexOf('-')!=-1)
			value=StringUtil.stripLeading(value, '0');
		// Leading zeros are stripped only from values containing '-'. Other values reach the
		// wrapper constructors unchanged, and those parse decimal, so "007" becomes 7 in an int
		// field. The string setters pass their own argument, not info.value, so this step never
		// changes strings.
		info.value = value;
		Class clazz = form.getClass();
		Field tableField = clazz.getField("t" + table);
		Class tableClazz = tableField.getType();
		info.tableValue = tableField.get(form);
		String fieldName = "F" + field;
		// The setter is found by exact parameter type (byte.class, short.class, int.class,
		// long.class, String.class or DateTime). The table must declare setF<field> with that
		// exact type, and a boxed parameter would not match a primitive class.
		info.fieldMethod = tableClazz.getMethod("set" + fieldName, new Class[] { clazzType });
		return info;
	}
	
	private static MethodInfo setValueLine(String value, String emptyValue, Object form, String table, String line, int lineNo, String field, Class clazzType, boolean preserveOriginal)
		throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InstantiationException
	{
		MethodInfo info = new MethodInfo();
		if (value == null ||
			( !preserveOriginal
			  && (StringUtil.isEmpty(value) ||
					(NumberUtil.isZero(value) || value.equals(emptyValue)))))
		{
			// Nothing is looked up or created on this path, so a skipped value never pads the line
			// list.
			return info;
		}

		// numeros com sinal negativo
		if(value.indexOf('-')!=-1)
			value=StringUtil.stripLeading(value, '0');
		info.value = value;
		Class clazz = form.getClass();
		Field tableField = clazz.getField("t" + table);
		Class tableClazz = tableField.getType();
		info.tableValue = tableField.get(form);

		String lineName = "l" + line;
		Field lineField = tableClazz.getField(lineName);
		List linesValue = (List) lineField.get(info.tableValue);
		// Pegar na linha do valor para escrita, e cria-la se for preciso
		tableClazz = getInnerLineClass(tableClazz, line);
		// Pads the list with new Line_<line> instances until index lineNo exists. For example,
		// lineNo 2 on an empty list adds three lines, and the first two keep their default values.
		// Lines are never removed, and lines added here stay even if the setter lookup below
		// fails.
		while (linesValue.size() < (lineNo + 1))
			linesValue.add(tableClazz.newInstance());
		Object lineValue = linesValue.get(lineNo);
		info.tableValue = lineValue;

		String fieldName = "F" + field;
		info.fieldMethod = tableClazz.getMethod("set" + fieldName, new Class[] { clazzType });
		return info;
	}

	/**
	 * getClasses returns only public member classes, so Line_<line> must be public. newInstance
	 * above also needs it to be static with an accessible no-argument constructor. The match is on
	 * the binary name, e.g. "Table$Line_1". This lookup runs even when the line already exists, so
	 * a missing class makes every write to that list throw.
	 */
	private static Class getInnerLineClass(Class tableClazz, String line)
	{
		Class[] clazzes = tableClazz.getClasses();
		for (int j = 0; j < clazzes.length; j++)
		{
			Class clazze = clazzes[j];
			if (clazze.getName().equals(tableClazz.getName() + "$Line_" + line))
				return clazze;
		}
		throw new RuntimeException("Inexistent inner class:" + tableClazz.getName() + ".Line_" + line);
	}	
	
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the original as its cause, so callers need no handler.
     */
    static Class classForName(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
        }
    }
}
