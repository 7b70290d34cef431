package com.fr.stable.script;

/**
 * A piece of a formula that names cells: a cell or an area.
 */
public interface Atom {
}
