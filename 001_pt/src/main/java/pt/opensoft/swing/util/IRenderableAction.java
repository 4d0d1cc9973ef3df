package pt.opensoft.swing.util;

/**
 * Deve ser implementado por todas as Acções aptas para serem renderizadas.
 *
 */
public interface IRenderableAction
{
}
