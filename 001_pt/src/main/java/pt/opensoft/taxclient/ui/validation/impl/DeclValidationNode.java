/*
 * Builds a tree of validation messages: each node has a level type and an id, collects its own
 * messages and holds child nodes. Getters return the live lists, so changes made through them
 * alter the node.
 */
package pt.opensoft.taxclient.ui.validation.impl;

import java.util.ArrayList;
import java.util.List;

import pt.opensoft.taxclient.gui.DeclValidationMessage;

public class DeclValidationNode {

	private final DeclValidationNodeType type;
	private final String id;
	private List<DeclValidationMessage> errors;
	private List<DeclValidationNode> childs;

	public enum DeclValidationNodeType {
		DECL, ANEXO, QUADRO
	}

	public DeclValidationNode(DeclValidationNodeType type, String id) {
		this.type = type;
		this.id = id;
		this.errors = new ArrayList<DeclValidationMessage>();
		this.childs = new ArrayList<DeclValidationNode>();
	}

	public void addError(DeclValidationMessage error) {
		errors.add(error);
	}

	public void addChild(DeclValidationNode child) {
		childs.add(child);
	}

	public DeclValidationNodeType getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public List<DeclValidationMessage> getErrors() {
		return errors;
	}

	public List<DeclValidationNode> getChilds() {
		return childs;
	}
}
