/*
 * Builds Java source text, as strings, for members of Swing panel classes. It covers actions that
 * add or remove table rows, actions that add, remove and page through the entries of a repeating
 * list of models, setModel, and methods that rebind a panel to one entry. Names are derived from
 * the inputs through PropertyTransformationUtil. The generated add and remove actions run only
 * while Session.isEditable() yields true. Each buildAddQuadroRepetitivo call also queues an
 * initial add call in a static buffer, which buildFirstQuadroCall later hands out and clears.
 */
package pt.opensoft.taxclient.util;

import java.io.File;

public class UITransformationUtil {
	/**
	 * Accumulates one add action call per buildAddQuadroRepetitivo call, from all callers, until
	 * buildFirstQuadroCall returns it and empties it.
	 */
	private static String addQuadroRepetitivo = "";

	/**
	 * The generated method appends a new instance of the line class to the list returned by the
	 * model's getter for baseName; both names pass through standardJavaClassName first.
	 */
	public static String buildPanelExtensionAddLineAction(String baseName, String className) {
		String lineClassName = PropertyTransformationUtil.standardJavaClassName(className);
		String baseClassName = PropertyTransformationUtil.standardJavaClassName(baseName);
		String method =
		        new StringBuilder().append(
		                "\tprotected void addLine").append(lineClassName).append("ActionPerformed(ActionEvent e) { \n").append(
		                "\t\tif ((Boolean)Session.isEditable().getValue()){\n").append("\t\t\tthis.model.").append(
		                PropertyTransformationUtil.buildGetterMethodName(baseClassName)).append("().add(new ").append(lineClassName).append("());\n")
		                .append("\t\t}\n").append("\t}\n").toString();
		return method;
	}

	/**
	 * The generated code removes the table's selected row or, with nothing selected, the last row;
	 * e.g. no selection and 3 rows removes row 2, while an empty table gives 0 - 1 = -1 and
	 * nothing is removed. The table field name comes from standardJavaElementName, the list getter
	 * from the class name form of baseName.
	 */
	public static String buildPanelExtensionRemoveLineAction(String baseName, String className) {
		String lineClassName = PropertyTransformationUtil.standardJavaClassName(className);
		String baseClassName = PropertyTransformationUtil.standardJavaClassName(baseName);
		String propertyName = PropertyTransformationUtil.standardJavaElementName(baseName);
		String method =
		        new StringBuilder().append(
		                "\tprotected void removeLine").append(lineClassName).append(
		                "ActionPerformed(ActionEvent e) { \n").append(
		                "\t\tif ((Boolean)Session.isEditable().getValue()){\n").append(
		                "\t\t\tint selectedRow = (this.").append(propertyName).append(".getSelectedRow() != -1 ? this.")
		                .append(propertyName).append(".getSelectedRow() : this.").append(propertyName).append(
		                        ".getRowCount() - 1);\n").append("\t\t\tif(selectedRow != -1){\n").append(
		                        "\t\t\t\tthis.model.").append(PropertyTransformationUtil.buildGetterMethodName(baseClassName)).append(
		                        "().remove(selectedRow);\n").append("\t\t\t}\n").append("\t\t}\n").append("\t}\n").toString();
		return method;
	}

	/**
	 * The generated add action creates an empty model, appends it, selects it and rebinds the
	 * panel to it. It then sets the page count to the list size and the current page to the
	 * selection index plus one, so pages are 1-based; e.g. a list of 2 becomes 3, showing page 3
	 * of 3.
	 */
	public static String buildAddQuadroRepetitivo(String quadroName, String className) {

		String classModelName = PropertyTransformationUtil.standardJavaClassName(className);
		String classModelBindings = classModelName + "Bindings";
		String quadroNameStd = PropertyTransformationUtil.standardJavaClassName(quadroName);

		String methodListModelGetter = PropertyTransformationUtil.buildGetterMethodName(quadroNameStd) + "()";

		String method =
		        new StringBuilder().append("protected void add").append(quadroNameStd).append("Action(ActionEvent e){\n")
		                .append("\t\tif ((Boolean)Session.isEditable().getValue()){\n").append("\t\t\t")
		                .append(classModelName).append(" tempModel = new ").append(classModelName).append("();\n").append(
		                        "\t\t\tthis.model.").append(methodListModelGetter).append(".getList().add(tempModel);\n")
		                .append("\t\t\tthis.model.").append(methodListModelGetter).append(".setSelectionIndex(this.model.")
		                .append(methodListModelGetter).append(".getList().size()-1);\n").append("\t\t\tcall").append(
		                        classModelBindings).append("(this.model.").append(methodListModelGetter).append(
		                        ".getSelection());\n").append("\t\t\tthis.model.setTotPag(this.model.").append(
		                        methodListModelGetter).append(".getList().size());\n").append(
		                        "\t\t\tthis.model.setPagActual(this.model.").append(methodListModelGetter).append(
		                        ".getSelectionIndex() +1);\n").append("\t\t}\n").append("\t}\n\n").toString();
		// Side effect: queues a call of the generated action with a null event, which
		// buildFirstQuadroCall collects later.
		addQuadroRepetitivo += "\n\t\tadd" + quadroNameStd + "Action(null);\n";
		return method;
	}

