package pt.prirotia.modelo24.model.rosto;

import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.FormKey;

/**
 * Base layer for RostoModel: the Rosto holds Quadro01.
 */
public class RostoModelBase extends AnexoModel
{
	public RostoModelBase(FormKey key, boolean addQuadrosToModel)
	{
		super(key);
		if (addQuadrosToModel)
		{
			addQuadro(new Quadro01());
		}
	}
}
