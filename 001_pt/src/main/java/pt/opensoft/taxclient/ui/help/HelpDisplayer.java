/*
 * Contract to refresh help content, either generally or from search text.
 */
package pt.opensoft.taxclient.ui.help;

public interface HelpDisplayer {

  public void updateHelp() throws Exception;

  public void updateSearchHelp(String aText) throws Exception;
}
