/*
 * Interface methods are public, so implementers must declare clone public.
 */
package com.fr.stable;

public interface FCloneable extends Cloneable {

	Object clone() throws CloneNotSupportedException;
}
