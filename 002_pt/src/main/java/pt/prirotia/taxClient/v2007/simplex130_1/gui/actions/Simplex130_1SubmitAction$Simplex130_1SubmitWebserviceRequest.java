package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import java.io.IOException;

import pt.prirotia.taxClient.v2007.common.http.SubmitWebserviceRequest;
import pt.opensoft.text.Base64;
import pt.opensoft.util.ZipUtil;

class Simplex130_1SubmitWebserviceRequest  extends SubmitWebserviceRequest
{
  public  Simplex130_1SubmitWebserviceRequest(String apiVersion)
  {
    super( apiVersion);
  }

    public void setRequestBody(String body) throws IOException
    {
      if (body == null || body.length() == 0)
      {
        throw new IllegalArgumentException("Pedido está vazio");
      }

      // Comprimir pedido
      this.decl = Base64.encodeBuffer(ZipUtil.deflate(body.getBytes("UTF-8")));
    }

}
