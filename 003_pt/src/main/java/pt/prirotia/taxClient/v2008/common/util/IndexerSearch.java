/*
 * Searches a set of XML help resources for the user's query and builds a JDOM result document that
 * holds only the matching parts, with matched words turned into highlight elements. processSearch
 * drives the work: it removes stop words from textToSearch, then scores each item element of each
 * resource with searchInKeyWords, searchText and searchLimitedText, rewrites the item's text with
 * <H> marks, and turns those marks into child elements with highlight. Matching items are copied
 * under the Resultado root by helpers that find or create children by element name and id
 * attribute. getInputToSearch separates quoted phrases from loose words for the two text searches.
 * The fields numResultados and numResultadosLimited are counters shared by the search methods and
 * summed at the end of processSearch.
 */
package pt.prirotia.taxClient.v2008.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.opensoft.search.StopWords;
import pt.opensoft.util.StringUtil;
import pt.opensoft.xml.XmlBuilder;

/**
 * Holds one search's configuration and the result of its last run. Only resultado is rebuilt by
 * each processSearch; the counters carry over between calls on the same instance.
 */
public class IndexerSearch
{
	/**
	 * Classpath resource paths of the XML files to scan, read in list order through
	 * getResourceAsStream relative to this class; each entry is cast to String.
	 */
	private List list_path_to_search;
	/**
	 * Classpath resource path of the stop-word list, handed to StopWords at the start of every
	 * search.
	 */
	private String path_stop_words;
	/**
	 * The query as typed: single spaces separate words and double quotes enclose phrases. The
	 * two-argument constructor leaves it null.
	 */
	private String textToSearch;
	
	/**
	 * Result of the latest processSearch, replaced by a new document with a Resultado root at the
	 * start of each call; null before the first call unless setResultado was used.
	 */
	private Document resultado;
	
	/**
	 * Counts keyword pairs and text token pairs whose similarity reached 0.75, and at the end of
	 * each processSearch it also takes in numResultadosLimited. processSearch never sets it back
	 * to 0.
	 */
	private int numResultados;
	/**
	 * Counts the phrase words matched by searchLimited. Every processSearch adds it into
	 * numResultados without clearing it, so a second call on the same instance adds the earlier
	 * total again.
	 */
	private int numResultadosLimited;
	
	/**
	 * Creates a searcher that is ready for processSearch; both counters start at 0.
	 */
	public IndexerSearch(List list_path_to_search, String path_stop_words,
			String textToSearch)
	{
		this.textToSearch = textToSearch;
		this.list_path_to_search = list_path_to_search;
		this.path_stop_words = path_stop_words;
		numResultados=0;
		numResultadosLimited=0;
	}

	/**
	 * Creates a searcher without a query. textToSearch stays null, so setTextToSearch must be
	 * called before processSearch, which splits the query at its first step.
	 */
	public IndexerSearch(List list_path_to_search, String path_stop_words)
	{
		super();
		numResultados=0;
		numResultadosLimited=0;
		this.list_path_to_search = list_path_to_search;
		this.path_stop_words = path_stop_words;
	}

