/*
 * Holds one table row as an invoice number, a numeric nif and a short code, with equality over all
 * three fields so rows can be compared or kept in hash-based collections.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.validator;

public class LinhasQuadro2 {
	public String invoiceNumber;
	
	public long nif;
	
	public short code;
	
	public short getCode() {
		return code;
	}

	public void setCode(short i) {
		code = i;
	}

	public long getNif() {
		return nif;
	}

	public void setNif(long i) {
		nif = i;
	}
	
	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String string) {
		invoiceNumber = string;
	}

	public boolean equals(Object value) {

		if (!(value instanceof LinhasQuadro2))
			return false;

		LinhasQuadro2 other = (LinhasQuadro2)value;

		return (invoiceNumber.equals(other.getInvoiceNumber()) &&
			    (nif == other.getNif()) &&
			    (code == other.getCode()));
	}

	public int hashCode() {
		// The three field hashes are combined by bitwise OR, so two rows that equals accepts
		// always get the same hash.
		return invoiceNumber.hashCode() |
		       (new Long(nif)).hashCode() |
		       (new Short(code)).hashCode();
	}
	
}
