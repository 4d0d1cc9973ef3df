package pt.prirotia.taxClient.v2007.common.gui;

import pt.prirotia.taxClient.v2007.common.data.FormId;

/** Listener to form selection events */
public interface FormSelectedListener {
    public void formSelected(FormId formId);
}
