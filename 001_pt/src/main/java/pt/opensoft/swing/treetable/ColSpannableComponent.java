package pt.opensoft.swing.treetable;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * A wrapper for existing components that adds column spanning functionality.
 *
 *
 */
public class ColSpannableComponent extends Component
{
   /**
   * Define que o numero de colunas que este componente deve ocupar na tabela.
   */
   private int _colspan;

   /**
    * Componente - qualquer.
    */
   private JComponent _realComponent;

   public ColSpannableComponent(int colspan, JComponent realComponent)
   {
      this._colspan = colspan;
      this._realComponent = realComponent;
   }

   public int getColspan()
   {
      return _colspan;
   }

   public JComponent getRealComponent()
   {
      return _realComponent;
   }
}
