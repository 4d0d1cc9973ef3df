/*
 * Builds the Swing form for the front sheet, choosing its tables from the static
 * Simplex130_1ApplicationParameters.applicationType. Slot "01" gets table 1a for types a and b, 1c
 * for c, and 1d for d. Slot "02" gets 2a, 2b, or 2c for both c and d, and any other type yields a
 * form with no tables. An optional map prefills name fields and locks NIF fields whose keys hold
 * non-null values.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.util.Map;

import javax.swing.event.ChangeListener;

import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.Rosto;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1a_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1c_Enhanced;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1d_Enhanced;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.FormContainer;

public class EnhancedRosto_UI extends Rosto_UI
{

    public EnhancedRosto_UI()
    {
    }

    public static Form createForm(FormContainer formcontainer, String s, Rosto rosto, ChangeListener changelistener, Map map)
    {
        // This overload defaults readOnly to false.
        return createForm(formcontainer, s, rosto, changelistener, map, false);
    }

    public static Form createForm(FormContainer formcontainer, String s, Rosto rosto, ChangeListener changelistener, Map map, boolean readOnly)
    {
        // Read once per call and compared with equals, so it must be set to a non-null value
        // before createForm runs.
        String s1 = Simplex130_1ApplicationParameters.applicationType;
        Form form = new Form("Rosto", s, changelistener, formcontainer);
        if(s1.equals("a") || s1.equals("b"))
        {
            // The cast requires rosto.t1a to be a Table_1a_Enhanced, otherwise ClassCastException.
            form.add("01", "1a", new UITable_1a(form, (Table_1a_Enhanced)rosto.t1a, readOnly));
            // The name is copied from "nome" whatever it holds, but the NIF value itself is not
            // copied here. The key "nif" only decides whether the NIF field stays editable.
            if(map != null)
            {
                ((UITable_1a)form.getTable("1a")).nomeField.setValue((String)map.get("nome"));
                if(map.get("nif") != null)
                    ((UITable_1a)form.getTable("1a")).nifField.setEditable(false);
            }
        } else if(s1.equals("c"))
        {
            // Type c reads the organisation keys "nomeOrg" and "nifOrg" instead of "nome" and
            // "nif".
            form.add("01", "1c", new UITable_1c(form, (Table_1c_Enhanced)rosto.t1c, readOnly));
            if(map != null)
            {
                ((UITable_1c)form.getTable("1c")).nomeField.setValue((String)map.get("nomeOrg"));
                if(map.get("nifOrg") != null)
                    ((UITable_1c)form.getTable("1c")).nifField.setEditable(false);
            }
        } else
        if(s1.equals("d"))
        {
            // Table 1d fills two names, from "nomeOrg" and "nomeFunc", and locks each NIF field
            // independently of the other.
            form.add("01", "1d", new UITable_1d(form, (Table_1d_Enhanced)rosto.t1d, readOnly));
            if(map != null)
            {
                ((UITable_1d)form.getTable("1d")).orgNameField.setValue((String)map.get("nomeOrg"));
                ((UITable_1d)form.getTable("1d")).employeeNameField.setValue((String)map.get("nomeFunc"));
                if(map.get("nifOrg") != null)
                    ((UITable_1d)form.getTable("1d")).orgNifField.setEditable(false);
                if(map.get("nifFunc") != null)
                    ((UITable_1d)form.getTable("1d")).employeeNifField.setEditable(false);
            }
        }
        // Chosen separately from the first slot; types c and d share table 2c, backed by the same
        // rosto.t2c.
        if(s1.equals("a"))
            form.add("02", "2a", new UITable_2a(form, rosto.t2a, readOnly));
        else
        if(s1.equals("b"))
            form.add("02", "2b", new UITable_2b(form, rosto.t2b, readOnly));
        else
        if(s1.equals("c") || s1.equals("d"))
            form.add("02", "2c", new UITable_2c(form, rosto.t2c, readOnly));
        return form;
    }
}
