package pt.prirotia.taxClient.v2007.simplex130_1.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MemoryBoundedList$Logger
{
	public FileWriter writer;
	private final MemoryBoundedList list;

	public MemoryBoundedList$Logger(MemoryBoundedList list)
	{
		this.list = list;
		File file = new File(new StringBuffer().append(new File("").getAbsolutePath()).append("\\test\\samples\\log.txt").toString());
		try

		{
			this.writer = new FileWriter(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void log(String text)
	{
		if (this.writer == null)
		{
			return;
		}
		try
		{
			this.writer.write(new StringBuffer().append(text).append("\n").toString());
			this.writer.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
