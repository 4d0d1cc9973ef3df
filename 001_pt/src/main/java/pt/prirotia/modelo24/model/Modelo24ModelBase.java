package pt.prirotia.modelo24.model;

import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.opensoft.taxclient.model.DeclaracaoModel;

/**
 * Base layer for Modelo24Model: the declaration holds the Rosto.
 */
public class Modelo24ModelBase extends DeclaracaoModel
{
	public Modelo24ModelBase()
	{
		addAnexo(RostoModel.class);
	}
}
