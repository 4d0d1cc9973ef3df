package pt.opensoft.swing.components.popup;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.validation.ValidationResultModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pt.opensoft.swing.components.MultilineLabel;
import pt.opensoft.swing.handlers.FieldsBackgroundHandler;
import pt.opensoft.swing.handlers.LabelIconChangeHandler;
import pt.opensoft.swing.handlers.LabelTextChangeHandler;

public abstract class OkCancelDialog extends JDialog {

	protected boolean	_onCloseCancel	= false;
	protected JButton	_okButton;
	protected JButton	_cancelButton;
	protected MultilineLabel	_errorLabel;
	private boolean _wasCanceled = false;
	private boolean _onlyOkButton = false;
	private JPanel	_innerPanel;
	private ColumnSpec[] _colSpecsOK_CANCEL = {
			FormFactory.GLUE_COLSPEC ,
			FormFactory.BUTTON_COLSPEC,
			FormFactory.RELATED_GAP_COLSPEC,
			FormFactory.BUTTON_COLSPEC,
			FormFactory.GLUE_COLSPEC
	};
	private ColumnSpec[] _colSpecsOK = {
			FormFactory.GLUE_COLSPEC ,
			FormFactory.BUTTON_COLSPEC,
			FormFactory.GLUE_COLSPEC
	};
	protected JPanel	_buttonBar;

	protected OkCancelDialog(Dialog owner, String title)
			throws HeadlessException {
		super(owner, title);
	}
	public OkCancelDialog(Frame owner, String title)
		throws HeadlessException {
		super(owner, title);
	}

	public OkCancelDialog(Frame owner, String title, boolean onlyOkButton)
			throws HeadlessException {
		super(owner, title);
		_onlyOkButton = onlyOkButton;
	}

	public OkCancelDialog(Frame owner, String title, boolean onlyOkButton, boolean onCloseCancel)
			throws HeadlessException {
		this(owner, title, onlyOkButton);
		_onCloseCancel = onCloseCancel;
	}

	protected void initComponents()
	{
		//Create Buttons
		if (_onlyOkButton) {
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		}
		_okButton = new JButton("OK");
		_okButton.setName("okButton");
		_cancelButton  = new JButton("Cancelar");
		_cancelButton.setName("cancelButton");
		_errorLabel = new MultilineLabel(" ");

		//Create Buttons Panel
		_buttonBar = new JPanel();
		_buttonBar.setBorder(Borders.DLU7_BORDER);
		_buttonBar.setLayout(new FormLayout(
				(_onlyOkButton?_colSpecsOK:_colSpecsOK_CANCEL),
				new RowSpec[]{
						//row1 - Error label
						FormFactory.PREF_ROWSPEC ,
						//row2 - gap
						FormFactory.UNRELATED_GAP_ROWSPEC,
						//row3 - Buttons
						FormFactory.PREF_ROWSPEC,
				}));
		CellConstraints cc      =   new CellConstraints();
		_buttonBar.add(_errorLabel,   cc.xyw(1, 1, (_onlyOkButton?3:5)	)	   );
		_buttonBar.add(_okButton,     	  cc.xy(2,3)		);
		if (!_onlyOkButton) {
			_buttonBar.add(_cancelButton, cc.xy(4,3)		);
		}

		//Assemble Buttons and Form_panel();
		BorderLayout layout = new BorderLayout();
		getContentPane().setLayout(layout);
		_innerPanel = getPanel();
		getContentPane().add(getHeader(), BorderLayout.NORTH);
		getContentPane().add(_innerPanel, BorderLayout.CENTER);
		getContentPane().add(_buttonBar, BorderLayout.SOUTH);

		//add logic to buttons
		_okButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	OkCancelDialog.this.ok();
		    }
		});
		_cancelButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	OkCancelDialog.this.cancel();
		    }
		});

		//if closing the popup is the same as cancel
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				if (_onlyOkButton && !_onCloseCancel) {
					OkCancelDialog.this.ok();
				} else {
					OkCancelDialog.this.cancel();
				}
			}
		});

	    // Register for ESC key presses; invoke cancel() when pressed
		if (!_onlyOkButton)
		{
			getRootPane().registerKeyboardAction(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
			    	OkCancelDialog.this.cancel();
			    }
			}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		}

		// Register for ENTER key presses; invoke ok() when pressed
		getRootPane().registerKeyboardAction( new ActionListener() {
	      public void actionPerformed(ActionEvent e)
	      {
	    	  OkCancelDialog.this._okButton.requestFocusInWindow();
	    	  SwingUtilities.invokeLater(new Runnable() {
	    	    	public void run() {
	    	    		OkCancelDialog.this.ok();
	    	    	}
	    	    });
	      }
	    }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),   JComponent .WHEN_IN_FOCUSED_WINDOW);

		this.pack();

		setLocationRelativeTo(getOwner());
	}

	protected void registerValidationFeedback(ValidationResultModel validationResultModel) {
		// Updates the visibility and icon according the current severity state.
		// The initial label does not have an icon. If a new severity is set,
		// the icon will be updated accordingly.
		LabelIconChangeHandler.updateVisibilityAndIcon(_errorLabel, validationResultModel.getSeverity());
		validationResultModel.addPropertyChangeListener("severity", new LabelIconChangeHandler(_errorLabel));

		// Updates the Hard Label result value.
		// the result is updated accordingly.
		LabelTextChangeHandler.updateText(_errorLabel, validationResultModel.getResult());
		validationResultModel.addPropertyChangeListener("result", new LabelTextChangeHandler(_errorLabel, _innerPanel));

		// Updates the background color for fields
		// the background is updated accordingly.
		validationResultModel.addPropertyChangeListener("result", new FieldsBackgroundHandler(_innerPanel));
	}

	/**
	 * Gets the default header for the OKCancelDialogs
	 * @return The default header
	 */
	protected JPanel getHeader() {
		return new JPanel();
	}
	/**
	 * This method must be implemented to return a valid form panel for this dialog
	 * @return The form panel for the popup
	 */
	protected abstract JPanel getPanel();

	protected abstract void ok();

	protected void cancel() {
		_wasCanceled = true;
		dispose();
	}

	/**
	 * @return true if the dialog was canceled
	 */
	public boolean wasCanceled() {
		return _wasCanceled;
	}

	public MultilineLabel getErrorLabel() {
		return _errorLabel;
	}

}
