package pt.opensoft.swing.components;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JArtigoField extends JLimitedTextField
{
	protected static final int MAXSIZE = 6;
	

	/**
	 * Construtor base
	 */
	public JArtigoField()
	{
		super();
		this.setMaxLength(MAXSIZE);
		this.setDocument( new DocumentArtigoLimiter(MAXSIZE) );
	}

	/**
	 * PlainDocument para a permitir editar apenas a quantidade de text caracteres definida no limite, e max 1 'P' no início.
	 */
	protected class DocumentArtigoLimiter extends PlainDocument
	{
		
		private int limit;
		@SuppressWarnings("unused")
		private boolean toUppercase = false;
		@SuppressWarnings("unused")
		private boolean onlyNumeric = true;

		DocumentArtigoLimiter(int sizeLimit)
		{
			super();
			this.limit = sizeLimit;
		}

		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException
		{
			
			limit = MAXSIZE;

			if (str == null || str.length() == 0)
				return;

			String temp = this.getText(0, this.getLength());
			if ((this.getLength()) >= limit)
				return;

			// To avoid double P's
			char charArray[] = str.toCharArray();
			String newStrToAdd = "";
			int counter=0;
			for (char c : charArray)
			{
				if (c == 'P' || c == 'p'){
					// Guard to avoid more than 1 P
					if (counter > 0) continue;
					counter++;
				}

				if (Character.isDigit(c) || c == 'P' || c == 'p')
					newStrToAdd += c;
			}

			if ((!temp.contains("P") && !temp.contains("p")) || counter <= 0)
			{
				if (counter > 0)
				{
					// Check if the offset is 0. (We only allow P on first chars)
					if (offset != 0) return;
				}
				
				// if i have more digits that the limit permits, only insert the available slots
				if (this.getLength() + str.length() > limit)
				{
					int maxChars = limit - this.getLength();
					if (maxChars <= 0) return;
					int off = (newStrToAdd.length() > maxChars ) ? maxChars : newStrToAdd.length();
					newStrToAdd = newStrToAdd.substring(0, off);
				}
				super.insertString(offset, newStrToAdd, attr);
			}

		}
	}

}
