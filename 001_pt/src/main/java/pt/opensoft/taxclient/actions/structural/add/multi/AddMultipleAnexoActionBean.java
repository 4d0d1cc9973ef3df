package pt.opensoft.taxclient.actions.structural.add.multi;

/**
 * O sub-identificador do anexo a acrescentar e o que o utilizador decidiu.
 */
public class AddMultipleAnexoActionBean {

    public enum UserAction {
        OK, CANCEL
    }

    private final String subId;

    private final UserAction userAction;

    public AddMultipleAnexoActionBean(String subId, UserAction userAction) {
        this.subId = subId;
        this.userAction = userAction;
    }

    public String getSubId() {
        return subId;
    }

    public UserAction getUserAction() {
        return userAction;
    }
}
