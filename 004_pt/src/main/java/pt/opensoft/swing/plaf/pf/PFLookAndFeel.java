/*
 * Look and feel built on JGoodies PlasticXPLookAndFeel with the ExperienceBlue theme. It adds its
 * own colours, fonts and a border under custom UIDefaults keys, which the application's panels,
 * toolbars, labels and tables read back by name.
 */
package pt.opensoft.swing.plaf.pf;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;
import com.jgoodies.plaf.plastic.theme.ExperienceBlue;

/**
 * Look and feel das aplicações do Portal das Finanças: o Plastic XP com o tema
 * azul e as cores e letras próprias dos painéis, barras de ferramentas e campos.
 */
public class PFLookAndFeel extends PlasticXPLookAndFeel
{
    private static final ColorUIResource AZUL_PF = new ColorUIResource(0, 51, 102);
    private static final ColorUIResource AZUL_CLARO = new ColorUIResource(201, 217, 234);
    private static final ColorUIResource AZUL_FUNDO = new ColorUIResource(235, 241, 248);
    private static final ColorUIResource AMARELO_FOCO = new ColorUIResource(255, 255, 204);
    private static final ColorUIResource VERMELHO_ERROS = new ColorUIResource(153, 0, 0);
    private static final ColorUIResource BRANCO = new ColorUIResource(Color.WHITE);
    private static final ColorUIResource PRETO = new ColorUIResource(Color.BLACK);

    public PFLookAndFeel()
    {
        // The theme is set through a static Plastic call before Swing reads this look and feel's
        // defaults, so the blue theme colours feed super.initComponentDefaults.
        PlasticLookAndFeel.setMyCurrentTheme(new ExperienceBlue());
    }

    public String getID()
    {
        return "PF";
    }

    public String getName()
    {
        return "Portal das Finanças";
    }

    public String getDescription()
    {
        return "Look and feel das aplicações do Portal das Finanças (Plastic XP)";
    }

    protected void initComponentDefaults(UIDefaults table)
    {
        // Plastic's defaults are loaded first, so putDefaults below overrides any key the two
        // share.
        super.initComponentDefaults(table);

        // Derived fonts follow the label font's family and size, falling back to Dialog at 12.
        // With a 12-point label font, toolbar buttons get 11 plain and Impressos gets 14 bold.
        Font base = table.getFont("Label.font");
        String family = base != null ? base.getFamily() : "Dialog";
        int size = base != null ? base.getSize() : 12;

        // Alternating key and value entries, as putDefaults requires. The UIResource wrappers mark
        // these values as belonging to the look and feel, so Swing replaces them when the look and
        // feel changes.
        Object[] defaults = {
            "Button.Toolbar.foreground", AZUL_PF,
            "Button.Toolbar.font", new FontUIResource(family, Font.PLAIN, size - 1),
            "Button.Calculator.background", AZUL_CLARO,
            "Impressos.font", new FontUIResource(family, Font.BOLD, size + 2),
            "FormPanelNomeAnexo.background", AZUL_FUNDO,
            "TitledPanel2.activeTitleBackground", AZUL_CLARO,
            "TitledPanel3.titleBackground", AZUL_CLARO,
            "TitledPanel3Ajudas.background", AZUL_CLARO,
            "TitledPanel3Ajudas.foreground", AZUL_PF,
            "TitledPanel3Simular.background", AZUL_CLARO,
            "TitledPanel3Simular.foreground", AZUL_PF,
            "TitledPanel3Erros.background", AZUL_CLARO,
            "TitledPanel3Erros.foreground", VERMELHO_ERROS,
            "Label.color", AZUL_PF,
            "TextField.color", PRETO,
            "FieldLabel.background", AZUL_CLARO,
            "FieldLabel.border", new BorderUIResource(new CompoundBorder(new LineBorder(BRANCO), new EmptyBorder(0, 3, 0, 3))),
            "JExtendedTable.focus.color", AMARELO_FOCO,
        };
        table.putDefaults(defaults);
    }
}
