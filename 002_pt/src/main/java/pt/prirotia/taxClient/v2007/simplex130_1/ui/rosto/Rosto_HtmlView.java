/*
 * Builds HTML table fragments for the identification and invoice-list sections of a Rosto form,
 * with one static method per section. Each method returns a string of nested table rows that must
 * be placed inside an enclosing table. Every method reads from the Rosto object and writes to a
 * fresh StringWriter. The readOnly flag switches between editable inputs and read-only or disabled
 * ones, and sectionNumber is appended after a double underscore to the field names. The three list
 * sections also change the data: they append childrenToAdd blank lines to their list, emit the
 * resulting line count in a hidden field, and put an i plus line index into each row's field
 * names. Those list sections first scan all lines for the longest trimmed value per column, which
 * sizes some read-only fields; calling a list section twice adds its blank lines twice.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.prirotia.taxClient.v2007.common.ui.HtmlView;
import pt.prirotia.taxClient.v2007.simplex130_1.data.Rosto;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1a_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1c_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1d_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2a;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2b;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2c;
import pt.opensoft.io.Formatter;

/**
 * Renderer class for Rosto
 *
 * @see Rosto
 */
public class Rosto_HtmlView extends HtmlView {

	/**
	 * Renders section 01 for the t1a table: a full-width name field, a labelled NIF field, an
	 * empty row, and a Sim/Não radio pair for the consignation question. The returned string opens
	 * with a <tr> and ends with the matching </tr>, so it only forms valid markup inside a table.
	 * rosto_data.t1a must be a non-null Table_1a_Enhanced, otherwise the casts or field reads
	 * below throw.
	 */
	public static String renderSection1a(Rosto rosto_data, Formatter formatter, boolean readOnly, int childrenToAdd, String sectionNumber)
		throws java.lang.Exception {
		// No entries are ever put into this map in this method, so the read-only name field below
		// takes its fallback width of 64.
		Map hashMap = new HashMap();
		// Collects the whole fragment in memory; nothing reaches an output stream until the caller
		// uses the returned string.
		StringWriter buf = new StringWriter();
		int i = 0;
		String s_tmp = "";
		List lWidgets = new ArrayList();
		// Outer wrapper: opens a row, a cell and a full-width table, which the final three writes
		// close again in reverse order.
		buf.write("<tr><td class=NRM><table width=100% border=0>\n");
			// Header strip: a nested table with the section code cell and a title cell stretched
			// to full width.
			buf.write("<tr><td class=NRM><table width=100% border=0>\n");
				// Sections 1c and 1d print this same code 01 and the same title, so the three
				// identification variants look alike at the top.
				buf.write("<tr><th class=HDR>01</th>\n");
				// The title's accented letters are Unicode escapes in the source and pass through
				// the inherited escapeHtml before reaching the page.
				buf.write("<th width=100% class=HDR>"+escapeHtml("Identifica\u00E7\u00E3o do Sujeito Passivo ou Representante Legal")+"</th>\n");
			buf.write("</tr></table></td></tr>\n");
			// Body cell whose inner table receives one <tr> per form row below.
			buf.write("<tr><td class=NRM>\n");
				buf.write("<table width=100% border=0>\n");
				//
				// Row [
				//
				buf.write("<tr>");
				// The name field sits alone in a centred nowrap cell so the 64-column input is not
				// wrapped.
				buf.write("<td align=CENTER  nowrap class=NRM>");
					//
					// Contents of cell
					//
					i = 0;
					s_tmp = "";
					
							// A null name becomes the empty string so escapeAttribute and trim
							// below never receive null; otherwise the getter's result is turned
							// into a String by concatenation with an empty string.
							s_tmp = (((Table_1a_Enhanced)rosto_data.t1a).fQ01a_nome == null) ? "" : "" + ((Table_1a_Enhanced)rosto_data.t1a).getFQ01a_nome();
						
					// Editable mode: size and maxlength are both 64, so the browser refuses typing
					// beyond 64 characters, and the stored value is shown untrimmed.
					if (!readOnly) {
							// escapeAttribute turns & into &amp; and a double quote into &quot;,
							// so a name such as A"B cannot close the value attribute early. The
							// field name is Rosto_t1a_fQ01a_nome__ followed by sectionNumber, e.g.
							// Rosto_t1a_fQ01a_nome__1.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1a_fQ01a_nome__" + sectionNumber+" size="+64+" maxlength="+64+" value=\""+escapeAttribute(s_tmp)+"\"");
						buf.write(">");
					}
					else {
						// Read-only mode: size and maxlength come from hashMap when it has a
						// Q01a_nome entry, otherwise from the literal 64. The map is empty here,
						// so both are 64. The value is trimmed before escaping, so "  ABC  " is
						// shown as "ABC".
						buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1a_fQ01a_nome__" + sectionNumber+" size="+((hashMap.get("Q01a_nome") != null) ? hashMap.get("Q01a_nome") : "64")+" maxlength="+((hashMap.get("Q01a_nome") != null) ? hashMap.get("Q01a_nome") : "64")+" value=\""+escapeAttribute(s_tmp.trim())+"\"");
						// readonly, unlike disabled, keeps the field in the submitted form while
						// stopping edits.
						buf.write(" readonly");
						buf.write(">");
					}
				buf.write("</td>");
				buf.write("</tr>");
				//
				// ]
				//
				//
				// Row [
				//
				buf.write("<tr>");
				// This row's single cell holds a two-column table: a description cell that takes
				// all spare width and a value cell for the NIF.
				buf.write("<td  class=NRM>");
				
					buf.write("<table width=100% border=0>\n");
					//
					// Row [
					//
					buf.write("<tr>");
						// width=100% on the DSC label pushes the nowrap input cell to the right
						// edge.
						buf.write("<td width=100% align=LEFT  class=DSC>"+escapeHtml("NIF do Sujeito Passivo ou Representante Legal")+"</td>");
					buf.write("<td align=LEFT  nowrap class=NRM>");
						//
						// Contents of cell
						//
						i = 0;
						s_tmp = "";
						
						// The has flag, not a null check, decides what is shown. When it is false
						// the field is empty; when it is true the getter's value is converted to
						// text by concatenation.
						if (!readOnly){
								s_tmp = (((Table_1a_Enhanced)rosto_data.t1a).hasFQ01a_nif_representante_legal) ? "" + ((Table_1a_Enhanced)rosto_data.t1a).getFQ01a_nif_representante_legal() : "";
							// Monospace field with size and maxlength 9, so editable entry stops
							// at nine characters.
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1a_fQ01a_nif_representante_legal__" + sectionNumber+" size=9 maxlength=9 value=\""+s_tmp+"\"");
							
