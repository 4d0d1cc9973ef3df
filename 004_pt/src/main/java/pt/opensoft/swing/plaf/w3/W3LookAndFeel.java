package pt.opensoft.swing.plaf.w3;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Look and feel W3: o Metal com as caixas de escolha, os botões de rádio e os
 * separadores W3. As cores (getControl(), getControlShadow(), ...) são as do
 * tema Metal em uso.
 */
public class W3LookAndFeel extends MetalLookAndFeel
{
    public String getID()
    {
        return "W3";
    }

    public String getName()
    {
        return "W3";
    }

    public String getDescription()
    {
        return "Look and feel W3 (Metal com caixas de escolha, botões de rádio e separadores W3)";
    }

    protected void initClassDefaults(UIDefaults table)
    {
        super.initClassDefaults(table);
        String pkg = "pt.opensoft.swing.plaf.w3.";
        Object[] defaults = {
            "CheckBoxUI", pkg + "W3CheckBoxUI",
            "RadioButtonUI", pkg + "W3RadioButtonUI",
            "TabbedPaneUI", pkg + "W3TabbedPaneUI",
        };
        table.putDefaults(defaults);
    }
}
