package rajawali.k;

import android.opengl.GLES10;
import android.opengl.GLES20;

public class b {
	
	/**
	 * Shared scratch: slots 0-15 hold the first result, 16-31 the second, and 0-3 are then reused
	 * for the input point.
	 */
	private final static double[] a = new double[32];
	private final static float[] b = new float[32];
	
	/**
	 * Unproject screen position to world position.
	 * 
	 * @param x double
	 * @param y double
	 * @param z double
	 * @param modelMatrix double[]
	 * @param modelOffset int
	 * @param projectionMatrix double[]
	 * @param projectionOffset int
	 * @param view int[]
	 * @param viewOffset int
	 * @param position double[]
	 * @param positionOffset int
	 * @return int - The success or failure of the operation. GLES20.GL_TRUE or 0
	 */
	public static int a(double x, double y, double z, double[] modelMatrix, int modelOffset, 
			double[] projectionMatrix, int projectionOffset, int[] view, int viewOffset, double[] position, int positionOffset)
    {
        // Every call shares the static scratch array, so the whole computation runs under one
        // lock.
        synchronized (a)
        {
        	rajawali.e.a_2.a(a, 0, projectionMatrix, projectionOffset, modelMatrix, modelOffset);
            // When this check fails, 0 is returned and position is left untouched.
            if (!rajawali.e.a_2.b(a, 16, a, 0)) {
                return 0;
            }
            
            // Window x to the range -1..1: with view x 0 and width 800, x=400 gives 0 and x=0
            // gives -1.
            a[0] = (x - view[viewOffset]) * 2.0f / view[viewOffset + 2] - 1.0f;
            a[1] = (y - view[viewOffset + 1]) * 2.0f / view[viewOffset + 3] - 1.0f;
            // Depth 0..1 maps to -1..1; z=0.5 gives 0.
            a[2] = 2.0f * z - 1.0f;
            a[3] = 1.0f;

            rajawali.e.a_2.b(position, positionOffset, a, 16, a, 0);
            return GLES20.GL_TRUE;
        }
    }
	
	/**
	 * Returns null for any code not listed.
	 */
	public static String a(int error) {
		String message = null;
		switch(error) {
		case GLES20.GL_NO_ERROR:
			message = "no error";
			break;
		case GLES20.GL_INVALID_ENUM:
			message = "invalid enum";
			break;
		case GLES20.GL_INVALID_VALUE:
			message = "invalid value";
			break;
		case GLES20.GL_INVALID_OPERATION:
			message = "invalid operation";
			break;
		case GLES10.GL_STACK_OVERFLOW:
			message = "stack overflow";
			break;
		case GLES10.GL_STACK_UNDERFLOW:
			message = "stack underflow";
			break;
		case GLES20.GL_OUT_OF_MEMORY:
			message = "out of memory";
			break;
		}
		return message;
	}
}
