/*
 * Holds a complex number as two float parts and supplies the arithmetic the cubic solver needs.
 * Every operation returns a new object and leaves its operands unchanged. Roots are computed in
 * polar form from abs() and arg(), and realRoot() picks from roots(3) a cube root whose imaginary
 * part rounds to zero at five decimals, the same rounding isReal() and toString() use.
 */
package calc.CubicX;

public class Complex 
{
	float real;
	float imag;
	
	Complex()
	{
		real=0;
		imag=0;
	}
	
	Complex(float zahl)
	{
		real = zahl;
		imag = 0;
	}
	
	Complex(float r, float i)
	{
		real = r;
		imag = i;
	}
	
	public static Complex add(Complex x, Complex y)
	{
		Complex result = new Complex();
		result.setReal(x.getReal()+y.getReal());
		result.setImag(x.getImag()+y.getImag());
		return result;
	}
	
	/**
	 * Multiplies by the conjugate of x and divides by |x|²; for example (1+2i)/(1+1i) gives
	 * (1+2)/2 = 1.5 real and (2-1)/2 = 0.5 imaginary.
	 */
	public Complex divide(Complex x)
	{
		Complex result = new Complex();
		result.setReal((this.getReal()*x.getReal()+this.getImag()*x.getImag())/(float)(Math.pow(x.getImag(), 2)+Math.pow(x.getReal(), 2)));
		result.setImag((this.getImag()*x.getReal()-this.getReal()*x.getImag())/(float)(Math.pow(x.getImag(), 2)+Math.pow(x.getReal(), 2)));
		return result;
	}
	
	public float abs()
	{
		return (float)Math.sqrt(Math.pow(this.getImag(), 2)+Math.pow(this.getReal(), 2));
	}
	
	public float getImag() 
	{
		return imag;
	}
	
	/**
	 * Returns the angle in (-π, π] by shifting atan(imag/real) by π in the left half-plane; the
	 * origin matches no branch and gives 0.
	 */
	public float arg()
	{
		float result = 0.0f;
		if (real > 0) 
		{	//1 Quadrant
			result= (float)(Math.atan(imag/real));
		}
		else if (real < 0 && imag >= 0) 
		{	//2 Quadrant
			result= (float)(Math.atan(imag/real)+Math.PI);
		} 
		else if (real < 0 && imag < 0) 
		{	//3 Quadrant
			result= (float)(Math.atan(imag/real)-Math.PI);
		}
		else if (real == 0 && imag > 0) 
		{	
			//positive imaginary axis
			result= (float)(Math.PI/2);
		}
		else if (real == 0 && imag < 0)
		{		
			//negative imaginary axis
			result= (float) (-Math.PI/2);
		}
		
		return result;
	}
	
	/**
	 * Gives all n values as |z|^(1/n) at angles (arg+2πi)/n. For -8 and n = 3, arg is π, so the
	 * angles are π/3, π and 5π/3, and result[1] is -2.
	 */
	public Complex[] roots(int n)
	{
		Complex[] result = new Complex[n];
		for(int i=0; i<n;i++)
		{
			double r = (float)Math.pow(this.abs(), 1/(double)n);
			double phi = this.arg();
			double realpart=r*Math.cos(((phi+i*2*Math.PI)/n));
			double imagpart = r*Math.sin(((phi+i*2*Math.PI)/n));
			result[i] = new Complex((float)realpart,(float)imagpart);
		}
		
		return result;
	}
	
	public float getReal() {
		return real;
	}
	
	/**
	 * True when the imaginary part rounds to zero at five decimals, that is, when its size is
	 * below about 0.000005.
	 */
	public Boolean isReal()
	{
		if((double)Math.round(imag*100000.0)/100000 == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public Complex multiply(Complex value)
	{
		Complex result = new Complex();
		result.setReal(this.getReal()*value.getReal()-this.getImag()*value.getImag());
		result.setImag(this.getReal()*value.getImag()+this.getImag()*value.getReal());
		return result;
	}
	
	public Complex negate()
	{
		Complex result = new Complex();
		result.setReal(-this.getReal());
		result.setImag(-this.getImag());
		return result;
	}
	
	public void setImag(float imag) {
		this.imag = imag;
	}

	public void setReal(float real) { 
		this.real = real;
	}
	
	/**
	 * Principal root from √|z| and half the argument; for -4, arg is π, so the result is about 2i.
	 */
	public Complex sqrt()
	{
		Complex result = new Complex();
		float phi = this.arg();
		result.setReal((float) (Math.sqrt(this.abs())*Math.cos(phi/2)));
		result.setImag((float) (Math.sqrt(this.abs())*Math.sin(phi/2)));
		return result;
	}
	
	/**
	 * Returns the first cube root whose imaginary part rounds to zero, or result[2] if none does;
	 * for -8 that is result[1], -2.
	 */
	public Complex realRoot()
	{			
		Complex[] result = this.roots(3);
		
		if((double)Math.round(result[0].getImag()*100000.0)/100000 == 0)
			return result[0];
		if((double)Math.round(result[1].getImag()*100000.0)/100000 == 0)
			return result[1];
		if((double)Math.round(result[2].getImag()*100000.0)/100000 == 0)
			return result[2];
		return result[2];
	}
	
	public String toString()
	{
		String result = "";
		// Components are rounded to five decimals, and a zero imaginary part is omitted. For
		// example, 1.5-2i prints as "1.5-2.0i". Math.round would turn NaN into 0, so a NaN root, as
		// from an empty or zero A, prints as "NaN".
		if (Float.isNaN(real) || Float.isNaN(imag))
			return "NaN";
		if (imag < 0) 
		{
			if(real != 0)
				result = ""+(double)Math.round(real*100000.0)/100000+"-"+(double)Math.round((-imag*100000.0))/100000+"i";
			else
				result = ""+(double)Math.round((imag*100000.0))/100000+"i";
		}
		else if (imag> 0) 
		{
			if(real != 0)
				result = ""+(double)Math.round(real*100000.0)/100000+"+"+(double)Math.round((imag*100000.0))/100000+"i";
			else
				result = ""+(double)Math.round((imag*100000.0))/100000+"i";
		
		}
		else
		{
			result = ""+(double)Math.round(real*100000.0)/100000+"";
		}
		return result;
	}
}
