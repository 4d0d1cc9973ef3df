/*
 * Front page of the declaration, aggregating six tables (1a, 1c, 1d, 2a, 2b, 2c) as public fields
 * and keeping its own error list. getChildren exposes the tables in a fixed order and hashCode
 * folds their hashes in that same order, so the page hash reflects every table's contents.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data;

import java.util.ArrayList;
import java.util.List;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1a;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1c;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1d;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2a;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2b;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2c;

public class Rosto implements ErrorInfo {
    public Table_1a t1a = new Table_1a();

    public Table_1c t1c = new Table_1c();

    public Table_1d t1d = new Table_1d();

    public Table_2a t2a = new Table_2a();

    public Table_2b t2b = new Table_2b();

    public Table_2c t2c = new Table_2c();

    /**
     * Created lazily by addError; until then getErrors returns null rather than an empty list.
     */
    private List errors;

    public void addError(DeclError error) {
        if (errors == null)
            errors = new ArrayList();
        errors.add(error);
    }

    public boolean hasErrors() {
        return (errors != null) && (!errors.isEmpty());
    }

    public List getErrors() {
        return errors;
    }

    /**
     * Clears but keeps the list, so after a reset hasErrors is false while getErrors returns an
     * empty list, not null.
     */
    public void resetErrors() {
        if (errors != null)
            errors.clear();

    }

    /**
     * Builds a new list on every call; adding to or removing from it does not affect the page.
     */
    public List getChildren() {
        List children = new ArrayList();

        children.add(t1a);
        children.add(t1c);
        children.add(t1d);
        children.add(t2a);
        children.add(t2b);
        children.add(t2c);

        return children;
    }

    public String getName() {
        return DeclaracaoSimplex130_1Params.ROSTO;
    }

    public String toString() {
        return DeclaracaoSimplex130_1Params.ROSTO;
    }

    public int hashCode() {
        final int PRIME = 29;
        int result = 0;

        result = PRIME * result + t1a.hashCode();
        result = PRIME * result + t1c.hashCode();
        result = PRIME * result + t1d.hashCode();
        result = PRIME * result + t2a.hashCode();
        result = PRIME * result + t2b.hashCode();
        result = PRIME * result + t2c.hashCode();

        return result;
    }
}
