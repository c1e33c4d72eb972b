/*
 * Row and column pair that names a grid cell. The no-argument constructor sets both to -1, which
 * isValid reports as not valid.
 */
package SydaVio;

import java.io.Serializable;

/**
 * Kelas untuk grid
 */

public class GXCell implements Cloneable, Serializable {
	public GXCell() {
		row = -1;
		col = -1;
	}

	public GXCell(int r, int c) {
		row = r;
		col = c;
	}

	public final boolean equals(GXCell gxc) {
		if (gxc == null) {
			return false;
		} else if (gxc.row == row && gxc.col == col) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean isValid() {
		if (row >= 0 && col >= 0) {
			return true;
		} else {
			return false;
		}
	}

	

	/**
	 * Both fields are plain ints, so the shallow copy from Object.clone is already a full,
	 * independent copy.
	 */
	public synchronized Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	public String toString() {
		String s = "[row=" + row + ",col=" + col + "]";

		return getClass().getName() + s;
	}

	public int row;
	public int col;
}
