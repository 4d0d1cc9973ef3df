package pt.opensoft.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void preencheECortaCaracteres() {
        assertEquals("00042", StringUtil.padChars("42", '0', 5));
        assertEquals("ab   ", StringUtil.padChars("ab", ' ', 5, false));
        assertEquals("   ", StringUtil.padChars(null, ' ', 3, false));
        assertEquals("123456", StringUtil.padChars("123456", '0', 3, true));   // nunca corta
        assertEquals("007", StringUtil.padZeros(7, (byte) 3));
        assertEquals("5000", StringUtil.appendChars("5", '0', 4));

        assertEquals("120", StringUtil.trimLeft("000120", '0'));
        assertEquals("", StringUtil.trimLeft("000", '0'));
        assertEquals("1.5", StringUtil.trimRight("1.500", '0'));
        assertNull(StringUtil.trim(null));

        assertTrue(StringUtil.isEmpty(""));
        assertTrue(StringUtil.isEmpty(null));
        assertFalse(StringUtil.isEmpty(" "));
        assertTrue(StringUtil.isBlank(" "));
        assertTrue(StringUtil.isNumeric("0123"));
        assertFalse(StringUtil.isNumeric("12.3"));
        assertTrue(StringUtil.isAlphaNumeric("Rua 5 de Outubro"));
        assertFalse(StringUtil.isAlphaNumeric("a-b"));
    }

    @Test
    public void substituiEConverteParaHtml() {
        assertEquals("bAb", StringUtil.replace("aAa", "a", "b"));
        assertEquals("aAa", StringUtil.replace("aAa", "", "b"));
        assertEquals("Ab", StringUtil.remove("aAb", "a"));

        assertEquals("&lt;a &amp; &quot;b&quot;&gt;", StringUtil.toHtml("<a & \"b\">"));
        assertEquals("Declara&#231;&#227;o 10\u20ac", StringUtil.toHtml("Declara\u00e7\u00e3o 10\u20ac"));
        assertEquals("linha 1<br>linha 2", StringUtil.toHtml("linha 1\nlinha 2", true));
        assertEquals("linha 1\nlinha 2", StringUtil.escapeHtml("linha 1\nlinha 2"));
        assertEquals("Jose Antonio Conceicao", StringUtil.toAscii("Jos\u00e9 Ant\u00f3nio Concei\u00e7\u00e3o"));
        assertEquals("terca", StringUtil.normalize("  Ter\u00e7a "));
    }

    @Test
    public void comparaEPartePalavras() {
        assertEquals(1.0, StringUtil.similarity("anexo", "anexo"), 0);
        assertTrue(StringUtil.similarity("submissao", "submisao") >= 0.75);
        assertTrue(StringUtil.similarity("nif", "iva") < 0.75);
        assertEquals(0.0, StringUtil.similarity(null, "iva"), 0);

        assertTrue(StringUtil.checkFirstDigit("771234567", "77"));
        assertFalse(StringUtil.checkFirstDigit("7", "77"));
        assertTrue(StringUtil.checkFirstDigit("123456789", '1'));
        assertFalse(StringUtil.checkCharactertAt("12", '2', 5));
        assertTrue(StringUtil.in("2", new String[] {"2", "3"}));
        assertFalse(StringUtil.in(null, new String[] {"2"}));

        assertEquals("o envio<br>falhou por<br>excesso", StringUtil.breakMessage("o envio falhou por excesso", 12, "<br>"));
        assertEquals("curta", StringUtil.breakMessage("curta", 10, "<br>"));
    }
}
