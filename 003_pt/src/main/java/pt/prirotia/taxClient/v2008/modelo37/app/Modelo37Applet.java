/*
 * Hosts the Modelo 37 declaration editor as a browser applet and lets the page script read and
 * control the loaded declaration. start installs the look and feel, copies the known applet
 * parameters into _initialValues, builds the Modelo37GUI and keeps its current declaration. The
 * other public methods all work on that declaration: they serialize it, export its changes, clear
 * its change marks, validate it or read fields from its cover form. They need start to have
 * completed, because only start sets gui and _currentDeclaration.
 */
package pt.prirotia.taxClient.v2008.modelo37.app;

import java.awt.HeadlessException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JApplet;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import pt.prirotia.taxClient.common.data.ChangesInfo;
import pt.prirotia.taxClient.common.data.IForm;
import pt.prirotia.taxClient.common.util.XmlChangesFormatter;
import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37EventExceptionsHandler;
import pt.prirotia.taxClient.v2008.modelo37.opensoftreader.Modelo37Opensoft;
import pt.prirotia.taxClient.v2008.modelo37.validator.Modelo37Validator;
import pt.opensoft.logging.Logger;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.plaf.pf.PFLookAndFeel;
import pt.opensoft.text.Base64;
import pt.opensoft.util.NameValue;
import pt.opensoft.util.SystemParameters;
import pt.opensoft.util.ZipUtil;

public class Modelo37Applet extends JApplet implements Titleable {
  protected DeclaracaoTreeModel _currentDeclaration;
  protected Modelo37GUI gui;
  protected Map _initialValues;

  public void start() throws HeadlessException {
    // Dialogs and browser control are bound to this applet before anything else, so even
    // look-and-feel or setup errors can be shown and handled.
    DialogFactory.init(this);
    BrowserControl.initWithApplet(getAppletContext());
    try {
      UIManager.setLookAndFeel(getLookAndFeel());
    } catch (UnsupportedLookAndFeelException e) {
      Logger.getDefault().warning(
          "Não foi possível definir o Look&Feel. Continuando com o deafult do java. Erro: " + e.getMessage(), e);
    }
    try {
      //Read initial parameters
      _initialValues = new HashMap();
      // A parameter goes into _initialValues only when the page supplies it, so an absent
      // parameter leaves no key rather than a null value.
      if (getParameter("Nif") != null)
        _initialValues.put("Nif", getParameter("Nif"));
      if (getParameter("RepFin") != null)
        _initialValues.put("RepFin", getParameter("RepFin"));
      if (getParameter("Exerc") != null)
        _initialValues.put("Exerc", getParameter("Exerc"));
      if (getParameter("TOC") != null)
        _initialValues.put("TOC", getParameter("TOC"));
      if (getParameter("Applet") != null)
        _initialValues.put("Applet", getParameter("Applet"));

      // Por defeito a aplicação é a de produção.
      if (getParameter("isproduction") != null && getParameter("isproduction").equals("false")) {
        // Only the exact text "false" switches to non-production; a missing or any other value
        // keeps the default.
        ApplicationParameters.setProduction(false);
      }

      // The GUI is built only after _initialValues is filled, because getModelo37GUI passes that
      // map to the GUI.
      gui = getModelo37GUI();
      if (GUIParameters.SHOW_MENU)
        setJMenuBar(gui.getMenuBar());
      getContentPane().add(gui);
      _currentDeclaration = gui.getCurrentDeclaration();
    } catch (Exception e) {
      // Any setup failure goes to the handler and is not rethrown, so gui and _currentDeclaration
      // can stay unset.
      new Modelo37EventExceptionsHandler().handle(e);
    }
  }

  /**
   * @return UIManager.LookAndFeel
   * @throws UnsupportedLookAndFeelException
   */
  protected LookAndFeel getLookAndFeel() throws UnsupportedLookAndFeelException {
    // The instance is installed here and returned, and start installs the same instance again.
    PFLookAndFeel pf = new PFLookAndFeel();
    UIManager.setLookAndFeel(pf);
    return pf;
  }

  /**
   * @return
   */
  protected Modelo37GUI getModelo37GUI() {
    return new Modelo37GUI(this, _initialValues);
  }

  /**
   * This satisfies Titleable, but the applet ignores the title it is given.
   */
  public void setTitle(String title) {
    //do nothing
  }

  /**
   * Retorna os dados da declaração
   */
  public String getData() {
    NameValue nv = new NameValue();
    Modelo37Opensoft decl = new Modelo37Opensoft(_currentDeclaration);
    // Writes the declaration into name/value pairs, and toMessage turns them into a single text
    // message.
    decl.writeToNv(nv);
    return nv.toMessage();
  }

  public String getEncodedData() throws IOException {
    // Deflating and then Base64-encoding turns the message from getData into compressed, text-safe
    // output for the page.
    return Base64.encode(ZipUtil.deflate(getData()));
  }

  /**
   * Retorna as alterações efectuadas à declaração sobre o formato XML
   */
  public String getChanges() throws IOException {
    // Uses the same deflate-then-Base64 pipeline as getEncodedData, applied to the XML list of
    // changes.
    return Base64.encode(ZipUtil.deflate(XmlChangesFormatter.getXmlChanges(_currentDeclaration)));
  }

  /**
   * Indica à applet que a declaração foi gravada.
   */
  public void resetChanges() throws IOException {
    Iterator iterator = _currentDeclaration.getSortedFormIds().iterator();
    while (iterator.hasNext()) {
      IForm f = (IForm) iterator.next();
      // Each form is cast to ChangesInfo, so every form in the declaration has to implement it or
      // this throws.
      ChangesInfo ci = (ChangesInfo) _currentDeclaration.getForm(f);
      ci.resetChanges();
    }
    // Clearing the dirty flag is what makes gravada report true until the next edit.
    _currentDeclaration.resetDirty();
  }

  public boolean existsErr() {
    // A fresh validator runs against the same initial values as the GUI, and any nonzero result
    // counts as errors.
    int result = new Modelo37Validator(_currentDeclaration, _initialValues).validate();
    return result != 0;
  }

  public void validateDecl() {
    // Runs the GUI's validation action with a null event, as if the user had triggered it.
    gui.getValidationAction().actionPerformed(null);
  }

  /**
   * Indica se a declaração foi gravada.
   */
  public boolean gravada() {
    return !_currentDeclaration.isDirty();
  }

  public String getNifDeclarante() {
    // The next three getters read the declaration's ROSTO form and return one of its fields as
    // text.
    Rosto rosto = (Rosto) _currentDeclaration.getForm(DeclaracaoModelo37Params.ROSTO_ID);
    return String.valueOf(rosto.t1.getFQ01_Declarante());
  }

  public String getAno() {
    Rosto rosto = (Rosto) _currentDeclaration.getForm(DeclaracaoModelo37Params.ROSTO_ID);
    return String.valueOf(rosto.t2.getFQ02_Ano());
  }

  public String getreparticaoFinancas() {
    Rosto rosto = (Rosto) _currentDeclaration.getForm(DeclaracaoModelo37Params.ROSTO_ID);
    return String.valueOf(rosto.t3.getFQ03_SF());
  }

  protected void initStatic() {
    String lineSeparator = SystemParameters.LINE_SEPARATOR;
  }
}