	/**
	 * Runs the search and returns resultado. Query words that are neither empty nor stop words are
	 * joined into word_to_search, each followed by one space. Every item of every resource is then
	 * scored and rewritten, and matching items are copied under Resultado together with their
	 * ancestors and the links and titles next to them. The method returns early with a no-result
	 * message when every word was removed or nothing matched. Otherwise it moves a trailing Ajuda
	 * child to the front through ordenaResultado. Exceptions from reading or parsing a resource
	 * propagate.
	 */
	public Document processSearch() throws Exception
	{
		String word_to_searchInput = this.textToSearch;
		
		//O resultado é reiniciado em cada pesquisa
		resultado = new Document();
		resultado.setRootElement(new Element("Resultado"));

		
		//Retira as Stop Words da palavra a pesquisar
		InputStream is = getClass().getResourceAsStream(this.path_stop_words);
		// StopWords reads the list from the resource stream, and each query word is then compared
		// with its entries using exact, case-sensitive equals.
		StopWords stopWord = new StopWords(is);
		String[] word_to_search2 = stopWord.getStopWords();		
		// Splitting on one space keeps empty strings for doubled or leading spaces, so "a  b"
		// gives a, an empty string and b, and those empty strings are dropped like stop words.
		// Trailing spaces produce no entries.
		String[] wordsInput = word_to_searchInput.split(" ");
		String word_to_search="";
		int indx=0;
		// chars_index[i] becomes 1 for a query word to drop and stays 0 for one to keep. indx
		// grows with each drop and is compared with the word count to detect a query with nothing
		// left.
		int[] chars_index=new int[wordsInput.length];
		for(int i=0;i<wordsInput.length;i++)
		{
			if (wordsInput[i].equals(""))
			{
				indx++;
				chars_index[i]=1;
			}
			else
			{
				for (int k=0;k<word_to_search2.length;k++)
				{
					if (word_to_search2[k].equals(wordsInput[i]))
					{
						indx++;
						chars_index[i]=1;
					}
				}
			}
		}
		
		// Every word was empty or a stop word, for example a blank query or one made only of stop
		// words. The result gets a space, an iE element with the message and a highlight element
		// holding the raw query, and no resource is read.
		if (indx == wordsInput.length){
			resultado.getRootElement().addContent(" ");
			
			Element noResult = new Element("iE");
			noResult.addContent("Não foram encontrados nenhuns resultados com a palavra: ");
			resultado.getRootElement().addContent(noResult);
			
			Element word = new Element("highlight");
			word.addContent(word_to_searchInput);
			resultado.getRootElement().addContent(word);
			return resultado;
		}
		
		// Rebuilds the query from the kept words in their original order. For example, if o is a
		// stop word, taxa o imposto becomes "taxa imposto " with a trailing space. Quote
		// characters stay attached to their words, so quoted phrases survive for getInputToSearch.
		for(int i=0;i<chars_index.length;i++)
		{
			if (chars_index[i]!=1)
				word_to_search=word_to_search + wordsInput[i] + " ";
		}
		
		
		// Each resource is parsed afresh, so items are rewritten only in that parsed copy. Matches
		// from several files merge under the same result parents when their names and ids
		// coincide.
		for (int candidatos_ctr = 0; candidatos_ctr < this.list_path_to_search
				.size(); candidatos_ctr++)
		{
			String path_to_searchFile = (String) this.list_path_to_search
					.get(candidatos_ctr);
			// The resource bytes are decoded as ISO-8859-1 before XmlBuilder parses them.
			InputStreamReader input = new InputStreamReader(getClass()
					.getResourceAsStream(path_to_searchFile), "ISO8859_1");
			XmlBuilder xmlBuilder = new XmlBuilder(false);
			xmlBuilder.parse(input);
			
			// The loops below descend three levels under the root: the root's children, their
			// children, and then theirs, which are the items that get scored.
			List ajudaList = xmlBuilder.getDocument().getRootElement().getChildren();
			
			//recorre Ajudas
			for(int iter_ajuda=0;iter_ajuda<ajudaList.size();iter_ajuda++)
			{
				Element ajuda = (Element)ajudaList.get(iter_ajuda);
		
				List sectionList=ajuda.getChildren();
	
				//recorre Section
				for(int iter_section=0;iter_section<sectionList.size();iter_section++)
				{
					List itemList=((Element)sectionList.get(iter_section)).getChildren();
					
					//recorre Items
					for(int iter_items =0;iter_items<itemList.size();iter_items++)
					{
						
						Element item = (Element)itemList.get(iter_items);
						
						// -1 means no keyword match. Only elements named keyword are checked
						// against their keys attribute; any other item keeps -1.
						double num_result=-1;
						
						//Procura a palavra nas keywords
						if (item.getName().equals("keyword"))
							num_result = this.searchInKeyWords(word_to_search, item.getAttributeValue("keys"));
						//Caso não tenha encontrado nas keywords num_result fica a -1

						//Procura no texto do item
						List result_pesquisa = this.searchText(word_to_search, this.getAllText(item));
						// searchText returns two strings. Index 0 is "1.0" or "0.0", and index 1
						// is the item text with matched loose words wrapped in <H> marks. The
						// item's content is replaced by that string as plain text, so the next
						// step can read it back with getText.
						String item_text = (String)result_pesquisa.get(1);
						
						double num_result2 = Double.parseDouble((String)result_pesquisa.get(0));
						item.setText(item_text);
						
						
						//Procura no texto truncado
						result_pesquisa = this.searchLimitedText(word_to_search, item.getText());
						item_text = (String)result_pesquisa.get(1);
						// searchLimitedText scans the already marked text for the quoted phrases,
						// and its output replaces the item text again, so both kinds of marks end
						// up in one string for highlight.
						double num_result3 = Double.parseDouble((String)result_pesquisa.get(0));
						item.setText(item_text);
						
						// Both scores are only ever 0 or 1, so the item matches when either search
						// marked something; for example, 0.0 from loose words and 1.0 from a
						// phrase gives 1.
						double num_result_final = ((num_result2>=0.75)||(num_result3>=0.75))?1:-1;
						
						
						Element resultList;
						resultList = resultado.getRootElement();
						
						// These variables sit one level off from the loop names. item_parent is
						// the current element of sectionList, section is the current element of
						// ajudaList, and ajuda2 is the resource's root element. Below, each is
						// replaced by its counterpart inside resultado.
						Element item_parent = item.getParent();
						Element section = item_parent.getParent();
						Element ajuda2 = section.getParent();
						
						// highlight turns the marks in the item text into child elements and
						// returns the same item object, so item2 and item are one element.
						Element item2 = this.highlight(item);
						
						
						// An item counts as a miss only when both the text score and the keyword
						// score are -1; a keyword hit alone is enough to take the other branch.
						if ((num_result_final==-1) && (num_result==-1))
						{
							//Sem resultado: só acrescenta a estruturas que já existam no resultado
							if (hasChildWithAttribute(resultList,ajuda2))
							{
								// hasChildWithAttribute has just found a child with this name and
								// id, so this lookup among the same-named children returns that
								// child rather than null.
								ajuda2 = getChildByNameAndAttribute((resultList.getChildren(ajuda2.getName())),ajuda2.getAttributeValue("id"));
								
								if (hasChildWithAttribute(ajuda2,section))
								{
									// This is the same lookup one level down. Because the checks
									// are nested, a missing copy at any level stops the placement
									// of a non-matching item.
									section=getChildByNameAndAttribute((ajuda2.getChildren(section.getName())),section.getAttributeValue("id"));
									
									//Verificar se antes da secção corrente vêm links que ainda não estejam no resultado; caso venham adiciona-os
									//até encontrar algum que não seja link
									if ((iter_section>0)&&(((Element)sectionList.get(iter_section-1)).getName().equals("link"))
										&&(!hasChildWithAttribute(section,(Element)sectionList.get(iter_section-1))))
										for (int link_indx=iter_section-1;
													 ((link_indx>=0)&&(((Element)sectionList.get(link_indx)).getName().equals("link")));
													 link_indx--)
											{
												// The loop walks backwards from the element just
												// before the current one and stops at the first
												// non-link or after index 0, so links are appended
												// in reverse order. For example, links at indexes 2
												// and 3 before index 4 are added as 3, then 2. Only
												// the nearest link is checked for an existing copy.
												createChildWithAttribute(
														section,
														((Element)sectionList.get(link_indx)));
											}
									
									//Verifica se já existe algum filho do mesmo nome e id
									if (hasChildWithAttribute(section,item_parent))
									{
										// Something is added for this item only when a copy of the
										// current sectionList element already exists. The
										// additions are the links just before it, walked back as
										// above, or else a titulo just before it unless the item
										// itself is a titulo, and finally the item itself when it
										// is a texto.
										item_parent=getChildByNameAndAttribute(section.getChildren(item_parent.getName()),item_parent.getAttributeValue("id"));
										
										//Verificar se antes do item corrente vêm links para os criar
										if ((iter_items>0)&&(((Element)itemList.get(iter_items-1)).getName().equals("link")))
											for (int link_indx=iter_items-1;
												((link_indx>=0)&&(((Element)itemList.get(link_indx)).getName().equals("link")));
												link_indx--)
												{
													createChildWithAttribute(
															item_parent,
															(Element)itemList.get(link_indx));
												}
										else if ((iter_items>0)&&(((Element)itemList.get(iter_items-1)).getName().equals("titulo"))&&(!item2.getName().equals("titulo")))
											createChildWithAttribute(
													item_parent,
													(Element)itemList.get(iter_items-1));
										
										
										//Verificar se o elemento filho é de texto, e se for tem de ser criado
										if (item2.getName().equals("texto"))
											createChildWithAttribute(item_parent,item2);
									}
								}
							}
						}
						else //Caso seja um resultado válido
						{
							//Verifica se já existe algum filho do mesmo nome e id
							if (!hasChildWithAttribute(resultList,ajuda2))
							{
								//Se não tem filho para ajuda, cria filho para ajuda
								ajuda2=createChildWithAttribute(resultList,ajuda2);
							}		
							else
								ajuda2 = getChildByNameAndAttribute((resultList.getChildren(ajuda2.getName())),ajuda2.getAttributeValue("id"));
							
							// As with the root copy just above, the copy of the ajudaList element
							// is reused when present and created otherwise, so all hits from one
							// element share a single branch in resultado. In both branches only
							// texto items are copied themselves; a keyword hit adds just the
							// surrounding structure.
							if (!hasChildWithAttribute(ajuda2,section))
								section=createChildWithAttribute(ajuda2,section);
							else
							section=getChildByNameAndAttribute((ajuda2.getChildren(section.getName())),section.getAttributeValue("id"));
						
							
							//Verificar se antes da secção corrente vêm links que ainda não estejam no resultado; caso venham adiciona-os
							//até encontrar algum que não seja link
							if ((iter_section>0)&&(((Element)sectionList.get(iter_section-1)).getName().equals("link"))
								&&(!hasChildWithAttribute(section,(Element)sectionList.get(iter_section-1))))
								for (int link_indx=iter_section-1;
											 ((link_indx>=0)&&(((Element)sectionList.get(link_indx)).getName().equals("link")));
											 link_indx--)
									createChildWithAttribute(
											section,
											((Element)sectionList.get(link_indx)));
							
							//Verifica se já existe algum filho do mesmo nome e id
							if (!hasChildWithAttribute(section,item_parent))
								//Se não tem
								item_parent=createChildWithAttribute(section,item_parent);
							else
							item_parent=getChildByNameAndAttribute(section.getChildren(item_parent.getName()),item_parent.getAttributeValue("id"));
						
							
							//Verificar se antes do item corrente vêm links para os criar
							if ((iter_items>0)&&(((Element)itemList.get(iter_items-1)).getName().equals("link")))
								for (int link_indx=iter_items-1;
									((link_indx>=0)&&(((Element)itemList.get(link_indx)).getName().equals("link")));
									link_indx--)
									createChildWithAttribute(
											item_parent,
											(Element)itemList.get(link_indx));
							else if ((iter_items>0)&&(((Element)itemList.get(iter_items-1)).getName().equals("titulo"))&&(!item2.getName().equals("titulo")))
								createChildWithAttribute(
										item_parent,
										(Element)itemList.get(iter_items-1));
							
							
							//Verificar se o elemento filho é de texto, e se for tem de ser criado
							if (item2.getName().equals("texto"))
								createChildWithAttribute(item_parent,item2);
						}
					
					}
					
				}
				
				
						
			}
					
		}
		
		// Phrase matches are folded into the total here. getChildren in the next check counts
		// element children only, so an empty list means no item was matched or placed.
		numResultados+=numResultadosLimited;
		// This uses the same no-result layout as the early return, but the highlight shows
		// word_to_search: the query with stop words removed and a trailing space.
		if (resultado.getRootElement().getChildren().isEmpty()==true){
			resultado.getRootElement().addContent(" ");
			
			Element noResult = new Element("iE");
			noResult.addContent("Não foram encontrados nenhuns resultados com a palavra: ");
			resultado.getRootElement().addContent(noResult);
			
			Element word = new Element("highlight");
			word.addContent(word_to_search);
			resultado.getRootElement().addContent(word);
			return resultado;
		}
		// JDOM's getChildren returns a live list, so reordering it moves elements inside resultado
		// itself. Only children named Ajuda are included.
		List oi = resultado.getRootElement().getChildren("Ajuda");
		ordenaResultado(oi);
		return resultado;
	}
	
