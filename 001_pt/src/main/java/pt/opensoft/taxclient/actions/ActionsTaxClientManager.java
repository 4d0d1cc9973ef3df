package pt.opensoft.taxclient.actions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.taxclient.actions.structural.add.AddAnexoAction;
import pt.opensoft.taxclient.actions.structural.remove.RemoveAnexoAction;

/**
 * As acções do programa, pelo nome com que os menus, a barra de ferramentas e o resto do
 * programa as pedem. Registar uma acção com um nome já usado substitui a anterior.
 */
public class ActionsTaxClientManager {

    private static final Map<String, EnhancedAction> actions = new LinkedHashMap<String, EnhancedAction>();

    public static void registerAction(String name, EnhancedAction action) {
        actions.put(name, action);
    }

    /**
     * @return a acção registada com o nome, ou null se não houver
     */
    public static EnhancedAction getAction(String name) {
        return actions.get(name);
    }

    public static List<AddAnexoAction> getAllAddActions() {
        List<AddAnexoAction> addActions = new ArrayList<AddAnexoAction>();
        for (EnhancedAction action : actions.values()) {
            if (action instanceof AddAnexoAction) {
                addActions.add((AddAnexoAction) action);
            }
        }
        return addActions;
    }

    public static List<RemoveAnexoAction> getAllEnabledRemoveActions() {
        List<RemoveAnexoAction> removeActions = new ArrayList<RemoveAnexoAction>();
        for (EnhancedAction action : actions.values()) {
            if (action instanceof RemoveAnexoAction && action.isEnabled()) {
                removeActions.add((RemoveAnexoAction) action);
            }
        }
        return removeActions;
    }
}
