package pt.prirotia.taxClient.v2007.simplex130_1.validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2b;
import pt.opensoft.field.NifValidator;
import pt.opensoft.util.DateTime;

public class IPSSValidator {

	// Total IVA da secção B
	private long totalIva = 0;

	// Total das faturas recebidas
	private long totalInvoices = 0;
	
	private Set seenLines = new HashSet();

	private DateTime today = new DateTime();

	private DateTime startOfPreviousYear = new DateTime(today.getYear() - 1, 0, 1);
	private DateTime endOfPreviousYear = new DateTime(today.getYear() - 1, 11, 31);

	// dados do quadro 2

	static public final List codesGroup1;
	static{
		codesGroup1 = new ArrayList(1);
		codesGroup1.add("351");
	};

	static public final List codesGroup2;
	static{
		codesGroup2 = new ArrayList(2);
		codesGroup2.add("352");
		codesGroup2.add("353");
	};

	static public final List codesGroup3;
	static{
		codesGroup3 = new ArrayList(1);
		codesGroup3.add("354");
	};

	static public final List codesGroup4;
	static{
		codesGroup4 = new ArrayList(1);
		codesGroup4.add("355");
	};

	static public final List codesGroup5;
	static{
		codesGroup5 = new ArrayList(1);
		codesGroup5.add("356");
	};

	static public final HashMap descriptionsByCode;

	static{
		descriptionsByCode = new HashMap();
		descriptionsByCode.put("351", "Bens e serviços relacionados com a construção, manutenção ou conservação de imóveis");
		descriptionsByCode.put("352", "Bens do activo imobilizado corpóreo");
		descriptionsByCode.put("353", "Reparação de bens do activo imobilizado corpóreo");
		descriptionsByCode.put("354", "Veículos automóveis ligeiros");
		descriptionsByCode.put("355", "Veículos automóveis pesados");
		descriptionsByCode.put("356", "Reparação de veículos");
	}
	
	static public final HashMap codeGroupsByKey;

	static{
		codeGroupsByKey = new HashMap();
		codeGroupsByKey.put("1", codesGroup1);
		codeGroupsByKey.put("2", codesGroup2);
		codeGroupsByKey.put("3", codesGroup3);
		codeGroupsByKey.put("4", codesGroup4);
		codeGroupsByKey.put("5", codesGroup5);
	}

	/**
	 * Valida NIF do representante legal
	 *
	 * @param rosto EnhancedRosto
	 */
	public int validateLegalRepresentativeNif(EnhancedRosto rosto) {
		int errors = 0;

		// B101 - Este campo é de preenchimento obrigatório
		//
		if (!rosto.t1a.hasFQ01a_nif_representante_legal) {
			rosto.t1a.addError(new DeclError("B101"));
			errors++;
		} else {
			// B102 - NIF inválido
			//
			if (!NifValidator.validate(rosto.t1a.getFQ01a_nif_representante_legal())) {
				rosto.t1a.addError(new DeclError("B102"));
				errors++;
			}
		}

		return errors;
	} // validateLegalRepresentativeNif

	/**
	 * Validates invoice table
	 *
	 * @param rosto EnhancedRosto
	 */
	public int validateInvoiceTable(EnhancedRosto rosto) {
		int errors = 0;
		
		String lineName = "";
		
		Object bensEServicos = null;
		Object veiculos = null;

		// B221 - É obrigatório o preenchimento do quadro 2B
		//
		if ((rosto.t2b.lQ02b_lista == null) || (rosto.t2b.lQ02b_lista.isEmpty())) {
			rosto.t2b.addError(new DeclError("B221"));
			errors++;
		} else {
			List lines = rosto.t2b.lQ02b_lista;

			veiculos = new ArrayList(lines.size());
			bensEServicos = new ArrayList(lines.size());

			for (int i = 0; i < lines.size(); i++) {
				lineName = String.valueOf(i + 1);

				errors = validateInvoiceLine(rosto, errors, lineName, i, (Table_2b.Line_Q02b_lista)lines.get(i), (List)veiculos, (List)bensEServicos);
			} // for lines

			// B224 - Códigos dos grupos 2 e 5 preenchidos juntamente com outros códigos
			//
			if (!((List)veiculos).isEmpty() && !((List)bensEServicos).isEmpty()) {
				rosto.t2b.addError(new DeclError("B224",null, new String[]{joinDescriptions((List)veiculos), joinDescriptions((List)bensEServicos)}));
				errors++;
			}
		}

		// A219 - O total do campo 02b é diferente da soma dos IVA do quadro 2B
		//
		if (rosto.t2b.hasFQ02b_soma_dos_ivas &&
		    rosto.t2b.getFQ02b_soma_dos_ivas() != totalIva) {
			rosto.t2b.addError(new DeclError("A219"));
			errors++;
		}

		// A220 - O total do campo 02b é diferente da soma das facturas do quadro 2B
		//
		if (rosto.t2b.hasFQ02b_soma_das_facturas &&
		    rosto.t2b.getFQ02b_soma_das_facturas() != totalInvoices) {
			rosto.t2b.addError(new DeclError("A220"));
			errors++;
		}

		return errors;
	} // validateInvoiceTable