	/**
	 * Concatena o texto de todos os filhos {@link Text} e {@link Element} do
	 * element (os restantes tipos são ignorados); o texto dos filhos
	 * {@link Element} fica envolvido na tag com o nome do filho.
	 * 
	 * @param element
	 *            o element cujo texto se pretende.
	 * @return o texto concatenado, ou "" se não houver filhos destes tipos.
	 */
	private String getAllText(Element element)
	{
		List content = element.getContent();
		StringBuffer buf = new StringBuffer();
		boolean flag = false;
		for (int i = 0; i < content.size(); i++)
		{	
			Object obj = content.get(i);
			if (obj instanceof Text)
			{
				// A euro sign in plain text becomes a euro element with the text eur, written as
				// markup. In the text of a child element it becomes the numeric reference &#8364;
				// instead.
				buf.append(StringUtil.replace(((Text)obj).getText(),"\u20ac","<euro>eur</euro>"));
				flag = true;
			}
			else if (obj instanceof Element)
			{
				// getText returns only the child's direct text, so text of elements nested inside
				// it is not included. A child b holding x yields the literal string <b>x</b>.
				String itemTxt = StringUtil.replace(((Element)obj).getText(),"\u20ac","&#8364;");
				String itemName = ((Element)obj).getName();
				buf.append("<" + itemName + ">");
				buf.append(itemTxt);
				buf.append("</" + itemName + ">");
				flag = true;
			}
		}
		return flag ? buf.toString() : "";
	}
	
	/**
	 * Scores a keys attribute against the query. The attribute is cut at commas, and every key is
	 * compared with every space-separated query word through StringUtil.similarity. The method
	 * returns the highest similarity when it is at least 0.75 and -1 otherwise; for example, best
	 * scores of 0.6 and 0.8 give 0.8. Every pair reaching 0.75 also adds 1 to numResultados. Keys
	 * are not trimmed, so a space after a comma stays part of the next key.
	 */
	private double searchInKeyWords(String search_text,String original)
	{
		
		StringTokenizer stk = new StringTokenizer(original, ",");
		double biggest_sim=0;

		
		
		while (stk.hasMoreTokens())
		{
			double similarity = 0;
			String search_key = stk.nextToken();
			// The trailing space of search_text produces no extra word, because split drops
			// trailing empty strings.
			String[] words = search_text.split(" ");
			for (int indx=0;indx<words.length;indx++)
			{	
				similarity = StringUtil.similarity(search_key,words[indx]);
				biggest_sim=(biggest_sim<similarity)?similarity:biggest_sim;
				
				if (similarity>=0.75)
					{
					numResultados++;
					}
			}

		}
		

		biggest_sim=(biggest_sim>=0.75)?biggest_sim:-1;
		return biggest_sim;
	}
	
	/**
	 * Moves the last element of oi to the front when its id equals
	 * ApplicationParameters.getRostoFormName(), and leaves the order as built otherwise. oi must
	 * not be empty because index size-1 is read at once, and that element needs an id for the
	 * equals call.
	 */
	private void ordenaResultado(List oi)
	{
		
		int indx = oi.size()-1;
		Element elementRosto = (Element)oi.get(indx);
		String val_rosto = elementRosto.getAttributeValue("id");
		if (val_rosto.equals(ApplicationParameters.getRostoFormName()))
		{
			oi.remove(indx);
			oi.add(0,elementRosto);
		}
		
		
	}
	/**
	 * Despite its name, this compares only the id attribute. The caller passes a list already
	 * filtered by element name and an id value as name. It returns the first element whose id
	 * equals that value, or null if none does; each element in the list must carry an id.
	 */
	private static Element getChildByNameAndAttribute(List list, String name) {
		ListIterator li = list.listIterator();
		Element elem;
		while (li.hasNext()) {
			elem = (Element) li.next();
			String n2name = elem.getAttributeValue("id");
			if (n2name.equals(name)) {
				return elem;
			}
		}

		return null;
	}

	/**
	 * Appends to parent a copy of child and returns that copy. A Quadro gets a shell with the id
	 * plus a clone of its Quadro-titulo child, which must exist. texto, titulo and link are cloned
	 * whole, with all content and attributes. Any other name gets only its name and id, and its
	 * contents arrive later from matching items.
	 */
	private static Element createChildWithAttribute(
			Element parent,
			Element child) {

		Element element = new Element(child.getName());
		if (child.getAttributeValue("id")!=null)
			element.setAttribute("id", child.getAttributeValue("id"));
		
		if (element.getName().equals("Quadro")){
			// A JDOM clone has no parent, so it can be added to the new element.
			Element title_clone = (Element)child.getChild("Quadro-titulo").clone();
			element.addContent(title_clone);
		}
		else if ((element.getName().equals("texto"))||(element.getName().equals("titulo")) || (element.getName().equals("link")))
			element = (Element)child.clone();
		
			
		parent.addContent(element);

		return element;
	}
	
