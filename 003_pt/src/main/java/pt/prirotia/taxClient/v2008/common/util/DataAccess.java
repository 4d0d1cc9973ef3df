package pt.prirotia.taxClient.v2008.common.util;

import pt.opensoft.util.StringUtil;

public class DataAccess {

	public static String getLong(boolean exists, Object o, String method, char padChar, int padSize) {
		String ret =  null;
		try {
			if (exists)
				ret = String.valueOf(o.getClass().getMethod(method, null).invoke(o, null));
		} catch (Exception e) {
		}
		return StringUtil.padChars(ret, padChar, padSize);
	}

	public static String getShort(boolean exists, Object o, String method, char padChar, int padSize) {
		return getLong(exists, o, method, padChar, padSize);
	}

	public static String getByte(boolean exists, Object o, String method, char padChar, int padSize) {
		return getLong(exists, o, method, padChar, padSize);
	}

	public static void setLong(String value, Object o, String method, char padChar) {
		if(StringUtil.isEmpty(value) || value.equals(StringUtil.padChars(null, padChar, value.length())))
			return;	// se value não for uma string com algum texto, não converter, teremos a zero.L

		try {
			o.getClass().getMethod(method, new Class[] {long.class}).invoke(o, new Object[] {new Long(value)});
		} catch (Exception e) {
			System.err.println(e.getMessage() + ": Skipping "+method);
		}
	}
	public static void setShort(String value, Object o, String method, char padChar) {
		if(StringUtil.isEmpty(value) || value.equals(StringUtil.padChars(null, padChar, value.length())))
			return;	// se value não for uma string com algum texto, não converter, teremos a zero.S

		try {
			o.getClass().getMethod(method, new Class[] {short.class}).invoke(o, new Object[] {new Short(value)});
		} catch (Exception e) {
			System.err.println(e.getMessage() + ": Skipping "+method);
		}
	}
	public static void setByte(String value, Object o, String method, char padChar) {
		if(StringUtil.isEmpty(value) || value.equals(StringUtil.padChars(null, padChar, value.length())))
			return;	// se value não for uma string com algum texto, não converter, teremos a zero.B

		try {
			o.getClass().getMethod(method, new Class[] {byte.class}).invoke(o, new Object[] {new Byte(value)});
		} catch (Exception e) {
			System.err.println(e.getMessage() + ": Skipping "+method);
		}
	}
}
