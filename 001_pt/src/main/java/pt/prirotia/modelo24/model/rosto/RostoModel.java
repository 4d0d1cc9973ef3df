/*
 * Model constrained by @Min(1) and @Max(1); the constructor hands its key and flag to
 * RostoModelBase.
 */
package pt.prirotia.modelo24.model.rosto;

import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.taxclient.model.annotations.Max;
import pt.opensoft.taxclient.model.annotations.Min;

@Min(1)
@Max(1)
public class RostoModel extends RostoModelBase
{

	public RostoModel(FormKey key, boolean addQuadrosToModel) {
		super(key, addQuadrosToModel);
	}
}
