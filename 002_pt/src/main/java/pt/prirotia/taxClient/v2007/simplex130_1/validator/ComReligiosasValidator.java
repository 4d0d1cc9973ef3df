package pt.prirotia.taxClient.v2007.simplex130_1.validator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2a;
import pt.opensoft.field.NifValidator;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.StringUtil;

public class ComReligiosasValidator {
	private long ivaSum = 0;		// A218
	private long invoiceTotalSum = 0;	// A219
	
	private Set seenLines = new HashSet();
	
	private static final HashMap identificationCodes;
	static {
		identificationCodes = new HashMap();
		identificationCodes.put("301", "Objectos exclusivos de culto religioso");
		identificationCodes.put("302", "Bens e serviços relacionados com a construção, manutenção ou conservação de imóveis");
	}
	
	private static final HashMap codeMapping;
	static {
		codeMapping = new HashMap();
		codeMapping.put("1", "301");
		codeMapping.put("2", "302");
	}
	
    /**
     * Quadro 1.A.
     * - Valida o nifRepresentanteLegal (A101 se não estiver preenchido, A102 se for inválido).
     */	
	public int validateLegalRepresentative(EnhancedRosto rosto) {
		int err = 0;
		
		if (rosto.t1a.hasFQ01a_nif_representante_legal) {
			if (!NifValidator.validate(rosto.t1a.getFQ01a_nif_representante_legal())) {
				rosto.t1a.addError(new DeclError("A102"));
				err++;
			}
		} else {
			// A101 - o preenchimento do nifRepresentanteLegal é obrigatório
			rosto.t1a.addError(new DeclError("A101"));
			err++;
		}
		
		return err;
	}
	
	/***
	 * Quadro 2.A.
	 * Valida cada linha e compara as somas declaradas com os totais das linhas.
	 * 
	 */	
	public int validateLines(EnhancedRosto rosto) {
		int err = 0;
		
		
		String linha = "";
		
		if (rosto.t2a.lQ02a_lista == null || rosto.t2a.lQ02a_lista.isEmpty()) {
			// A220 - tem de existir pelo menos uma linha
			rosto.t2a.addError(new DeclError("A220"));
			err++;
		} else {
			List lines = rosto.t2a.lQ02a_lista;
			for (int i=0; i<lines.size(); i++) {
				linha = (String.valueOf(i+1));
				err = validateLine(rosto, err, linha, i, (Table_2a.Line_Q02a_lista)lines.get(i));
			}
		}
		if ((rosto.t2a.hasFQ02a_soma_dos_ivas) && (rosto.t2a.getFQ02a_soma_dos_ivas() != ivaSum)) {
			rosto.t2a.addError(new DeclError("A218"));
			err++;
		}
		if ((rosto.t2a.hasFQ02a_soma_das_facturas) && (rosto.t2a.getFQ02a_soma_das_facturas() != invoiceTotalSum)) {
			rosto.t2a.addError(new DeclError("A219"));
			err++;
		}
		return err;
	}
	
