package pt.opensoft.xml;

import org.apache.xerces.parsers.XMLGrammarCachingConfiguration;

/**
 * Configuração do parser Xerces que guarda, num pool partilhado por todos os parsers, as gramáticas (schemas)
 * dos namespaces listados na propriedade de sistema <code>opensoft.cacheable-namespaces</code>, para não voltar
 * a ler e compilar o mesmo schema em cada validação.
 * <p>
 * Usa-se pondo o nome desta classe na propriedade de sistema
 * <code>org.apache.xerces.xni.parser.XMLParserConfiguration</code> depois de definir os namespaces; cada parser
 * novo lê os namespaces da propriedade.
 *
 * @see SelectiveXMLGrammarPoolImpl
 */
public class SelectiveXMLGrammarCachingConfiguration extends XMLGrammarCachingConfiguration {

  public static final String CACHEABLE_NAMESPACES_PROPERTY = "opensoft.cacheable-namespaces";

  protected static final SelectiveXMLGrammarPoolImpl selectiveGrammarPool =
    new SelectiveXMLGrammarPoolImpl(System.getProperty(CACHEABLE_NAMESPACES_PROPERTY));

  public SelectiveXMLGrammarCachingConfiguration() {
    super(fStaticSymbolTable, selectiveGrammarPool);
    selectiveGrammarPool.cacheableNamespaces = System.getProperty(CACHEABLE_NAMESPACES_PROPERTY);
  }
}
