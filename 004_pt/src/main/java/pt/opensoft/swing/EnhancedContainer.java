package pt.opensoft.swing;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class EnhancedContainer extends JPanel {

  private Map _components;

  public EnhancedContainer() {
    super();
    _components = new HashMap();
  }

  public void add(Component comp, Object componentId) {
    super.add(comp, componentId);
    _components.put(componentId, comp);
  }

  public void removeComponent(Object componentId) {
    if (_components.get(componentId) == null) {
      throw new RuntimeException("Component doesn't exist!");
    }

    super.remove((Component) _components.get(componentId));
    _components.remove(componentId);
  }
}