	/***
	 * Valida uma linha do quadro 2.A e acumula os totais de IVA e das facturas.
	 */	
	private int validateLine(EnhancedRosto rosto, int err, String linha, int line, Table_2a.Line_Q02a_lista l) {		
		boolean present = true;
		
		if (l.fQ02a_1_num_factura == null) {
			present = false;
			// A201 - o preenchimento do CampoQ2A1 é obrigatório
			rosto.t2a.addError(new DeclError("A201", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_1_num_factura") }, new String[] { linha }));
			err++;
		}
		if (!StringUtil.isBlank(l.fQ02a_1_num_factura) && !Pattern.matches("[/\\\\a-zA-Z0-9\\_\\.\\-]+", l.fQ02a_1_num_factura)) {
			present = false;
			// A223 - o preenchimento do CampoQ2A1 só pode conter caracteres alfanuméricos, barras, pontos, hífenes e sublinhados
			rosto.t2a.addError(new DeclError("A223", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_1_num_factura") }, new String[] { linha }));
			err++;
		}
			
		if (l.fQ02a_2_data_factura != null) {
			DateTime today = new DateTime();
			DateTime invoiceDate = l.getFQ02a_2_data_factura(); 
			if (invoiceDate.afterOrEquals(today)) {
				// A204 - A data é posterior à atual
				rosto.t2a.addError(new DeclError("A204", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_2_data_factura") }, new String[] { linha }));
				err++;
			} else if (invoiceDate.daysUntil(today) > 365) {
				// A203 - A data é muito antiga
				rosto.t2a.addError(new DeclError("A203", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_2_data_factura") }, new String[] { linha }));
				err++;
			}
		} else {
			present = false;
			// A202 - o preenchimento do CampoQ2A2 é obrigatório
			rosto.t2a.addError(new DeclError("A202", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_2_data_factura") }, new String[] { linha }));
			err++;
		}
	
		if (l.hasFQ02a_3_nif_factura) {
			if(!NifValidator.validate(l.getFQ02a_3_nif_factura())) {
				// Error: A206
				rosto.t2a.addError(
						new DeclError("A206", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_3_nif_factura") }, new String[] { linha }));
				err++;
			}
		
			if (l.hasFQ02a_4a_importado && l.getFQ02a_4a_importado() == 1) {
				// Error: A207
				rosto.t2a.addError(new DeclError("A207", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_4a_importado"), lineReference(line, ".cQ02a_3_nif_factura") }, new String[] { linha }));
				err++;
			}
		} else if (!l.hasFQ02a_4a_importado || (l.hasFQ02a_4a_importado && l.getFQ02a_4a_importado() == 0)) {
			present = false;			
			// Error: A205
			rosto.t2a.addError(
					new DeclError("A205", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_3_nif_factura") }, new String[] { linha }));
			err++;
		}
		
		if (l.hasFQ02a_4_cod_identificativo) {
			if (!identificationCodes.containsKey(String.valueOf(l.getFQ02a_4_cod_identificativo()))) {
				// Error: A209
				rosto.t2a.addError(new DeclError("A209", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_4_cod_identificativo") }, new String[] { linha }));
				err++;
			}
		} else {
			present = false;
			// A208 - o preenchimento do CampoQ2A4 é obrigatório
			rosto.t2a.addError(new DeclError("A208", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_4_cod_identificativo") }, new String[] { linha }));
			err++;
		}
		
		if (present) {
			LinhasQuadro2 refLines = new LinhasQuadro2();
			refLines.setInvoiceNumber(l.getFQ02a_1_num_factura());
			refLines.setNif(l.hasFQ02a_3_nif_factura ? l.getFQ02a_3_nif_factura() : 0L);
			refLines.setCode(l.getFQ02a_4_cod_identificativo());

			if (!seenLines.add(refLines)) {
				// A210 - A associação dos campos [Q2A1, Q2A3, Q2A4] está duplicada
				rosto.t2a.addError(new DeclError("A210", new String[] { lineReference(line, null) }, new String[] { linha }));
				err++;
			}
		}
			
		if (l.hasFQ02a_5_valor_do_iva) {
			ivaSum += l.getFQ02a_5_valor_do_iva();

			if (l.getFQ02a_5_valor_do_iva()==0) {
				// A212 - o valor do IVA não pode ser zero
				rosto.t2a.addError(new DeclError("A212", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_5_valor_do_iva") }, new String[] { linha }));
				err++;
			}
		} else {
			// A211 - o preenchimento do CampoQ2A5 é obrigatório
			rosto.t2a.addError(new DeclError("A211", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_5_valor_do_iva") }, new String[] { linha }));
			err++;
		}
		
		if (l.hasFQ02a_6_valor_total_fac) {
			invoiceTotalSum += l.getFQ02a_6_valor_total_fac();
			
			String codID = (l.hasFQ02a_4_cod_identificativo ? String.valueOf(l.getFQ02a_4_cod_identificativo()) : null);
			if (codID != null && l.hasFQ02a_5_valor_do_iva) {
				if (codID.equals(codeMapping.get("1")) && (l.getFQ02a_6_valor_total_fac() - l.getFQ02a_5_valor_do_iva()) < 24940L) {
					// A216 - Em compras de objectos exclusivos de culto religioso, o valor da Base de incidência é de um valor mínimo de € 249,40
					rosto.t2a.addError(new DeclError("A216", 
							new String[] { lineReference(line, null), lineReference(line, ".cQ02a_6_valor_total_fac"), lineReference(line, ".cQ02a_4_cod_identificativo") }, 
							new String[] { linha, codID + " - " + identificationCodes.get(codID).toString() }));
					err++;				
				}  else if (codID.equals(codeMapping.get("2")) && (l.getFQ02a_6_valor_total_fac() - l.getFQ02a_5_valor_do_iva()) < 99760L) {
					// A217 - Em compras de bens e serviços relacionados com a construção, manutenção ou conservação de imóveis, o valor da Base de incidência é de um valor mínimo de € 997,60
					rosto.t2a.addError(new DeclError("A217", 
							new String[] { lineReference(line, null), lineReference(line, ".cQ02a_6_valor_total_fac"), lineReference(line, ".cQ02a_4_cod_identificativo") }, 
							new String[] { linha, codID + " - " + identificationCodes.get(codID).toString() }));
					err++;				
				}
			}
		
			if (l.hasFQ02a_5_valor_do_iva && l.getFQ02a_5_valor_do_iva()==0) {
				// A215 - o valor do IVA não pode ser zero
				rosto.t2a.addError(new DeclError("A215", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_5_valor_do_iva") }, new String[] { linha }));
				err++;
			}
		} else {
			// A214 - o preenchimento do CampoQ2A6 é obrigatório
			rosto.t2a.addError(new DeclError("A214", new String[] { lineReference(line, null), lineReference(line, ".cQ02a_6_valor_total_fac") }, new String[] { linha }));
			err++;
		}


		if (	(l.fQ02a_1_num_factura != null) && 
				(l.fQ02a_2_data_factura != null) && 
				(l.hasFQ02a_4_cod_identificativo) && 
				(!l.hasFQ02a_4a_importado || l.getFQ02a_4a_importado() != 0 || l.hasFQ02a_3_nif_factura) && 
				(l.hasFQ02a_5_valor_do_iva) && 
				(l.hasFQ02a_6_valor_total_fac) ) {
			
			double taxRate1 = ( l.getFQ02a_5_valor_do_iva() * 1.05) / ( l.getFQ02a_6_valor_total_fac() - l.getFQ02a_5_valor_do_iva());
			double taxRate2 = ( l.getFQ02a_5_valor_do_iva() * 0.95) / ( l.getFQ02a_6_valor_total_fac() - l.getFQ02a_5_valor_do_iva());
			
			// Validar os valores das faturas ou demais documentos (Q2A6), tendo em conta a taxa máxima, o valor do IVA (Q2A5) e a taxa mínima admissível.
			if (taxRate1 < 0.04 || taxRate2 > 0.23) {
				// Error: A213
				rosto.t2a.addError(new DeclError("A213", 
						new String[] { lineReference(line, null), lineReference(line, ".cQ02a_6_valor_total_fac"), lineReference(line, ".cQ02a_5_valor_do_iva") }, 
						new String[] { linha }));
				err++;
			}
		}
		else {
			rosto.t2a.addError(new DeclError("A221", new String[] { lineReference(line, null) }, new String[] { linha }));
			err++;
		}

		return err;
	}
	
	/**
	 * Return target identifier (reference path) for a line
	 */
	public String lineReference(int index, String field) {
		if (field != null) {
			return "Rosto.t2a.fQ02a_lista.l" + index + field;  
		} else {
			return "Rosto.t2a.fQ02a_lista.l" + index;
		}
	}

}
