package pt.prirotia.taxClient.v2008.modelo37.data;

import java.util.Map;

public class DefaultRosto extends Rosto
{

	/**
	 * Constructor for DefaultRosto; fills the year, tax office and declarant from the initial values.
	 */
	public DefaultRosto(Map paramHelper) {
		if (paramHelper != null) {
			if (paramHelper.get(DeclaracaoModelo37Params.EXERCICIO) != null)
				this.t2.setFQ02_Ano(Short.parseShort((String) paramHelper.get(DeclaracaoModelo37Params.EXERCICIO)));

			if (paramHelper.get(DeclaracaoModelo37Params.REP_FIN) != null)
				this.t3.setFQ03_SF(Short.parseShort((String) paramHelper.get(DeclaracaoModelo37Params.REP_FIN)));

			if (paramHelper.get(DeclaracaoModelo37Params.NIF) != null)
				this.t1.setFQ01_Declarante(Long.parseLong((String) paramHelper.get(DeclaracaoModelo37Params.NIF)));
		}
		// os valores iniciais sao a base das correccoes (ChangesInfo)
		resetChanges();
	}
}
