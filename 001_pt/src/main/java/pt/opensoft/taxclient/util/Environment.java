/*
 * Enum of three environment constants with no other state.
 */
package pt.opensoft.taxclient.util;

/**
 *
 * Environments available
 */
public enum Environment {

    DEV, QUA, PRD;
}