							buf.write(">");
						}else{
							// Read-only mode reads the same value; the width comes from a hashMap
							// lookup on Q01a_nif_representante_legal instead of the fixed 9.
							s_tmp = (((Table_1a_Enhanced)rosto_data.t1a).hasFQ01a_nif_representante_legal) ? "" + ((Table_1a_Enhanced)rosto_data.t1a).getFQ01a_nif_representante_legal() : "";
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1a_fQ01a_nif_representante_legal__" + sectionNumber+" size="+(hashMap.get("Q01a_nif_representante_legal"))+" maxlength="+(hashMap.get("Q01a_nif_representante_legal"))+" value=\""+s_tmp+"\"");
							// The readonly attribute and the closing bracket go out in one write
							// here, unlike the name field above.
							buf.write(" readonly>");
						}
					buf.write("</td>");
					buf.write("</tr>");
					//
					// ]
					//
					buf.write("</table>\n");
				buf.write("</td>");
				buf.write("</tr>");
				//
				// ]
				//
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("</tr>");
				//
				// ]
				//
				//
				// Row [
				//
				buf.write("<tr>");
				// Question row: a header cell with the full question text, followed by one cell
				// per radio option.
				buf.write("<td  class=NRM>");
				
					buf.write("<table width=100% border=0>\n");
					//
					// Row [
					//
					buf.write("<tr>");
						// The question is a <th> with class HDR rather than a DSC description
						// cell, so it takes the header class although it sits in a data row.
						buf.write("<th align=LEFT ");
						buf.write(" class=HDR");
						buf.write(">"+escapeHtml("Indique se solicitou o benef\u00EDcio da consigna\u00E7\u00E3o da quota equivalente a 0,5% do IRS liquidado aos sujeitos passivos deste imposto, conforme o n.\u00BA4 do artigo 32 da Lei n.\u00BA 16/2001 de 22 de Junho.")+"</th>");
					buf.write("<td align=LEFT  nowrap class=NRM>");
						//
						// Contents of cell
						//
						i = 0;
						s_tmp = "";
						
						// The stored value is compared as text, so only a stored 1 checks the Sim
						// button.
						if (!readOnly){
								s_tmp = (((Table_1a_Enhanced)rosto_data.t1a).hasFQ01a_renuncia_a_consignacao) ? "" + ((Table_1a_Enhanced)rosto_data.t1a).getFQ01a_renuncia_a_consignacao() : "";
							// Both radios share the name Rosto_t1a_fQ01a_renuncia_a_consignacao__
							// plus sectionNumber. The browser therefore lets at most one be
							// selected and submits the value 1 or 0 of the chosen, enabled one.
							buf.write("<input type=radio name=Rosto_t1a_fQ01a_renuncia_a_consignacao__" + sectionNumber+" value=\"1\"");
								if ("1".equals(s_tmp)) {
									buf.write(" checked");
								}
							if (readOnly && !"1".equals(s_tmp)) {
								buf.write(" disabled");
							}
							buf.write("> "+escapeHtml("Sim"));
						}else{
							// Read-only mode: each option that does not match the stored value is
							// disabled, so the user cannot move the selection. The matching one
							// stays enabled and checked, and is submitted with the form.
							s_tmp = (((Table_1a_Enhanced)rosto_data.t1a).hasFQ01a_renuncia_a_consignacao) ? "" + ((Table_1a_Enhanced)rosto_data.t1a).getFQ01a_renuncia_a_consignacao() : "";
							buf.write("<input type=radio name=Rosto_t1a_fQ01a_renuncia_a_consignacao__" + sectionNumber+" value=\"1\"");
								if ("1".equals(s_tmp)) {
									buf.write(" checked");
								}
							// Example: a stored 0 gives Sim disabled and Não checked. With no
							// stored value s_tmp is empty, so both options are disabled and
							// neither is checked.
							if (readOnly && !"1".equals(s_tmp)) {
								buf.write(" disabled");
							}
							buf.write("> "+escapeHtml("Sim"));
						}
					buf.write("</td>");
					buf.write("<td align=LEFT  nowrap class=NRM>");
						//
						// Contents of cell
						//
						i = 0;
						s_tmp = "";
						
						if (!readOnly){
								s_tmp = (((Table_1a_Enhanced)rosto_data.t1a).hasFQ01a_renuncia_a_consignacao) ? "" + ((Table_1a_Enhanced)rosto_data.t1a).getFQ01a_renuncia_a_consignacao() : "";
							// The Não option follows the same logic with the value 0. Any stored
							// value other than 1 or 0 leaves both buttons unchecked.
							buf.write("<input type=radio name=Rosto_t1a_fQ01a_renuncia_a_consignacao__" + sectionNumber+" value=\"0\"");
								if ("0".equals(s_tmp)) {
									buf.write(" checked");
								}
							if (readOnly && !"0".equals(s_tmp)) {
								buf.write(" disabled");
							}
							buf.write("> "+escapeHtml("N\u00E3o"));
						}else{
							s_tmp = (((Table_1a_Enhanced)rosto_data.t1a).hasFQ01a_renuncia_a_consignacao) ? "" + ((Table_1a_Enhanced)rosto_data.t1a).getFQ01a_renuncia_a_consignacao() : "";
							buf.write("<input type=radio name=Rosto_t1a_fQ01a_renuncia_a_consignacao__" + sectionNumber+" value=\"0\"");
								if ("0".equals(s_tmp)) {
									buf.write(" checked");
								}
							if (readOnly && !"0".equals(s_tmp)) {
								buf.write(" disabled");
							}
							buf.write("> "+escapeHtml("N\u00E3o"));
						}
					buf.write("</td>");
					buf.write("</tr>");
					//
					// ]
					//
					buf.write("</table>\n");
				buf.write("</td>");
				buf.write("</tr>");
				//
				// ]
				//
				buf.write("</table>\n");
			// Closes the body cell and then the outer wrapper opened at the top, restoring the
			// nesting the caller expects.
			buf.write("</td></tr>\n");
		buf.write("</table></td></tr>\n");
		// buf is local, so each call starts from an empty buffer and returns only its own section.
		return buf.toString();
	}

	/**
	 * Renders the same section 01 header and title as renderSection1a, but for the t1c table. It
	 * shows an organisation name field and the organisation NIF, with no consignation question.
	 * rosto_data.t1c must be a non-null Table_1c_Enhanced.
	 */
	public static String renderSection1c(Rosto rosto_data, Formatter formatter, boolean readOnly, int childrenToAdd, String sectionNumber)
		throws java.lang.Exception {
		// Nothing is stored in this map here, so the read-only name field falls back to 64 for
		// size and maxlength.
		Map hashMap = new HashMap();
		StringWriter buf = new StringWriter();
		int i = 0;
		String s_tmp = "";
		List lWidgets = new ArrayList();
		// Opens the same three-level wrapper as the other sections; the closing writes at the end
		// must stay in step with it.
		buf.write("<tr><td class=NRM><table width=100% border=0>\n");
			buf.write("<tr><td class=NRM><table width=100% border=0>\n");
				buf.write("<tr><th class=HDR>01</th>\n");
				buf.write("<th width=100% class=HDR>"+escapeHtml("Identifica\u00E7\u00E3o do Sujeito Passivo ou Representante Legal")+"</th>\n");
			buf.write("</tr></table></td></tr>\n");
			buf.write("<tr><td class=NRM>\n");
				buf.write("<table width=100% border=0>\n");
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("<td align=CENTER  nowrap class=NRM>");
					//
					// Contents of cell
					//
					i = 0;
					s_tmp = "";
					
							// A null organisation name maps to the empty string before any
							// escaping or trimming.
							s_tmp = (((Table_1c_Enhanced)rosto_data.t1c).fQ01c_nome_org == null) ? "" : "" + ((Table_1c_Enhanced)rosto_data.t1c).getFQ01c_nome_org();
						
					if (!readOnly) {
							// Editable organisation name: 64 columns and at most 64 characters,
							// with the value escaped for the double-quoted attribute.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1c_fQ01c_nome_org__" + sectionNumber+" size="+64+" maxlength="+64+" value=\""+escapeAttribute(s_tmp)+"\"");
						buf.write(">");
					}
					else {
						// Read-only: no Q01c_nome_org entry exists in the map, so size and
						// maxlength are the literal 64, and the value is trimmed before escaping.
						buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1c_fQ01c_nome_org__" + sectionNumber+" size="+((hashMap.get("Q01c_nome_org") != null) ? hashMap.get("Q01c_nome_org") : "64")+" maxlength="+((hashMap.get("Q01c_nome_org") != null) ? hashMap.get("Q01c_nome_org") : "64")+" value=\""+escapeAttribute(s_tmp.trim())+"\"");
						buf.write(" readonly");
						buf.write(">");
					}
				buf.write("</td>");
				buf.write("</tr>");
				//
				// ]
				//
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("<td  class=NRM>");
				
					buf.write("<table width=100% border=0>\n");
					//
					// Row [
					//
					buf.write("<tr>");
						// Label for the organisation NIF, escaped like the other fixed captions.
						buf.write("<td width=100% align=LEFT  class=DSC>"+escapeHtml("NIF do Organismo")+"</td>");
					buf.write("<td align=LEFT  nowrap class=NRM>");
						//
						// Contents of cell
						//
						i = 0;
						s_tmp = "";
						
						if (!readOnly){
								// Editable NIF: empty when hasFQ01c_nif_organismo is false,
								// otherwise the getter's value as text, in a nine-character
								// monospace field.
								s_tmp = (((Table_1c_Enhanced)rosto_data.t1c).hasFQ01c_nif_organismo) ? "" + ((Table_1c_Enhanced)rosto_data.t1c).getFQ01c_nif_organismo() : "";
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1c_fQ01c_nif_organismo__" + sectionNumber+" size=9 maxlength=9 value=\""+s_tmp+"\"");
							
							buf.write(">");
						}else{
							s_tmp = (((Table_1c_Enhanced)rosto_data.t1c).hasFQ01c_nif_organismo) ? "" + ((Table_1c_Enhanced)rosto_data.t1c).getFQ01c_nif_organismo() : "";
							// Read-only NIF: same value, but the width comes from the map entry
							// Q01c_nif_organismo, followed by readonly.
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1c_fQ01c_nif_organismo__" + sectionNumber+" size="+(hashMap.get("Q01c_nif_organismo"))+" maxlength="+(hashMap.get("Q01c_nif_organismo"))+" value=\""+s_tmp+"\"");
							buf.write(" readonly>");
						}
					buf.write("</td>");
					buf.write("</tr>");
					//
					// ]
					//
					buf.write("</table>\n");
				buf.write("</td>");
				buf.write("</tr>");
				// This section writes no empty row; the field table closes right after the NIF
				// row, and then the body cell and the outer wrapper close.
				buf.write("</table>\n");
			buf.write("</td></tr>\n");
		buf.write("</table></td></tr>\n");
		return buf.toString();
	}

	/**
	 * Renders section 01 for the t1d table with two name-and-NIF pairs, first for the organisation
	 * and then for the employee, separated by an empty row. Each pair follows the same editable
	 * and read-only rules as in renderSection1c. rosto_data.t1d must be a non-null
	 * Table_1d_Enhanced.
	 */
	public static String renderSection1d(Rosto rosto_data, Formatter formatter, boolean readOnly, int childrenToAdd, String sectionNumber)
		throws java.lang.Exception {
		// Nothing is stored in this map here, so both read-only name fields take the fallback
		// width of 64.
		Map hashMap = new HashMap();
		StringWriter buf = new StringWriter();
		int i = 0;
		String s_tmp = "";
		List lWidgets = new ArrayList();
		buf.write("<tr><td class=NRM><table width=100% border=0>\n");
			buf.write("<tr><td class=NRM><table width=100% border=0>\n");
				buf.write("<tr><th class=HDR>01</th>\n");
				buf.write("<th width=100% class=HDR>"+escapeHtml("Identifica\u00E7\u00E3o do Sujeito Passivo ou Representante Legal")+"</th>\n");
			buf.write("</tr></table></td></tr>\n");
			buf.write("<tr><td class=NRM>\n");
				buf.write("<table width=100% border=0>\n");
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("<td align=CENTER  nowrap class=NRM>");
					//
					// Contents of cell
					//
					i = 0;
					s_tmp = "";
					
							// Organisation name: null becomes empty text, so the later trim and
							// escape calls always get a String.
							s_tmp = (((Table_1d_Enhanced)rosto_data.t1d).fQ01d_nome_org == null) ? "" : "" + ((Table_1d_Enhanced)rosto_data.t1d).getFQ01d_nome_org();
						
					if (!readOnly) {
							// Editable organisation name in a fixed 64-column field with an
							// escaped value.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1d_fQ01d_nome_org__" + sectionNumber+" size="+64+" maxlength="+64+" value=\""+escapeAttribute(s_tmp)+"\"");
						buf.write(">");
					}
					else {
						// Read-only organisation name: with no Q01d_nome_org entry both attributes
						// are 64, and the trimmed value is escaped.
						buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1d_fQ01d_nome_org__" + sectionNumber+" size="+((hashMap.get("Q01d_nome_org") != null) ? hashMap.get("Q01d_nome_org") : "64")+" maxlength="+((hashMap.get("Q01d_nome_org") != null) ? hashMap.get("Q01d_nome_org") : "64")+" value=\""+escapeAttribute(s_tmp.trim())+"\"");
						buf.write(" readonly");
						buf.write(">");
					}
				buf.write("</td>");
				buf.write("</tr>");
				//
				// ]
				//
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("<td  class=NRM>");
				
					buf.write("<table width=100% border=0>\n");
					//
					// Row [
					//
					buf.write("<tr>");
						buf.write("<td width=100% align=LEFT  class=DSC>"+escapeHtml("NIF do Organismo")+"</td>");
					buf.write("<td align=LEFT  nowrap class=NRM>");
						//
						// Contents of cell
						//
						i = 0;
						s_tmp = "";
						
						if (!readOnly){
								// Organisation NIF text, empty unless its has flag is set.
								s_tmp = (((Table_1d_Enhanced)rosto_data.t1d).hasFQ01d_nif_organismo) ? "" + ((Table_1d_Enhanced)rosto_data.t1d).getFQ01d_nif_organismo() : "";
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1d_fQ01d_nif_organismo__" + sectionNumber+" size=9 maxlength=9 value=\""+s_tmp+"\"");
							
							buf.write(">");
						}else{
							s_tmp = (((Table_1d_Enhanced)rosto_data.t1d).hasFQ01d_nif_organismo) ? "" + ((Table_1d_Enhanced)rosto_data.t1d).getFQ01d_nif_organismo() : "";
							// Read-only organisation NIF: the width comes from the
							// Q01d_nif_organismo map lookup.
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1d_fQ01d_nif_organismo__" + sectionNumber+" size="+(hashMap.get("Q01d_nif_organismo"))+" maxlength="+(hashMap.get("Q01d_nif_organismo"))+" value=\""+s_tmp+"\"");
							buf.write(" readonly>");
						}
					buf.write("</td>");
					buf.write("</tr>");
					//
					// ]
					//
					buf.write("</table>\n");
				buf.write("</td>");
				buf.write("</tr>");
				//
				// ]
				//
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("</tr>");
				//
				// ]
				//
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("<td align=CENTER  nowrap class=NRM>");
					//
					// Contents of cell
					//
					i = 0;
					s_tmp = "";
					
							// Employee name follows the same null-to-empty rule as the
							// organisation name.
							s_tmp = (((Table_1d_Enhanced)rosto_data.t1d).fQ01d_nome_func == null) ? "" : "" + ((Table_1d_Enhanced)rosto_data.t1d).getFQ01d_nome_func();
						
					if (!readOnly) {
							// Editable employee name: fixed 64-column field with an escaped value.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1d_fQ01d_nome_func__" + sectionNumber+" size="+64+" maxlength="+64+" value=\""+escapeAttribute(s_tmp)+"\"");
						buf.write(">");
					}
					else {
						// Read-only employee name: the absent Q01d_nome_func entry makes both size
						// and maxlength 64, and the trimmed, escaped value is shown.
						buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1d_fQ01d_nome_func__" + sectionNumber+" size="+((hashMap.get("Q01d_nome_func") != null) ? hashMap.get("Q01d_nome_func") : "64")+" maxlength="+((hashMap.get("Q01d_nome_func") != null) ? hashMap.get("Q01d_nome_func") : "64")+" value=\""+escapeAttribute(s_tmp.trim())+"\"");
						buf.write(" readonly");
						buf.write(">");
					}
				buf.write("</td>");
				buf.write("</tr>");
				//
				// ]
				//
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("<td  class=NRM>");
				
					buf.write("<table width=100% border=0>\n");
					//
					// Row [
					//
					buf.write("<tr>");
						// Label for the employee NIF; its field below is named
						// Rosto_t1d_fQ01d_nif_funcionario__ plus sectionNumber.
						buf.write("<td width=100% align=LEFT  class=DSC>"+escapeHtml("NIF do Funcion\u00E1rio")+"</td>");
					buf.write("<td align=LEFT  nowrap class=NRM>");
						//
						// Contents of cell
						//
						i = 0;
						s_tmp = "";
						
						if (!readOnly){
								// Employee NIF: the has flag chooses between empty text and the
								// getter's value.
								s_tmp = (((Table_1d_Enhanced)rosto_data.t1d).hasFQ01d_nif_funcionario) ? "" + ((Table_1d_Enhanced)rosto_data.t1d).getFQ01d_nif_funcionario() : "";
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1d_fQ01d_nif_funcionario__" + sectionNumber+" size=9 maxlength=9 value=\""+s_tmp+"\"");
							
							buf.write(">");
						}else{
							s_tmp = (((Table_1d_Enhanced)rosto_data.t1d).hasFQ01d_nif_funcionario) ? "" + ((Table_1d_Enhanced)rosto_data.t1d).getFQ01d_nif_funcionario() : "";
							// Read-only employee NIF: the width comes from the
							// Q01d_nif_funcionario map lookup.
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t1d_fQ01d_nif_funcionario__" + sectionNumber+" size="+(hashMap.get("Q01d_nif_funcionario"))+" maxlength="+(hashMap.get("Q01d_nif_funcionario"))+" value=\""+s_tmp+"\"");
							buf.write(" readonly>");
						}
					buf.write("</td>");
					buf.write("</tr>");
					//
					// ]
					//
					buf.write("</table>\n");
				buf.write("</td>");
				buf.write("</tr>");
				// Closes the field table right after the employee NIF row, then the body cell and
				// the outer wrapper.
				buf.write("</table>\n");
			buf.write("</td></tr>\n");
		buf.write("</table></td></tr>\n");
		return buf.toString();
	}

	/**
	 * Renders section 02 for the t2a invoice list: a table with one row of inputs per line of
	 * lQ02a_lista and, beside it, two total fields. Before rendering it appends childrenToAdd
	 * empty lines to the list itself, so the call changes the Rosto object. It then makes two
	 * passes over the lines: the first measures the longest value per column, the second writes
	 * the rows. The type column offers the codes 301 and 302.
	 */
	public static String renderSection2a(Rosto rosto_data, Formatter formatter, boolean readOnly, int childrenToAdd, String sectionNumber)
		throws java.lang.Exception {
		// The first pass fills this map with the longest trimmed length per column, keyed by field
		// name without the leading f. The row pass reads the entries for invoice number and NIF.
		Map hashMap = new HashMap();
		StringWriter buf = new StringWriter();
		int i = 0;
		String s_tmp = "";
		// Holds the column captions for the second header row until they are printed.
		List lWidgets = new ArrayList();
		
		buf.write("<tr><td class=NRM><table width=100% border=0>\n");
			buf.write("<tr><td class=NRM><table width=100% border=0>\n");
				buf.write("<tr><th class=HDR>02</th>\n");
				buf.write("<th width=100% class=HDR>"+escapeHtml("Rela\u00E7\u00E3o das facturas e documentos equivalentes anexos ao pedido")+"</th>\n");
			buf.write("</tr></table></td></tr>\n");
			buf.write("<tr><td class=NRM>\n");
				buf.write("<table width=100% border=0>\n");
				//
				// Row [
				//
				buf.write("<tr>");
				// The list sits in one rowspan=15 cell at the left of the body row; the totals
				// cell written after the list table is the next cell in the same row.
				buf.write("<td rowspan=15  nowrap class=NRM>");
					//
					// Contents of cell
					//
					i = 0;
					// Appends blank Line_Q02a_lista objects to the data list before anything is
					// counted, so the new lines render as empty input rows. A zero or negative
					// childrenToAdd adds none; calling this method twice with 2 adds four lines in
					// all.
					for (i = 0; i < childrenToAdd; i++) {
						rosto_data.t2a.lQ02a_lista.add(new Table_2a.Line_Q02a_lista());
					}
					i = rosto_data.t2a.lQ02a_lista.size();
					// Line count after the append; it bounds both passes below.
					int numLinhas_A = rosto_data.t2a.lQ02a_lista.size();
					// The hidden field carries the line count with the form, matching the i0 to
					// i(n-1) indices in the row field names. Example: 3 stored lines and
					// childrenToAdd 2 give the value 5 and rows i0 to i4.
					buf.write("<input type=hidden name=Rosto_t2a_lQ02a_lista_numLinhas__" + sectionNumber+" value=\""+numLinhas_A+"\">");
					//
					// Section: Q02a
					//
					buf.write("<table border=0 align=center>\n");
					
					//
					// Here I force a 2 levels column header 
					//
					int colspan_B = 2;
					// First header row: two grouping headers over the five caption columns, plus
					// two headers that span both header rows.
					buf.write("<tr align=center>");
					// The condition 2 > 0 always holds, so this header gets rowspan=1; its colspan
					// of 3 covers the number, date and NIF captions in the next row.
					buf.write("<th class=HDR rowspan="+ (2 > 0 ? "1" : "0") +" colspan="+3 +">&nbsp;"+escapeHtml("Factura")+"&nbsp;</th>\n");
					// Bens/Serviços spans the remaining two captions, type and imported.
					buf.write("<th class=HDR rowspan="+ (2 > 0 ? "1" : "0") +" colspan="+ 2 +">&nbsp;"+escapeHtml("Bens/Servi\u00E7os")+"&nbsp;</th>\n");
				
					// colspan_B is used as a rowspan. With value 2 the VAT and total headers cover
					// both header rows, so the second header row needs only five captions for
					// seven data columns.
					buf.write("<th class=HDR "+((colspan_B > 0) ? "rowspan="+colspan_B : "")+">&nbsp;"+escapeHtml("Valor do IVA")+"&nbsp;</th>\n");
					buf.write("<th class=HDR "+((colspan_B > 0) ? "rowspan="+colspan_B : "")+">&nbsp;"+escapeHtml("Valor total da Factura")+"&nbsp;</th>\n");
					buf.write("</tr>\n");
					
					//
					// Column captions
					//
					lWidgets.add("N\u00famero");				
					lWidgets.add("Data");			
					lWidgets.add("Emitente (NIF)");						
					lWidgets.add("Tipo");			
					lWidgets.add("Importados");				
					
					// Second header row: the captions in lWidgets, in the same order as the cells
					// written for each line (number, date, NIF, type, imported); changing one
					// order without the other misaligns the columns.
					buf.write("<tr>\n");
					//
					// Caption printing
					//
					for (i = 0; i < lWidgets.size(); i++) {
						// Each caption is escaped and given an explicit colspan and rowspan of 1.
						buf.write("<th class=HDR colspan=1 rowspan=1");
						buf.write(">"+escapeHtml((String) lWidgets.get(i))+"&nbsp;</th>\n");
					}
					buf.write("</tr>\n");
					lWidgets.clear();
					//
					// Longest value of each column, used as the size of read-only fields
					//
					for (i = 0; i < numLinhas_A; i++) {
						s_tmp = "";
						
						// Invoice number: null counts as empty text, so it contributes length 0.
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).fQ02a_1_num_factura == null) ? "" : "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_1_num_factura();
						if (hashMap.containsKey("Q02a_1_num_factura")) {
							// The raw Map needs a cast back to Integer. The entry is replaced only
							// when the new length is strictly greater, so ties keep the earlier
							// value.
							if (((Integer) hashMap.get("Q02a_1_num_factura")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02a_1_num_factura", new Integer(s_tmp.trim().length()));
						}
						else {
							// For the first line seen in this column, its length becomes the
							// starting maximum.
							hashMap.put("Q02a_1_num_factura", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).fQ02a_2_data_factura == null) ? "" : "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_2_data_factura();
						if (hashMap.containsKey("Q02a_2_data_factura")) {
							if (((Integer) hashMap.get("Q02a_2_data_factura")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02a_2_data_factura", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02a_2_data_factura", new Integer(s_tmp.trim().length()));
						}
						// Fields guarded by a has flag count as length 0 when the flag is false,
						// so a missing NIF never raises the maximum.
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_3_nif_factura) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_3_nif_factura() : "";
						if (hashMap.containsKey("Q02a_3_nif_factura")) {
							if (((Integer) hashMap.get("Q02a_3_nif_factura")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02a_3_nif_factura", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02a_3_nif_factura", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_4_cod_identificativo) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_4_cod_identificativo() : "";
						if (hashMap.containsKey("Q02a_4_cod_identificativo")) {
							if (((Integer) hashMap.get("Q02a_4_cod_identificativo")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02a_4_cod_identificativo", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02a_4_cod_identificativo", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_4a_importado) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_4a_importado() : "";
						if (hashMap.containsKey("Q02a_4a_importado")) {
							if (((Integer) hashMap.get("Q02a_4a_importado")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02a_4a_importado", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02a_4a_importado", new Integer(s_tmp.trim().length()));
						}
						// Amounts are measured on their raw text, before any Formatter call.
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_5_valor_do_iva) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_5_valor_do_iva() : "";
						if (hashMap.containsKey("Q02a_5_valor_do_iva")) {
							if (((Integer) hashMap.get("Q02a_5_valor_do_iva")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02a_5_valor_do_iva", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02a_5_valor_do_iva", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_6_valor_total_fac) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_6_valor_total_fac() : "";
						if (hashMap.containsKey("Q02a_6_valor_total_fac")) {
							if (((Integer) hashMap.get("Q02a_6_valor_total_fac")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02a_6_valor_total_fac", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02a_6_valor_total_fac", new Integer(s_tmp.trim().length()));
						}
					}
					for (i = 0; i < numLinhas_A; i++) {
						buf.write("<tr align=center>");
						buf.write("<td nowrap class=NRM>");
						
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).fQ02a_1_num_factura == null) ? "" : "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_1_num_factura();
						if (!readOnly) {
								// Editable invoice number: fixed at 14 columns and 14 characters,
								// untrimmed and escaped.
								buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2a_lQ02a_lista_i" + i + "_fQ02a_1_num_factura__" + sectionNumber+" size="+14+" maxlength="+14+" value=\""+escapeAttribute(s_tmp)+"\"");
							buf.write(">");
						}
						else {
							// Read-only invoice number: the first pass ran over these same lines,
							// so the Q02a_1_num_factura entry exists and both size and maxlength
							// equal the column's longest trimmed value. Example: a longest value
							// of 5 gives size=5 maxlength=5. The literal 14 applies only when the
							// entry is missing.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2a_lQ02a_lista_i" + i + "_fQ02a_1_num_factura__" + sectionNumber+" size="+((hashMap.get("Q02a_1_num_factura") != null) ? hashMap.get("Q02a_1_num_factura") : "14")+" maxlength="+((hashMap.get("Q02a_1_num_factura") != null) ? hashMap.get("Q02a_1_num_factura") : "14")+" value=\""+escapeAttribute(s_tmp.trim())+"\"");
							buf.write(" readonly");
							buf.write(">");
						}
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						// Dates are written as yyyy/MM/dd, which is exactly 10 characters and
						// matches size and maxlength 10; a null date leaves the field empty.
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).fQ02a_2_data_factura == null) ? "" : ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_2_data_factura().format("yyyy/MM/dd");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2a_lQ02a_lista_i" + i + "_fQ02a_2_data_factura__" + sectionNumber+" size=10 maxlength=10 value=\""+s_tmp+"\"");
							
						// The date input is the same in both modes; only the readonly attribute
						// differs.
						if (readOnly) {
							buf.write(" readonly");
						}
						buf.write(">");
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						if (!readOnly){
								// Editable NIF: empty text when the has flag is false, otherwise
								// the getter's value, limited to nine characters.
								s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_3_nif_factura) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_3_nif_factura() : "";
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2a_lQ02a_lista_i" + i + "_fQ02a_3_nif_factura__" + sectionNumber+" size=9 maxlength=9 value=\""+s_tmp+"\"");
							
							buf.write(">");
						}else{
							s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_3_nif_factura) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_3_nif_factura() : "";
							// Read-only NIF: size and maxlength come from the Q02a_3_nif_factura
							// maximum, to which lines without a NIF contribute 0.
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2a_lQ02a_lista_i" + i + "_fQ02a_3_nif_factura__" + sectionNumber+" size="+(hashMap.get("Q02a_3_nif_factura"))+" maxlength="+(hashMap.get("Q02a_3_nif_factura"))+" value=\""+s_tmp+"\"");
							buf.write(" readonly>");
						}
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						s_tmp = "";
						 
						// The type code is read as text so it can be compared with the option
						// values below.
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_4_cod_identificativo) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_4_cod_identificativo() : "";
						if (readOnly) {
							// Read-only mode shows the code in an input with no name attribute, so
							// this value is not part of the submitted form.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"size=10 maxlength=10 value=\""+s_tmp+"\" "+"readonly>");
						}
						else {
							// Editable mode: a select named per line. Its first option has an
							// empty value and no label, and is selected when no code is stored.
							buf.write("<select name=Rosto_t2a_lQ02a_lista_i" + i + "_fQ02a_4_cod_identificativo__" + sectionNumber);
							buf.write(">");
							buf.write("<option value=\"\"");
							if ("".equals(s_tmp)) buf.write(" selected");
							buf.write(">");
							// Only the fixed codes 301 and 302 are offered. A stored code outside
							// this list marks no option as selected, and the browser then shows
							// the first, empty option.
							buf.write("<option value=\"301\"");
							if ("301".equals(s_tmp)) buf.write(" selected");
							buf.write(">301</option>");
								buf.write("<option value=\"302\"");
							if ("302".equals(s_tmp)) buf.write(" selected");
							buf.write(">302</option>");
							buf.write("</select>");
						}
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						s_tmp = (((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_4a_importado) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_4a_importado() : "";
							// The imported flag is a checkbox that submits 1 when ticked; it
							// starts ticked only when the stored value is 1.
							buf.write("<input type=checkbox name=Rosto_t2a_lQ02a_lista_i" + i + "_fQ02a_4a_importado__" + sectionNumber+" value=\"1\"");
						if ("1".equals(s_tmp)) {
							buf.write(" checked");
						}
						if (readOnly) {
							// Read-only: an unticked box is disabled. A ticked box stays enabled
							// so it is still submitted, and its onclick handler sets checked back
							// to true, so a click cannot clear it.
							if (!"1".equals(s_tmp)) buf.write(" disabled"); else buf.write(" onclick=\"this.checked=true;\"");
						}
							buf.write(">");
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						// Money columns: read-only mode passes the raw amount to
						// formatter.alignRight and editable mode to formatter.formatOptional, both
						// with 19 and 2. An amount whose has flag is false is passed as empty
						// text.
						if (readOnly){
							s_tmp = formatter.alignRight((((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_5_valor_do_iva) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_5_valor_do_iva() : "",19,2);
						}else{
							s_tmp = formatter.formatOptional((((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_5_valor_do_iva) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_5_valor_do_iva() : "",19,2);
						}
							// The euro entity is written outside the input, so it is not part of
							// the submitted value.
							buf.write("&euro;&nbsp;");
							// size and maxlength 19 match the width given to the formatter call
							// above.
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2a_lQ02a_lista_i" + i + "_fQ02a_5_valor_do_iva__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
						if (readOnly) {
							buf.write(" readonly");
						}
						buf.write(">");
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						if (readOnly){
							// The invoice total column uses the same mode-dependent formatter
							// choice as the VAT column.
							s_tmp = formatter.alignRight((((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_6_valor_total_fac) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_6_valor_total_fac() : "",19,2);
						}else{
							s_tmp = formatter.formatOptional((((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).hasFQ02a_6_valor_total_fac) ? "" + ((Table_2a.Line_Q02a_lista)rosto_data.t2a.lQ02a_lista.get(i)).getFQ02a_6_valor_total_fac() : "",19,2);
						}
							buf.write("&euro;&nbsp;");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2a_lQ02a_lista_i" + i + "_fQ02a_6_valor_total_fac__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
						if (readOnly) {
							buf.write(" readonly");
						}
						buf.write(">");
						buf.write("</td>");
						buf.write("</tr>\n");
					}
					// Closes the list table; the rest of this body row is the totals cell.
					buf.write("</table>\n");
				buf.write("</td>");
				// Totals cell: the sums come from the stored soma fields of t2a and are not added
				// up here from the line amounts, so they show whatever the data object holds.
				buf.write("<td  class=NRM>");
				
					buf.write("<table width=100% border=0>\n");
					//
					// Row [
					//
					buf.write("<tr>");
					buf.write("<td  class=NRM>");
					
						buf.write("<table width=100% border=0>\n");
						//
						// Row [
						//
						buf.write("<tr>");
							// The TOTAL label is right-aligned so it sits next to the VAT sum
							// field.
							buf.write("<td width=100% align=RIGHT  class=DSC>"+escapeHtml("TOTAL")+"</td>");
						buf.write("<td align=RIGHT  nowrap class=NRM>");
							//
							// Contents of cell
							//
							s_tmp = "";
							
							// VAT sum: the same mode-dependent formatter choice and width 19 as
							// the line amounts.
							if (readOnly){							
								s_tmp = formatter.alignRight( (rosto_data.t2a.hasFQ02a_soma_dos_ivas) ? "" + rosto_data.t2a.getFQ02a_soma_dos_ivas() : "",19,2);
							}else{
								s_tmp = formatter.formatOptional( (rosto_data.t2a.hasFQ02a_soma_dos_ivas) ? "" + rosto_data.t2a.getFQ02a_soma_dos_ivas() : "",19,2);
							}
							buf.write("&euro;&nbsp;");
							// The name has no line index, since this field belongs to the table
							// rather than to a line.
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2a_fQ02a_soma_dos_ivas__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
							if (readOnly) buf.write(" readonly");
							buf.write(">");
						buf.write("</td>");
						buf.write("</tr>");
						//
						// ]
						//
						buf.write("</table>\n");
					buf.write("</td>");
					// The invoice total sum sits in its own cell after the TOTAL block.
					buf.write("<td align=LEFT  nowrap class=NRM>");
						//
						// Contents of cell
						//
						s_tmp = "";
						
						// Invoice total sum: same formatting rule, with empty text when
						// hasFQ02a_soma_das_facturas is false.
						if (readOnly){							
								s_tmp = formatter.alignRight( (rosto_data.t2a.hasFQ02a_soma_das_facturas) ? "" + rosto_data.t2a.getFQ02a_soma_das_facturas() : "",19,2);
							
						}else{
							s_tmp = formatter.formatOptional( (rosto_data.t2a.hasFQ02a_soma_das_facturas) ? "" + rosto_data.t2a.getFQ02a_soma_das_facturas() : "",19,2);
						}
						buf.write("&euro;&nbsp;");
						buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2a_fQ02a_soma_das_facturas__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
						if (readOnly) buf.write(" readonly");
						buf.write(">");
					buf.write("</td>");
					buf.write("</tr>");
					//
					// ]
					//
					buf.write("</table>\n");
				buf.write("</td>");
				buf.write("</tr>");
				// Closes the body table, then the body cell and the outer wrapper opened at the
				// start.
				buf.write("</table>\n");
			buf.write("</td></tr>\n");
		buf.write("</table></td></tr>\n");
		return buf.toString();
	}

	/**
	 * Renders the t2b invoice list with the same section 02 header, seven-column layout, two
	 * passes and totals as renderSection2a, working on lQ02b_lista and the Q02b fields. It
	 * likewise appends childrenToAdd blank lines to the data list. Its type select offers the
	 * codes 351 to 356.
	 */
	public static String renderSection2b(Rosto rosto_data, Formatter formatter, boolean readOnly, int childrenToAdd, String sectionNumber)
		throws java.lang.Exception {
		// Per-call map of the longest trimmed length per Q02b column; it starts empty on each
		// call, so values measured by another section never carry over.
		Map hashMap = new HashMap();
		StringWriter buf = new StringWriter();
		int i = 0;
		String s_tmp = "";
		List lWidgets = new ArrayList();
		
		buf.write("<tr><td class=NRM><table width=100% border=0>\n");
			buf.write("<tr><td class=NRM><table width=100% border=0>\n");
				buf.write("<tr><th class=HDR>02</th>\n");
				buf.write("<th width=100% class=HDR>"+escapeHtml("Rela\u00E7\u00E3o das facturas e documentos equivalentes anexos ao pedido")+"</th>\n");
			buf.write("</tr></table></td></tr>\n");
			buf.write("<tr><td class=NRM>\n");
				buf.write("<table width=100% border=0>\n");
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("<td rowspan=15  nowrap class=NRM>");
					//
					// Contents of cell
					//
					i = 0;
					// Blank Line_Q02b_lista objects are appended to the data list itself, so
					// rendering the same object again shows them as stored lines.
					for (i = 0; i < childrenToAdd; i++) {
						rosto_data.t2b.lQ02b_lista.add(new Table_2b.Line_Q02b_lista());
					}
					i = rosto_data.t2b.lQ02b_lista.size();
					int numLinhas_A = rosto_data.t2b.lQ02b_lista.size();
					// Hidden count for the t2b list. Example: an empty list with childrenToAdd 0
					// gives the value 0, and then no data rows follow the headers.
					buf.write("<input type=hidden name=Rosto_t2b_lQ02b_lista_numLinhas__" + sectionNumber+" value=\""+numLinhas_A+"\">");
					//
					// Section: Q02b
					//
					buf.write("<table border=0 align=center>\n");
					
					//
					// Here I force a 2 levels column header 
					//
					int colspan_B = 2;
					buf.write("<tr align=center>");
					// Same two-level header as section 2a: Factura over three captions,
					// Bens/Serviços over two.
					buf.write("<th class=HDR rowspan="+ (2 > 0 ? "1" : "0") +" colspan="+3 +">&nbsp;"+escapeHtml("Factura")+"&nbsp;</th>\n");
					buf.write("<th class=HDR rowspan="+ (2 > 0 ? "1" : "0") +" colspan="+ 2 +">&nbsp;"+escapeHtml("Bens/Servi\u00E7os")+"&nbsp;</th>\n");
				
					buf.write("<th class=HDR "+((colspan_B > 0) ? "rowspan="+colspan_B : "")+">&nbsp;"+escapeHtml("Valor do IVA")+"&nbsp;</th>\n");
					buf.write("<th class=HDR "+((colspan_B > 0) ? "rowspan="+colspan_B : "")+">&nbsp;"+escapeHtml("Valor total da Factura")+"&nbsp;</th>\n");
					buf.write("</tr>\n");
					
					//
					// Column captions
					//
					lWidgets.add("N\u00famero");				
					lWidgets.add("Data");			
					lWidgets.add("Emitente (NIF)");						
					lWidgets.add("Tipo");			
					lWidgets.add("Importados");				
					
					// Five captions, matching the per-line cells for number, date, NIF, type and
					// imported.
					buf.write("<tr>\n");
					//
					// Caption printing
					//
					for (i = 0; i < lWidgets.size(); i++) {
						buf.write("<th class=HDR colspan=1 rowspan=1");
						buf.write(">"+escapeHtml((String) lWidgets.get(i))+"&nbsp;</th>\n");
					}
					buf.write("</tr>\n");
					lWidgets.clear();
					//
					// Longest value of each column, used as the size of read-only fields
					//
					for (i = 0; i < numLinhas_A; i++) {
						s_tmp = "";
						
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).fQ02b_1_num_factura == null) ? "" : "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_1_num_factura();
						if (hashMap.containsKey("Q02b_1_num_factura")) {
							// Strictly-greater comparison: equal lengths keep the stored maximum.
							if (((Integer) hashMap.get("Q02b_1_num_factura")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02b_1_num_factura", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02b_1_num_factura", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).fQ02b_2_data_factura == null) ? "" : "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_2_data_factura();
						if (hashMap.containsKey("Q02b_2_data_factura")) {
							if (((Integer) hashMap.get("Q02b_2_data_factura")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02b_2_data_factura", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02b_2_data_factura", new Integer(s_tmp.trim().length()));
						}
						// NIF length counts as 0 for lines whose has flag is false.
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_3_nif_factura) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_3_nif_factura() : "";
						if (hashMap.containsKey("Q02b_3_nif_factura")) {
							if (((Integer) hashMap.get("Q02b_3_nif_factura")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02b_3_nif_factura", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02b_3_nif_factura", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_4_cod_identificativo) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_4_cod_identificativo() : "";
						if (hashMap.containsKey("Q02b_4_cod_identificativo")) {
							if (((Integer) hashMap.get("Q02b_4_cod_identificativo")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02b_4_cod_identificativo", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02b_4_cod_identificativo", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_4a_importado) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_4a_importado() : "";
						if (hashMap.containsKey("Q02b_4a_importado")) {
							if (((Integer) hashMap.get("Q02b_4a_importado")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02b_4a_importado", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02b_4a_importado", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_5_valor_do_iva) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_5_valor_do_iva() : "";
						if (hashMap.containsKey("Q02b_5_valor_do_iva")) {
							if (((Integer) hashMap.get("Q02b_5_valor_do_iva")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02b_5_valor_do_iva", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02b_5_valor_do_iva", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_6_valor_total_fac) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_6_valor_total_fac() : "";
						if (hashMap.containsKey("Q02b_6_valor_total_fac")) {
							if (((Integer) hashMap.get("Q02b_6_valor_total_fac")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02b_6_valor_total_fac", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02b_6_valor_total_fac", new Integer(s_tmp.trim().length()));
						}
					}
					// Writes the input row for each line in list order, with indices from i0
					// upward.
					for (i = 0; i < numLinhas_A; i++) {
						buf.write("<tr align=center>");
						buf.write("<td nowrap class=NRM>");
						
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).fQ02b_1_num_factura == null) ? "" : "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_1_num_factura();
						if (!readOnly) {
								buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2b_lQ02b_lista_i" + i + "_fQ02b_1_num_factura__" + sectionNumber+" size="+14+" maxlength="+14+" value=\""+escapeAttribute(s_tmp)+"\"");
							buf.write(">");
						}
						else {
							// Read-only width equals the longest trimmed invoice number among the
							// t2b lines; the fallback 14 is reached only when no entry exists.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2b_lQ02b_lista_i" + i + "_fQ02b_1_num_factura__" + sectionNumber+" size="+((hashMap.get("Q02b_1_num_factura") != null) ? hashMap.get("Q02b_1_num_factura") : "14")+" maxlength="+((hashMap.get("Q02b_1_num_factura") != null) ? hashMap.get("Q02b_1_num_factura") : "14")+" value=\""+escapeAttribute(s_tmp.trim())+"\"");
							buf.write(" readonly");
							buf.write(">");
						}
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						// Null dates give an empty field; other dates are formatted to the
						// 10-character yyyy/MM/dd form.
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).fQ02b_2_data_factura == null) ? "" : ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_2_data_factura().format("yyyy/MM/dd");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2b_lQ02b_lista_i" + i + "_fQ02b_2_data_factura__" + sectionNumber+" size=10 maxlength=10 value=\""+s_tmp+"\"");
							
						if (readOnly) {
							buf.write(" readonly");
						}
						buf.write(">");
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						if (!readOnly){
								s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_3_nif_factura) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_3_nif_factura() : "";
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2b_lQ02b_lista_i" + i + "_fQ02b_3_nif_factura__" + sectionNumber+" size=9 maxlength=9 value=\""+s_tmp+"\"");
							
							buf.write(">");
						}else{
							s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_3_nif_factura) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_3_nif_factura() : "";
							// Read-only NIF width comes from the Q02b_3_nif_factura maximum.
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2b_lQ02b_lista_i" + i + "_fQ02b_3_nif_factura__" + sectionNumber+" size="+(hashMap.get("Q02b_3_nif_factura"))+" maxlength="+(hashMap.get("Q02b_3_nif_factura"))+" value=\""+s_tmp+"\"");
							buf.write(" readonly>");
						}
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						s_tmp = "";
						 
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_4_cod_identificativo) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_4_cod_identificativo() : "";
						if (readOnly) {
							// The read-only type code is shown in an unnamed 10-column input,
							// which the form does not submit.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"size=10 maxlength=10 value=\""+s_tmp+"\" "+"readonly>");
						}
						else {
							// Editable type code: a per-line select whose empty first option is
							// chosen when no code is stored.
							buf.write("<select name=Rosto_t2b_lQ02b_lista_i" + i + "_fQ02b_4_cod_identificativo__" + sectionNumber);
							buf.write(">");
							buf.write("<option value=\"\"");
							if ("".equals(s_tmp)) buf.write(" selected");
							buf.write(">");
							// Six fixed codes, 351 to 356; an option is selected only when it
							// equals the stored text exactly, so a stored 353 marks only the third
							// numbered option.
							buf.write("<option value=\"351\"");
							if ("351".equals(s_tmp)) buf.write(" selected");
							buf.write(">351</option>");
								buf.write("<option value=\"352\"");
							if ("352".equals(s_tmp)) buf.write(" selected");
							buf.write(">352</option>");
								buf.write("<option value=\"353\"");
							if ("353".equals(s_tmp)) buf.write(" selected");
							buf.write(">353</option>");
								buf.write("<option value=\"354\"");
							if ("354".equals(s_tmp)) buf.write(" selected");
							buf.write(">354</option>");
								buf.write("<option value=\"355\"");
							if ("355".equals(s_tmp)) buf.write(" selected");
							buf.write(">355</option>");
								buf.write("<option value=\"356\"");
							if ("356".equals(s_tmp)) buf.write(" selected");
							buf.write(">356</option>");
							buf.write("</select>");
						}
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						s_tmp = (((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_4a_importado) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_4a_importado() : "";
							// Same checkbox rule as section 2a: disabled when unticked in
							// read-only mode, held ticked by onclick when ticked.
							buf.write("<input type=checkbox name=Rosto_t2b_lQ02b_lista_i" + i + "_fQ02b_4a_importado__" + sectionNumber+" value=\"1\"");
						if ("1".equals(s_tmp)) {
							buf.write(" checked");
						}
						if (readOnly) {
							if (!"1".equals(s_tmp)) buf.write(" disabled"); else buf.write(" onclick=\"this.checked=true;\"");
						}
							buf.write(">");
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						// Per-line VAT: alignRight in read-only mode, formatOptional otherwise,
						// both with 19 and 2.
						if (readOnly){
							s_tmp = formatter.alignRight((((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_5_valor_do_iva) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_5_valor_do_iva() : "",19,2);
						}else{
							s_tmp = formatter.formatOptional((((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_5_valor_do_iva) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_5_valor_do_iva() : "",19,2);
						}
							buf.write("&euro;&nbsp;");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2b_lQ02b_lista_i" + i + "_fQ02b_5_valor_do_iva__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
						if (readOnly) {
							buf.write(" readonly");
						}
						buf.write(">");
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						// The per-line invoice total uses the same formatter choice.
						if (readOnly){
							s_tmp = formatter.alignRight((((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_6_valor_total_fac) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_6_valor_total_fac() : "",19,2);
						}else{
							s_tmp = formatter.formatOptional((((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).hasFQ02b_6_valor_total_fac) ? "" + ((Table_2b.Line_Q02b_lista)rosto_data.t2b.lQ02b_lista.get(i)).getFQ02b_6_valor_total_fac() : "",19,2);
						}
							buf.write("&euro;&nbsp;");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2b_lQ02b_lista_i" + i + "_fQ02b_6_valor_total_fac__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
						if (readOnly) {
							buf.write(" readonly");
						}
						buf.write(">");
						buf.write("</td>");
						buf.write("</tr>\n");
					}
					buf.write("</table>\n");
				buf.write("</td>");
				// Totals cell for t2b, read from the stored soma fields rather than summed from
				// the lines.
				buf.write("<td  class=NRM>");
				
					buf.write("<table width=100% border=0>\n");
					//
					// Row [
					//
					buf.write("<tr>");
					buf.write("<td  class=NRM>");
					
						buf.write("<table width=100% border=0>\n");
						//
						// Row [
						//
						buf.write("<tr>");
							buf.write("<td width=100% align=RIGHT  class=DSC>"+escapeHtml("TOTAL")+"</td>");
						buf.write("<td align=RIGHT  nowrap class=NRM>");
							//
							// Contents of cell
							//
							s_tmp = "";
							
							// VAT sum for the t2b table, with the same width and mode rule as the
							// line amounts.
							if (readOnly){							
								s_tmp = formatter.alignRight( (rosto_data.t2b.hasFQ02b_soma_dos_ivas) ? "" + rosto_data.t2b.getFQ02b_soma_dos_ivas() : "",19,2);
							}else{
								s_tmp = formatter.formatOptional( (rosto_data.t2b.hasFQ02b_soma_dos_ivas) ? "" + rosto_data.t2b.getFQ02b_soma_dos_ivas() : "",19,2);
							}
							buf.write("&euro;&nbsp;");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2b_fQ02b_soma_dos_ivas__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
							if (readOnly) buf.write(" readonly");
							buf.write(">");
						buf.write("</td>");
						buf.write("</tr>");
						//
						// ]
						//
						buf.write("</table>\n");
					buf.write("</td>");
					buf.write("<td align=LEFT  nowrap class=NRM>");
						//
						// Contents of cell
						//
						s_tmp = "";
						
						// Invoice total sum for the t2b table, empty when its has flag is false.
						if (readOnly){							
								s_tmp = formatter.alignRight( (rosto_data.t2b.hasFQ02b_soma_das_facturas) ? "" + rosto_data.t2b.getFQ02b_soma_das_facturas() : "",19,2);
							
						}else{
							s_tmp = formatter.formatOptional( (rosto_data.t2b.hasFQ02b_soma_das_facturas) ? "" + rosto_data.t2b.getFQ02b_soma_das_facturas() : "",19,2);
						}
						buf.write("&euro;&nbsp;");
						buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2b_fQ02b_soma_das_facturas__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
						if (readOnly) buf.write(" readonly");
						buf.write(">");
					buf.write("</td>");
					buf.write("</tr>");
					//
					// ]
					//
					buf.write("</table>\n");
				buf.write("</td>");
				buf.write("</tr>");
				// Closes the body table, body cell and outer wrapper in reverse order of opening.
				buf.write("</table>\n");
			buf.write("</td></tr>\n");
		buf.write("</table></td></tr>\n");
		return buf.toString();
	}

	/**
	 * Renders the t2c invoice list under the same section 02 header, but with six columns. The
	 * per-line imported checkbox is absent, so the Bens/Serviços header spans both header rows
	 * above the type select, and only three captions fill the second header row. Line appending,
	 * the hidden count, the two passes and the totals work as in renderSection2a. The type select
	 * offers 101 to 107 and 151 to 157.
	 */
	public static String renderSection2c(Rosto rosto_data, Formatter formatter, boolean readOnly, int childrenToAdd, String sectionNumber)
		throws java.lang.Exception {
		// Column-length maxima for the t2c lines, filled by the first pass.
		Map hashMap = new HashMap();
		StringWriter buf = new StringWriter();
		int i = 0;
		String s_tmp = "";
		List lWidgets = new ArrayList();
		
		buf.write("<tr><td class=NRM><table width=100% border=0>\n");
			buf.write("<tr><td class=NRM><table width=100% border=0>\n");
				buf.write("<tr><th class=HDR>02</th>\n");
				buf.write("<th width=100% class=HDR>"+escapeHtml("Rela\u00E7\u00E3o das facturas e documentos equivalentes anexos ao pedido")+"</th>\n");
			buf.write("</tr></table></td></tr>\n");
			buf.write("<tr><td class=NRM>\n");
				buf.write("<table width=100% border=0>\n");
				//
				// Row [
				//
				buf.write("<tr>");
				buf.write("<td rowspan=15  nowrap class=NRM>");
					//
					// Contents of cell
					//
					i = 0;
					// Appends childrenToAdd blank Line_Q02c_lista objects, changing the data
					// object before the count is taken.
					for (i = 0; i < childrenToAdd; i++) {
						rosto_data.t2c.lQ02c_lista.add(new Table_2c.Line_Q02c_lista());
					}
					i = rosto_data.t2c.lQ02c_lista.size();
					int numLinhas_A = rosto_data.t2c.lQ02c_lista.size();
					// Hidden count of t2c lines, matching the row indices used below.
					buf.write("<input type=hidden name=Rosto_t2c_lQ02c_lista_numLinhas__" + sectionNumber+" value=\""+numLinhas_A+"\">");
					//
					// Section: Q02c
					//
					buf.write("<table border=0 align=center>\n");
					
					//
					// Here I force a 2 levels column header 
					//
					int colspan_B = 2;
					buf.write("<tr align=center>");
					// Factura spans the number, date and NIF captions.
					buf.write("<th class=HDR rowspan="+ (2 > 0 ? "1" : "0") +" colspan="+3 +">&nbsp;"+escapeHtml("Factura")+"&nbsp;</th>\n");
					// Here Bens/Serviços takes rowspan 2 instead of a colspan, because only one
					// column, the type select, lies under it.
					buf.write("<th class=HDR "+((colspan_B > 0) ? "rowspan="+colspan_B : "")+">&nbsp;"+escapeHtml("Bens/Servi\u00E7os")+"&nbsp;</th>\n");
					buf.write("<th class=HDR "+((colspan_B > 0) ? "rowspan="+colspan_B : "")+">&nbsp;"+escapeHtml("Valor do IVA")+"&nbsp;</th>\n");
					buf.write("<th class=HDR "+((colspan_B > 0) ? "rowspan="+colspan_B : "")+">&nbsp;"+escapeHtml("Valor total da Factura")+"&nbsp;</th>\n");
					buf.write("</tr>\n");
					
					//
					// Column captions
					//
					lWidgets.add("N\u00famero");				
					lWidgets.add("Data");			
					lWidgets.add("Emitente (NIF)");						
					
					// Second header row: only the three Factura captions, since the other three
					// headers already span both rows; header and data rows therefore both have six
					// columns.
					buf.write("<tr>\n");
					//
					// Caption printing
					//
					for (i = 0; i < lWidgets.size(); i++) {
						buf.write("<th class=HDR colspan=1 rowspan=1");
						buf.write(">"+escapeHtml((String) lWidgets.get(i))+"&nbsp;</th>\n");
					}
					buf.write("</tr>\n");
					lWidgets.clear();
					//
					// Longest value of each column, used as the size of read-only fields
					//
					for (i = 0; i < numLinhas_A; i++) {
						s_tmp = "";
						
						s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).fQ02c_1_num_factura == null) ? "" : "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_1_num_factura();
						if (hashMap.containsKey("Q02c_1_num_factura")) {
							if (((Integer) hashMap.get("Q02c_1_num_factura")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02c_1_num_factura", new Integer(s_tmp.trim().length()));
						}
						else {
							// If the first line has an empty invoice number, 0 is stored, and a
							// later longer value replaces it.
							hashMap.put("Q02c_1_num_factura", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).fQ02c_2_data_factura == null) ? "" : "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_2_data_factura();
						if (hashMap.containsKey("Q02c_2_data_factura")) {
							if (((Integer) hashMap.get("Q02c_2_data_factura")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02c_2_data_factura", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02c_2_data_factura", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_3_nif_factura) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_3_nif_factura() : "";
						if (hashMap.containsKey("Q02c_3_nif_factura")) {
							if (((Integer) hashMap.get("Q02c_3_nif_factura")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02c_3_nif_factura", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02c_3_nif_factura", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_4_cod_identificativo) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_4_cod_identificativo() : "";
						if (hashMap.containsKey("Q02c_4_cod_identificativo")) {
							if (((Integer) hashMap.get("Q02c_4_cod_identificativo")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02c_4_cod_identificativo", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02c_4_cod_identificativo", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_5_valor_do_iva) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_5_valor_do_iva() : "";
						if (hashMap.containsKey("Q02c_5_valor_do_iva")) {
							if (((Integer) hashMap.get("Q02c_5_valor_do_iva")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02c_5_valor_do_iva", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02c_5_valor_do_iva", new Integer(s_tmp.trim().length()));
						}
						s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_6_valor_total_fac) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_6_valor_total_fac() : "";
						if (hashMap.containsKey("Q02c_6_valor_total_fac")) {
							if (((Integer) hashMap.get("Q02c_6_valor_total_fac")).intValue() < s_tmp.trim().length())
								hashMap.put("Q02c_6_valor_total_fac", new Integer(s_tmp.trim().length()));
						}
						else {
							hashMap.put("Q02c_6_valor_total_fac", new Integer(s_tmp.trim().length()));
						}
					}
					// Row pass: six cells per line, from number to invoice total, with no checkbox
					// cell.
					for (i = 0; i < numLinhas_A; i++) {
						buf.write("<tr align=center>");
						buf.write("<td nowrap class=NRM>");
						
						s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).fQ02c_1_num_factura == null) ? "" : "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_1_num_factura();
						if (!readOnly) {
								buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2c_lQ02c_lista_i" + i + "_fQ02c_1_num_factura__" + sectionNumber+" size="+14+" maxlength="+14+" value=\""+escapeAttribute(s_tmp)+"\"");
							buf.write(">");
						}
						else {
							// Read-only invoice number width equals the column maximum from the
							// first pass.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2c_lQ02c_lista_i" + i + "_fQ02c_1_num_factura__" + sectionNumber+" size="+((hashMap.get("Q02c_1_num_factura") != null) ? hashMap.get("Q02c_1_num_factura") : "14")+" maxlength="+((hashMap.get("Q02c_1_num_factura") != null) ? hashMap.get("Q02c_1_num_factura") : "14")+" value=\""+escapeAttribute(s_tmp.trim())+"\"");
							buf.write(" readonly");
							buf.write(">");
						}
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						// Same 10-character date handling as the other lists.
						s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).fQ02c_2_data_factura == null) ? "" : ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_2_data_factura().format("yyyy/MM/dd");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2c_lQ02c_lista_i" + i + "_fQ02c_2_data_factura__" + sectionNumber+" size=10 maxlength=10 value=\""+s_tmp+"\"");
							
						if (readOnly) {
							buf.write(" readonly");
						}
						buf.write(">");
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						if (!readOnly){
								s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_3_nif_factura) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_3_nif_factura() : "";
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2c_lQ02c_lista_i" + i + "_fQ02c_3_nif_factura__" + sectionNumber+" size=9 maxlength=9 value=\""+s_tmp+"\"");
							
							buf.write(">");
						}else{
							s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_3_nif_factura) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_3_nif_factura() : "";
							// Read-only NIF width comes from the Q02c_3_nif_factura maximum.
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2c_lQ02c_lista_i" + i + "_fQ02c_3_nif_factura__" + sectionNumber+" size="+(hashMap.get("Q02c_3_nif_factura"))+" maxlength="+(hashMap.get("Q02c_3_nif_factura"))+" value=\""+s_tmp+"\"");
							buf.write(" readonly>");
						}
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						s_tmp = "";
						 
						s_tmp = (((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_4_cod_identificativo) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_4_cod_identificativo() : "";
						if (readOnly) {
							// The read-only type code goes in an unnamed input, which is left out
							// of the submitted form.
							buf.write("<input style=\"border:solid 1px #7F9DB9;\" type=text "+"size=10 maxlength=10 value=\""+s_tmp+"\" "+"readonly>");
						}
						else {
							// Editable type select for this line; its empty first option covers a
							// missing code.
							buf.write("<select name=Rosto_t2c_lQ02c_lista_i" + i + "_fQ02c_4_cod_identificativo__" + sectionNumber);
							buf.write(">");
							buf.write("<option value=\"\"");
							if ("".equals(s_tmp)) buf.write(" selected");
							buf.write(">");
							// Fourteen fixed codes in two runs, 101 to 107 and 151 to 157.
							// Matching is by exact text, so a stored value with extra spaces
							// selects no option.
							buf.write("<option value=\"101\"");
							if ("101".equals(s_tmp)) buf.write(" selected");
							buf.write(">101</option>");
								buf.write("<option value=\"102\"");
							if ("102".equals(s_tmp)) buf.write(" selected");
							buf.write(">102</option>");
								buf.write("<option value=\"103\"");
							if ("103".equals(s_tmp)) buf.write(" selected");
							buf.write(">103</option>");
								buf.write("<option value=\"104\"");
							if ("104".equals(s_tmp)) buf.write(" selected");
							buf.write(">104</option>");
								buf.write("<option value=\"105\"");
							if ("105".equals(s_tmp)) buf.write(" selected");
							buf.write(">105</option>");
								buf.write("<option value=\"106\"");
							if ("106".equals(s_tmp)) buf.write(" selected");
							buf.write(">106</option>");
								buf.write("<option value=\"107\"");
							if ("107".equals(s_tmp)) buf.write(" selected");
							buf.write(">107</option>");
								buf.write("<option value=\"151\"");
							if ("151".equals(s_tmp)) buf.write(" selected");
							buf.write(">151</option>");
								buf.write("<option value=\"152\"");
							if ("152".equals(s_tmp)) buf.write(" selected");
							buf.write(">152</option>");
								buf.write("<option value=\"153\"");
							if ("153".equals(s_tmp)) buf.write(" selected");
							buf.write(">153</option>");
								buf.write("<option value=\"154\"");
							if ("154".equals(s_tmp)) buf.write(" selected");
							buf.write(">154</option>");
								buf.write("<option value=\"155\"");
							if ("155".equals(s_tmp)) buf.write(" selected");
							buf.write(">155</option>");
								buf.write("<option value=\"156\"");
							if ("156".equals(s_tmp)) buf.write(" selected");
							buf.write(">156</option>");
								buf.write("<option value=\"157\"");
							if ("157".equals(s_tmp)) buf.write(" selected");
							buf.write(">157</option>");
							buf.write("</select>");
						}
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						if (readOnly){
							// Per-line VAT is formatted by mode as in the other lists, with 19 and
							// 2.
							s_tmp = formatter.alignRight((((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_5_valor_do_iva) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_5_valor_do_iva() : "",19,2);
						}else{
							s_tmp = formatter.formatOptional((((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_5_valor_do_iva) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_5_valor_do_iva() : "",19,2);
						}
							buf.write("&euro;&nbsp;");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2c_lQ02c_lista_i" + i + "_fQ02c_5_valor_do_iva__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
						if (readOnly) {
							buf.write(" readonly");
						}
						buf.write(">");
						buf.write("</td>");
						buf.write("<td nowrap class=NRM>");
						
						if (readOnly){
							// Per-line invoice total, with the same formatting rule.
							s_tmp = formatter.alignRight((((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_6_valor_total_fac) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_6_valor_total_fac() : "",19,2);
						}else{
							s_tmp = formatter.formatOptional((((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).hasFQ02c_6_valor_total_fac) ? "" + ((Table_2c.Line_Q02c_lista)rosto_data.t2c.lQ02c_lista.get(i)).getFQ02c_6_valor_total_fac() : "",19,2);
						}
							buf.write("&euro;&nbsp;");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2c_lQ02c_lista_i" + i + "_fQ02c_6_valor_total_fac__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
						if (readOnly) {
							buf.write(" readonly");
						}
						buf.write(">");
						buf.write("</td>");
						buf.write("</tr>\n");
					}
					buf.write("</table>\n");
				buf.write("</td>");
				// Totals cell for t2c, showing the stored soma fields rather than sums computed
				// from the lines.
				buf.write("<td  class=NRM>");
				
					buf.write("<table width=100% border=0>\n");
					//
					// Row [
					//
					buf.write("<tr>");
					buf.write("<td  class=NRM>");
					
						buf.write("<table width=100% border=0>\n");
						//
						// Row [
						//
						buf.write("<tr>");
							buf.write("<td width=100% align=RIGHT  class=DSC>"+escapeHtml("TOTAL")+"</td>");
						buf.write("<td align=RIGHT  nowrap class=NRM>");
							//
							// Contents of cell
							//
							s_tmp = "";
							
							if (readOnly){							
								// VAT sum for the t2c table.
								s_tmp = formatter.alignRight( (rosto_data.t2c.hasFQ02c_soma_dos_ivas) ? "" + rosto_data.t2c.getFQ02c_soma_dos_ivas() : "",19,2);
							}else{
								s_tmp = formatter.formatOptional( (rosto_data.t2c.hasFQ02c_soma_dos_ivas) ? "" + rosto_data.t2c.getFQ02c_soma_dos_ivas() : "",19,2);
							}
							buf.write("&euro;&nbsp;");
							buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2c_fQ02c_soma_dos_ivas__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
							if (readOnly) buf.write(" readonly");
							buf.write(">");
						buf.write("</td>");
						buf.write("</tr>");
						//
						// ]
						//
						buf.write("</table>\n");
					buf.write("</td>");
					buf.write("<td align=LEFT  nowrap class=NRM>");
						//
						// Contents of cell
						//
						s_tmp = "";
						
						if (readOnly){							
								// Invoice total sum for the t2c table.
								s_tmp = formatter.alignRight( (rosto_data.t2c.hasFQ02c_soma_das_facturas) ? "" + rosto_data.t2c.getFQ02c_soma_das_facturas() : "",19,2);
							
						}else{
							s_tmp = formatter.formatOptional( (rosto_data.t2c.hasFQ02c_soma_das_facturas) ? "" + rosto_data.t2c.getFQ02c_soma_das_facturas() : "",19,2);
						}
						buf.write("&euro;&nbsp;");
						buf.write("<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text "+"name=Rosto_t2c_fQ02c_soma_das_facturas__" + sectionNumber+" size="+19+" maxlength="+19+" value=\""+s_tmp+"\"");
						if (readOnly) buf.write(" readonly");
						buf.write(">");
					buf.write("</td>");
					buf.write("</tr>");
					//
					// ]
					//
					buf.write("</table>\n");
				buf.write("</td>");
				buf.write("</tr>");
				// Closes the body table, body cell and outer wrapper.
				buf.write("</table>\n");
			buf.write("</td></tr>\n");
		buf.write("</table></td></tr>\n");
		return buf.toString();
	}

	/**
	 * Makes free text safe to place inside a double-quoted HTML attribute value.
	 */
	private static String escapeAttribute(String value) {
		// & is replaced before the double quote, so the &quot; produced second is not turned into
		// &amp;quot;; for example A&"B becomes A&amp;&quot;B. A null argument throws
		// NullPointerException, and the callers map null fields to the empty string first. All
		// other characters, including < and the apostrophe, pass through unchanged.
		return value.replace("&", "&amp;").replace("\"", "&quot;");
	}
}
