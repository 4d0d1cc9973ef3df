/*
 * Swing panel that lets the user attach one local file and exposes it as a bindable
 * FileHandlerModel value, shown in a read-only text field with attach and remove buttons. The
 * attach button opens a file chooser, rejects paths starting with a backslash, then reads and
 * Base64-encodes the file on the event thread and passes the resulting model to setValue. setValue
 * is the single place that updates the model, the File, the text, the tooltip and the remove
 * button, and it fires a "value" property change; remove simply calls setValue(null). The attached
 * and editable flags together decide whether remove is enabled.
 */
package pt.opensoft.taxclient.component;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import pt.opensoft.io.FileUtil;
import pt.opensoft.logging.Logger;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.components.IBindableUIComponent;
import pt.opensoft.swing.handlers.FieldHandlerModel;
import pt.opensoft.swing.handlers.FileHandlerModel;
import pt.opensoft.text.Base64Encoder;
import pt.opensoft.util.DateTime;

public class JExtendedFileChooserM24 extends JPanel implements IBindableUIComponent {
    private static final long serialVersionUID = 6549305472862669156L;
    private JTextField fileTxt;
    private JButton attachBt;
    private JButton deleteBt;
    private File file;
    private FileHandlerModel fileModel;
    private boolean isAttached;
    /**
     * Starts true; setAttached combines it with isAttached to enable the remove button.
     */
    private boolean editable = true;

