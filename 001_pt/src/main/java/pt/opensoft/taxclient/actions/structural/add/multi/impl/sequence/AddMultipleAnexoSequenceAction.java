/*
 * Hands out sub-ids for repeated annexes of one type, numbering them in sequence. The counter
 * starts after the number of annexes already in the model. Whenever an annex of this type is
 * removed, its sub-id is queued. The lowest freed number is then reused before the counter
 * advances.
 */
package pt.opensoft.taxclient.actions.structural.add.multi.impl.sequence;

import java.util.PriorityQueue;
import java.util.Queue;

import pt.opensoft.swing.event.MapDataEvent;
import pt.opensoft.taxclient.actions.structural.add.multi.AddMultipleAnexoAction;
import pt.opensoft.taxclient.actions.structural.add.multi.AddMultipleAnexoActionBean;
import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.util.StringUtil;

public abstract class AddMultipleAnexoSequenceAction extends AddMultipleAnexoAction 
{
   // Contador do nosso subId
   private int counter;

   // TODO: Assumir que alguem remove o valor das duas keys
   private Queue<Integer> holes = new PriorityQueue<Integer>();
   
   public AddMultipleAnexoSequenceAction(Class<? extends AnexoModel> clazz, DeclaracaoModel model) 
   {
      super(clazz, model);

      // Example: with two annexes of this type already present, the first new sub-id comes from 3.
      counter = model.countAnexosByType(getId()) + 1;
   }
   
   @Override
   public void objectRemoved(MapDataEvent e)
   {
      super.objectRemoved(e);
      
      // Em sequence os buracos são trabalhados depois
      Object key = e.getKey();
      // Every removal event is assumed to carry a FormKey; removals of other annex types are
      // ignored below.
      FormKey keyz = (FormKey)key;
      
      if (keyz.getId().equals(getId()))
      {
         String subId = ((FormKey)key).getSubId();
         // The sub-id string is parsed as a decimal number, so "03" becomes 3; a non-numeric
         // sub-id throws NumberFormatException.
         holes.add(new Integer(subId));
      }
   }
   
   @Override
   public AddMultipleAnexoActionBean obtainSubId(DeclaracaoModel model) 
   {
      AddMultipleAnexoActionBean answer;

      if (holes.size() > 0)
      {
         // Example: after sub-ids 04 and 02 are freed, the next two calls reuse 2 and then 4, and
         // only after that does the counter advance.
         answer = new AddMultipleAnexoActionBean(StringUtil.zeroPad(holes.remove().toString(),2), AddMultipleAnexoActionBean.UserAction.OK);
      }
      else
      {
         answer = new AddMultipleAnexoActionBean(StringUtil.zeroPad(new Integer(counter++).toString(),2), AddMultipleAnexoActionBean.UserAction.OK);
      }
      
      return answer;
   }
   
   
   

}
