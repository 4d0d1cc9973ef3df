/*
 * Panel that shows one attached file as a label with attach, preview and remove buttons; a
 * FileHandlerModel is its bound value. Attach opens a file chooser, then on the event thread reads
 * and Base64-encodes the chosen file. It builds a model from the name, extension, path, current
 * time and the encoded text's hash. setValue then updates the label, tooltip and button states and
 * fires "value". Preview opens the file with the desktop's default application, first asking the
 * model's handler class to rebuild the model if the path no longer exists, and remove passes null
 * to setValue.
 */
package pt.opensoft.swing.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pt.opensoft.io.FileUtil;
import pt.opensoft.logging.Logger;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.base.filters.FileChooserFilter;
import pt.opensoft.swing.handlers.FieldHandler;
import pt.opensoft.swing.handlers.FieldHandlerModel;
import pt.opensoft.swing.handlers.FileHandlerModel;
import pt.opensoft.text.Base64Encoder;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.StringUtil;

public class JExtendedFileChooser extends JPanel implements IBindableUIComponent 
{
	/**
	 * 'serialVersionUID' field
	 */
	private static final long serialVersionUID = 6549305472862669156L;

	/**
	 * 'TRUNCATED_FILENAME_SUFFIX' field
	 */
	private static final String TRUNCATED_FILENAME_SUFFIX = "...";
	
	//components
	private JLabel fileLb;
	private JButton attachBt;
	private JButton previewBt;
	private JButton deleteBt;
	/**
	 * Built from the current model's pathname; the tooltip reads its size and preview opens it.
	 */
	private File file;
	
	private FileHandlerModel fileModel;
	/**
	 * True while a model is set; it decides whether preview and remove are enabled.
	 */
	private boolean isAttached;
	
	/**
	 * Starts false and changes only through setEditable, independently of the buttons' initial
	 * enabled states.
	 */
	private boolean editable;
	/**
	 * Limit in bytes, compared with File.length(); null means no limit. maxFileSizeForMsg is only
	 * the text shown when the limit is exceeded.
	 */
	private Long maxFileSize;

	private String maxFileSizeForMsg;
	/**
	 * Label length limit including the "..." suffix; null shows the full name.
	 */
	private Integer showableCharacters;
	private Dimension buttonsSize;
	/** Filters to apply on the file chooser */
	private FileChooserFilter[] filters;
	
