/*
 * Empty class: it declares no members and holds no state.
 */
package cz.obrirel.email;

public class DataBindingTriggerClass {
}
