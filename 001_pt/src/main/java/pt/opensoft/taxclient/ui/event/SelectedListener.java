package pt.opensoft.taxclient.ui.event;

import java.util.EventListener;

/**
 * Marca os componentes que acompanham o anexo e o quadro seleccionados na sessão.
 */
public interface SelectedListener extends EventListener {
}