	public JExtendedFileChooser()
	{
		initComponents();
		isAttached = false;
		
		attachBt.setIcon(IconFactory.getIconSmall("attachment.png"));
		attachBt.setFocusable(false);
		attachBt.addActionListener(new AttachActionListener());
		
		previewBt.setIcon(IconFactory.getIconSmall("preview.png"));
		previewBt.setFocusable(false);
		previewBt.addActionListener(new PreviewActionListener(this));
		previewBt.setEnabled(false);
		
		deleteBt.setIcon(IconFactory.getIconSmall("trash.png"));
		deleteBt.setFocusable(false);
		deleteBt.addActionListener(new DeleteActionListener());
		deleteBt.setEnabled(false);

		// Mirrors a background set on the label onto the panel; the equals check ends the loop
		// through setBackground, which sets the label again.
		fileLb.addPropertyChangeListener("background", new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				if(!(getBackground().equals((Color)evt.getNewValue())))
				{
					setBackground((Color)evt.getNewValue());
				}
			}
		});
	}

	private void initComponents() 
	{
		this.fileLb = new JLabel("Nenhum ficheiro anexado");
		this.attachBt = new JButton();
		this.previewBt = new JButton();
		this.deleteBt = new JButton();
		CellConstraints cc = new CellConstraints();
		// The label sits right-aligned in column 1, with attach, preview and remove in columns 3,
		// 5 and 7 and related-component gaps between them.
		setLayout(new FormLayout("right:default, $lcgap, left:default, 2*($lcgap, default)","default:grow"));
		
		add(this.fileLb, cc.xy(1,1));

		this.attachBt.setIcon(null);
		this.attachBt.setToolTipText("Anexar");
		add(this.attachBt, cc.xy(3,1));
		this.previewBt.setIcon(null);
		this.previewBt.setToolTipText("Visualizar");
		add(this.previewBt, cc.xy(5,1));
		this.deleteBt.setIcon(null);
		this.deleteBt.setToolTipText("Remover");
		add(this.deleteBt, cc.xy(7,1));
	}
	
	public Object getValue()
	{
		return this.fileModel;
	}
	
	public void setValue(Object value)
	{
		// Previous model kept for the "value" event fired after both branches.
		Object oldValue = this.fileModel;
		
		if(value != null)
		{
			this.fileModel = (FileHandlerModel)value;
			this.file = new File(fileModel.getPathname());
			// With showableCharacters 10 and a 15-character name, max is 7 and the label shows
			// seven characters plus "...", ten in all; a limit of 3 or less makes max 1, so the
			// label can exceed the limit.
			if(this.showableCharacters != null && !StringUtil.isEmpty(fileModel.getFilename()) && fileModel.getFilename().length() > this.showableCharacters)
			{
				int max = this.showableCharacters - TRUNCATED_FILENAME_SUFFIX.length();
				if(max < 1)
				{
					max = 1;
				}
				this.fileLb.setText(fileModel.getFilename().substring(0, max) + TRUNCATED_FILENAME_SUFFIX);
			}
			else
			{
				this.fileLb.setText(fileModel.getFilename());
			}
			// Needs file set just above, since the tooltip reads its length.
			setToolTipText(generateToolTipText());
			setAttached(true);
		}
		else
		{
			this.fileModel = null;
			this.file = null;
			this.fileLb.setText("Nenhum ficheiro anexado");
			setToolTipText(null);
			setAttached(false);
		}
		
		// Lays the panel out again so the label's new width takes effect.
		validate();
		
		firePropertyChange("value", oldValue, value);
	}
	
	public void setAttached(boolean isAttached)
	{
		this.isAttached = isAttached;
		// Preview and remove follow the attached state; attach is left as it is.
		previewBt.setEnabled(isAttached);
		deleteBt.setEnabled(isAttached);
	}
	
	public boolean isAttached()
	{
		return this.isAttached;
	}

	class AttachActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
		{
			JFileChooser fc = null;
			
			// Only the first filter is passed to the chooser.
			if(filters != null && filters.length > 0)
			{
				fc = DialogFactory.instance().getFilteredFileChooser(filters[0]);
			}
			else
			{
				fc = DialogFactory.instance().getFileChooser();
			}
			
			if(fc.showOpenDialog(DialogFactory.getDummyFrame()) == JFileChooser.APPROVE_OPTION)
			{
				final File selected = fc.getSelectedFile();
				// Reading and encoding run later on the event thread, after the dialog has closed.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run() 
					{
						try 
						{
							// An unreadable file is skipped with no message.
							if (!selected.canRead())
							{
								return;
							}
							
							if(maxFileSize == null || selected.length() <= maxFileSize)
							{
								// The whole file is read into memory and encoded; the hash of the
								// encoded text becomes the model's hashcode.
								String encodedContent = Base64Encoder.encodeBuffer(FileUtil.readBinaryFile(selected));
								// The handler class of the current model, if any, carries over to
								// the new model so preview can rebuild it later.
								FieldHandlerModel value = new FileHandlerModel(
									FileUtil.getFilenameOnly(selected.getName()),
									FileUtil.getExtension(selected.getName()),
									selected.getAbsolutePath(),
									new DateTime().format(),
									String.valueOf(encodedContent.hashCode()),
									fileModel != null ? fileModel.getHandlerClass() : null);
								setValue(value);
							}
							else
							{
								DialogFactory.instance().showErrorDialog(MessageFormat.format("<html><b>O tamanho máximo permitido é {0}.</html>", maxFileSizeForMsg));
								return;
							}
						} 
						catch (IOException e) 
						{
							// Read failures are only printed, and the value stays unchanged.
							e.printStackTrace();
						}
					}
					
				});
			}
		}
	}
	
	class PreviewActionListener implements ActionListener
	{
		JExtendedFileChooser component;
		
		public PreviewActionListener(JExtendedFileChooser component)
		{
			this.component = component;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
				{
					// Rebuild the file through its handler when it is no longer on disk
					if(file != null && !file.exists())
					{
						try
						{
							// The handler class named in the model needs a public (boolean,
							// boolean) constructor; it is called with false, false.
							Class< FieldHandler > clazz = (Class<FieldHandler>) Class.forName(fileModel.getHandlerClass(), true, this.getClass().getClassLoader());
							Class[] argsClass = new Class[]{boolean.class, boolean.class};
							Constructor< FieldHandler > constructor = clazz.getConstructor(argsClass);
							Object[] args = new Object[]{Boolean.FALSE, Boolean.FALSE};
							
							FieldHandler fileHandler = constructor.newInstance(args);
							// The handler turns filename, extension, attachment date and hash
							// joined by "###" into a new model; setValue replaces file, so the
							// check below sees the rebuilt path.
							setValue(fileHandler.getValue(fileModel.getFilename() + "###" + fileModel.getExtension() + "###" + fileModel.getAttachmentDate() + "###" + fileModel.getHashcode()));
						} 
						catch (Exception ex) 
						{
							// Any reflection or handler failure shows an error and stops before
							// the file is opened.
							DialogFactory.instance().showErrorDialog("<html><b>Não é possível visualizar o ficheiro.</b><br>Ocorreu um erro no sistema.</html>");
							Logger.getDefault().error(ex);
							return;
						}
					}
					
					// If no file is attached, or the rebuilt path still does not exist, only an
					// information dialog is shown.
					if(file != null && file.exists())
					{
						Desktop.getDesktop().open(file);
					}
					else
					{
						DialogFactory.instance().showInformationDialog("<html><b>Não é possível visualizar o ficheiro.</b></html>");
					}
				}
				else
				{
					DialogFactory.instance().showErrorDialog("<html><b>Não é possível visualizar o ficheiro.</b><br>O sistema não suporta esta funcionalidade.</html>");
				}
			} 
			catch (IOException ex) 
			{
				// This message text is matched to show a specific dialog; other I/O errors are
				// only logged.
				if(ex.getMessage().contains("No application is associated with the specified file for this operation."))
				{
					DialogFactory.instance().showErrorDialog("<html><b>Não é possível visualizar o ficheiro.</b><br>Não existe nenhuma aplicação registada para este tipo de ficheiro.</html>");
				}
				Logger.getDefault().error(ex.getMessage());
			}
		}
	}
	
	class DeleteActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			setValue(null);
		}
	}
	
	private String generateToolTipText()
	{
		// Size uses integer division: 1500 bytes show as "1 Kb", and a file missing from disk
		// shows 0.
		return "<html><b>Nome:</b> " + fileModel.getFilename() + "<hr><b>Pasta:</b> " + fileModel.getPathname() + 
				 "<br><b>Tamanho:</b> " + file.length() / 1024 + " Kb" + "<br><b>Data de anexação:</b> " + fileModel.getAttachmentDate() + "</html>";
	}
	
	public void setBackground(Color bg)
	{
		super.setBackground(bg);
		// The buttons are null while the JPanel constructor installs its background, before
		// initComponents runs; addMouseListener, setCursor and setEditable use the same guard.
		if(attachBt != null && previewBt != null && deleteBt != null)
		{
			fileLb.setBackground(bg);
		}
		
	}
	
	public synchronized void addMouseListener(MouseListener l)
	{
		super.addMouseListener(l);
		
		if(attachBt != null && previewBt != null && deleteBt != null)
		{
			attachBt.addMouseListener(l);
			previewBt.addMouseListener(l);
			deleteBt.addMouseListener(l);
			fileLb.addMouseListener(l);
		}
		
	}
	
	public void setCursor(Cursor cursor)
	{
		super.setCursor(cursor);
		if(attachBt != null && previewBt != null && deleteBt != null)
		{
			fileLb.setCursor(cursor);
			attachBt.setCursor(cursor);
			previewBt.setCursor(cursor);
			deleteBt.setCursor(cursor);
		}
		
	}
	
	public void setEditable(boolean editable)
	{
		if(attachBt != null && previewBt != null && deleteBt != null)
		{
			// All three buttons follow editable together, whether or not a file is attached; the
			// next setValue resets preview and remove to the attached state.
			attachBt.setEnabled(editable);
			previewBt.setEnabled(editable);
			deleteBt.setEnabled(editable);
			boolean oldValue = this.editable;
			this.editable = editable;
			firePropertyChange("editable", oldValue, this.editable);
		}
		
	}
	
	public boolean isEditable()
	{
		return this.editable;
	}

	public Long getMaxFileSize()
	{
		return maxFileSize;
	}

	public void setMaxFileSize(Long maxFileSize, String maxFileSizeForMsg)
	{
		this.maxFileSize = maxFileSize;
		// A null message becomes empty, so the error dialog never shows "null".
		this.maxFileSizeForMsg = (maxFileSizeForMsg != null)? maxFileSizeForMsg : "";
	}

	public String getMaxFileSizeForMsg()
	{
		return maxFileSizeForMsg;
	}

	public Integer getShowableCharacters()
	{
		return showableCharacters;
	}

	public void setShowableCharacters(Integer showableCharacters)
	{
		this.showableCharacters = showableCharacters;
	}
	
	public Dimension getButtonsSize()
	{
		return this.buttonsSize;
	}
	
	public void setButtonsSize(Dimension buttonsSize)
	{
		// Null leaves the buttons' current preferred sizes in place while still storing null.
		if(buttonsSize != null)
		{
			this.attachBt.setPreferredSize(buttonsSize);
			this.previewBt.setPreferredSize(buttonsSize);
			this.deleteBt.setPreferredSize(buttonsSize);
		}
		this.buttonsSize = buttonsSize;
	}
	
	/**
	 * Get filters array that will be applied to the file chooser
	 * 
	 * @return the filters
	 */
	public FileChooserFilter[] getFilters()
	{
		return this.filters;
	}

	/**
	 * Set the filters that will be applied to the file chooser
	 * 
	 * @param filters the filters
	 */
	public void setFilters(FileChooserFilter[] filters)
	{
		this.filters = filters;
	}
}
