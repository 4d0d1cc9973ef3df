package pt.opensoft.swing.util;

import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Attaches error balloons to components whose message keys appear in the validation results.
 */
public class BalloonVisitor implements ValidationComponentUtils.Visitor
{
           
    /**
     * @see ValidationComponentUtils.Visitor#visit(javax.swing.JComponent, java.util.Map)
     */
    
    @Override
    public void visit(JComponent component, Map<Object,ValidationResult> propertyKeys)
    {
       // The property must hold an Object[] of Strings or the casts fail; components without it
       // are skipped.
       Object[] messageKeys = (Object[]) component.getClientProperty("validation.messageKeys");
       if (messageKeys == null)
          return;
       
       for (int i = 0; i < messageKeys.length; i++)
       {
          String messageKey = (String) messageKeys[i];
          if (messageKey != null && propertyKeys.containsKey(messageKey)) {
             
             ValidationResult validationResult = propertyKeys.get(messageKey);
             List<ValidationMessage> messageList = validationResult.getMessages();
             String errorMessage = this.processMessage(messageList, messageKey);
             // One balloon per matching key, even when that key has no messages.
             this.createValidationBallonTip(component, errorMessage);
          }        
       }
    }
    
    
/**
 * Para cada Component gera-se um ballonTipo, contendo
 * as mensagens de erros que pertecem ao mesmo
 * filtra as mensagens de erros para as poder mostrar ao utilizador
 * Remove a key, mostrando apenas o texto descritivo do erro.
 * 
 * @param messageList  -  lista das mensagens de erro a ser mostrada num componente grafico
 * @param messageKey  - chave da mensagem de erro
 * @return  -  lista de mensagens de erro filtradas
 */
public String processMessage(List<ValidationMessage> messageList, String messageKey)
{
       // An empty list yields "" with no html tags; two messages yield "<html>a<br>b</html>".
       String errorMessage = "";
       
       for (Iterator<ValidationMessage> it = messageList.iterator(); it.hasNext();)
       {    
          ValidationMessage message = it.next();
          if (!errorMessage.isEmpty())
             errorMessage += "<br>";
          else
             errorMessage += "<html>";
          
          // Assumes every formatted text begins with the message key and cuts exactly its length;
          // key "nif" with text "nif invalido" gives " invalido". Text shorter than the key throws
          // StringIndexOutOfBoundsException.
          errorMessage += message.formattedText().substring(messageKey.length());
       }
       if (!errorMessage.isEmpty())
          errorMessage += "</html>";
       
       return errorMessage;
}


/**
 * Cria um ballonTip, para mostrar as mensagens de erro
 *
 * @param componentToBeTooltiped  - Component grafico que vai ser associado ao balloonTooltip
 * @param validationMessage  -  texto a mostrar pelo balloontip
 */
public void createValidationBallonTip(JComponent componentToBeTooltiped, String validationMessage)
{
    new ErrorBalloonTooltip(componentToBeTooltiped, validationMessage);
}

}
