/*
 * Checks Complex against hand-worked values for angle, cube roots, real root, square root,
 * division and the rounded string form. Each test builds its own values, so no state is shared
 * between tests.
 */
package calc.CubicX;

import static org.junit.Assert.*;

import org.junit.Test;

public class ComplexTest
{
	@Test
	public void argCoversAxesAndQuadrants()
	{
		assertEquals(0f, new Complex().arg(), 0);
		assertEquals(Math.PI, new Complex(-2).arg(), 1e-6);
		assertEquals(Math.PI / 2, new Complex(0, 3).arg(), 1e-6);
		assertEquals(-Math.PI / 2, new Complex(0, -3).arg(), 1e-6);
		assertEquals(Math.PI / 4, new Complex(1, 1).arg(), 1e-6);
		assertEquals(3 * Math.PI / 4, new Complex(-1, 1).arg(), 1e-6);
		assertEquals(-3 * Math.PI / 4, new Complex(-1, -1).arg(), 1e-6);
		assertEquals(-Math.PI / 4, new Complex(1, -1).arg(), 1e-6);
	}

	@Test
	public void rootsAndRealRoot()
	{
		// The cube roots of 8 are 2 and 2(cos 120° ± i sin 120°), which is -1 ± 1.73205i. They
		// come back in that order.
		Complex[] roots = new Complex(8).roots(3);
		assertEquals("2.0", roots[0].toString());
		assertEquals("-1.0+1.73205i", roots[1].toString());
		assertEquals("-1.0-1.73205i", roots[2].toString());
		Complex realRoot = new Complex(-8).realRoot();
		assertEquals(-2f, realRoot.getReal(), 1e-5);
		assertTrue(realRoot.isReal());
	}

	@Test
	public void sqrtAndDivide()
	{
		Complex root = new Complex(-4).sqrt();
		assertEquals(0f, root.getReal(), 1e-6);
		assertEquals(2f, root.getImag(), 1e-6);
		// (1+i)/(3-i) = (1+i)(3+i)/10 = (2+4i)/10, which prints as 0.2+0.4i.
		assertEquals("0.2+0.4i", new Complex(1, 1).divide(new Complex(3, -1)).toString());
	}

	@Test
	public void toStringRoundsAndSigns()
	{
		assertEquals("1.5-2.0i", new Complex(1.5f, -2).toString());
		assertEquals("-0.5i", new Complex(0, -0.5f).toString());
		// 1/3 prints with five decimals, so output is rounded there.
		assertEquals("0.33333", new Complex(1 / 3f).toString());
		// An imaginary part of 1e-6 still counts as real but 1e-4 does not, so the cut-off lies
		// between them.
		assertTrue(new Complex(1, 0.000001f).isReal());
		assertFalse(new Complex(1, 0.0001f).isReal());
	}
}
