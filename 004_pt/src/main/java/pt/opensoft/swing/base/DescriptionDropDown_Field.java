/*
 * A drop-down field whose list shows each choice by its description instead of using the inherited
 * renderer.
 */
package pt.opensoft.swing.base;

import javax.swing.ListCellRenderer;

public class DescriptionDropDown_Field extends DropDown_Field {
    public DescriptionDropDown_Field(String s, String num) {
        super(s,num);
    }
    
    protected ListCellRenderer getListCellRenderer() {
        return new DescriptionCellRenderer();
    }
}
