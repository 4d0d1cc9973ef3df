/*
 * Combo box of code/description choices whose field is pinned at a fixed 20-pixel height while its
 * popup can be wider than the field. Items are wrapped in Choice objects. getSelectedItem hands
 * back only the code, and setSelectedItem wraps a bare String. Adding items widens popupWidth to
 * the widest text measured, and getPopupSize reports that width with the field's height.
 */
package pt.opensoft.swing.components;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class SteppedComboBox extends JComboBox {

    protected static final int PREFERRED_HEIGHT = 20;
    /**
     * Popup width in pixels. Values below 1 mean unset and are replaced by the field's current
     * width on the next getPopupSize call.
     */
    protected int popupWidth;

    public SteppedComboBox(){

            super();
            this.setUI(new SteppedComboBoxUI() );
            // Pinning minimum and maximum to the preferred size stops layouts from stretching or
            // squeezing the field.
            this.setMinimumSize( this.getPreferredSize() );
            this.setMaximumSize( this.getPreferredSize() );

            this.popupWidth = 0;
    }

    public SteppedComboBox(ComboBoxModel model){
        super(model);
        this.setUI(new SteppedComboBoxUI());
        this.setMinimumSize( this.getPreferredSize() );
        this.setMaximumSize( this.getPreferredSize() );

        int width = 0;
        // Keeps the largest of each item's text width plus 2, the popup width and the preferred
        // width. For example, texts of 50 and 80 pixels with a 60-pixel preferred width give 82,
        // unless the popup width is larger.
        for(int i=0; i < model.getSize();i++){
            int thisItemWidth = this.getFontMetrics(
                                        getFont()).stringWidth(
                                        model.getElementAt(i).toString())+2;
            width = Math.max(width, Math.max(Math.max(thisItemWidth, this.getPopupSize().width), this.getPreferredSize().width));
        }

        popupWidth = width;
    }

    public void setPopupWidth(int width) {
            this.popupWidth = width;
    }

    public Dimension getPreferredSize() {
            return new Dimension(super.getPreferredSize().width,PREFERRED_HEIGHT);
    }

    public void setPreferredSize(Dimension preferredSize) {
        // The popup never becomes narrower than the requested field width, and a wider existing
        // popup width is kept.
        this.setPopupWidth( Math.max(preferredSize.width, this.popupWidth) );

        super.setPreferredSize(preferredSize);
    }

    public Dimension getPopupSize() {
            Dimension size = this.getSize();
            // Falls back to the field's width, which is still 0 before the component is laid out.
            if (this.popupWidth < 1) this.popupWidth = size.width;
            return new Dimension(popupWidth, size.height);
    }

    public Object getSelectedItem(){
        // Every item is expected to be a Choice; callers get only the code, not the description.
        Choice c = (Choice)super.getSelectedItem();
        if(c != null)
            return c.toStringShort();
        else
            return null;
    }

    public void setSelectedItem(Object anObject){
        if(anObject instanceof String)
            super.setSelectedItem(new Choice(anObject));
        else
            super.setSelectedItem(anObject);

    }

    public void addItem(String code, String description){
        Choice c = new Choice(code, description);
        this.addItem(c);

        // Measures the long form, such as "A1 - First", because toString returns that text for
        // display.
        int width = this.getFontMetrics(
                getFont()).stringWidth(c.toStringLong())+2;
        width = Math.max(Math.max(width, this.getPopupSize().width), this.getPreferredSize().width);
        this.setMinimumSize( this.getPreferredSize() );
        this.setMaximumSize( this.getPreferredSize() );
        this.setPopupWidth(width);
    } 
    
    public void removeItem(String code){
        Choice c = new Choice(code);
        this.removeItem(c);
    } 
    
    public static class Choice{
            Object _code;
            String _description;

            public Choice(Object value){
                    this(value,"");
            }

            public Choice(Object value, String description){
                    _code = value;
                    _description = description;
            }

            public Object getCode(){
                    return _code;
            }

            public String getDescription(){
                    return _description;
            }

            public String toString() {
                    return toStringLong();
            }

            public String toStringShort()
            {
            	if( _code != null )
            	{
            		return _code.toString();
            	}

            	return "";
            }

            public String toStringLong()
            {
            	if( _code != null )
            	{
            		return _code.toString()
            				+ ( _description != null ? " - " + _description : "" );
            	}

            	return "";
            }

            /**
             * The other object's equals is tested against this code, so a Choice equals its bare
             * code value, and a null code matches only null.
             */
            public boolean equals( Object value )
            {
            	if( value == null )
            	{
            		return _code == null;
            	}

                    return value.equals(_code);
            }
    }


}
