/*
 * Command-line entry point that takes a target directory, a descriptor path and a version, and
 * collects either the single descriptor file or every file ending in ".xml" inside the descriptor
 * directory. It then hands each collected file, split into parent directory and file name, to the
 * inherited process method, while getTemplate supplies this generator's own template path.
 */
package pt.opensoft.tools;

import java.io.File;
import java.io.FilenameFilter;

public class GenerateReaderWriterOptimizedPackages extends GenerateReaderWriterPackages {
	protected String getTemplate() {
		return "templates/ReaderWriterObject2.vm";
	}

	public static void main(String args[]) {
		// Exactly three arguments are required; any other count prints the usage text and exits
		// with status 1.
		if (args.length != 3) {
			System.err.println("Invalid sintax: ReaderWriterGeneratorCortaRelvaTask <targetdir> <descriptor> <version>");
			System.exit(1);
		}

		String targetDir = args[0];
		File generatorDescriptor = new File(args[1]);
		
		File[] xmlFiles; 
		if (generatorDescriptor.isDirectory()) {
			// The suffix check is case-sensitive, so a file named "a.XML" is not processed.
			xmlFiles = generatorDescriptor.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    if (name.endsWith(".xml")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });			
		} else {
			// A descriptor that is not a directory is treated as one file to process.
			xmlFiles = new File[]{generatorDescriptor};
		}
		

		GenerateReaderWriterOptimizedPackages generator = new GenerateReaderWriterOptimizedPackages();

		System.out.println("*** Using Corta Relva!! You're at your own!! ***");

		String version = args[2];
		boolean addChanges = ((args.length == 4) && "addChanges".equals(args[3])) ? true
				: false;

		for(int i=0; i<xmlFiles.length; i++) {
			File xmlFile = xmlFiles[i];
			System.out.println("Processing " + xmlFile.getPath() + "...");
            // The same generator instance and target directory are reused for every descriptor
            // file, in the order the array holds them.
            generator.process(xmlFile.getParentFile(), xmlFile.getName(), new File(targetDir), version, addChanges);
        }
	}
}
