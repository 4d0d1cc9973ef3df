/*
 * Shows a declaration's validation errors as a tree of HTML panes and turns clicks or Enter on
 * their links into navigation to the offending form or field. fillErrorsList builds a root, form,
 * error and link node hierarchy, capped by maxErros, then installs it as the model and expands
 * every row. Each node's user object is an HTMLTreeNodePane, and the renderer returns that pane as
 * the cell itself. The cell editor never edits; instead it forwards a mouse click, translated into
 * the pane's coordinates, so the pane's hyperlink listener fires. That listener opens http links
 * in a browser, or parses the link description, notifies the FormSelectedListeners and asks the
 * CardLayoutManager to focus the field, so both must be set before links are followed.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import com.jgoodies.plaf.plastic.PlasticTreeUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.prirotia.taxClient.common.data.IForm;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.Util;

public class ErrorTreePanel extends JTree
{
    //
    //     PRIVATE DATA MEMBERS
    //

    protected CardLayoutManager _cardLayoutManager;

    /**
     * Stays null until the first addFormSelectedListener call; listeners are notified in the order
     * they were added, and duplicates are kept.
     */
    protected List _formSelectedListeners;
    
    /**
     * Read by each HTMLTreeNodePane when it is built, so a sheet set after fillErrorsList does not
     * affect panes that already exist.
     */
    private StyleSheet styleSheet = null;

    /**
     * Image icons to use with error nodes in the tree
     */
    private static final String HTML_ROOT_ICON = "<img height=12 width=12 src=\"RootNode.png\"> &nbsp;&nbsp;";
    /**
     * The root, form and error levels each prefix their HTML with one of these icon tags; link
     * nodes get no icon.
     */
    private static final String HTML_NODE_ICON = "<img height=12 width=12 src=\"FormNode.png\"> &nbsp;&nbsp;";
    private static final String HTML_ERROR_ICON = "<img height=12 width=12 src=\"ErrorNode.png\"> &nbsp;&nbsp;";
    /**
     * Relative image sources such as RootNode.png resolve against this URL, so they load from the
     * same classpath folder as error.png.
     */
    private static final URL BASE_URL = Util.class.getResource("/icons-small/error.png");

    /**
     * Constructor - installs the HTML cell renderer and editor.
     * 
     */
   public ErrorTreePanel()
   {
      // The lineStyle client property only has an effect in tree UIs that honor it; here it hides
      // the connecting lines.
      super();
      // get rid of the tree lines
      putClientProperty("JTree.lineStyle", "None");
      //  deal with html inside tree nodes
      ErrorsTreeCellRenderer errorsTreeCellRenderer = new ErrorsTreeCellRenderer();
      setCellRenderer(errorsTreeCellRenderer);
      // The editor gets the same renderer instance, because DefaultTreeCellEditor uses the
      // renderer to place the editing area.
      setCellEditor(new ErrorsTreeCellEditor(this, errorsTreeCellRenderer));
      registerKeyboardHyperlinkFollower();
   }

   /**
     * Sets the card layout manager
     */
    public void setCardLayoutManager(CardLayoutManager cardLayoutManager)
    {
        _cardLayoutManager = cardLayoutManager;
    }

   /**
    * Builds the error tree of the declaration, showing at most maxErros errors.
    */
   public void fillErrorsList(DeclaracaoTreeModel declaration, int numErros, int maxErros)
   {
       // numErros only feeds the root text, while maxErros caps how many error nodes are added
       // below.
       DeclNode declNode = createDeclNode(numErros, maxErros);

       SortedSet sortedFormIds = declaration.getSortedFormIds();

       // With maxErros 5, three form-level errors and a first table with four errors: the counter
       // reaches 3, two table errors bring it to 5, and the remaining table and form loops stop.
       int errorsCounter = 0; // counter that holds all errors for all fields
       Iterator formIterator = sortedFormIds.iterator(); // iterate over all forms (that in ErrorInfo will be FormId's).

       // For each form (ErrorInfo), add a FormNode.
       while (formIterator.hasNext())
       {
           // Every element of the sorted set must be a FormId, or this cast fails.
           IForm formId = (FormId) formIterator.next();

           ErrorInfo form = (ErrorInfo) declaration.getForm(formId);

           // Create form node only if at least one field of this form has an error
           // Also, does not allow creation of forms if error counter has already reached
           // the maximum number of errors already set.
           if (errorsCounter >= maxErros)
           {
               break;
           }

           if (form.hasErrors())
           {
               // Form-level errors are counted and added as one block with no per-error cap; for
               // example, 8 of them with a cap of 5 leave the counter at 8, and no tables are
               // shown.
               errorsCounter += form.getErrors().size();

               // the errors of the form itself, before those of its tables
               FormNode formNode = createFormNode(declNode, "Erros Globais:");
               Iterator errorIterator = form.getErrors().iterator();
               while (errorIterator.hasNext())
               {
                   createErrorNode(formNode, (DeclError) errorIterator.next());
               }
           }

           if (errorsCounter < maxErros)
           {
               Iterator tableIterator = form.getChildren().iterator();

               // iterate over tables on the form
               while (tableIterator.hasNext())
               {
                   ErrorInfo table = (ErrorInfo) tableIterator.next();

                   // Create table node only if at least one field of this table has an
                   // error. Also, does not allow creation of a table if the error
                   // counter has already reached the maximum number of errors already
                   // set.
                   if (table.hasErrors() && errorsCounter < maxErros)
                   {
                       // Each table with errors becomes its own child of the root, labelled with
                       // the table name, so it is a sibling of the form's global-error node rather
                       // than nested under it.
                       FormNode formNode = createFormNode(declNode,
                                        "Erros do " + table.getName() + ":");

                       Iterator fieldIterator = table.getErrors().iterator();
                       while (fieldIterator.hasNext())
                       {
                           DeclError error = (DeclError) fieldIterator.next();
                           createErrorNode(formNode, error);

                           errorsCounter += 1;

                           if (errorsCounter >= maxErros)
                           {
                               // This break only leaves the field loop; later tables are skipped
                               // by the counter test in the table condition.
                               break;
                           }
                       }
                   }
               }
           }
       }

       updateErrorTable(declNode);
   }

    /**
     * 
     * 
     * @param declNode root node with declaration errors
     */
    private void updateErrorTable(DeclNode declNode)
    {
        // The field is assigned directly rather than through setModel, so no model property change
        // is fired; the updateUI call below reinstalls the UI delegate, which reads the model
        // again.
        treeModel = new DefaultTreeModel(declNode);
        
        // Swing's tree UI consults the cell editor on clicks only when the tree is editable; the
        // editor always declines to edit and uses that call to follow links.
        setEditable(true);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setShowsRootHandles(true);

        // Expands every level of the new tree so that all errors and links are visible at once.
        expandAll(new TreePath(declNode), true);

        updateUI();

        requestFocus();
        EventQueue q = getToolkit().getSystemEventQueue();
        // Queues a synthetic Down-arrow press on this tree; when it is processed, the tree's key
        // bindings move the selection as a real key press would. The character '(' has code 40,
        // the same value as VK_DOWN.
        KeyEvent ke = new KeyEvent( this, KeyEvent.KEY_PRESSED,
             System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, '(');
        q.postEvent(ke);
    }
    
    /**
     * 
     * 
     * @param numErros
     * @param maxErros
     * 
     * @return DeclNode
     */
    private DeclNode createDeclNode(int numErros, int maxErros)
    {
        StringBuffer rootText = new StringBuffer();

        // Picks singular or plural wording; for example, numErros 250 with maxErros 100 gives the
        // plural sentence followed by the note that only the first 100 are shown.
        if (numErros == 1)
        {
            rootText.append("Foi detectado 1 erro na declara\u00e7\u00e3o.");
        }
        else
        {
            rootText.append("Foram detectados " + numErros + " erros na declara\u00e7\u00e3o.");
        }

        if (numErros > maxErros)
        {
            rootText.append(" Apenas s\u00e3o mostrados os primeiros " + maxErros + " erros da declara\u00e7\u00e3o.");
        }

        return new DeclNode(rootText.toString());
    }

    /**
     * 
     * @param declNode
     * @param text
     * @return FormNode
     */
    private FormNode createFormNode(DeclNode declNode, String text)
    {
        FormNode formNode = new FormNode(text);
        declNode.add(formNode);
     
       return formNode;
    }

    /**
     * 
     * @param formNode
     * @param error
     * @return ErrorNode
     */
    private ErrorNode createErrorNode(FormNode formNode, DeclError error)
    {
        // The error node shows the whole message; each anchor inside it is also copied into its
        // own link child, which can be selected and activated from the keyboard.
        ErrorNode errorNode = new ErrorNode(error);

        String html = error.getHtml();
        // For example, "Valor <a href=x>campo</a> ver <a href=y>ajuda</a>" splits into the leading
        // text plus two pieces, which become link nodes "<a href=x>campo</a>" and "<a
        // href=y>ajuda</a>"; a message with no anchor produces no children.
        String[] firstSplitArray = html.split("<a"); // one or more "a href" links

        // first array element may be the simple text error message
        for (int j = 1; j < firstSplitArray.length; j++) // go through array elements
        {
            // Piece 0 is the text before the first anchor, so the loop starts at 1.
            String firstSplit = firstSplitArray[j];

            // one or more "</a>" 's at end of the anchor's
            String[] secondSplit = firstSplit.split("</a>"); // secondSplitArray

            // create the new Node and add
            errorNode.add(new LinkNode("<a" + secondSplit[0] + "</a>")); // secondSplitArray[0]

        }

        formNode.add(errorNode);
        
        return errorNode;
    }
    
    /**
     * Root node; its text is the error summary built by createDeclNode.
     */
    private class DeclNode extends Node
    {
        public DeclNode(String declErrors) {
            super(HTML_ROOT_ICON + declErrors);
        }
    }

    private class FormNode extends Node
    {
       public FormNode(String formErrors) {
            super(HTML_NODE_ICON + formErrors);
        }
    }

   private class LinkNode extends Node
   {
        /**
         * @param userObject
         */
       public LinkNode(Object userObject)
       {
           super(userObject.toString());
       }
   }
   
   private class ErrorNode extends Node
   {
        /**
         * @param declError 
         */
       public ErrorNode(DeclError declError)
       {
           super(HTML_ERROR_ICON + declError.getHtml());
       }
   }
   
   /**
    * Base of every node in this tree, holding a freshly built HTML pane as its user object.
    */
   private class Node extends DefaultMutableTreeNode
   {
       /**
         * @param nodetext
         */
       public Node(String nodetext)
       {
           super(new HTMLTreeNodePane(nodetext));
       }
   
       /**
         * @return HTMLTreeNodePane
         */
       public HTMLTreeNodePane getValue()
        {
            // The accessible description is reset to the pane's current HTML on every fetch, which
            // includes each render.
            HTMLTreeNodePane returnValue = (HTMLTreeNodePane)getUserObject();
            returnValue.getAccessibleContext().setAccessibleDescription(returnValue.getText());
            return returnValue;
        }
    }
    
    /**
     * Draws tree nodes by returning their own HTML pane instead of a label.
     */
    private class ErrorsTreeCellRenderer extends DefaultTreeCellRenderer
    {

        public ErrorsTreeCellRenderer()
        {
            super();
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value,
                        boolean sel, boolean expanded, boolean leaf, int row,
                        boolean hasFocus)
        {
            if (value instanceof Node)
            {
               HTMLTreeNodePane returnComponent = ((Node) value).getValue();
               if (sel)
               {
                    // Selected rows are painted pale yellow and all others white, because the pane
                    // replaces the renderer's label and its selection colors.
                    returnComponent.setBackground(new Color(252, 252, 174));
               }
               else
               {
                   returnComponent.setBackground(new Color(255, 255, 255));
               }
    
               setFont(new Font("Arial", Font.PLAIN, 20));
    
               return returnComponent;
            }
            else
            {
               // Non-Node values fall back to the standard label rendering.
               return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            }
        }
    }
    
    
    /**
     * Uses the editing hook only to detect clicks on link and error nodes.
     */
    private class ErrorsTreeCellEditor extends DefaultTreeCellEditor
    {
        public ErrorsTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer)
        {
            super(tree, renderer);
        }

        /**
         * Never editable; mouse clicks on link or error nodes follow the hyperlink instead.
         */
        public boolean isCellEditable(EventObject event)
        {
            boolean returnValue = false;
            TreePath closestPathForLocation;
            Object lastPathComponent;
            if ((event != null) && (event instanceof MouseEvent))
            {
                // The event source is assumed to be this tree type.
                ErrorTreePanel errorPanel = (ErrorTreePanel)event.getSource();
                MouseEvent mouseEvent = (MouseEvent)event;
                closestPathForLocation = errorPanel.getClosestPathForLocation(mouseEvent.getX(), mouseEvent.getY());
                lastPathComponent = closestPathForLocation.getLastPathComponent();
                if ((lastPathComponent instanceof LinkNode) ||
                                (lastPathComponent instanceof ErrorNode))
                {
                    // Root and form nodes are excluded, so a click on them only changes the
                    // selection.
                    followHyperlink(errorPanel, mouseEvent, closestPathForLocation, (Node) lastPathComponent);
                }
                // Whether or not a link was followed, editing never starts.
                returnValue = false;
            }
            return returnValue;
        }

        /**
         * Forwards the click to the node's HTML pane, translated to its coordinates.
         */
        private void followHyperlink(ErrorTreePanel errorPanel, MouseEvent mouseEvent, TreePath closestPathForLocation, Node node) {
            // Rebuilds the click in pane coordinates: row top is row index times row height, and
            // left edge is the child indents plus 20 pixels per ancestor. With a row of 3, a row
            // height of 20, indents of 7 and 13, and a link node with three ancestors, the left
            // edge is 80, so a click at (150, 70) becomes (70, 10).
            HTMLTreeNodePane htmlTreePaneNode;
            int topYNodeSpace;
            TreePath treePath;
            int nodeX;
            int nodeIndent;
            int x;
            int y;
            MouseEvent mouseClicked;
            htmlTreePaneNode = node.getValue();
            htmlTreePaneNode.setPreferredSize(new Dimension(Math.abs(htmlTreePaneNode.getX()), Math.abs(htmlTreePaneNode.getY())));
            // Gives the pane a size and puts it at the origin before dispatch, taking width and
            // height from the absolute values of its current x and y.
            htmlTreePaneNode.setBounds(0, 0, Math.abs(htmlTreePaneNode.getX()), Math.abs(htmlTreePaneNode.getY()));
            //
            // Figure out the top of the row where the link is
            topYNodeSpace = 0;
            topYNodeSpace += (getRowForPath(closestPathForLocation) * getRowHeight());
            //
            // Figure out the start of the x index for the rendered node:
            // the child indent plus 20 pixels for each ancestor
            nodeIndent = ((PlasticTreeUI) getUI()).getLeftChildIndent() + ((PlasticTreeUI) getUI()).getRightChildIndent();
            // The loop starts from the parent path, so it adds 20 for each ancestor; the node
            // itself is not counted.
            for (treePath=closestPathForLocation, nodeX=nodeIndent, treePath=treePath.getParentPath(); treePath!=null; treePath=treePath.getParentPath())
            {
                nodeX += 20;
            }
            //
            // Adjust mouseEvent.x and y based on the computation above
            x = mouseEvent.getX() - nodeX;
            y = mouseEvent.getY()-topYNodeSpace;
            //
            // And now really follow the link someone thinks they want to follow
            mouseClicked = new MouseEvent((JEditorPane)htmlTreePaneNode,
                    java.awt.event.MouseEvent.MOUSE_CLICKED, (new Date()).getTime(),
                    java.awt.event.MouseEvent.BUTTON1_MASK, x, y, mouseEvent.getClickCount(), false);
            // A click on a non-editable HTML pane lets the HTML editor kit fire an ACTIVATED
            // hyperlink event to hyperlinkUpdate.
            htmlTreePaneNode.dispatchEvent(mouseClicked);
         }
    }
    
    /**
     * Holds one node's HTML and acts on its activated links.
     */
    private class HTMLTreeNodePane extends JEditorPane implements HyperlinkListener
    {

        public HTMLTreeNodePane(String htmlText)
        {
            super();
            
            // The HTML editor kit fires hyperlink events only while the pane is not editable.
            setEditable(false);
            setContentType("text/html");
            // The document is replaced after the content type is set and before setText, so the
            // text is parsed into a document that uses the shared style sheet and the icon base
            // URL.
            setDocument(new HTMLDocument(styleSheet));
            ((HTMLDocument) getDocument()).setBase(BASE_URL);
            addHyperlinkListener(this);
            // The content is wrapped in a single table cell.
            setText("<html><table><tr><td>"+ htmlText + "</td></tr></table></html>");
        
            updateUI();
        }

        /**
         * Opens http links in the browser; other links select the referenced form and field.
         */
        public void hyperlinkUpdate(HyperlinkEvent e)
        {
            // Entered and exited events are ignored.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            {
                URL url = e.getURL();
                // Only the exact protocol "http" goes to the browser; every other URL is treated
                // as an in-declaration reference.
                if ("http".equals(url.getProtocol()))
                {
                    BrowserControl.displayURL(url.toString());
                }
                else
                {
                    String desc = e.getDescription();

                    // formId stays "#" when the description has no i token, and the other
                    // identifiers stay null.
                    String formId = "#", tableId = null, lineId = null, fieldId = null, 
                           columnId = null, fieldIdInInnerTable = null;

                    StringTokenizer tokenizer = new StringTokenizer(desc, ".");
                    // The first dot-separated token is always the form type; the remaining tokens
                    // are identified by their first letter.
                    String formType = tokenizer.nextToken();
                    while (tokenizer.hasMoreTokens())
                    {
                        String currentToken = tokenizer.nextToken();
                        if (currentToken.startsWith("i"))
                        {
                            formId = currentToken.substring(1);
                        }
                        if (currentToken.startsWith("t"))
                        {
                            tableId = currentToken.substring(1);
                        }
                        if (currentToken.startsWith("l"))
                        {
                            lineId = currentToken.substring(1);
                        }
                        if (currentToken.startsWith("c"))
                        {
                            columnId = currentToken.substring(1);
                        }
                        if (currentToken.startsWith("f"))
                        {
                            fieldId = currentToken;
                        }
                        if (currentToken.startsWith("q"))
                        {
                            fieldIdInInnerTable = currentToken.substring(1);
                        }
                   }

                   Iterator iterator = _formSelectedListeners.iterator();
                   while (iterator.hasNext())
                   {
                        FormSelectedListener formSelectedListener =
                                                (FormSelectedListener) iterator.next();

                        // Listeners are told about the form first, so it is selected before focus
                        // moves to the field.
                        formSelectedListener.formSelected(new FormId(formType, formId,
                                            _cardLayoutManager._declaration.getTax()));
                   }

                   if (lineId != null)
                   {
                        // A line token means the target is a table row, so the line must be a
                        // number for parseInt.
                        _cardLayoutManager.requestFocusOnTable(new FormId(formType, formId,
                                            _cardLayoutManager._declaration.getTax()).toTreeNode(),
                                            tableId, fieldId, Integer.parseInt(lineId),
                                            columnId, fieldIdInInnerTable);
                   }
                   else
                   {
                        _cardLayoutManager.requestFocus(new FormId(formType, formId,
                                            _cardLayoutManager._declaration.getTax()).toTreeNode(),
                                            tableId, fieldId);
                   }
                }
            }
        }
    }
    
    /**
     * Adds a FormSelectedListener to the tree's list
     * 
     * @param listener the FormSelectedListener to add
     */
     public void addFormSelectedListener(FormSelectedListener listener)
     {
          // The list is created lazily on the first registration.
          if (_formSelectedListeners == null)
          {
              _formSelectedListeners = new ArrayList();
          }
          _formSelectedListeners.add(listener);
     }
     
     public void setStyleSheet(StyleSheet styleSheet) {
         this.styleSheet= styleSheet;
     }

     /**
      * Recurses depth-first, handling all children before the parent path itself; it is called
      * here only with expand true.
      */
     private void expandAll(TreePath parent, boolean expand)
     {
        // Traverse children
        Object node = parent.getLastPathComponent();
        if (((TreeNode) node).getChildCount() >= 0)
        {
           for (Enumeration e=((TreeNode) node).children(); e.hasMoreElements();)
           {
              TreeNode n = (TreeNode) e.nextElement();
              TreePath path = parent.pathByAddingChild(n);
              expandAll(path, expand);
              }
           }

           // Expansion or collapse must be done bottom-up
           if (expand)
           {
              this.expandPath(parent);
           }
           else
           {
              this.collapsePath(parent);
        }
     }
     
   /**
     * add keyboard action to follow hyperlink
     */
   private void registerKeyboardHyperlinkFollower()
   {
       // Lets Enter follow the link of the selected link node while the tree or one of its
       // descendants has focus.
       registerKeyboardAction(new ActionListener()
           {
                // Holds the most recently activated pane between key presses.
                HTMLTreeNodePane htmlTreePaneNode;
                public void actionPerformed(ActionEvent event)
                {
                    ErrorTreePanel errorPanel = (ErrorTreePanel)event.getSource();
                    javax.swing.tree.TreePath selectionPath = errorPanel.getSelectionPath();
                    if (selectionPath == null)
                    {
                        return;
                    }
                    Object selectionPathComponent = selectionPath.getLastPathComponent();
                    // Only link nodes respond to Enter; error nodes respond only to mouse clicks.
                    if ((selectionPathComponent instanceof LinkNode))
                    {
                        htmlTreePaneNode = ((LinkNode) selectionPathComponent).getValue();
                        htmlTreePaneNode.setPreferredSize(new Dimension(Math.abs(htmlTreePaneNode.getX()), Math.abs(htmlTreePaneNode.getY())));
                        htmlTreePaneNode.setBounds(0, 0, Math.abs(htmlTreePaneNode.getX()), Math.abs(htmlTreePaneNode.getY()));
                        // The selection, not a mouse position, identifies the node, so a fixed
                        // click at pane point (1,1) with a click count of 1 is used.
                        MouseEvent mouseClicked = new MouseEvent((JEditorPane) htmlTreePaneNode,
                                            java.awt.event.MouseEvent.MOUSE_CLICKED, (new Date()).getTime(),
                                            java.awt.event.MouseEvent.BUTTON1_MASK, 1, 1, 1, false);
                        htmlTreePaneNode.dispatchEvent(mouseClicked);
                    }
                }
           }, KeyStroke.getKeyStroke('\n', 0),
           WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
     }

}
