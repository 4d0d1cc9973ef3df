package pt.opensoft.taxclient.model;

import com.jgoodies.binding.beans.Model;

import java.lang.reflect.Method;

import pt.opensoft.taxclient.persistence.Type;

/**
 * Um quadro de um anexo: um bean cujos campos (os métodos anotados com {@link Type}) avisam
 * das suas alterações aos PropertyChangeListener.
 */
public abstract class QuadroModel extends Model {

    /**
     * Limpa todos os campos do quadro.
     */
    public void resetModel() {
        Method[] methods = getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (method.isAnnotationPresent(Type.class) && method.getName().startsWith("set")
                    && method.getParameterTypes().length == 1) {
                try {
                    method.invoke(this, new Object[] { null });
                } catch (Exception e) {
                    throw new RuntimeException("Não foi possível limpar o campo " + method.getName() + " de "
                            + getClass().getSimpleName(), e);
                }
            }
        }
    }
}
