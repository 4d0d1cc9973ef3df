package pt.prirotia.taxClient.v2008.common.gui;

import com.jgoodies.plaf.plastic.PlasticTreeUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.Util;

public class ErrorTreePanel extends JTree
{
    protected CardLayoutManager _cardLayoutManager;
    protected List _formSelectedListeners;

	private StyleSheet styleSheet = null;
	
	private static final String HTML_ROOT_ICON  = "<img height=12 width=12 src=\"RootNode.png\"> &nbsp;&nbsp;";
    private static final String HTML_NODE_ICON  = "<img height=12 width=12 src=\"FormNode.png\"> &nbsp;&nbsp;";
    private static final String HTML_ERROR_ICON = "<img height=12 width=12 src=\"ErrorNode.png\"> &nbsp;&nbsp;";
    
    private static final URL BASE_URL = Util.class.getResource("/icons-small/error.png");
    
    public ErrorTreePanel()
    {
        super();
        putClientProperty("JTree.lineStyle", "None");
        DefaultTreeCellRenderer cellRenderer = new ErrorsTreeCellRenderer();
        setCellRenderer(cellRenderer);
        TreeCellEditor cellEditor = new ErrorsTreeCellEditor(this, cellRenderer);
        setCellEditor(cellEditor);
        registerKeyboardHyperlinkFollower();
    }
    
    public void setCardLayoutManager(CardLayoutManager cardLayoutManager)
    {
        _cardLayoutManager = cardLayoutManager;
    }
    
    public void fillErrorsList(final DeclaracaoTreeModel model, int nrErrors, int maxErrors)
    {
        // Nodo da declaração. Fica à raiz
        DeclNode root = createDeclNode(nrErrors, maxErrors);
        
        
        SortedSet<FormId> sortedKeys = model.getSortedFormIds();
        int counter = 0;
        for (FormId formId : sortedKeys)
        {
            ErrorInfo ei = (ErrorInfo) model.getForm(formId);
            if (counter >= maxErrors)
                break;
            if (ei.hasErrors())
            {
                counter += ei.getErrors().size();
                // Nodo dos erros do próprio formulário
                FormNode formNode = createFormNode(root, "Erros Globais:");
                for (DeclError error : (List<DeclError>) ei.getErrors())
                    createErrorNode(formNode, error);
            }
            if (counter < maxErrors)
            {
                for (ErrorInfo eiAnexo : (List<ErrorInfo>) ei.getChildren())
                {
                    if (eiAnexo.hasErrors() && (counter < maxErrors))
                    {
                        // Nodo de formulário
                        FormNode formNode = createFormNode(root, "Erros do " + eiAnexo.getName() + ":");
                        for (DeclError error : (List<DeclError>) eiAnexo.getErrors())
                        {
                            createErrorNode(formNode, error);
                            counter++;
                            if (counter >= maxErrors)
                                break;
                        }
                    }
                }
            }
        }
        updateErrorTable(root);
    }
    private void updateErrorTable(DeclNode node)
    {
        treeModel = new DefaultTreeModel(node);
        setEditable(true);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setShowsRootHandles(true);
        expandAll(new TreePath(node), true);
        updateUI();
        requestFocus();
        this.getToolkit().getSystemEventQueue()
			.postEvent(new KeyEvent(this,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,KeyEvent.VK_DOWN,'('));
    }
    private DeclNode createDeclNode(int nrErrors, int maxErrors)
    {
        StringBuffer buffer = new StringBuffer();
        if (nrErrors == 1)
            buffer.append("Foi detectado 1 erro na declaração.");
        else
            buffer.append("Foram detectados ").append(nrErrors).append(" erros na declaração.");
        if (nrErrors > maxErrors)
            buffer.append(" Apenas são mostrados os primeiros ").append(maxErrors).append(" erros da declaração.");
        return new DeclNode(buffer.toString());
    }

