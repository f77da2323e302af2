/*
 * Picks a registered object by the colour of a screen pixel. Objects are added in order to a list,
 * and each object's list position is its index. a() must run first: it creates a square render
 * target as wide as the larger of the renderer's m() and n() values, hands it to the renderer, and
 * creates and registers a b_2. The static a(a_2) reads one pixel at the event's position, turns
 * its RGBA bytes into an int index, and passes the object at that index to the listener, if one is
 * set.
 */
package rajawali.k;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import rajawali.d.b_2;
import rajawali.d.c_2;
import rajawali.g_2;

public class c extends rajawali.h.a_2 {

	/**
	 * Pixel coordinates tied to the enclosing c instance, so the static picker can reach that
	 * instance's list, listener and renderer.
	 */
	public class a_2 {
		private int a;
		private int b;
		private c c;
		
		public a_2(int x, int y) {
			a = x;
			b = y;
			c = c.this;
		}
		
		public c a() {
			return c;
		}
		
		public int b() {
			return a;
		}
		
		public int c() {
			return b;
		}
	}

	private ArrayList<g_2> a;
	private rajawali.h.c b_4;
	private rajawali.h.d c;
	private b_2 d_3;
	
	private e e;
	
	public c(rajawali.h.c renderer) {
		b_4 = renderer;
		a = new ArrayList<g_2>();
	}
	
	public void a(g_2 object) {
		a.add(object);
	}
	
	public void a(e listener) {
		e = listener;
	}
	
	public static void a(a_2 event) {
		c renderer = event.a();
		ByteBuffer buffer = ByteBuffer.allocateDirect(4);
		buffer.order(ByteOrder.nativeOrder());
		
		// The y coordinate is flipped against the renderer's n() value, because GL reads rows from
		// the bottom.
		GLES20.glReadPixels(event.b(), renderer.b_4.n() - event.c(), 1, 1, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, buffer);
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        
        buffer.rewind();

        int r = buffer.get(0) & 0xff;
        int g = buffer.get(1) & 0xff;
        int b = buffer.get(2) & 0xff;
        int a = buffer.get(3) & 0xff;
        
        // the picked pixel's color encodes the index of the object
        int index = Color.argb(a, r, g, b);

        // Colours outside the list's range pick nothing. For example, bytes r=0, g=0, b=5, a=0
        // give index 5.
        if(index >= 0 && index < renderer.a.size()){
        	if(renderer.e != null) renderer.e.a(renderer.a.get(index));
        }
	}
	
	public void a() {
		int textureSize = Math.max(b_4.m(), b_4.n());
		
		c = new rajawali.h.d("colorPickerTarget", textureSize, textureSize, 0, 0, false, false, GLES20.GL_TEXTURE_2D,
				Bitmap.Config.ARGB_8888, rajawali.d.d.d.a_2.LINEAR, rajawali.d.d.d.d_2.CLAMP);
		b_4.a(c);
		d_3 = new b_2();
		c_2.b().a(d_3);
	}
	
	public rajawali.h.d b() {
		return c;
	}
	
	public b_2 c() {
		return d_3;
	}
	
	@Override
	public rajawali.h.a_2.b k() {
		return rajawali.h.a_2.b.COLOR_PICKER;
	}
}
