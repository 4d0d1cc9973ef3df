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

import pt.opensoft.swing.components.MultilineLabel;
import pt.opensoft.swing.handlers.FieldsBackgroundHandler;
import pt.opensoft.swing.handlers.LabelIconChangeHandler;
import pt.opensoft.swing.handlers.LabelTextChangeHandler;

public abstract class TwoOptionsCancelDialog extends JDialog {

	protected int			optionChoosed;
	protected JButton		_option1Button;
	protected JButton		_option2Button;
	protected JButton		_cancelButton;
	protected MultilineLabel	_errorLabel;
	private boolean _wasCanceled = false;
	private JPanel	_innerPanel;
	private ColumnSpec[] _colSpecsTWOOPTIONS_CANCEL = {
			FormFactory.GLUE_COLSPEC ,
			FormFactory.BUTTON_COLSPEC,
			FormFactory.RELATED_GAP_COLSPEC,
			FormFactory.BUTTON_COLSPEC,
			FormFactory.GLUE_COLSPEC,
			FormFactory.BUTTON_COLSPEC,
			FormFactory.GLUE_COLSPEC

	};
	protected JPanel	_buttonBar;

	protected TwoOptionsCancelDialog(Dialog owner, String title)
			throws HeadlessException {
		super(owner, title);
	}
	public TwoOptionsCancelDialog(Frame owner, String title)
		throws HeadlessException {
		super(owner, title);
	}

	protected void initComponents()
	{
		//Create Buttons
		_option1Button = new JButton("Opção 1");
		_option2Button = new JButton("Opção 2");
		_cancelButton  = new JButton("Cancelar");
		_errorLabel = new MultilineLabel(" ");

		//Create Buttons Panel
		_buttonBar = new JPanel();
		_buttonBar.setBorder(Borders.DLU7_BORDER);
		_buttonBar.setLayout(new FormLayout(
				_colSpecsTWOOPTIONS_CANCEL,
				new RowSpec[]{
						//row1 - Error label
						FormFactory.PREF_ROWSPEC ,
						//row2 - gap
						FormFactory.UNRELATED_GAP_ROWSPEC,
						//row3 - Buttons
						FormFactory.PREF_ROWSPEC,
				}));
		CellConstraints cc      =   new CellConstraints();
		_buttonBar.add(_errorLabel,   cc.xyw(1, 1, 5)	);
		_buttonBar.add(_option1Button,     	  cc.xy(2,3)		);
		_buttonBar.add(_option2Button,     	  cc.xy(4,3)		);
		_buttonBar.add(_cancelButton, cc.xy(6,3)		);

		//Assemble Buttons and Form_panel();
		BorderLayout layout = new BorderLayout();
		getContentPane().setLayout(layout);
		_innerPanel = getPanel();
		getContentPane().add(getHeader(), BorderLayout.NORTH);
		getContentPane().add(_innerPanel, BorderLayout.CENTER);
		getContentPane().add(_buttonBar, BorderLayout.SOUTH);

		//add logic to buttons
		_option1Button.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	TwoOptionsCancelDialog.this.option1();
		    }
		});
		_option2Button.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	TwoOptionsCancelDialog.this.option2();
		    }
		});
		_cancelButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	TwoOptionsCancelDialog.this.cancel();
		    }
		});

		//if closing the popup is the same as cancel
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				TwoOptionsCancelDialog.this.cancel();
			}
		});

	    // Register for ESC key presses; invoke cancel() when pressed
		getRootPane().registerKeyboardAction(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	TwoOptionsCancelDialog.this.cancel();
		    }
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.pack();

		setLocationRelativeTo(getOwner());
	}

	public void setOption1Text(String text) {
		_option1Button.setText(text);
	}
	public void setOption2Text(String text) {
		_option2Button.setText(text);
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
	 * Gets the default header for this dialog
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

	protected void option1() {
		optionChoosed = 1;
	}

	protected void option2() {
		optionChoosed = 2;
	}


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

	/**
	 * @return 1 if the option1 button was pressed, 2 if the option2 button was pressed and 0 if no option was pressed
	 */
	public int whatOption() {
		return optionChoosed;
	}

}
