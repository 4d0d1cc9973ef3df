/*
 * Holds one declaration submission in compressed form, with application version, submitting users,
 * optional key-value fields and a warnings-check flag that starts true. setDeclaracao deflates the
 * plain text and then Base64-encodes it; getDeclaracao decodes and then inflates. The
 * FromRequest/ToRequest pair stores and returns the encoded string untouched, so a value taken
 * from one request can be passed on as is.
 */
package pt.opensoft.taxclient.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pt.opensoft.text.Base64;
import pt.opensoft.util.Pair;
import pt.opensoft.util.ZipUtil;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;

public class SubmitRequest
{
	protected String appVersion;
	protected List users = new ArrayList();
	protected String declaracao;
	protected List optionalFields = new ArrayList();
        protected boolean checkWarnings = true;

	public String getAppVersion()
	{
		return appVersion;
	}

	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public String getDeclaracao() throws IOException
	{
		return ZipUtil.inflate(Base64.decode(declaracao));
	}

    public String getDeclaracaoToRequest()
    {
        return declaracao;
    }

	public List getUsers()
	{
		return users;
	}
	
	public List getOptionalFields()
	{
		return optionalFields;
	}

	public void setDeclaracao(String declaracao) throws IOException
	{
		if (declaracao == null || declaracao.length() == 0)
		{
			throw new IllegalArgumentException("Declaracao está vazia");
		}
		
		// The order matters: getDeclaracao decodes before inflating, so these two steps must stay
		// in this order.
		this.declaracao = Base64.encode(ZipUtil.deflate(declaracao));
	}

    /**
     * Checks only for null or empty text. The value must already be deflated and Base64-encoded,
     * or getDeclaracao cannot read it back.
     */
    public void setDeclaracaoFromRequest(String declaracao)
	{
		if (declaracao == null || declaracao.length() == 0)
		{
			throw new IllegalArgumentException("Declaracao está vazia");
		}

		this.declaracao = declaracao;
	}
	public void addUser(SubmitUser user)
	{
		if (user == null) throw new NullPointerException("User é null");

		users.add(user);
	}
	
	/**
	 * Pairs are appended in call order, and a repeated key is kept each time.
	 */
	public void addOptionalField(String key, String value)
	{
		if (key == null || value == null) throw new NullPointerException("args are null");

		Pair pair= new Pair(key, value);

		optionalFields.add(pair);
	}

    public boolean isCheckWarnings() {
        return checkWarnings;
    }

    public void setCheckWarnings(boolean checkWarnings) {
        this.checkWarnings = checkWarnings;
    }
}