	/**
	 * Returns true when parent has a direct child with the same name and id as child. The existing
	 * child's id is the receiver of equals, so an existing child with the same name but no id
	 * makes the call throw. When child has no id, the result is false.
	 */
	private static boolean hasChildWithAttribute(Element parent, Element child) {
		List children = parent.getChildren();
		ListIterator li = children.listIterator();
		Element elem;
		while (li.hasNext()) {
			elem = (Element) li.next();

			if ((elem.getName().equals(child.getName()))
					&& (elem.getAttributeValue("id").equals(child
							.getAttributeValue("id")))) {
				return true;
			}
		}

		return false;
	}
	
	
	//Procura uma frase no texto, marcando com <H> as palavras encontradas
	private List searchLimited(String word_to_search,String text_original)
	{
	// Returns a two-entry list like searchText: index 0 is "1.0" when any phrase word pair was
	// matched and "0.0" otherwise, and index 1 is the rebuilt text. Both inputs are split on
	// single spaces, which matches the one-space layout that searchText produces.
	String[] words_to_search = word_to_search.split(" ");
	String [] words_original = text_original.split(" ");

	int numWords = words_to_search.length;
	int text_lenght = words_original.length;
	
	List list = new ArrayList(2);
	String final_text = "";
	double probabilidade =0;
	
	
	
	String open_bold="<b>",close_bold="</b>",open_b="<bu>",close_b="</bu>",open_underline="<u>",close_underline="</u>";
	String open_paises="<tabelaPaises>",close_paises="</tabelaPaises>";
	String open_tabela="<tabela>",close_tabela="</tabela>",open_linha="<linha>",close_linha="</linha>";
	String open_t_tabela="<tituloTabela>",close_t_tabela="</tituloTabela>";
	String open_ct_tabela="<colunaTitulo>",close_ct_tabela="</colunaTitulo>";
	String open_c_tabela="<coluna>",close_c_tabela="</coluna>";
	String open_lista="<lista>",close_lista="</lista>";
	String open_olista="<olista>",close_olista="</olista>";
	String open_efin="<efin>",close_efin="</efin>";
	
	
	// chars_index marks the text words to wrap in <H>. The start index i runs only while a whole
	// phrase could still fit; for example, 5 words and a 2-word phrase allow starts 0 to 3. If the
	// phrase is longer than the text, nothing is scanned.
	int[] chars_index=new int[text_lenght];
	int init_cicle=0;
	
	for(int i=init_cicle;i<=(text_lenght-numWords);)
	{
		
		String original_word = words_original[i];
		// A word already wrapped by searchText, such as <H>taxa</H>, is compared as taxa. If there
		// is no closing mark, everything after <H> is used.
		original_word=(original_word.indexOf("<H>")==0)?original_word.substring(original_word.indexOf("<H>")+"<H>".length(),(original_word.indexOf("</H>")==-1)?original_word.length():original_word.indexOf("</H>")):original_word;
		// A phrase match grows from a first-word hit. Each following phrase word is looked for
		// right after the last matched word or one word further on, so one extra word in between
		// is tolerated. Trace with phrase "a b" and text "x a b y": i=0 fails, i=1 matches a, b is
		// found at index 2, indexes 1 and 2 are marked, and i becomes 2, where b is then tested as
		// a new start.
		if (StringUtil.similarity(words_to_search[0],original_word)>=0.75)
		{
			// For a one-word phrase the loop below does not run, so nothing is marked and
			// probabilidade stays 0; the check after the loop only advances i.
			int word_indx1 = i;
			for (int k=1;k<numWords;k++)
			{
				original_word = (word_indx1+1<text_lenght)?words_original[word_indx1+1]:"";
				original_word=(original_word.indexOf("<H>")==0)?original_word.substring(original_word.indexOf("<H>")+"<H>".length(),(original_word.indexOf("</H>")==-1)?original_word.length():original_word.indexOf("</H>")):original_word;
				if ((word_indx1+1<text_lenght)&&(StringUtil.similarity(words_to_search[k],original_word)>=0.75))
				{
					// Both the previous word and the newly matched word are marked.
					// numResultadosLimited rises by one for each phrase word after the first.
					chars_index[word_indx1]=1;
					chars_index[word_indx1+1]=1;
					i++;
					word_indx1++;
					numResultadosLimited++;
					probabilidade=1;
				}
				else
				{
					original_word = (word_indx1+2<text_lenght)?words_original[word_indx1+2]:"";
					original_word=(original_word.indexOf("<H>")==0)?original_word.substring(original_word.indexOf("<H>")+"<H>".length(),(original_word.indexOf("</H>")==-1)?original_word.length():original_word.indexOf("</H>")):original_word;
						if ((word_indx1+2<text_lenght)&&(StringUtil.similarity(words_to_search[k],original_word)>=0.75))
						{
							// With a skip, the word in between stays unmarked. For example, the
							// phrase "imposto selo" on "imposto do selo" marks imposto and selo
							// but not do.
							chars_index[word_indx1]=1;
							chars_index[word_indx1+2]=1;
							i+=2;
							word_indx1+=2;
							numResultadosLimited++;
							probabilidade=1;
						}
						else 
						{
							// The phrase broke here. Marks set by earlier steps of this attempt
							// stay set, probabilidade keeps any 1, and the scan resumes at the
							// next start word.
							i++;
							break;
						}
				}
				
			}
			//Com uma só palavra o ciclo interior não avança o índice
			if (numWords==1)
				i++;
		}
		else
			i++;
	}
	
	// Marked words are rewritten the same way searchText rewrites its hits, so x<b>y becomes <H>x
	// y</H> <b>. Unmarked words are copied with one space after each.
	for(int i=0;i<chars_index.length;i++)
	{
		
		if (chars_index[i]==1)
		{	
			String final_word="";
			if (words_original[i].indexOf(open_bold)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_bold))+" "+words_original[i].substring(words_original[i].indexOf(open_bold)+open_bold.length())+"</H> "+open_bold;
			else if(words_original[i].indexOf(close_bold)!=-1)
				final_word=close_bold+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_bold))+"</H>";
			else if(words_original[i].indexOf(open_b)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_b))+" "+words_original[i].substring(words_original[i].indexOf(open_b)+open_b.length())+"</H> "+open_b;
			else if(words_original[i].indexOf(close_b)!=-1)
				final_word=close_b+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_b))+"</H>";
			else if(words_original[i].indexOf(open_underline)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_underline))+" "+words_original[i].substring(words_original[i].indexOf(open_underline)+open_underline.length())+"</H> "+open_underline;
			else if(words_original[i].indexOf(close_underline)!=-1)
				final_word=close_underline+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_underline))+"</H>";
			else if(words_original[i].indexOf(open_paises)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_paises))+" "+words_original[i].substring(words_original[i].indexOf(open_paises)+open_paises.length())+"</H> "+open_paises;
			else if(words_original[i].indexOf(close_paises)!=-1)
				final_word=close_paises+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_paises))+"</H>";
			else if(words_original[i].indexOf(open_tabela)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_tabela))+" "+words_original[i].substring(words_original[i].indexOf(open_tabela)+open_tabela.length())+"</H> "+open_tabela;
			else if(words_original[i].indexOf(close_tabela)!=-1)
				final_word=close_tabela+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_tabela))+"</H>";
			else if(words_original[i].indexOf(open_linha)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_linha))+" "+words_original[i].substring(words_original[i].indexOf(open_linha)+open_linha.length())+"</H> "+open_linha;
			else if(words_original[i].indexOf(close_linha)!=-1)
				final_word=close_linha+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_linha))+"</H>";
			else if(words_original[i].indexOf(open_t_tabela)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_t_tabela))+" "+words_original[i].substring(words_original[i].indexOf(open_t_tabela)+open_t_tabela.length())+"</H> "+open_t_tabela;
			else if(words_original[i].indexOf(close_t_tabela)!=-1)
				final_word=close_t_tabela+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_t_tabela))+"</H>";
			else if(words_original[i].indexOf(open_ct_tabela)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_ct_tabela))+" "+words_original[i].substring(words_original[i].indexOf(open_ct_tabela)+open_ct_tabela.length())+"</H> "+open_ct_tabela;
			else if(words_original[i].indexOf(close_ct_tabela)!=-1)
				final_word=close_ct_tabela+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_ct_tabela))+"</H>";
			else if(words_original[i].indexOf(open_c_tabela)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_c_tabela))+" "+words_original[i].substring(words_original[i].indexOf(open_c_tabela)+open_c_tabela.length())+"</H> "+open_c_tabela;
			else if(words_original[i].indexOf(close_c_tabela)!=-1)
				final_word=close_c_tabela+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_c_tabela))+"</H>";
			else if(words_original[i].indexOf(open_lista)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_lista))+" "+words_original[i].substring(words_original[i].indexOf(open_lista)+open_lista.length())+"</H> "+open_lista;
			else if(words_original[i].indexOf(close_lista)!=-1)
				final_word=close_lista+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_lista))+"</H>";
			else if(words_original[i].indexOf(open_olista)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_olista))+" "+words_original[i].substring(words_original[i].indexOf(open_olista)+open_olista.length())+"</H> "+open_olista;
			else if(words_original[i].indexOf(close_olista)!=-1)
				final_word=close_olista+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_olista))+"</H>";
			else if(words_original[i].indexOf(open_efin)!=-1)
				final_word="<H>"+words_original[i].substring(0,words_original[i].indexOf(open_efin))+" "+words_original[i].substring(words_original[i].indexOf(open_efin)+open_efin.length())+"</H> "+open_efin;
			else if(words_original[i].indexOf(close_efin)!=-1)
				final_word=close_efin+" <H>"+words_original[i].substring(0,words_original[i].indexOf(close_efin))+"</H>";
			else
				final_word = "<H>"+words_original[i]+"</H> ";
			
			final_text=final_text+final_word;
		}
		else
			final_text=final_text+words_original[i]+" ";
		
	}
	
	
	
	// Callers parse index 0 back with Double.parseDouble and use index 1 as the new text.
	list.add(0,Double.toString(probabilidade));
	list.add(1,final_text);
	return list;
		
	}
	
	/**
	 * Runs searchLimited once for each quoted phrase in searchText, feeding each call the text
	 * returned by the previous one so that marks accumulate. It returns the highest probability
	 * seen, as text, and the final text. When there is no complete quoted phrase, the text comes
	 * back unchanged with "0.0".
	 */
	private List searchLimitedText(String searchText,String originalText) throws IOException
	{
		
		Object[] input = getInputToSearch(searchText);
		List input_final_list = (List)input[0];
		List list = new ArrayList(2);
		double similarity=0;
		for (Iterator iter = input_final_list.iterator();iter.hasNext();)
		{
			String input_string = (String)iter.next();
			List result = this.searchLimited(input_string,
					originalText);
			// Carrying the text forward means a later phrase sees the <H> marks of an earlier one
			// and strips them before comparing.
			originalText=(String)result.get(1);
			similarity=(similarity>Double.parseDouble((String)result.get(0)))?similarity:Double.parseDouble((String)result.get(0));
		}
		
		list.add(0,Double.toString(similarity));
		list.add(1,originalText);
		return list;
	}

	
	/**
	 * Marks loose query words in originalText. The text is tokenized on whitespace, and the query
	 * words are the part of searchText outside quotes, split on single spaces, so quoted phrases
	 * play no part here. A token is a hit when its best similarity to any query word is at least
	 * 0.75. Hits are rewritten with <H> marks. The method returns "1.0" if any token hit and "0.0"
	 * otherwise, plus the rebuilt text.
	 */
	private List searchText(String searchText,String originalText) throws IOException
	{
		
		StringTokenizer st = new StringTokenizer(originalText);
		// Index 1 of getInputToSearch is the text outside quotes. For taxa "valor fiscal" with a
		// trailing space, it is taxa followed by two spaces, which splits into the single word
		// taxa.
		String[] words = ((String)getInputToSearch(searchText)[1]).split(" ");
		

		String reassembled_text="";
		List list = new ArrayList(2);
		double probabilidade =0;
		
		String open_bold="<b>",close_bold="</b>",open_b="<bu>",close_b="</bu>",open_underline="<u>",close_underline="</u>";
		String open_paises="<tabelaPaises>",close_paises="</tabelaPaises>";
		String open_tabela="<tabela>",close_tabela="</tabela>",open_linha="<linha>",close_linha="</linha>";
		String open_t_tabela="<tituloTabela>",close_t_tabela="</tituloTabela>";
		String open_ct_tabela="<colunaTitulo>",close_ct_tabela="</colunaTitulo>";
		String open_c_tabela="<coluna>",close_c_tabela="</coluna>";
		String open_lista="<lista>",close_lista="</lista>";
		String open_olista="<olista>",close_olista="</olista>";
		String open_efin="<efin>",close_efin="</efin>";
		
		// Tokens keep any markup glued to them, so imposto<b>selo is a single token.
		while (st.hasMoreTokens())
		{
			double probab_word=0;
			String word = st.nextToken();
			
			for(int i=0;i<words.length;i++)
			{
				double similarity2=0;
				
				// When a token holds one of the known tags, only the first tag found in this fixed
				// order counts. The token is cut at that tag and the better-scoring side is used,
				// so imposto<b>selo is compared both as imposto and as selo.
				if (word.indexOf(open_bold)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_bold)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_bold)+open_bold.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_bold)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_bold)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_bold)+close_bold.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_b)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_b)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_b)+open_b.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_b)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_b)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_b)+close_b.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_underline)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_underline)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_underline)+open_underline.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_underline)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_underline)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_underline)+close_underline.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_paises)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_paises)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_paises)+open_paises.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_paises)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_paises)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_paises)+close_paises.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_tabela)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_tabela)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_tabela)+open_tabela.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_tabela)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_tabela)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_tabela)+close_tabela.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_linha)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_linha)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_linha)+open_linha.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_linha)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_linha)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_linha)+close_linha.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_t_tabela)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_t_tabela)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_t_tabela)+open_t_tabela.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_t_tabela)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_t_tabela)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_t_tabela)+close_t_tabela.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_ct_tabela)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_ct_tabela)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_ct_tabela)+open_ct_tabela.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_ct_tabela)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_ct_tabela)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_ct_tabela)+close_ct_tabela.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_c_tabela)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_c_tabela)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_c_tabela)+open_c_tabela.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_c_tabela)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_c_tabela)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_c_tabela)+close_c_tabela.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_lista)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_lista)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_lista)+open_lista.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_lista)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_lista)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_lista)+close_lista.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_olista)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_olista)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_olista)+open_olista.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_olista)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_olista)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_olista)+close_olista.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(open_efin)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(open_efin)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(open_efin)+open_efin.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else if(word.indexOf(close_efin)!=-1)
				{
					double similarit_1=StringUtil.similarity(word.substring(0,word.indexOf(close_efin)),words[i]);
					double similarit_2=StringUtil.similarity(word.substring(word.indexOf(close_efin)+close_efin.length()),words[i]);
					similarity2=(similarit_1>similarit_2)?similarit_1:similarit_2;
				}
				else
					similarity2=StringUtil.similarity(word,words[i]);
				
				// Every pair at or above 0.75 counts, so a token that matches two query words adds
				// 2 to numResultados.
				if (similarity2>=0.75)
				{
					probab_word=(probab_word<similarity2)?similarity2:probab_word;
					numResultados++;
				}	
									
			}
			// The rewrite keeps the tag in the text but moves an opening tag after the word and a
			// closing tag before it. imposto<b>selo becomes <H>imposto selo</H> <b>, fim</b>
			// becomes </b> <H>fim</H>, and a plain hit taxa becomes <H>taxa</H> followed by a
			// space.
			if (probab_word>=0.75)
			{
				String final_word="";
				if (word.indexOf(open_bold)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_bold))+" "+word.substring(word.indexOf(open_bold)+open_bold.length())+"</H> "+open_bold;
				else if(word.indexOf(close_bold)!=-1)
					final_word=close_bold+" <H>"+word.substring(0,word.indexOf(close_bold))+"</H>";
				else if(word.indexOf(open_b)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_b))+" "+word.substring(word.indexOf(open_b)+open_b.length())+"</H> "+open_b;
				else if(word.indexOf(close_b)!=-1)
					final_word=close_b+" <H>"+word.substring(0,word.indexOf(close_b))+"</H>";
				else if(word.indexOf(open_underline)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_underline))+" "+word.substring(word.indexOf(open_underline)+open_underline.length())+"</H> "+open_underline;
				else if(word.indexOf(close_underline)!=-1)
					final_word=close_underline+" <H>"+word.substring(0,word.indexOf(close_underline))+"</H>";
				else if(word.indexOf(open_paises)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_paises))+" "+word.substring(word.indexOf(open_paises)+open_paises.length())+"</H> "+open_paises;
				else if(word.indexOf(close_paises)!=-1)
					final_word=close_paises+" <H>"+word.substring(0,word.indexOf(close_paises))+"</H>";
				else if(word.indexOf(open_tabela)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_tabela))+" "+word.substring(word.indexOf(open_tabela)+open_tabela.length())+"</H> "+open_tabela;
				else if(word.indexOf(close_tabela)!=-1)
					final_word=close_tabela+" <H>"+word.substring(0,word.indexOf(close_tabela))+"</H>";
				else if(word.indexOf(open_linha)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_linha))+" "+word.substring(word.indexOf(open_linha)+open_linha.length())+"</H> "+open_linha;
				else if(word.indexOf(close_linha)!=-1)
					final_word=close_linha+" <H>"+word.substring(0,word.indexOf(close_linha))+"</H>";
				else if(word.indexOf(open_t_tabela)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_t_tabela))+" "+word.substring(word.indexOf(open_t_tabela)+open_t_tabela.length())+"</H> "+open_t_tabela;
				else if(word.indexOf(close_t_tabela)!=-1)
					final_word=close_t_tabela+" <H>"+word.substring(0,word.indexOf(close_t_tabela))+"</H>";
				else if(word.indexOf(open_ct_tabela)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_ct_tabela))+" "+word.substring(word.indexOf(open_ct_tabela)+open_ct_tabela.length())+"</H> "+open_ct_tabela;
				else if(word.indexOf(close_ct_tabela)!=-1)
					final_word=close_ct_tabela+" <H>"+word.substring(0,word.indexOf(close_ct_tabela))+"</H>";
				else if(word.indexOf(open_c_tabela)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_c_tabela))+" "+word.substring(word.indexOf(open_c_tabela)+open_c_tabela.length())+"</H> "+open_c_tabela;
				else if(word.indexOf(close_c_tabela)!=-1)
					final_word=close_c_tabela+" <H>"+word.substring(0,word.indexOf(close_c_tabela))+"</H>";
				else if(word.indexOf(open_lista)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_lista))+" "+word.substring(word.indexOf(open_lista)+open_lista.length())+"</H> "+open_lista;
				else if(word.indexOf(close_lista)!=-1)
					final_word=close_lista+" <H>"+word.substring(0,word.indexOf(close_lista))+"</H>";
				else if(word.indexOf(open_olista)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_olista))+" "+word.substring(word.indexOf(open_olista)+open_olista.length())+"</H> "+open_olista;
				else if(word.indexOf(close_olista)!=-1)
					final_word=close_olista+" <H>"+word.substring(0,word.indexOf(close_olista))+"</H>";
				else if(word.indexOf(open_efin)!=-1)
					final_word="<H>"+word.substring(0,word.indexOf(open_efin))+" "+word.substring(word.indexOf(open_efin)+open_efin.length())+"</H> "+open_efin;
				else if(word.indexOf(close_efin)!=-1)
					final_word=close_efin+" <H>"+word.substring(0,word.indexOf(close_efin))+"</H>";
				else
					final_word = "<H>"+word+"</H> ";
				
				// The score is set to 1 rather than to the similarity, so callers only learn
				// whether something matched.
				probabilidade=1;
				reassembled_text = reassembled_text+final_word;
			}
			else
			{
				reassembled_text = reassembled_text+word+" ";
			}
			
		}
		
		list.add(0,Double.toString(probabilidade));
		list.add(1,reassembled_text);
		return list;
	}
	
	
	//Converte as marcas do texto do elemento em elementos filhos do próprio elemento
	private Element highlight(Element element_original)
	{
		
		// getText returns only the element's direct text. After the two setText calls in
		// processSearch, that is the whole marked string. setText("") then empties the element so
		// it can be refilled in token order.
		String text_original = element_original.getText();
		element_original.setText("");
		
		String open_bold="<b>",open_h="<H>",close_h="</H>",close_bold="</b>",open_b="<bu>",close_b="</bu>",open_underline="<u>",close_underline="</u>";
		String open_paises="<tabelaPaises>",close_paises="</tabelaPaises>";
		String open_tabela="<tabela>",close_tabela="</tabela>",open_linha="<linha>",close_linha="</linha>";
		String open_t_tabela="<tituloTabela>",close_t_tabela="</tituloTabela>";
		String open_ct_tabela="<colunaTitulo>",close_ct_tabela="</colunaTitulo>";
		String open_c_tabela="<coluna>",close_c_tabela="</coluna>";
		String open_lista="<lista>",close_lista="</lista>";
		String open_olista="<olista>",close_olista="</olista>";
		String open_efin="<efin>",close_efin="</efin>";
		
		// The text is read token by token on whitespace. There is one accumulator element per mark
		// kind, plus element for <H>, and each gathers the words between an opening and a closing
		// mark. At the closing mark the accumulator is appended to element_original and replaced
		// by a fresh one, so each marked run becomes one child.
		StringTokenizer st = new StringTokenizer(text_original);
		Element element_b = new Element("bu");
		Element element_b2 = new Element("b");
		Element element_underline = new Element("u");
		Element element_paises = new Element("tabelaPaises");
		Element element_tabela = new Element("tabela");
		Element element_linha = new Element("linha");
		Element element_t_tabela = new Element("tituloTabela");
		Element element_ct_tabela = new Element("colunaTitulo");
		Element element_c_tabela = new Element("coluna");
		Element element_lista = new Element("lista");
		Element element_olista = new Element("olista");
		Element element_efin = new Element("efin");
		
		Element element = new Element("highlight");
		while (st.hasMoreTokens())
		{
			String word = st.nextToken();
			
			// A token with no opening mark either closes a run or continues one. An open run is
			// recognised by non-empty text: its opening token always adds its remainder plus a
			// space, so even a lone <b> leaves one space and the words after it join that run.
			// When several runs are open, the first in the order below wins; with none open, the
			// word becomes plain text of element_original.
			if ((word.indexOf(open_b)==-1) 
					&& (word.indexOf(open_bold)==-1)
					&& (word.indexOf(open_underline)==-1)
					&& (word.indexOf(open_paises)==-1)
					&& (word.indexOf(open_tabela)==-1)
					&& (word.indexOf(open_linha)==-1)
					&& (word.indexOf(open_t_tabela)==-1)
					&& (word.indexOf(open_ct_tabela)==-1)
					&& (word.indexOf(open_c_tabela)==-1)
					&& (word.indexOf(open_lista)==-1)
					&& (word.indexOf(open_olista)==-1)
					&& (word.indexOf(open_efin)==-1)
					&& (word.indexOf(open_h)==-1))
				{
					//Sem marca de abertura: fecha o elemento em aberto ou acrescenta-lhe a palavra
					if (word.indexOf(close_h)!=-1)
					{
						element.addContent(word.substring(0,word.indexOf(close_h))+" ");
						element_original.addContent(element);
						element = new Element("highlight");
					}
					else if (word.indexOf(close_b)!=-1)
					{
						element_b.addContent(word.substring(0,word.indexOf(close_b))+" ");
						element_original.addContent(element_b);
						element_b = new Element("bu");
					}
					else if (word.indexOf(close_bold)!=-1)
					{	
						element_b2.addContent(word.substring(0,word.indexOf(close_bold))+" ");
						element_original.addContent(element_b2);
						element_b2 = new Element("b");
					}
					else if (word.indexOf(close_underline)!=-1)
					{
						element_underline.addContent(word.substring(0,word.indexOf(close_underline))+" ");
						element_original.addContent(element_underline);
						element_underline = new Element("u");
					}
					else if (word.indexOf(close_paises)!=-1)
					{
						element_paises.addContent(word.substring(0,word.indexOf(close_paises))+" ");
						element_original.addContent(element_paises);
						element_paises = new Element("tabelaPaises");
					}
					else if (word.indexOf(close_tabela)!=-1)
					{
						element_tabela.addContent(word.substring(0,word.indexOf(close_tabela))+" ");
						element_original.addContent(element_tabela);
						element_tabela = new Element("tabela");
					}
					else if (word.indexOf(close_linha)!=-1)
					{
						element_linha.addContent(word.substring(0,word.indexOf(close_linha))+" ");
						element_original.addContent(element_linha);
						element_linha = new Element("linha");
					}
					else if (word.indexOf(close_t_tabela)!=-1)
					{
						element_t_tabela.addContent(word.substring(0,word.indexOf(close_t_tabela))+" ");
						element_original.addContent(element_t_tabela);
						element_t_tabela = new Element("tituloTabela");
					}
					else if (word.indexOf(close_ct_tabela)!=-1)
					{
						element_ct_tabela.addContent(word.substring(0,word.indexOf(close_ct_tabela))+" ");
						element_original.addContent(element_ct_tabela);
						element_ct_tabela = new Element("colunaTitulo");
					}
					else if (word.indexOf(close_c_tabela)!=-1)
					{
						element_c_tabela.addContent(word.substring(0,word.indexOf(close_c_tabela))+" ");
						element_original.addContent(element_c_tabela);
						element_c_tabela = new Element("coluna");
					}
					else if (word.indexOf(close_lista)!=-1)
					{
						element_lista.addContent(word.substring(0,word.indexOf(close_lista))+" ");
						element_original.addContent(element_lista);
						element_lista = new Element("lista");
					}
					else if (word.indexOf(close_olista)!=-1)
					{
						element_olista.addContent(word.substring(0,word.indexOf(close_olista))+" ");
						element_original.addContent(element_olista);
						element_olista = new Element("olista");
					}
					else if (word.indexOf(close_efin)!=-1)
					{
						element_efin.addContent(word.substring(0,word.indexOf(close_efin))+" ");
						element_original.addContent(element_efin);
						element_efin = new Element("efin");
					}
					else if (element.getText().length()>0)
						element.addContent(word +" ");
					else if (element_b.getText().length()>0)
						element_b.addContent(word +" ");
					else if (element_b2.getText().length()>0)
						element_b2.addContent(word +" ");
					else if (element_underline.getText().length()>0)
						element_underline.addContent(word +" ");
					else if (element_paises.getText().length()>0)
						element_paises.addContent(word +" ");
					else if (element_tabela.getText().length()>0)
						element_tabela.addContent(word +" ");
					else if (element_linha.getText().length()>0)
						element_linha.addContent(word +" ");
					else if (element_t_tabela.getText().length()>0)
						element_t_tabela.addContent(word +" ");
					else if (element_ct_tabela.getText().length()>0)
						element_ct_tabela.addContent(word +" ");
					else if (element_c_tabela.getText().length()>0)
						element_c_tabela.addContent(word +" ");
					else if (element_lista.getText().length()>0)
						element_lista.addContent(word +" ");
					else if (element_olista.getText().length()>0)
						element_olista.addContent(word +" ");
					else if (element_efin.getText().length()>0)
						element_efin.addContent(word +" ");
					else 
						element_original.addContent(word +" ");
				}
			else if (word.indexOf(open_h)!=-1)
			{
				// A token holding both marks, such as <H>taxa</H>, is a complete run: the part
				// between them is added and the run is flushed at once. Text before the opening
				// mark or after the closing mark in the same token is dropped.
				if (word.indexOf(close_h)!=-1)
				{
					element.addContent(word.substring(
							word.indexOf(open_h)+open_h.length(),
							word.indexOf(close_h))+" ");
					element_original.addContent(element);
					element = new Element("highlight");
				}
				else
					element.addContent(word.substring(word.indexOf(open_h)+open_h.length())+" ");
			}
			else if (word.indexOf(open_b)!=-1)
			{
				// The other mark kinds follow the same pattern. Because the first matching branch
				// wins, a token containing both <H> and a formatting tag is handled as <H> only.
				if (word.indexOf(close_b)!=-1)
				{
					element_b.addContent(word.substring(
							word.indexOf(open_b)+open_b.length(),
							word.indexOf(close_b))+" ");
					element_original.addContent(element_b);
					element_b = new Element("bu");
				}
				else
					element_b.addContent(word.substring(word.indexOf(open_b)+open_b.length())+" ");
			}
			else if (word.indexOf(open_bold)!=-1)
			{
				if (word.indexOf(close_bold)!=-1)
				{
					element_b2.addContent(word.substring(
							word.indexOf(open_bold)+open_bold.length(),
							word.indexOf(close_bold))+" ");
					element_original.addContent(element_b2);
					element_b2 = new Element("b");
				}
				else
					element_b2.addContent(word.substring(word.indexOf(open_bold)+open_bold.length())+" ");
			}
			else if (word.indexOf(open_underline)!=-1)
			{
				if (word.indexOf(close_underline)!=-1)
				{
					element_underline.addContent(word.substring(
							word.indexOf(open_underline)+open_underline.length(),
							word.indexOf(close_underline))+" ");
					element_original.addContent(element_underline);
					element_underline = new Element("u");
				}
				else
					element_underline.addContent(word.substring(word.indexOf(open_underline)+open_underline.length())+" ");
			}
			else if (word.indexOf(open_paises)!=-1)
			{
				if (word.indexOf(close_paises)!=-1)
				{
					element_paises.addContent(word.substring(
							word.indexOf(open_paises)+open_paises.length(),
							word.indexOf(close_paises))+" ");
					element_original.addContent(element_paises);
					element_paises = new Element("tabelaPaises");
				}
				else
					element_paises.addContent(word.substring(word.indexOf(open_paises)+open_paises.length())+" ");
			}
			else if (word.indexOf(open_tabela)!=-1)
			{
				if (word.indexOf(close_tabela)!=-1)
				{
					element_tabela.addContent(word.substring(
							word.indexOf(open_tabela)+open_tabela.length(),
							word.indexOf(close_tabela))+" ");
					element_original.addContent(element_tabela);
					element_tabela = new Element("tabela");
				}
				else
					element_tabela.addContent(word.substring(word.indexOf(open_tabela)+open_tabela.length())+" ");
			}
			else if (word.indexOf(open_linha)!=-1)
			{
				if (word.indexOf(close_linha)!=-1)
				{
					element_linha.addContent(word.substring(
							word.indexOf(open_linha)+open_linha.length(),
							word.indexOf(close_linha))+" ");
					element_original.addContent(element_linha);
					element_linha = new Element("linha");
				}
				else
					element_linha.addContent(word.substring(word.indexOf(open_linha)+open_linha.length())+" ");
			}
			else if (word.indexOf(open_t_tabela)!=-1)
			{
				if (word.indexOf(close_t_tabela)!=-1)
				{
					element_t_tabela.addContent(word.substring(
							word.indexOf(open_t_tabela)+open_t_tabela.length(),
							word.indexOf(close_t_tabela))+" ");
					element_original.addContent(element_t_tabela);
					element_t_tabela = new Element("tituloTabela");
				}
				else
					element_t_tabela.addContent(word.substring(word.indexOf(open_t_tabela)+open_t_tabela.length())+" ");
			}
			else if (word.indexOf(open_ct_tabela)!=-1)
			{
				if (word.indexOf(close_ct_tabela)!=-1)
				{
					element_ct_tabela.addContent(word.substring(
							word.indexOf(open_ct_tabela)+open_ct_tabela.length(),
							word.indexOf(close_ct_tabela))+" ");
					element_original.addContent(element_ct_tabela);
					element_ct_tabela = new Element("colunaTitulo");
				}
				else
					element_ct_tabela.addContent(word.substring(word.indexOf(open_ct_tabela)+open_ct_tabela.length())+" ");
			}
			else if (word.indexOf(open_c_tabela)!=-1)
			{
				if (word.indexOf(close_c_tabela)!=-1)
				{
					element_c_tabela.addContent(word.substring(
							word.indexOf(open_c_tabela)+open_c_tabela.length(),
							word.indexOf(close_c_tabela))+" ");
					element_original.addContent(element_c_tabela);
					element_c_tabela = new Element("coluna");
				}
				else
					element_c_tabela.addContent(word.substring(word.indexOf(open_c_tabela)+open_c_tabela.length())+" ");
			}
			else if (word.indexOf(open_lista)!=-1)
			{
				if (word.indexOf(close_lista)!=-1)
				{
					element_lista.addContent(word.substring(
							word.indexOf(open_lista)+open_lista.length(),
							word.indexOf(close_lista))+" ");
					element_original.addContent(element_lista);
					element_lista = new Element("lista");
				}
				else
					element_lista.addContent(word.substring(word.indexOf(open_lista)+open_lista.length())+" ");
			}
			else if (word.indexOf(open_olista)!=-1)
			{
				if (word.indexOf(close_olista)!=-1)
				{
					element_olista.addContent(word.substring(
							word.indexOf(open_olista)+open_olista.length(),
							word.indexOf(close_olista))+" ");
					element_original.addContent(element_olista);
					element_olista = new Element("olista");
				}
				else
					element_olista.addContent(word.substring(word.indexOf(open_olista)+open_olista.length())+" ");
			}
			else if (word.indexOf(open_efin)!=-1)
			{
				if (word.indexOf(close_efin)!=-1)
				{
					element_efin.addContent(word.substring(
							word.indexOf(open_efin)+open_efin.length(),
							word.indexOf(close_efin))+" ");
					element_original.addContent(element_efin);
					element_efin = new Element("efin");
				}
				else
					element_efin.addContent(word.substring(word.indexOf(open_efin)+open_efin.length())+" ");
			}
		}
		
		// The same element that was passed in is returned. Runs still open at the end are never
		// attached, so their words do not appear in it.
		return element_original;
	}
	
	
	/**
	 * @return the resultado
	 */
	public Document getResultado()
	{
		return resultado;
	}

	/**
	 * @param resultado the resultado to set
	 */
	public void setResultado(Document resultado)
	{
		this.resultado = resultado;
	}

	/**
	 * @return the textToSearch
	 */
	public String getTextToSearch()
	{
		return textToSearch;
	}

	/**
	 * @param textToSearch the textToSearch to set
	 */
	public void setTextToSearch(String textToSearch)
	{
		// The new query is used by the next processSearch; resultado and the counters keep their
		// current values.
		this.textToSearch = textToSearch;
	}

	/**
	 * @return the numResultados
	 */
	public int getNumResultados() {
		// Includes numResultadosLimited as added at the end of each processSearch; it is 0 before
		// any search.
		return numResultados;
	}

	/**
	 * @param numResultados the numResultados to set
	 */
	public void setNumResultados(int numResultados) {
		// Only numResultados changes; numResultadosLimited keeps its value and is added again by
		// the next processSearch.
		this.numResultados = numResultados;
	}
	
	//Separa as frases entre aspas (posição 0) do restante texto (posição 1)
	private Object[] getInputToSearch(String input) throws IOException
	{
		// Reads the input one character at a time; each double quote toggles flag between outside
		// and inside a phrase.
		StringReader reader = new StringReader(input);
		String buf = "";
		boolean flag =false;
		String input_2="";
		List words_to_search = new ArrayList();
		int i = reader.read();
		
		while(i!=-1)
		{
			String aa = Character.toString((char)i);
			
			if (aa.equals("\""))
			{
				if (flag==false)
				{
					flag=true;
					// buf is cleared at an opening quote, so any characters gathered outside
					// quotes are discarded and only the phrase remains at the closing quote.
					buf = "";
				}
				else
				{
					flag=false;
					// The phrase is stored as written, spaces included, so "valor fiscal" gives
					// valor fiscal. An opening quote with no closing quote stores nothing, and the
					// text after it is also kept out of input_2.
					words_to_search.add(buf);
				}
				
			}
			else
			{
				// Every non-quote character goes into buf, but only characters outside quotes go
				// into input_2.
				buf=buf+((char)i);
				
				if (flag==false)
					input_2=input_2+((char)i);
			}
			
			i = reader.read();
		}
		
		// Index 0 holds the List of phrases, which may be empty, and index 1 holds the String
		// outside quotes. For example, taxa "valor fiscal" ano gives one phrase, valor fiscal, and
		// taxa ano with two spaces between the words.
		return new Object[]{words_to_search,input_2};
	}
}
