/*
 * Builds Modelo 37 forms while the XML is read and stores each one in the Declaracao. Two things
 * are given to the base TaxClientXmlReaderHandler: a way to map an element name to a form class,
 * and the FormId under which each finished form is registered, taken from
 * DeclaracaoModelo37Params.IDS_MAP.
 */
package pt.prirotia.taxClient.v2008.modelo37.filereader;

import java.util.Map;

import pt.prirotia.taxClient.common.util.TaxClientXmlReaderHandler;
import pt.prirotia.taxClient.common.util.XmlProcessorHandler;
import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.modelo37.app.Modelo37ApplicationParameters;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;

public class Modelo37XmlReaderHandler extends TaxClientXmlReaderHandler {

    private Map formIds;
    private Declaracao declaracao;

    public Modelo37XmlReaderHandler(String formsPackageName,Declaracao declaracao) {
        this(null, true, formsPackageName,declaracao);
    }

    public Modelo37XmlReaderHandler(XmlProcessorHandler xmlReaderHandler, boolean readerMode, String formsPackageName,Declaracao declaracao) {
        super(xmlReaderHandler, readerMode, formsPackageName);
        this.declaracao = declaracao;
        this.formIds = DeclaracaoModelo37Params.IDS_MAP;
    }

    protected void addFormToDeclaration(String formName)
    {
        // The key is the form name, with dataId appended when the base class has set one; a key
        // missing from IDS_MAP gives a null FormId.
        String key = formName;
        if (dataId!= null)
        {
            key = formName + dataId;
        }
        declaracao.addForm((FormId) formIds.get(key), data);
    }

    protected String getFormClassName(String formName) {
        // Looks up the property "modelo37.form.mapping." plus the form name, e.g.
        // "modelo37.form.mapping.Rosto", and falls back to the name itself.
        return Modelo37ApplicationParameters.getInstance().
                getString("modelo37.form.mapping." + formName, formName);
    }

    protected String getSeparator() {
        return "<br>";
    }

}
