package pt.prirotia.taxClient.v2008.common.gui;

public interface DeclaracaoChangedListener {

  public void declaracaoReset();

  public void declaracaoChanged();

}