	/**
	 * Validates an invoice line
	 *
	 * @param rosto EnhancedRosto
	 * @param line invoice line
	 */
	
	private int validateInvoiceLine(EnhancedRosto rosto, int errors, String lineName, int i, Table_2b.Line_Q02b_lista line, List veiculos, List bensEServicos) {		
		
		boolean hasErrors = false;
		
		// B201 - Número da factura inválido
		//
		if (line.fQ02b_1_num_factura == null) {
			hasErrors = true;
			rosto.t2b.addError(new DeclError("B201", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_1_num_factura")}, new String[]{lineName}));
			errors++;
		} else {
			if(!Pattern.matches("[/\\\\a-zA-Z0-9\\_\\.\\-]+", line.fQ02b_1_num_factura)) {
				hasErrors = true;
				rosto.t2b.addError(new DeclError("B225", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_1_num_factura")}, new String[]{lineName}));
				errors++;
			}
		}
		
		// B226 - O campo 04 não pode ter um dos valores 354, 355 ou 356 quando a fatura tiver data de emissão igual ou posterior a 1 de Janeiro de 2011
		//
		if (line.hasFQ02b_4_cod_identificativo && (line.getFQ02b_4_cod_identificativo() == 354 || line.getFQ02b_4_cod_identificativo() == 355 || line.getFQ02b_4_cod_identificativo() == 356) && line.fQ02b_2_data_factura != null && line.getFQ02b_2_data_factura().getYear() >= 2011) {
			rosto.t2b.addError(new DeclError("B226", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_2_data_factura"), lineReference(i, ".cQ02b_4_cod_identificativo")}, new String[]{lineName}));
			errors++;
		}

		// B202 - Data da factura inválida
		//
		if (line.fQ02b_2_data_factura == null) {
			hasErrors = true;
			rosto.t2b.addError(new DeclError("B202", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_2_data_factura")}, new String[]{lineName}));
			errors++;
		} else {
			DateTime now = new DateTime();
			
			DateTime value = line.getFQ02b_2_data_factura();
			if (value.afterOrEquals(now)) {
				rosto.t2b.addError(new DeclError("B205", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_2_data_factura")}, new String[]{lineName}));
				errors++;
			} else {
				// check for invoice time window
				//
				String code = line.hasFQ02b_4_cod_identificativo ? String.valueOf(line.getFQ02b_4_cod_identificativo()) : null;
				if (code != null) {
					int days;					
					
					days = value.daysUntil(now);

					// B203 - Prazo de apresentação da fatura ultrapassado
					//
					if ((listContains(code, (List)codeGroupsByKey.get("1")) || listContains(code, (List)codeGroupsByKey.get("3")) || listContains(code, (List)codeGroupsByKey.get("4"))) &&
							(days > 365)) {
						rosto.t2b.addError(new DeclError("B203", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_2_data_factura")}, new String[]{lineName}));
						errors++;
					}

					// B204 - Data da fatura fora do ano anterior
					//
					if ((listContains(code, (List)codeGroupsByKey.get("2")) || listContains(code, (List)codeGroupsByKey.get("5"))) &&
							(line.getFQ02b_2_data_factura().before(startOfPreviousYear) || line.getFQ02b_2_data_factura().after(endOfPreviousYear))) {
						rosto.t2b.addError(new DeclError("B204", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_2_data_factura")}, new String[]{lineName}));
						errors++;
					}
				}
			}
		}
		
		// B206 - É obrigatório preencher o NIF do fornecedor de facturas nacionais
		// B207 - NIF inválido
		// B208 - O campo NIF deve ficar em branco, quando se tratar de importação
		//
		if (line.hasFQ02b_3_nif_factura) {
			if (!(NifValidator.validate(line.getFQ02b_3_nif_factura()))) {
				rosto.t2b.addError(new DeclError("B207", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_3_nif_factura")}, new String[]{lineName}));
				errors++;
			}

			if (line.hasFQ02b_4a_importado && (line.getFQ02b_4a_importado() == 1)) {
				rosto.t2b.addError(new DeclError("B208", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_4a_importado"), lineReference(i, ".cQ02b_3_nif_factura")}, new String[]{lineName}));
				errors++;
			}
		} else {
			if (!line.hasFQ02b_4a_importado ||
					(line.hasFQ02b_4a_importado &&
							(line.getFQ02b_4a_importado() == 0))) {
				hasErrors = true;
				rosto.t2b.addError(new DeclError("B206", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_3_nif_factura")}, new String[]{lineName}));
				errors++;
			}
		}

		// B209 - O campo código não está preenchido
		//
		if (line.hasFQ02b_4_cod_identificativo) {
			// B210 - Código de Identificação do bem ou serviço inválido
			//
			if (!descriptionsByCode.containsKey(String.valueOf(line.getFQ02b_4_cod_identificativo()))) {
				rosto.t2b.addError(new DeclError("B210", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_4_cod_identificativo")}, new String[]{lineName}));
				errors++;
			}
			
			String code = String.valueOf(line.getFQ02b_4_cod_identificativo());
			
			// B211 - Códigos dos grupos 2 e 5 só podem ser declarados em Janeiro ou Fevereiro
			//
			if (listContains(code, (List)codeGroupsByKey.get("2")) || listContains(code, (List)codeGroupsByKey.get("5"))) {
				veiculos.add(code);
				if ((today.getMonth() != 0) && (today.getMonth() != 1)) {
					rosto.t2b.addError(new DeclError("B211", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_4_cod_identificativo")}, new String[]{lineName}));
					errors++;
				}
			} else {
				bensEServicos.add(code);
			}			
			
		} else {
			hasErrors = true;
			rosto.t2b.addError(new DeclError("B209", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_4_cod_identificativo")}, new String[]{lineName}));
			errors++;
		}
		

		// B212 - Factura repetida no mesmo Quadro
		//
		if (!hasErrors) {

			LinhasQuadro2 value = new LinhasQuadro2();
			value.setInvoiceNumber(line.getFQ02b_1_num_factura());
			value.setNif(line.hasFQ02b_3_nif_factura ? line.getFQ02b_3_nif_factura() : 0);
			value.setCode(line.getFQ02b_4_cod_identificativo());
			if (!seenLines.add(value)) {
				rosto.t2b.addError(new DeclError("B212", new String[]{lineReference(i, null)}, new String[]{lineName}));
				errors++;
			}
		}

		// B213 - O campo IVA é de preenchimento obrigatório
		//

		// B217 - Não pode existir um valor de base tributável se não houver IVA
		//

		// VC01 - Soma dos IVA
		//
		if (line.hasFQ02b_5_valor_do_iva) {
			totalIva += line.getFQ02b_5_valor_do_iva();
			if (line.getFQ02b_5_valor_do_iva() == 0) {
				rosto.t2b.addError(new DeclError("B213", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_5_valor_do_iva")}, new String[]{lineName}));
				errors++;
			}
		} else {
			rosto.t2b.addError(new DeclError("B213", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_5_valor_do_iva")}, new String[]{lineName}));
			errors++;
		}

		// Soma das facturas
		//
		if (line.hasFQ02b_6_valor_total_fac) {
			totalInvoices += line.getFQ02b_6_valor_total_fac();
			if (line.hasFQ02b_5_valor_do_iva && (line.getFQ02b_5_valor_do_iva() == 0)) {
				rosto.t2b.addError(new DeclError("B217", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_5_valor_do_iva")}, new String[]{lineName}));
				errors++;
			}

			String code = line.hasFQ02b_4_cod_identificativo ? String.valueOf(line.getFQ02b_4_cod_identificativo()) : null;
			if(code != null && line.hasFQ02b_5_valor_do_iva) {
				// B218 / B223 - Base tributável inferior ao mínimo para o código
				//
				if (listContains(code, codesGroup1) &&
				    ((line.getFQ02b_6_valor_total_fac() - line.getFQ02b_5_valor_do_iva()) <  99760)) {
					rosto.t2b.addError(new DeclError("B218", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_6_valor_total_fac"), lineReference(i, ".cQ02b_4_cod_identificativo")}, new String[]{lineName, new StringBuffer().append(code).append(" - ").append(descriptionsByCode.get(code)).toString()}));
						errors++;
				} else if (listContains(code, codesGroup2) &&
				    ((line.getFQ02b_6_valor_total_fac() - line.getFQ02b_5_valor_do_iva()) <  9976)) {
					rosto.t2b.addError(new DeclError("B223", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_6_valor_total_fac"), lineReference(i, ".cQ02b_4_cod_identificativo")}, new String[]{lineName, new StringBuffer().append(code).append(" - ").append(descriptionsByCode.get(code)).toString()}));
					errors++;
				}
			}
		} else {
			rosto.t2b.addError(new DeclError("B216", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_6_valor_total_fac")}, new String[]{lineName}));
			errors++;
		}

		// B215 - IVA rate inconsistent with invoice value
		// B222 - line is incomplete
		//
		if (!(line.fQ02b_1_num_factura == null ||
		      line.fQ02b_2_data_factura == null ||
		      !line.hasFQ02b_4_cod_identificativo ||
		      ((line.hasFQ02b_4a_importado && (line.getFQ02b_4a_importado() == 0)) &&
		       !line.hasFQ02b_3_nif_factura) ||
		      !line.hasFQ02b_5_valor_do_iva ||
		      !line.hasFQ02b_6_valor_total_fac)) {
			double floor = ((double)line.getFQ02b_5_valor_do_iva()*1.05) /
			               ((double)(line.getFQ02b_6_valor_total_fac() - line.getFQ02b_5_valor_do_iva()));
			double ceiling = ((double)line.getFQ02b_5_valor_do_iva()*0.95) /
			                 ((double)(line.getFQ02b_6_valor_total_fac() - line.getFQ02b_5_valor_do_iva()));

			if((floor < 0.04) || (ceiling > 0.23)) {
				rosto.t2b.addError(new DeclError("B215", new String[]{lineReference(i, null), lineReference(i, ".cQ02b_6_valor_total_fac"), lineReference(i, ".cQ02b_5_valor_do_iva")}, new String[]{lineName}));
				errors++;
			}
		} else {

			rosto.t2b.addError(new DeclError("B222", new String[]{lineReference(i, null)}, new String[]{lineName}));
			errors++;
		}

		return errors;
	} // validateInvoiceLine

	/**
	 * Returns a comma-separated list of the given codes with their descriptions
	 *   
	 * @param list codes
	 * @return the joined codes and descriptions
	 */
	public String joinDescriptions(List list) {
		String value = "";
		
		for(int i=0;i<list.size();i++) {
			value = new StringBuffer().append(value).append(list.get(i)).append(" - ").append(descriptionsByCode.get(list.get(i))).toString();
			if(list.size() != (i+1)) {
				value = new StringBuffer().append(value).append(", ").toString();
			}
		}
		return value;
	}
	
	public boolean listContains(String code, List list) {
		boolean contains = false;
		for(int i=0;i<list.size();i++) {
			contains = contains || code.equals(list.get(i));
		}
		return contains;
	}
	
	public String lineReference(int i, String subField) {
		if(subField != null)
			return new StringBuffer().append("Rosto.t2b.fQ02b_lista.l").append(i).append(subField).toString();
		else
			return new StringBuffer().append("Rosto.t2b.fQ02b_lista.l").append(i).toString();		
	}
}
