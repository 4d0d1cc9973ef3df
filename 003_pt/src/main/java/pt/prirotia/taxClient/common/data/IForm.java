package pt.prirotia.taxClient.common.data;

/**
 * interface destinada a qualquer tipo de modelo de alguma declaracao.
 */
public interface IForm {

	public final static String EMPTY = "#";

	public String getType();
	public String getIdx();
	public String getTax();


}