	/**
	 * Emits the body of the method that buildQuadroRepetitivoBindingsCallAbstract declares with
	 * the same signature; it hands the entry model and the panel to the line class's
	 * Bindings.doBindings.
	 */
	public static String buildQuadroRepetitivoBindingsCallImpl(String quadroName, String className) {

		String classModelName = PropertyTransformationUtil.standardJavaClassName(className);
		String classModelBindings = classModelName + "Bindings";

		String method =
		        new StringBuilder()
		                .append("protected void call")
		                .append(classModelBindings)
		                .append("(")
		                .append(classModelName)
		                .append(" model){\n")
		                .append("\t\t\t")
		                .append(classModelBindings)
		                .append(".doBindings(model, this);\n")
		                .append("\t}\n\n")
		                .toString();
		return method;
	}

	/**
	 * Produces only a declaration; the matching body comes from
	 * buildQuadroRepetitivoBindingsCallImpl, so the two signatures must be kept in step.
	 */
	public static String buildQuadroRepetitivoBindingsCallAbstract(String quadroName, String className) {

		String classModelName = PropertyTransformationUtil.standardJavaClassName(className);
		String classModelBindings = classModelName + "Bindings";

		String method = "protected abstract void call" + classModelBindings + "(" + classModelName + " model);\n\n";
		return method;
	}

	/**
	 * The generated goto takes a 1-based page index. It sets the current page to that index and,
	 * only when the list is not empty, selects index - 1 (page 3 selects entry 2) before rebinding
	 * to the selection.
	 */
	public static String buildGotoIndexQuadroRepetitivo(String quadroName, String className) {

		String classModelName = PropertyTransformationUtil.standardJavaClassName(className);
		String classModelBindings = classModelName + "Bindings";
		String quadroNameStd = PropertyTransformationUtil.standardJavaClassName(quadroName);

		String methodListModelGetter = PropertyTransformationUtil.buildGetterMethodName(quadroNameStd) + "()";

		String method =
		        new StringBuilder().append("public void goto").append(quadroNameStd).append("Action(int index){\n")
		                .append("this.model.setPagActual(index);\n").append("if (this.model.").append(
		                        methodListModelGetter).append(".getSize() > 0) ").append("this.model.").append(
		                        methodListModelGetter).append(".setSelectionIndex(index-1);\n").append("call").append(
		                        classModelBindings).append("(this.model.").append(methodListModelGetter).append(
		                        ".getSelection());\n").append("\t}\n\n").toString();
		return method;
	}

