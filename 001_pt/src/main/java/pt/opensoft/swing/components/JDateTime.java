/*
 * Joins a date picker and an editable time combo box in one panel and keeps a combined "date
 * HH:mm:00" string and a DateTime value in step with both. User edits arrive through a property
 * listener on the date component and an item listener on the time combo. Each rebuilds the
 * combined string, stores it and fires "value" and "dateTime" property changes. setValue works the
 * other way: it parses a string and pushes its date and time into the two children. Background,
 * enabled state, cursor, mouse listeners and the editable flag are passed on to both children.
 */
package pt.opensoft.swing.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.JPanel;

import pt.opensoft.util.DateTime;
import pt.opensoft.util.StringUtil;

public class JDateTime extends JPanel implements IBindableUIComponent 
{
	/**
	 * 'serialVersionUID' field
	 */
	private static final long serialVersionUID = -5962172220822574021L;
	/**
	 * DATE is also the property name watched on the date component, so it must match what that
	 * component fires.
	 */
	public final static String	DATE = "date";
	public final static String	DATETIME = "dateTime";
	
	private JDate date;
	private JTimeComboBox time;
	
	/**
	 * The string is what getValue, getDate and getTime return; setValue does not assign dateValue
	 * directly, only the listeners and setDateTime do.
	 */
	private String dateValueStr;
	private DateTime dateValue;

	private boolean dateSelected;
	private boolean timeSelected;

	private boolean editable = true;