    public JExtendedFileChooserM24() {
        super();
        initComponents();

        isAttached = false;

        attachBt.setText("Anexar");
        attachBt.setIcon(IconFactory.getIconSmall("attachment.png"));
        attachBt.setFocusable(false);
        attachBt.addActionListener(new AttachActionListener());

        deleteBt.setText("Remover");
        deleteBt.setIcon(IconFactory.getIconSmall("trash.png"));
        deleteBt.setFocusable(false);
        deleteBt.addActionListener(new DeleteActionListener());
        // Nothing is attached yet, so removing is disabled until setValue receives a model.
        deleteBt.setEnabled(false);

        // Copies the field's background onto the panel; the equality check stops the panel's own
        // setBackground, which writes the colour back to the field, from repeating the update.
        fileTxt.addPropertyChangeListener("background", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Color newColor = (Color) evt.getNewValue();
                if (!getBackground().equals(newColor)) {
                    setBackground((Color) evt.getNewValue());
                }
            }
        });
    }

    private void initComponents() {
        fileTxt = new JTextField(255);
        attachBt = new JButton();
        deleteBt = new JButton();

        CellConstraints cc = new CellConstraints();

        // Columns are field (1), gap, attach (3), then two gap/default pairs (4-7); remove goes in
        // column 7, leaving column 5 empty.
        setLayout(new FormLayout("right:default, $lcgap, left:default, 2*($lcgap, default)", "default:grow"));
        add(fileTxt, cc.xy(1, 1));
        // Display only: the text changes solely through setValue.
        fileTxt.setEditable(false);
        fileTxt.setFocusable(false);
        fileTxt.setForeground(Color.GRAY);

        attachBt.setIcon(null);
        attachBt.setToolTipText("Anexar");
        add(attachBt, cc.xy(3, 1));

        deleteBt.setIcon(null);
        deleteBt.setToolTipText("Remover");
        add(deleteBt, cc.xy(7, 1));
    }

    public Object getValue() {
        return fileModel;
    }

    /**
     * A non-null value must be a FileHandlerModel or the cast throws; null clears everything.
     */
    public void setValue(Object value) {
        FieldHandlerModel oldValue = this.fileModel;
        if (value != null) {
            FileHandlerModel model = (FileHandlerModel) value;
            fileModel = model;

            // The File is rebuilt from the stored path so the tooltip can read the size from disk.
            file = new File(model.getPathname());

            // With a null extension only the name is shown; otherwise "relatorio" and "pdf" give
            // "relatorio.pdf".
            if (model.getExtension() == null) {
                fileTxt.setText(model.getFilename());
            } else {
                fileTxt.setText(model.getFilename()+"."+model.getExtension());
            }
            setToolTipText(generateToolTipText());
            setAttached(true);
        } else {
            fileModel = null;
            file = null;
            fileTxt.setText("");
            setToolTipText(null);
            setAttached(false);
        }
        this.validate();
        // oldValue was captured before reassignment, so listeners receive the previous model.
        firePropertyChange("value", oldValue, value);
    }

    public void setAttached(boolean isAttached) {
        this.isAttached = isAttached;
        // Remove is enabled only when a file is attached and the component is editable.
        deleteBt.setEnabled(isAttached && editable);
    }

    public boolean isAttached() {
        return isAttached;
    }

    /**
     * Size uses integer division, so 1500 bytes shows as 1 Kb and anything under 1024 bytes as 0
     * Kb.
     */
    private String generateToolTipText() {
        String nome = "<html><b>Nome:</b> " + fileModel.getFilename();
        String caminho = fileModel.getPathname();
        long size = file.length() / 1024;
        String tamanho = caminho + "<br><b>Tamanho:</b> " + size + " Kb";

        String data = tamanho + "<br><b>Data de anexação:</b> " + fileModel.getAttachmentDate()
                + "</html>";

        return nome + "<hr><b>Pasta:</b> " + data;
    }

    public void setBackground(Color bg) {
        super.setBackground(bg);
        // The null checks skip child updates when called before initComponents has created the
        // buttons and field, such as during the JPanel constructor.
        if (attachBt != null && deleteBt != null) {
            fileTxt.setBackground(bg);
            // The grey foreground is reapplied so the text keeps its dimmed look on any
            // background.
            fileTxt.setForeground(Color.GRAY);
        }
    }

    public synchronized void addMouseListener(MouseListener l) {
        super.addMouseListener(l);
        if (attachBt != null && deleteBt != null) {
            attachBt.addMouseListener(l);
            fileTxt.addMouseListener(l);
        }
    }

    public void setCursor(Cursor cursor) {
        super.setCursor(cursor);
        if (attachBt != null && deleteBt != null) {
            fileTxt.setCursor(cursor);
            attachBt.setCursor(cursor);
            deleteBt.setCursor(cursor);
        }
    }

    /**
     * Before the child components exist the call is ignored entirely, including the flag and the
     * property change.
     */
    public void setEditable(boolean editable) {
        if (attachBt != null && deleteBt != null) {
            attachBt.setEnabled(editable);
            deleteBt.setEnabled(editable);
            boolean oldValue = this.editable;
            this.editable = editable;
            firePropertyChange("editable", oldValue, this.editable);
        }
    }

    public boolean isEditable() {
        return editable;
    }

    class AttachActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            JFileChooser fc = new JFileChooser();
            int resposta = fc.showOpenDialog(DialogFactory.getDummyFrame());

            if (resposta == JFileChooser.APPROVE_OPTION) {
                file = fc.getSelectedFile();
                // An absolute path starting with a backslash, such as a network share, is refused
                // with a message and nothing is attached.
                if (file.getAbsolutePath().startsWith("\\")) {
                    DialogFactory.instance().showInformationDialog("De momento, não é possível" +
                            " anexar ficheiros localizados em máquinas remotas.\nDeve copiar o " +
                            "ficheiro para o disco da sua máquina ou para uma drive amovível, antes de o anexar.");
                    return;
                }

                // Only existing regular files proceed; directories or missing paths show an error
                // dialog.
                if (file != null && file.isFile()) {
                    // Reading is deferred with invokeLater, so it runs on the event dispatch
                    // thread after the current event finishes.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            try {
                                if (file.canRead()) {
                                    String encodedContent = Base64Encoder.encodeBuffer(
                                            FileUtil.readBinaryFile(file));
                                    // The hash code of the Base64 text is stored as a content
                                    // fingerprint, and the handler class is carried over from the
                                    // previous model, or null when none was attached.
                                    FieldHandlerModel value = new FileHandlerModel(
                                            FileUtil.getFilenameOnly(file.getName()),
                                            FileUtil.getExtension(file.getName()),
                                            file.getAbsolutePath(),
                                            new DateTime().format(),
                                            String.valueOf(encodedContent.hashCode()),
                                            fileModel != null?fileModel.getHandlerClass():null);

                                    setValue(value);
                                }
                            } catch (IOException e) {
                                // On a read failure the user sees a message, the error is logged
                                // and the current value is left unchanged.
                                JOptionPane.showMessageDialog(
                                        DialogFactory.getDummyFrame(),
                                        "Ocorreu um erro na leitura do ficheiro."
                                );
                                Logger.getDefault().error(e);
                            }
                        }
                    });
                } else {
                    DialogFactory.instance().showErrorDialog("O ficheiro seleccionado não existe");
                }
            }
        }
    }

    class DeleteActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Clearing through setValue resets the file, text and tooltip, disables remove and
            // fires the value change.
            setValue(null);
        }
    }
}