	/**
	 * The generated remove action reads the count and the selected index, returns on an empty
	 * list, removes the selected entry and lowers the page count by one. If that was the only
	 * entry, it calls the add action, so the list is not left empty. Otherwise it moves to a
	 * neighbour: removing the last entry (index 2 of 3) selects index 1 and page 2, while removing
	 * index 0 of 3 keeps index 0, now the former second entry, and page 1. The panel is then
	 * rebound to that entry.
	 */
	public static String buildRemoveQuadroRepetitivo(String quadroName, String className) {

		String classModelName = PropertyTransformationUtil.standardJavaClassName(className);
		String classModelBindings = classModelName + "Bindings";
		String quadroNameStd = PropertyTransformationUtil.standardJavaClassName(quadroName);

		String methodListModelGetter = PropertyTransformationUtil.buildGetterMethodName(quadroNameStd) + "()";

		String method =
		        new StringBuilder().append("\tprotected void remove").append(quadroNameStd).append("Action(ActionEvent e){\n\t\t")
		                .append("if ((Boolean)Session.isEditable().getValue()){\n\t\t\t").append("int count = this.model.")
		                .append(methodListModelGetter).append(".getList().size();\n\t\t\t").append(
		                        "int indexToRemove = this.model.").append(methodListModelGetter).append(
		                        ".getSelectionIndex();\n\t\t\t").append("if(count == 0){\n\t\t\t\t").append("return;\n\t\t\t")
		                .append("}\n\t\t\t").append("this.model.").append(methodListModelGetter).append(
		                        ".getList().remove(indexToRemove);\n\t\t\t").append(
		                        "this.model.setTotPag(this.model.getTotPag()-1);\n\t\t\t")
		                .append("if(count == 1){\n\t\t\t\t").append("add").append(quadroNameStd).append("Action(e);\n\t\t\t\t")
		                .append("return;\n\t\t\t").append("}\n\t\t\t").append(classModelName).append(" modelToBind;\n\t\t\t")
		                .append("if(indexToRemove == count-1){\n\t\t\t").append("modelToBind = this.model.").append(
		                        methodListModelGetter).append(".getList().get(indexToRemove-1);\n\t\t\t").append(
		                        "this.model.")
		                .append(methodListModelGetter)
		                .append(".setSelectionIndex(indexToRemove-1);\n\t\t\t")
		                .append("this.model.setPagActual(indexToRemove);\n\t\t\t")
		                .append("} else {\n\t\t\t")
		                .append("modelToBind = this.model.")
		                .append(methodListModelGetter)
		                .append(".getList().get(indexToRemove);\n\t\t\t")
		                .append("this.model.")
		                .append(methodListModelGetter)
		                .append(".setSelectionIndex(indexToRemove);\n\t\t\t")
		                .append("this.model.setPagActual(indexToRemove+1);\n\t\t\t")
		                .append("}\n\t\t\t")
		                .append("call")
		                .append(classModelBindings)
		                .append("(modelToBind);\n\t\t\t")
		                .append("}\n\t\t")
		                .append("}\n\n").toString();
		return method;
	}

	/**
	 * Unlike the model class name, panelBindingsName is used exactly as passed; the generated
	 * setModel stores the model and then binds it to the panel.
	 */
	public static String buildSetModel(String panelModelName, String panelBindingsName) {
		String method =
		        new StringBuilder().append("\n\tpublic void setModel(").append(PropertyTransformationUtil.standardJavaClassName(panelModelName))
		                .append(" model){ \n").append("\t\tthis.model = model;\n").append("\t\t").append(panelBindingsName)
		                .append(".doBindings(model, this);\n").append("\t}").toString();
		return method;
	}

	/**
	 * The generated next action moves forward only while a next entry exists. With selection 0 and
	 * 2 entries, nextOne is 1, so page 2 is shown and entry 1 is bound; at the last entry it does
	 * nothing.
	 */
	public static String buildNextQuadroRepetitivo(String baseName, String lineName) {
		String stdLineName = PropertyTransformationUtil.standardJavaClassName(lineName);
		String stdQuadroName = PropertyTransformationUtil.standardJavaClassName(baseName);

		String classModelBindings = stdLineName + "Bindings";

		String methodListModelGetter = PropertyTransformationUtil.buildGetterMethodName(stdQuadroName) + "()";

		String method =
		        new StringBuilder().append("\tprotected void next").append(stdQuadroName).append("Action(ActionEvent e){\n")
		                .append("\t\tint nextOne = this.model.").append(methodListModelGetter).append(
		                        ".getSelectionIndex() +1;\n").append("\t\tif(this.model.").append(methodListModelGetter)
		                .append(".getList().size() > nextOne){\n").append(
		                        "\t\tthis.model.setPagActual(nextOne + 1);\n").append("\t\t\tthis.model.").append(
		                        methodListModelGetter).append(".setSelectionIndex(nextOne);\n").append("\t\t\tcall").append(
		                        classModelBindings).append("(model.").append(methodListModelGetter).append(
		                        ".getElementAt(nextOne));\n").append("\t\t}\n").append("\t}\n\n").toString();
		return method;
	}

