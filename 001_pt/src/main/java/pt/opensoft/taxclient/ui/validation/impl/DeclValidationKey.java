/*
 * Classifies a validation path string as pointing to a declaration, an annex or a quadro, and
 * keeps the level with the annex and quadro names as an immutable value key.
 */
package pt.opensoft.taxclient.ui.validation.impl;

import pt.opensoft.taxclient.ui.forms.Path;

public class DeclValidationKey {
	private final DeclValidationType type;
	private final String anexo;
	private final String quadro;

	public enum DeclValidationType {
		DECL, ANEXO, QUADRO
	}

	/**
	 * Checks run in order, declaration first, then annex, and any other path is treated as a
	 * quadro; parts a level does not use are stored as empty strings. Any exception while parsing
	 * or extracting becomes an IllegalArgumentException naming the path.
	 */
	public DeclValidationKey(String path) {
		try {
			Path pat = Path.buildPathFromString(path);
			if (Path.isPathToDecl(pat)) {
				this.type = DeclValidationType.DECL;
				this.anexo = "";
				this.quadro = "";
			} else if (Path.isPathToAnexo(pat)) {
				this.type = DeclValidationType.ANEXO;
				this.anexo = Path.extractAnexo(pat);
				this.quadro = "";
			} else {
				this.type = DeclValidationType.QUADRO;
				this.anexo = Path.extractAnexo(pat);
				this.quadro = Path.extractQuadro(pat);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("A path " + path + " não é válida. Verifique a sua construção.");
		}
	}

	public DeclValidationType getType() {
		return type;
	}

	public String getAnexo() {
		return anexo;
	}

	public String getQuadro() {
		return quadro;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof DeclValidationKey))
			return false;
		DeclValidationKey obj2 = (DeclValidationKey) obj;
		return type.equals(obj2.getType()) && anexo.equals(obj2.getAnexo()) && quadro.equals(obj2.getQuadro());
	}

	/**
	 * Combines the same three fields equals compares, so equal keys hash equally.
	 */
	public int hashCode() {
		return type.hashCode() * anexo.hashCode() * quadro.hashCode();
	}

	@Override
	public String toString() {
		return "type: " + type + " anexo: " + anexo + " quadro: " + quadro;
	}
}
