/*
 * Declares a cloneable item that carries a settable integer position.
 */
package com.brinovio.BrinoVio.data.servers;

public interface PositionGroup extends Cloneable {
	public int getPosition();
	public void setPosition(int position);
}
