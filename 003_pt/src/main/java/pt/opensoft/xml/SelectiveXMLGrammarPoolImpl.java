/*
 * Grammar pool that stores only those grammars whose namespace occurs in a configured string, so
 * the parser's other grammars are never kept.
 */
package pt.opensoft.xml;

import org.apache.xerces.util.XMLGrammarPoolImpl;
import org.apache.xerces.xni.grammars.Grammar;

public class SelectiveXMLGrammarPoolImpl extends XMLGrammarPoolImpl {

  protected String cacheableNamespaces;

  public SelectiveXMLGrammarPoolImpl(final String cacheableNamespaces) { this.cacheableNamespaces = cacheableNamespaces; }

  @Override
  public void cacheGrammars(final String type, final Grammar[] grammars) {
    if (!fPoolIsLocked) {
      for (int i = 0; i < grammars.length; i++) {
        final Grammar grammar = grammars[i];
        // This is a substring match: with "urn:a urn:b", namespace "urn:a" is kept, while a null
        // namespace or null list caches nothing.
        if (cacheableNamespaces != null
          && grammar.getGrammarDescription().getNamespace() != null
          && cacheableNamespaces.indexOf(grammar.getGrammarDescription().getNamespace()) != -1) {
          putGrammar(grammar);
        }
      }
    }
  }
}