	public JDateTime()
	{
		super();

		this.date = new JDate();
		this.date.setDateFormatString("yyyy-MM-dd");
		this.time = new JTimeComboBox();

		this.dateSelected = false;
		this.timeSelected = false;

		this.date.addPropertyChangeListener(DATE, new DatePropertyChangeListener());
		this.time.addItemListener(new TimeItemListener());

		groupComponents();

		// The equals check ends the echo: panel setBackground pushes the colour back to both
		// children, which then fire again with an equal colour and stop here.
		this.date.addPropertyChangeListener("background", new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				if(!(getBackground().equals((Color)evt.getNewValue())))
				{
					setBackground((Color)evt.getNewValue());
				}
			}
		});
		
		this.time.addPropertyChangeListener("background", new PropertyChangeListener()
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
	
	private void groupComponents()
	{

		CellConstraints cc = new CellConstraints();

		// The date goes in column 1 and the time in column 3, so the middle column stays empty as
		// a gap.
		setLayout(new FormLayout("default:grow, default, default:grow", "default"));

		add(this.date,	cc.xy(1,1));

		this.time.setEditable(true);

		add(this.time,	cc.xy(3,1));
	}

	public DateTime getDateTime()
	{
		return dateValue;
	}
	
	public void setDateTime(DateTime value)
	{
		this.dateValue = value;
	}
	
	public Object getValue()
	{
		return this.dateValueStr;
	}

	public void setValue(Object value)
	{
		// A value that is not a String throws ClassCastException; null or empty clears both
		// children.
		if(!StringUtil.isEmpty((String)value))
		{
			DateTime dateValue = new DateTime((String)value);
			setDate(dateValue);
			setTime(dateValue);
		}
		else
		{
			setDate(null);
			setTime(null);
		}
		// Assigned after the children are updated, so it overwrites whatever string their
		// listeners built while setDate and setTime ran.
		this.dateValueStr = (String)value;
	}

	public String getDate() 
	{
		return (String)getValue();
	}

	public void setDate(DateTime dateValue)
	{
		this.date.setDate(dateValue);
	}

	public String getTime()
	{
		return (String)getValue();
	}

	public void setTime(DateTime dateValue) 
	{
		if(dateValue != null)
		{
			dateValue.setFormat("yyyy-MM-dd HH:mm:ss");
			String timeStr = dateValue.format();
			// Keeps hours and minutes from the full format: "… 14:35:20" gives the last eight
			// characters "14:35:20", and dropping the last three gives "14:35".
			timeStr = timeStr.substring(timeStr.length() - 8, timeStr.length() - 3);
			this.time.setSelectedItem(timeStr);
		}
		else
		{
			this.time.setSelectedItem(null);
		}
	}

	public void addActionListener(ActionListener listener)
	{
		// Listeners can only be attached when the date editor is a text field editor; any other
		// editor throws.
		if(this.date.getDateEditor() instanceof JTextFieldDateEditor)
		{
			((JTextFieldDateEditor)this.date.getDateEditor()).addActionListener(listener);
		}
		else
		{
			throw new RuntimeException("Not Supported");
		}
	}

	public void setDateSelected(boolean isDateSelected)
	{
		this.dateSelected = isDateSelected;
	}

	public boolean isDateSelected() 
	{
		return this.dateSelected;
	}

	public void setTimeSelected(boolean isTimeSelected) 
	{
		this.timeSelected = isTimeSelected;
	}

	public boolean isTimeSelected()
	{
		return this.timeSelected;
	}
	
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		this.date.setEnabled(enabled);
		this.time.setEnabled(enabled);
	}
	
	public void setBackground(Color bg)
	{
		super.setBackground(bg);
		// The null check covers calls made from the superclass constructor, before the child
		// components exist.
		if(date != null)
		{
			this.date.setBackground(bg);
			this.time.setBackground(bg);
		}
		
	}
	
	public synchronized void addMouseListener(MouseListener l)
	{
		super.addMouseListener(l);
		if(this.date != null && this.time != null)
		{
			this.date.addMouseListener(l);
			this.time.addMouseListener(l);
		}	
	}
	
	public void setCursor(Cursor cursor)
	{
		super.setCursor(cursor);
		if(this.date != null && this.time != null)
		{
			this.date.setCursor(cursor);
			this.time.setCursor(cursor);
		}
	}
	
	public void setEditable(boolean editable)
	{
		// Acts only on a real change, so "editable" is fired just once per transition.
		if(editable != this.editable && this.date != null && this.time != null)
		{
			this.date.setEditable(editable);
			this.time.setEditable(editable);
			boolean oldValue = this.editable;
			this.editable = editable;
			firePropertyChange("editable", oldValue, this.editable);	
		}
	}
	
	public boolean getEditable()
	{
		return this.editable;
	}

	class DatePropertyChangeListener implements PropertyChangeListener 
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			String oldValue = (String)JDateTime.this.getValue();
			String newValue = null;
			if (evt.getPropertyName().equals(JDateTime.DATE))
			{
				String valueStr = null;
				if (time.getSelectedItem() != null)
				{
					// Strips the colons, so "09:30" becomes "0930"; the first two and next two
					// digits then give "09:30:00", and seconds are always zero.
					valueStr = ((String)time.getSelectedItem()).replaceAll(":","");
					valueStr = valueStr.trim();
				}
				if (evt.getNewValue() != null)
				{
					// With no time, or fewer than four digits, newValue stays null, so a null
					// value is fired even though a date is set.
					if (valueStr != null && valueStr.length() >= 4)
					{
						newValue = new DateTime((Date)evt.getNewValue()).formatDate() + " " + valueStr.substring(0,2) + ":" + valueStr.substring(2,4) + ":00";
						JDateTime.this.setDateTime(new DateTime(newValue));
					}
					else
					{
						JDateTime.this.setDateTime(null);
					}
				}
				else
				{
					JDateTime.this.setDateTime(null);
				}
				
				JDateTime.this.dateSelected = true;
				JDateTime.this.dateValueStr = newValue;
				JDateTime.this.firePropertyChange("value", oldValue, newValue);
				JDateTime.this.firePropertyChange(JDateTime.DATETIME, oldValue, newValue);
			}
		}
	}

	class TimeItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent evt)
		{
			if(evt.getStateChange() == ItemEvent.SELECTED)
			{
				String dateStr = null;
				dateStr = (date.getDate() != null) ? new DateTime(date.getDate()).formatDate() : new DateTime().formatDate();

				String valueStr = ((String)evt.getItem()).replaceAll(":","");
				valueStr = valueStr.trim();

				if(valueStr.length() >= 4)
				{
					String value = dateStr + " " + valueStr.subSequence( 0, 2 ) + ":" + valueStr.subSequence(2, 4 ) + ":00";
					if(value != null && date.getDate() != null)
					{
						try
						{
							setDateTime(new DateTime(value));
						}
						catch(Exception e)
						{
							// A parse failure turns the editor text red and returns without
							// updating state or firing events.
							time.getEditor().getEditorComponent().setForeground(Color.RED);
							return;
						}
					}
					else 
					{
						setDateTime(null);
						value = null;
					}
					timeSelected = true;
					dateValueStr = value;
					// With null as the old value the event fires even when the combined string has
					// not changed.
					firePropertyChange("value",null, value);
					firePropertyChange(JDateTime.DATETIME, null, value);
				}
			}
		}

	}

}
