/*
 * Concrete Quadro01 model type; all its fields and behaviour come from Quadro01Base.
 */
package pt.prirotia.modelo24.model.rosto;

public class Quadro01 extends Quadro01Base
{
}
