package pt.prirotia.taxClient.v2007.common.gui;

import pt.prirotia.taxClient.v2007.common.data.FormId;

public final class DeclaracaoTreeModelClosure4 implements Runnable {

    public FormId formId;

    public String formCode;
    public FormSelectedListener listener;
    
    public final void run() {
        this.listener.formSelected(new FormId(formId.name, formCode, formId.taxType));
    }
}
