// Stand-in for the 3D engine's static matrix maths (rajawali.e.a_2) on column-major double[16] matrices.
package rajawali.e;

public class a_2 {

	/** result = lhs x rhs. */
	public static void a(double[] result, int resultOffset, double[] lhs, int lhsOffset, double[] rhs, int rhsOffset) {
		double[] product = new double[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				double sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += lhs[lhsOffset + k * 4 + row] * rhs[rhsOffset + col * 4 + k];
				}
				product[col * 4 + row] = sum;
			}
		}
		System.arraycopy(product, 0, result, resultOffset, 16);
	}

	/** Inverts m into inverse by Gauss-Jordan elimination; false where m is singular. */
	public static boolean b(double[] inverse, int inverseOffset, double[] m, int mOffset) {
		double[][] work = new double[4][8];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				work[row][col] = m[mOffset + col * 4 + row];
			}
			work[row][4 + row] = 1;
		}
		for (int col = 0; col < 4; col++) {
			int pivot = col;
			for (int row = col + 1; row < 4; row++) {
				if (Math.abs(work[row][col]) > Math.abs(work[pivot][col])) {
					pivot = row;
				}
			}
			if (Math.abs(work[pivot][col]) < 1e-12) {
				return false;
			}
			double[] swap = work[col];
			work[col] = work[pivot];
			work[pivot] = swap;
			double scale = work[col][col];
			for (int k = 0; k < 8; k++) {
				work[col][k] /= scale;
			}
			for (int row = 0; row < 4; row++) {
				if (row != col) {
					double factor = work[row][col];
					for (int k = 0; k < 8; k++) {
						work[row][k] -= factor * work[col][k];
					}
				}
			}
		}
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				inverse[inverseOffset + col * 4 + row] = work[row][4 + col];
			}
		}
		return true;
	}

	/** resultVector = m x vector, for 4-vectors. */
	public static void b(double[] resultVector, int resultOffset, double[] m, int mOffset, double[] vector, int vectorOffset) {
		double[] product = new double[4];
		for (int row = 0; row < 4; row++) {
			for (int k = 0; k < 4; k++) {
				product[row] += m[mOffset + k * 4 + row] * vector[vectorOffset + k];
			}
		}
		System.arraycopy(product, 0, resultVector, resultOffset, 4);
	}

	public static void a(double[] m, int offset) {
		for (int i = 0; i < 16; i++) {
			m[offset + i] = i % 5 == 0 ? 1 : 0;
		}
	}
}
