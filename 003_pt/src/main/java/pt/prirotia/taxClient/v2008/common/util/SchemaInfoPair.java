/*
 * Holds an XML schema's location and namespace as the first and second elements of a Pair, and
 * reads both back as Strings.
 */
package pt.prirotia.taxClient.v2008.common.util;

import pt.opensoft.util.Pair;

public class SchemaInfoPair extends Pair {
    public SchemaInfoPair(Object location, Object namespace) {
        super(location, namespace);
    }

    public String getLocation() {
        return (String)getFirst();
    }

    public String getNamespace() {
        return (String)getSecond();
    }

}
