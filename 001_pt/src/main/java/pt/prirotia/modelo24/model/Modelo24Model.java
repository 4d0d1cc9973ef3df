/*
 * Top-level model annotated with the schema namespace its persistence layer uses.
 */
package pt.prirotia.modelo24.model;

import pt.opensoft.taxclient.persistence.SchemaNamespace;

@SchemaNamespace(value=
	"http://www.dgci.gov.pt/2009/Modelo24"
)
public class Modelo24Model extends Modelo24ModelBase
{
}