	/**
	 * Mirrors the next action: previousOne = selection - 1 must be at least 0, so on the first
	 * entry nothing happens, while from selection 2 it selects 1 and shows page 2.
	 */
	public static String buildPreviousQuadroRepetitivo(String baseName, String lineName) {
		String standardJavaClassName = PropertyTransformationUtil.standardJavaClassName(lineName);
		String classModelBindings = standardJavaClassName + "Bindings";

		String methodListModelGetter = PropertyTransformationUtil.buildGetterMethodName(PropertyTransformationUtil.standardJavaClassName(baseName)) + "()";

		String method =
		        new StringBuilder().append("\tprotected void previous").append(PropertyTransformationUtil.standardJavaClassName(baseName)).append(
		                "Action(ActionEvent e){\n").append("\t\tint previousOne = this.model.").append(
		                methodListModelGetter).append(".getSelectionIndex() -1;\n").append("\t\tif(previousOne >= 0){\n")
		                .append("\t\t\tthis.model.setPagActual(previousOne + 1);\n").append("\t\t\tthis.model.").append(
		                        methodListModelGetter).append(".setSelectionIndex(previousOne);\n").append("\t\t\tcall")
		                .append(classModelBindings).append("(model.").append(methodListModelGetter).append(
		                        ".getElementAt(previousOne));\n").append("\t\t}\n").append("\t}\n\n").toString();
		return method;
	}

	/**
	 * Here the new line goes into a table list of the currently selected entry of the repeating
	 * list; qrName and tableName feed buildGetterMethodName without standardJavaClassName.
	 */
	public static String buildPanelExtensionQRAddLineAction(String qrName, String tableName, String className) {
		String methodQRName = PropertyTransformationUtil.buildGetterMethodName(qrName) + "()";
		String lineClassName = PropertyTransformationUtil.standardJavaClassName(className);
		String method =
		        new StringBuilder().append("\tprotected void addLine").append(lineClassName).append(
		                "ActionPerformed(ActionEvent e) { \n").append(
		                "\t\tif ((Boolean)Session.isEditable().getValue()){\n").append("\t\t\tthis.model.").append(methodQRName)
		                .append(".getSelection().").append(PropertyTransformationUtil.buildGetterMethodName(tableName)).append("().add(new ").append(
		                        lineClassName).append("());\n").append("\t\t}\n").append("\t}\n").toString();
		return method;
	}

	/**
	 * Uses the same selection fallback as buildPanelExtensionRemoveLineAction, but removes the row
	 * from the selected entry's list. tableClassName yields both the table field name, via
	 * standardJavaElementName, and the list getter, via its class name form.
	 */
	public static String buildPanelExtensionQRRemoveLineAction(String qrName, String tableClassName, String className) {
		String stdClassName = PropertyTransformationUtil.standardJavaClassName(tableClassName);
		String methodListModelGetter = PropertyTransformationUtil.buildGetterMethodName(qrName) + "()";
		String stdTableName = PropertyTransformationUtil.standardJavaElementName(tableClassName);
		String lineClassName = PropertyTransformationUtil.standardJavaClassName(className);
		String method =
		        new StringBuilder().append("\tprotected void removeLine").append(lineClassName).append(
		                "ActionPerformed(ActionEvent e) { \n").append(
		                "\t\tif ((Boolean)Session.isEditable().getValue()){\n").append("\t\t\tint selectedRow = (this.")
		                .append(stdTableName).append(".getSelectedRow() != -1 ? this.").append(stdTableName).append(
		                        ".getSelectedRow() : this.").append(stdTableName).append(".getRowCount() - 1);\n").append(
		                        "\t\t\tif(selectedRow != -1){\n").append("\t\t\tthis.model.").append(methodListModelGetter)
		                .append(".getSelection().").append(PropertyTransformationUtil.buildGetterMethodName(stdClassName)).append("().remove(selectedRow);\n")
		                .append("\t\t\t}\n").append("\t\t}\n").append("\t}\n").toString();
		return method;
	}

	/**
	 * Returns every add call queued since the previous call and resets the buffer, so a second
	 * call in a row returns nothing queued.
	 */
	public static String buildFirstQuadroCall() {
		String calls = addQuadroRepetitivo;
		addQuadroRepetitivo = "";
		return calls;
	}

	/**
	 * Relies on File.exists, which is true for a directory as well as a regular file.
	 */
	public static boolean fileExists(String uri) {
		File file = new File(uri);
		return file.exists();
	}

	public static String logthis(String message) {
		return message;
	}
}