    private FormNode createFormNode(DeclNode root, String formNodeHtml)
    {
        FormNode formNode = new FormNode(formNodeHtml);
        // Adicionar Nodo ao root
        root.add(formNode);
        return formNode;
    }
    private ErrorNode createErrorNode(FormNode formNode, DeclError error)
    {
        // Nodo de erro
        ErrorNode errorNode = new ErrorNode(error);
        String[] splitContas = error.getHtml().split("<a");
        for(int i = 1; i < splitContas.length; i++)
        {
            String hipers[] = splitContas[i].split("</a>");
            LinkNode linkNode = new LinkNode("<a" + hipers[0] + "</a>");
            errorNode.add(linkNode);
        }
        // Adicionar Nodo ao formNode
        formNode.add(errorNode);
        return errorNode;
    }

    private void expandAll(TreePath path, boolean expand)
    {
        // Traverse children
        TreeNode node = (TreeNode)path.getLastPathComponent();
        if (node.getChildCount() >= 0)
        {
            for (@SuppressWarnings("unchecked") Enumeration<? extends TreeNode> enumeration = node.children(); enumeration.hasMoreElements();)
            {
                TreeNode n = enumeration.nextElement();
                TreePath p = path.pathByAddingChild(n);
                expandAll(p, expand);
            }
        }
        // Expansion or collapse must be done bottom-up
        if (expand)
		{
			expandPath(path);
		}
        else
		{
			collapsePath(path);
		}
    }
    
	public void addFormSelectedListener(FormSelectedListener listener) 
	{
		if (this._formSelectedListeners == null) 
		    this._formSelectedListeners = new ArrayList();
	    _formSelectedListeners.add(listener);
	}
    
	public void setStyleSheet(StyleSheet styleSheet)
	{
		this.styleSheet = styleSheet;
	}

	/**
	 * Call this method to register the keyboard <b>ENTER</b> key to
	 * follow hyperlinks if they appear in a tree node.<br>
	 * <b>NOTE: </b>Not all the defined anchors include an HREF to be
	 * followed.(this doesn't break anything :-) )</br>
	 */
	private void registerKeyboardHyperlinkFollower()
	{
		registerKeyboardAction(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					ErrorTreePanel tree = (ErrorTreePanel) e.getSource();
					TreePath path = tree.getSelectionPath();
					if (path.getLastPathComponent() instanceof LinkNode)
					{
						HTMLTreeNodePane nodePane = ((LinkNode) path.getLastPathComponent()).getValue();
						nodePane.setPreferredSize(new Dimension(Math.abs(nodePane.getX()), Math.abs(nodePane.getY())));
						nodePane.setBounds(0, 0, Math.abs(nodePane.getX()), Math.abs(nodePane.getY()));
						nodePane.dispatchEvent(new MouseEvent(nodePane,MouseEvent.MOUSE_CLICKED, (new Date()).getTime(),MouseEvent.BUTTON1_MASK,1,1,1,false));
					}
				}
			},
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
	/**
	 * The first node of the tree. Here you construct the message to be
	 * displayed.<br>
	 * <b>NOTE: </b>Use HTML</br>
	 */
	private class DeclNode extends Node
	{
	    public DeclNode(String text)
	    {
	        super(HTML_ROOT_ICON + text);
	    }
	}
	
	private class FormNode extends Node
	{
	    public FormNode(String text)
	    {
	        super(HTML_NODE_ICON + text);
	    }
	}
	
	private class ErrorNode extends Node
	{
	    public ErrorNode(DeclError text)
	    {
	        super(HTML_ERROR_ICON + text.getHtml());
	    }
	}
	
	/**
	 * A little bit deeper and you come across this node representing
	 * the information to be used in a hyperlink node. <br>
	 * <b>NOTE: </b> This class only wraps the <i>Node</i> constructor
	 * just to be explicit about the fact that here a link is in fact what is being
	 * created</br>
	 */
	private class LinkNode extends Node
	{
		public LinkNode(Object userObject)
		{
			super(userObject.toString());
		}
	}
	/**
	 * This class has a similar function as <code>DefaultMutableTreeNode</code>, although
	 * it enforces the nodes stored in this Tree to be <code>HTMLTreeNodePanes</code>.<br>
	 * <b>NOTE: </b> The userObject is changed internally, so for calls like 
	 * <i>getUserObject();</i>,be prepared to receive a <code>HTMLTreeNodePane</code></br>
	 */
	private class Node extends DefaultMutableTreeNode
	{
		/**
		 * Again, just another safe place to set the nodes object as a 
		 * HTMLTreeNodePane.<br>
		 * <b>NOTE: </b>See <i>HTMLTreeNodePane</i></br>
		 * @param userObject
		 */
		public Node(String userObject)
		{
			super(new HTMLTreeNodePane(userObject));
		}
		
