/*
 * Pair of a namespace and its schema location, read back as strings; the getters cast, so
 * non-String values throw ClassCastException.
 */
package pt.prirotia.taxClient.v2007.common.util;

import pt.opensoft.util.Pair;

public class SchemaInfoPair extends Pair {

    public SchemaInfoPair(Object namespace, Object schemaLocation) {
        super(namespace, schemaLocation);
    }

    public String getSecond() {
        return (String)super.getSecond();
    }
    public String getFirst() {
        return (String)super.getFirst();
    }
}
