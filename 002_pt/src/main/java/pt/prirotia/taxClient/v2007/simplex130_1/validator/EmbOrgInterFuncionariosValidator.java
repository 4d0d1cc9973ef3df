/*
 * Validates the header NIFs and the invoice list of a declaration (EnhancedRosto), recording each
 * failure as a DeclError on the table it concerns and returning the number of errors found.
 * validateSection checks the organism NIF of part "c", or the organism and employee NIFs of part
 * "d". validateTable2c first groups invoice totals with computeInvoiceTotals, then runs
 * validateLine on each line and finally compares the declared VAT and invoice sums with the sums
 * gathered line by line. The seen-line set and both running sums are instance fields that nothing
 * resets, so they carry over across calls on the same instance. The quadro argument chooses which
 * header supplies the organism NIF for the minimum-value check and whether restricted codes are
 * refused.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2c;
import pt.opensoft.field.NifValidator;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NumberUtil;
import pt.opensoft.util.StringUtil;

public class EmbOrgInterFuncionariosValidator {
   /**
    * Codes refused with D201 on part "d"; each of the six is also a key of codeDescriptions, so
    * the description put in the message is never null.
    */
   private static final List restrictedCodes = new ArrayList(6);

   /**
    * Holds one LinhasQuadro2 per line that passed the first checks; a line counts as a duplicate
    * when the set already holds an equal entry.
    */
   private Set seenLines = new HashSet();

   /**
    * Sum of every present VAT value, zeros included, compared with the declared VAT sum at the end
    * of validateTable2c.
    */
   private long totalVat = 0;


   /**
    * Sum of every present invoice total, zeros included, compared with the declared invoice sum at
    * the end of validateTable2c.
    */
   private long totalInvoiceValue = 0;

   /**
    * Valid identification codes with their descriptions; a line code missing from this map raises
    * X208.
    */
   private static final HashMap codeDescriptions = new HashMap();
   static {
      restrictedCodes.add("105");
      restrictedCodes.add("151");
      restrictedCodes.add("152");
      restrictedCodes.add("153");
      restrictedCodes.add("154");
      restrictedCodes.add("155");

      codeDescriptions.put("101","Vestuário e calçado");
      codeDescriptions.put("102","Electrodomésticos");
      codeDescriptions.put("103","Móveis");
      codeDescriptions.put("104","Jóias, bijutarias");
      codeDescriptions.put("105","Bens alimentares e bebidas");
      codeDescriptions.put("106","Artigos de escritório");
      codeDescriptions.put("107","Outros bens não especificados");
      codeDescriptions.put("151","Trabalhos imobiliários e materiais");
      codeDescriptions.put("152","Água, gás e electricidade");
      codeDescriptions.put("153","Serviços de alimentação e bebidas");
      codeDescriptions.put("154","Serviços de alojamento");
      codeDescriptions.put("155","Serviços de telefone");
      codeDescriptions.put("156","Reparação ou manutenção de veículos automóveis");
      codeDescriptions.put("157","Outros serviços não específicados");
   }

   /**
    * Minimum invoice value per organism NIF; an organism not listed here, or an absent organism
    * NIF, falls back to 27000 in validateLine.
    */
   private static final HashMap organismLimits = new HashMap();
   static {
      organismLimits.put("503320072",new Long(10000));
      organismLimits.put("507685326",new Long(10000));
      organismLimits.put("501615920",new Long(0));
      organismLimits.put("980226902",new Long(0));
      organismLimits.put("980267919",new Long(0));
      organismLimits.put("600039234",new Long(0));
      organismLimits.put("507815009",new Long(0));
      organismLimits.put("120492545",new Long(9976));
      organismLimits.put("770004148",new Long(9976));
      organismLimits.put("770004156",new Long(9976));
      organismLimits.put("770004164",new Long(9976));
      organismLimits.put("770004172",new Long(9976));
      organismLimits.put("770004180",new Long(9976));
      organismLimits.put("980017203",new Long(9976));
      organismLimits.put("900230568",new Long(9976));
   }

   /**
    * Part "c" yields only the count from the t1c organism NIF check, part "d" the count from the
    * t1d checks, and any other value returns 0 without checking anything.
    */
   public int validateSection(EnhancedRosto rosto, String quadro) {
      int initialErrors = 0;
      if ( quadro.equals("c") ) return validateOrganismoNif(rosto);
      if ( quadro.equals("d") ) return validateEmployeeNifs(rosto);
      return initialErrors;
   }

   /**
    * A missing NIF raises X101 and a NIF rejected by NifValidator raises X102, so at most one
    * error is returned.
    */
   private int validateOrganismoNif(EnhancedRosto rosto) {
      int errors = 0;
      if ( rosto.t1c.hasFQ01c_nif_organismo ) {
         if ( !NifValidator.validate(rosto.t1c.getFQ01c_nif_organismo()) ) {
            rosto.t1c.addError(new DeclError("X102", new String[] {"Rosto.t1c.fQ01c_nif_organismo"}));
            errors++;
         }
      } else {
         rosto.t1c.addError(new DeclError("X101", new String[] {"Rosto.t1c.fQ01c_nif_organismo"}));
         errors++;
      }
      return errors;
   }

   /**
    * The organism and employee NIFs are checked independently, X101/X102 for the organism and
    * D101/D102 for the employee, so this returns between 0 and 2.
    */
   private int validateEmployeeNifs(EnhancedRosto rosto) {
      int errors = 0;
      if ( rosto.t1d.hasFQ01d_nif_organismo ) {
         if ( !NifValidator.validate(rosto.t1d.getFQ01d_nif_organismo()) ) {
            rosto.t1d.addError(new DeclError("X102", new String[] {"Rosto.t1d.fQ01d_nif_organismo"}));
            errors++;
         }
      } else {
         rosto.t1d.addError(new DeclError("X101", new String[] {"Rosto.t1d.fQ01d_nif_organismo"}));
         errors++;
      }

      if ( rosto.t1d.hasFQ01d_nif_funcionario ) {
         if ( !NifValidator.validate(rosto.t1d.getFQ01d_nif_funcionario()) ) {
            rosto.t1d.addError(new DeclError("D102", new String[] {"Rosto.t1d.fQ01d_nif_funcionario"}));
            errors++;
         }
      } else {
         rosto.t1d.addError(new DeclError("D101", new String[] {"Rosto.t1d.fQ01d_nif_funcionario"}));
         errors++;
      }
      return errors;
   }

   /**
    * Key is invoice number + NIF + formatted date, value is the summed total; rebuilt on each
    * validateTable2c call before any line is checked.
    */
   private Map invoiceTotals = null;

   public int validateTable2c( EnhancedRosto rosto, String quadro ) {
      int errors = 0;
      String line = "";
      // A null or empty list raises only X217 and skips every line check, but the sum comparisons
      // below still run against the accumulated fields.
      if ( rosto.t2c.lQ02c_lista == null ||rosto.t2c.lQ02c_lista.isEmpty() ) {
         rosto.t2c.addError(new DeclError ("X217"));
         errors++;
      } else {
         List lines = rosto.t2c.lQ02c_lista;
         // Must run before the loop, since validateLine reads the grouped totals that this fills.
         computeInvoiceTotals(lines);
         for ( int i = 0; i < lines.size(); i++ ) {
            Table_2c.Line_Q02c_lista table2cLine = (Table_2c.Line_Q02c_lista) lines.get(i);
            // cnt is one-based for messages, while the index i passed on is zero-based and ends up
            // in the field paths built by describeLine.
            line = String.valueOf(i+1);
            errors = validateLine(rosto,errors,line,i,table2cLine,quadro);
         }
      }
      // Comparisons are only made when the declared sum is present; an absent declared sum raises
      // nothing.
      if ( rosto.t2c.hasFQ02c_soma_dos_ivas && rosto.t2c.getFQ02c_soma_dos_ivas() != totalVat ) {
         rosto.t2c.addError(new DeclError("X215"));
         errors++;
      }
      if ( rosto.t2c.hasFQ02c_soma_das_facturas && rosto.t2c.getFQ02c_soma_das_facturas() != totalInvoiceValue ) {
         rosto.t2c.addError(new DeclError("X216"));
         errors++;
      }
      return errors;
   }

   // Sums the invoice totals per invoice number, NIF and date
   private void computeInvoiceTotals (List lines) {
      // A line joins a group only when its total, a non-blank number, its NIF and its date are all
      // present; validateLine builds its key under the same conditions, so its lookup always finds
      // an entry.
      invoiceTotals = new HashMap();
      for ( int i = 0; i < lines.size(); i++ ) {
         Table_2c.Line_Q02c_lista table2cLine = (Table_2c.Line_Q02c_lista) lines.get(i);
         if ( table2cLine.hasFQ02c_6_valor_total_fac && !StringUtil.isBlank(table2cLine.fQ02c_1_num_factura)
               && table2cLine.hasFQ02c_3_nif_factura && table2cLine.fQ02c_2_data_factura != null ) {
            // The key joins the three values with no separator, e.g. number "A1", the NIF digits,
            // then the date text from formatDate.
            String key = new StringBuffer()
                     .append(table2cLine.getFQ02c_1_num_factura())
                     .append(table2cLine.getFQ02c_3_nif_factura())
                     .append(table2cLine.getFQ02c_2_data_factura().formatDate()).toString();
            // Lines with the same key add up, so two lines of 15000 and 10000 for one invoice give
            // a group total of 25000.
            if ( invoiceTotals.containsKey(key) ) {
               long totalValue = table2cLine.getFQ02c_6_valor_total_fac() + ((Long) invoiceTotals.get(key)).longValue();
               invoiceTotals.put(key, new Long(totalValue));
            } else {
               invoiceTotals.put(key, new Long(table2cLine.getFQ02c_6_valor_total_fac()));
            }
         }
      }
   }

   /**
    * Returns the incoming error count plus any errors found on this line, so validateTable2c
    * threads one running count through all lines.
    */
   private int validateLine(EnhancedRosto rosto, int errors, String cnt, int line, Table_2c.Line_Q02c_lista table2cLine, String quadro) {
      // Stays true only if number, date, NIF and code are present and the number matches the
      // allowed characters; only then is the line checked for duplicates.
      boolean firstRound = true;
      if ( table2cLine.fQ02c_1_num_factura == null ) {
         firstRound = false;
         rosto.t2c.addError(new DeclError("X201",
                  new String[] {
                     describeLine(line,null),
                     describeLine(line,".cQ02c_1_num_factura")},
               new String[] { cnt}));
         errors++;
      }
      // Blank numbers skip this pattern, and a null number was already reported as X201 above.
      if ( !StringUtil.isBlank(table2cLine.fQ02c_1_num_factura)
            && !Pattern.matches("[/\\\\a-zA-Z0-9\\_\\.\\-]+", table2cLine.fQ02c_1_num_factura   ) ) {
         firstRound = false;
         rosto.t2c.addError(new DeclError("X219",
                  new String[] {
                     describeLine(line,null),
                     describeLine(line,".cQ02c_1_num_factura")},
               new String[] { cnt}));
         errors++;
      }
      if ( table2cLine.fQ02c_2_data_factura != null ) {
         DateTime now = new DateTime();
         DateTime limitDate = table2cLine.getFQ02c_2_data_factura();
         // A date equal to or after the current moment raises X204; otherwise a date more than 365
         // days back by daysUntil raises X203, and only one of the two can be reported.
         if ( limitDate.afterOrEquals(now) ) {
            rosto.t2c.addError(new DeclError("X204",
                     new String[] {
                        describeLine(line,null),
                        describeLine(line,".cQ02c_2_data_factura")
                     },
                  new String[] { cnt}));
            errors++;
         } else if ( limitDate.daysUntil(now) > 365 ) {
            rosto.t2c.addError(new DeclError("X203",
                     new String[] {
                        describeLine(line,null),
                        describeLine(line,".cQ02c_2_data_factura")
                     },
                  new String[] { cnt}));
            errors++;
         }
      } else {
         firstRound = false;
         rosto.t2c.addError(new DeclError("X202",
                  new String[] {
                     describeLine(line,null),
                     describeLine(line,".cQ02c_2_data_factura")
                  },
               new String[] { cnt}));
         errors++;
      }
      if ( table2cLine.hasFQ02c_3_nif_factura ) {
         if ( !NifValidator.validate(table2cLine.getFQ02c_3_nif_factura()) ) {
            rosto.t2c.addError(new DeclError("X206",
                     new String[] {
                        describeLine(line,null),
                        describeLine(line,".cQ02c_3_nif_factura")
                     },
                  new String[] { cnt}));
            errors++;
         }
      } else {
         firstRound = false;
         rosto.t2c.addError(new DeclError("X205",
                  new String[] {
                     describeLine(line,null),
                     describeLine(line,".cQ02c_3_nif_factura")
                  },
               new String[] { cnt}));
         errors++;
      }
      if ( table2cLine.hasFQ02c_4_cod_identificativo ) {
         // The code is turned into a string so it can be looked up among the map's string keys.
         if ( !codeDescriptions.containsKey(String.valueOf(table2cLine.getFQ02c_4_cod_identificativo())) ) {
            rosto.t2c.addError(new DeclError("X208",
                     new String[] {
                        describeLine(line,null),
                        describeLine(line,".cQ02c_4_cod_identificativo")
                     },
                  new String[] { cnt}));
            errors++;
         }
         // Restricted codes are only refused on part "d", and the message carries the code and its
         // description, e.g. "153 - Serviços de alimentação e bebidas".
         if ( quadro.equals("d") ) {
            String code = String.valueOf(table2cLine.getFQ02c_4_cod_identificativo());
            if ( isRestrictedCode(code) ) {
               rosto.t2c.addError(new DeclError("D201",
                        new String[] {
                           describeLine(line,null),
                           describeLine(line,".cQ02c_4_cod_identificativo")
                        },
                     new String[] { cnt, code + " - " + codeDescriptions.get(code) }));
               errors++;
            }
         }
      } else {
         firstRound = false;
         rosto.t2c.addError(new DeclError("X207",
                  new String[] {
                     describeLine(line,null),
                     describeLine(line,".cQ02c_4_cod_identificativo")
                  },
               new String[] { cnt}));
         errors++;
      }
      // Duplicate lines are detected by invoice number, NIF and code
      if ( firstRound ) {
         LinhasQuadro2 newLine = new LinhasQuadro2();
         newLine.setInvoiceNumber(table2cLine.getFQ02c_1_num_factura());
         newLine.setNif(table2cLine.getFQ02c_3_nif_factura());
         newLine.setCode(table2cLine.getFQ02c_4_cod_identificativo());
         if ( !seenLines.add(newLine) ) {
            rosto.t2c.addError(new DeclError("X209",
                     new String[] {
                        describeLine(line,null)
                     },
                  new String[] { cnt}));
            errors++;
         }
      }
      if ( table2cLine.hasFQ02c_5_valor_do_iva ) {
         // Added before the zero check, so a zero VAT raises X211 yet still counts in the sum.
         totalVat += table2cLine.getFQ02c_5_valor_do_iva();
         if ( table2cLine.getFQ02c_5_valor_do_iva() == 0 ) {
            rosto.t2c.addError(new DeclError("X211",
                     new String[] {
                        describeLine(line,null),
                        describeLine(line,".cQ02c_5_valor_do_iva")
                     },
                  new String[] { cnt}));
            errors++;
         }
      } else {
         rosto.t2c.addError(new DeclError("X210",
                  new String[] {
                     describeLine(line,null),
                     describeLine(line,".cQ02c_5_valor_do_iva")
                  },
               new String[] { cnt}));
         errors++;
      }
      if ( table2cLine.hasFQ02c_6_valor_total_fac ) {
         // Added before the zero check, so a zero total raises X214 yet still counts in the sum.
         totalInvoiceValue += table2cLine.getFQ02c_6_valor_total_fac();
         if ( table2cLine.getFQ02c_6_valor_total_fac() == 0 ) {
            rosto.t2c.addError(new DeclError("X214",
                     new String[] {
                        describeLine(line,null),
                        describeLine(line,".cQ02c_6_valor_total_fac")
                     },
                  new String[] { cnt}));
            errors++;
         }
         // Same conditions as computeInvoiceTotals, which here also has the total present, so the
         // key below is always in invoiceTotals.
         if ( !StringUtil.isBlank(table2cLine.fQ02c_1_num_factura)
               && table2cLine.hasFQ02c_3_nif_factura
               && table2cLine.fQ02c_2_data_factura != null ) {
            String key = new StringBuffer()
                  .append(table2cLine.getFQ02c_1_num_factura())
                  .append(table2cLine.getFQ02c_3_nif_factura())
                  .append(table2cLine.getFQ02c_2_data_factura().formatDate()).toString();
            // The grouped total of all lines sharing this key, not this line's own value, is
            // checked against the minimum.
            long invoiceValue = ((Long) invoiceTotals.get(key)).longValue();
            // Organisms listed in organismLimits use their own minimum, all others 27000
            if ( quadro.equals("c") ) {
               if ( rosto.t1c.hasFQ01c_nif_organismo && organismLimits.containsKey(String.valueOf(rosto.t1c.getFQ01c_nif_organismo())) ) {
                  String organism = String.valueOf(rosto.t1c.getFQ01c_nif_organismo());
                  // Checked per line, so each line of an invoice group under the minimum raises
                  // its own C201; e.g. group total 25000 passes a 10000 limit but fails 27000 on
                  // every line.
                  errors += checkInvoiceValue(rosto, cnt, line, table2cLine, invoiceValue, ((Long) organismLimits.get(organism)).longValue());
               } else {
                  errors += checkInvoiceValue(rosto, cnt, line, table2cLine, invoiceValue, 27000);
               }
            } else if ( quadro.equals("d") ) {
               if ( rosto.t1d.hasFQ01d_nif_organismo && organismLimits.containsKey(String.valueOf(rosto.t1d.getFQ01d_nif_organismo())) ) {
                  String organism = String.valueOf(rosto.t1d.getFQ01d_nif_organismo());
                  errors += checkInvoiceValue(rosto, cnt, line, table2cLine, invoiceValue, ((Long) organismLimits.get(organism)).longValue());
               } else {
                  errors += checkInvoiceValue(rosto, cnt, line, table2cLine, invoiceValue, 27000);
               }
            }
         }
      } else {
         rosto.t2c.addError(new DeclError("X213",
                  new String[] {
                     describeLine(line,null),
                     describeLine(line,".cQ02c_6_valor_total_fac")
                  },
               new String[] { cnt}));
         errors++;
      }
      // The number is tested with != null here, so a blank number still takes part in the rate
      // check.
      if ( table2cLine.fQ02c_1_num_factura != null
            && table2cLine.fQ02c_2_data_factura != null
            && table2cLine.hasFQ02c_4_cod_identificativo
            && table2cLine.hasFQ02c_3_nif_factura
            && table2cLine.hasFQ02c_5_valor_do_iva
            && table2cLine.hasFQ02c_6_valor_total_fac) {
         // VAT rate relative to the net value, with a 5% tolerance, must lie between 4% and 23%
         double pulVatPercetage = table2cLine.getFQ02c_5_valor_do_iva()*1.05 / (table2cLine.getFQ02c_6_valor_total_fac() - table2cLine.getFQ02c_5_valor_do_iva());
         double devVatPercetage = table2cLine.getFQ02c_5_valor_do_iva()*.95 / (table2cLine.getFQ02c_6_valor_total_fac() - table2cLine.getFQ02c_5_valor_do_iva());
         // The line is accepted while the rate lies roughly between 3.81% and 24.21%; when the
         // total equals a positive VAT the net is zero, the ratios are infinite and X212 is
         // raised.
         if ( pulVatPercetage < .04 || devVatPercetage > .23 ) {
            rosto.t2c.addError(new DeclError("X212",
                     new String[] {
                        describeLine(line,null),
                        describeLine(line,".cQ02c_6_valor_total_fac"),
                        describeLine(line,".cQ02c_5_valor_do_iva")
                     },
                  new String[] { cnt }));
            errors++;
         }
      } else {
         rosto.t2c.addError(new DeclError("X218",
                  new String[] {
                     describeLine(line,null)
                  },
               new String[] { cnt }));
         errors++;
      }
      return errors;
   }

   /**
    * Returns 1 when the amount is below the limit and 0 otherwise, so a limit of 0 only rejects
    * negative totals; the limit is put in the message after NumberUtil.format with 2 decimals.
    */
   private int checkInvoiceValue (EnhancedRosto rosto, String cnt, int line, Table_2c.Line_Q02c_lista table2cLine, long amount, long limit) {
      int errors = 0;
      if ( amount < limit ) {
         rosto.t2c.addError(new DeclError("C201",
                  new String[] {
                     describeLine(line,null),
                     describeLine(line,".cQ02c_6_valor_total_fac"),
                     describeLine(line,".cQ02c_5_valor_do_iva")
                  },
               new String[] { cnt, table2cLine.getFQ02c_1_num_factura(), String.valueOf(NumberUtil.format(limit, 2)).toString() }));
         errors++;
      }
      return errors;
   }

   /**
    * True when the code equals any of the restricted codes; an unknown code gives false.
    */
   private boolean isRestrictedCode (String code) {
      boolean result = false;
      for (int i=0; i< restrictedCodes.size(); i++) {
         result = result || code.equals((String) restrictedCodes.get(i));
      }
      return result;
   }

   /**
    * Builds the field path used in error messages, e.g. row 0 with ".cQ02c_5_valor_do_iva" gives
    * "Rosto.t2c.fQ02c_lista.l0.cQ02c_5_valor_do_iva", and null cells give the path of the line
    * alone.
    */
   public String describeLine(int row, String cells) {
      if ( cells != null ) {
         return (new StringBuffer().append("Rosto.t2c.fQ02c_lista.l").append(row).append(cells)).toString();
      }
      return (new StringBuffer().append("Rosto.t2c.fQ02c_lista.l").append(row)).toString();
   }
}