		/**
		 * This handy method will return the userobject of this node as a
		 * <code>HTMLTreeNodePane</code>.<br>
		 * @return HTMLTreeNodePane
		 */
		public HTMLTreeNodePane getValue()
		{
			HTMLTreeNodePane value = (HTMLTreeNodePane) getUserObject();
			value.getAccessibleContext().setAccessibleDescription(value.getText());
			return value;
		}
	}
	/**
	 * This class overloads <i>DefaultTreeCellEditor</i> and refines the logic of 
	 * <i>isCellEditable(*)</i> in order to check if the user clicked on a cell of the 
	 * tree that is actually an Hyperlink. If so the corresponding action is carried out.<br>
	 * <p><i>@see DefaultTreeCellEditor</i></p><br></br>
	 */
	private class ErrorsTreeCellEditor extends DefaultTreeCellEditor
	{
		public ErrorsTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer)
		{
			super(tree, renderer);
		}

		public boolean isCellEditable(EventObject event)
		{
			if (event != null && event instanceof MouseEvent)
			{
				ErrorTreePanel tree = (ErrorTreePanel) event.getSource();
				MouseEvent mouseEvent = (MouseEvent) event;
				TreePath path = tree.getClosestPathForLocation(((MouseEvent) event).getX(), ((MouseEvent) event).getY());
				Object node = path.getLastPathComponent();

				if (node instanceof LinkNode || node instanceof ErrorNode)
					followHyperlink(tree, mouseEvent, path, (Node)node);
			}
			return false;
		}
		private void followHyperlink(ErrorTreePanel tree, MouseEvent e, TreePath path, Node node)
		{
			// Calculate Y (bits)
			HTMLTreeNodePane nodePane = node.getValue();
			nodePane.setPreferredSize(new Dimension(Math.abs(nodePane.getX()), Math.abs(nodePane.getY())));
			nodePane.setBounds(0, 0, Math.abs(nodePane.getX()), Math.abs(nodePane.getY()));

			int scrolledY = 0;
			int initRowForPath = ErrorTreePanel.this.getRowForPath(path);
			
			int initialOffset = ((PlasticTreeUI)ErrorTreePanel.this.getUI()).getLeftChildIndent() + ((PlasticTreeUI)ErrorTreePanel.this.getUI()).getRightChildIndent();
			TreePath parent = path.getParentPath();
			while (parent != null)
			{
				initialOffset += 20;
				parent = (TreePath)parent.getParentPath();
			}
			
			int bitsY = (initRowForPath * ErrorTreePanel.this.getRowHeight()) - (scrolledY);
			
			// Send follow request to HTMLTreeNodePane contained in the JTree
			int downX = e.getX() - initialOffset;
			int downY = e.getY() - bitsY;

			nodePane.dispatchEvent(new MouseEvent(nodePane, MouseEvent.MOUSE_CLICKED, (new Date()).getTime(), MouseEvent.BUTTON1_MASK, downX, downY, e.getClickCount(), false));
		}

	}
	/**
	 * This class overloads <code>DefaultTreeCellRenderer<code> in order to
	 * be rendered as HTML. <br>
	 * <p><i>@see DefaultTreeCellRenderer</i>,<i>@see HTMLTreeNodePane</i></p><br></br>
	 *
	 */
	private class ErrorsTreeCellRenderer extends DefaultTreeCellRenderer
	{
		public ErrorsTreeCellRenderer()
		{
			super();
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			if (value instanceof Node)
			{
				HTMLTreeNodePane nodePane = ((Node) value).getValue();
				if (selected)
					nodePane.setBackground(new Color(252, 252, 174));
				else
					nodePane.setBackground(new Color(255, 255, 255));
				
				// Compensate small size of nodes
				setFont(new Font("Arial",Font.PLAIN, 20));
				
				return nodePane;
			}
			else
				return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		}
	}
	/**
	 * This class extends JEditorPane, and because of this it is presided by the
	 * following rules and properties:<br>
	 * <ul>
	 * <li>the rows/columns should be set beforehand if required</li>
	 * <li>all html is context dependent and so must be included in &ltHTML&gt tags or these tags 
	 * must be included in the document to detect html.</li>
	 * <li>it is worth mentioning that this pane is able to access the COLOR attribute as well</li>
	 * <li>notice that links can also be accessed using the TAB and the SHIFT + TAB for the previous link </li>
	 * <li>in order to active a link selected(tab) the space bar must be pressed</li>
	 * <li>the border is set to <b>none</b>because we are including the html inside the default document creation as shown in the example</li>
	 * <li>when creating a this object be sure to have your document cotaining an &ltHTML&gt and &gt HTML&ltend tags respectively</li>
	 * </ul>
	 * <p>to verify if you object is using a proper html document verify getDocument() whether or not it includes these tags<p/><br></br> 
	 * <p><i>@see JEditorPane</i></p><br></br>
	 */
	private class HTMLTreeNodePane extends JEditorPane implements HyperlinkListener
	{
		/**
		 * Creates a read-only pane that renders the given html inside a table,
		 * using the panel's style sheet.<br>
		 * @param html - the node's html content
		 */
		public HTMLTreeNodePane(String html)
		{
			super();
			setEditable(false);
			setContentType("text/html");
			HTMLDocument doc = new HTMLDocument(styleSheet);
			setDocument(doc);
			HTMLDocument documento = (HTMLDocument) getDocument();
			documento.setBase(BASE_URL);
			this.addHyperlinkListener(this);
			this.setText("<html><table><tr><td>" + html + "</td></tr></table></html>");
			this.updateUI();
		}
		/**
		 * This is the event fired whenever, and while the user is navigating
		 * an Hyperlink contained in this JEditorPane.<br>
		 * @param e = HyperlinkEvent
		 */
		public void hyperlinkUpdate(HyperlinkEvent e)
		{           
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) 
			{					
			    // External hyperlinks, i.e. web
				URL url = e.getURL();
				if ("http".equals(url.getProtocol()))
				{
					BrowserControl.displayURL(url.toString());
					return;
				}
			    // Internal hyperlinks
				String target = e.getDescription();
				String instNb = "#";
				String idTable = null;
				String idLine = null;
				String idField = null;
				String idColumn = null;
				String idQuadro = null;
				StringTokenizer st = new StringTokenizer(target, ".");
				String innerForm = st.nextToken();
				while (st.hasMoreTokens())
				{
					String s = st.nextToken();
					if (s.startsWith("i"))
						instNb = s.substring(1);
					if (s.startsWith("t"))
						idTable = s.substring(1);
					if (s.startsWith("l"))
						idLine = s.substring(1);
					if (s.startsWith("c"))
						idColumn = s.substring(1);
					if (s.startsWith("f"))
						idField = s ;
					if (s.startsWith("q"))
						idQuadro = s.substring(1);
				}
				
				Iterator iterator = _formSelectedListeners.iterator();
				// notify all the listeners
				while (iterator.hasNext()) 
				{
				    FormSelectedListener listener = (FormSelectedListener) iterator.next();
				    listener.formSelected(new FormId(innerForm, instNb, _cardLayoutManager._declaration.getTax()));
				}
				
				if (idLine != null)
					_cardLayoutManager.requestFocusOnTable(new FormId(innerForm, instNb, _cardLayoutManager._declaration.getTax()).toTreeNode(), idTable, idField, Integer.parseInt(idLine), idColumn, idQuadro);
				else
				    _cardLayoutManager.requestFocus(new FormId(innerForm, instNb, _cardLayoutManager._declaration.getTax()).toTreeNode(), idTable, idField);
			}
		}
	}
}
