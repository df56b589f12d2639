package de.belvarex.lib.config;

import de.belvarex.lib.android.mathExpert.support.AppUtils;
import de.belvarex.lib.series.PrecisionMath;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Hashtable;

/**
 * Static BigDecimal helpers whose results depend on the mutable static settings below, which all
 * callers share.
 */
public class MathUtil {

	/**
	 * When true, roots and sin/tan/asin/atan go through PrecisionMath; otherwise through double
	 * math with double accuracy.
	 */
	public static boolean usePrecise = false;
	public static boolean debugLogging = false;
	/**
	 * Unit used by the trig overloads without an explicit unit, and by atan2.
	 */
	public static AngleUnit angleMode = AngleUnit.DEG;
	public static int smallScale = 3;
	/**
	 * Scale for divide, nthRoot and round when none is given.
	 */
	public static int defaultScale = 12;
	public static int extraDigits = 40;
	public static RoundingMode roundingMode = RoundingMode.HALF_UP;	
	/**
	 * Raw table from a constant name to its BigDecimal, filled in the static block below.
	 */
	public static Hashtable constants = new Hashtable();
	
	// constants 
	private static BigDecimal piValue = new BigDecimal("3.141592653589793238462643383279502884197169399375105820974944592307816406286208998628034825342117067982148086513282306647093844609550582231725359408128481117450284102701938521105559644622948954930381964428810975665933446128475648233786783165271201909145648566923460348610454326648213393607260249141273724587006606315588174881520920962829254091715364367892590360011330530548820466521384146951941511609433057270365759591953092186117381932611793105118548074462379962749567351885752724891227938183011949129833673362440656643");
	private static BigDecimal ln2 = new BigDecimal("0.6931471805599453094172321214581765680755001343602552541206800094933936219696947156058633269964186875");
	private static BigDecimal ln10 = new BigDecimal("2.3025850929940456840179914546843642076011014886287729760333279009675726096773524802359972050895982983");
	private static BigDecimal vacuumPermittivity = new BigDecimal("8.85419E-12");
	private static BigDecimal vacuumPermeability = new BigDecimal("12.566370614E-7");
	private static BigDecimal gravity = new BigDecimal("9.80665");
	private static BigDecimal avogadroNumber = new BigDecimal("6.02214129E23");
	private static BigDecimal gasConstant = new BigDecimal("0.083144621");
	private static BigDecimal minusOne = new BigDecimal(-1);
	private static BigDecimal two = new BigDecimal(2);
	private static BigDecimal three = new BigDecimal(3);
	private static BigDecimal four = new BigDecimal(4);
	private static BigDecimal five = new BigDecimal(5);
	private static BigDecimal degreesInCircle = new BigDecimal(360);
	private static BigDecimal gradiansInCircle = new BigDecimal(400);
	private static BigDecimal ten = new BigDecimal(10);
	/**
	 * Cap on Newton steps before newtonRoot gives up with SolveException.
	 */
	private static int maxIterations = 100;
	
	
	static {
		constants.put("PI", piValue);
		constants.put("π", piValue);
		constants.put("LOG2", ln2);
		constants.put("LOG10", ln10);
		constants.put("ε0", vacuumPermittivity);
		constants.put("μ0", vacuumPermeability);
		constants.put("g", gravity);
		constants.put("Na", avogadroNumber);
		constants.put("Rg", gasConstant);
	}
	
	public static BigDecimal round(BigDecimal value)
	{

		// Always HALF_UP, whatever roundingMode is set to.
		return value.setScale(defaultScale, RoundingMode.HALF_UP);
	}

	public static BigDecimal nthRoot(BigDecimal a, int root)
	{
		return nthRoot(a, root, defaultScale);
	}
	public static BigDecimal nthRoot(BigDecimal a, int root, int scale)
	{
		return nthRoot(a, root, scale, roundingMode);
	}
	public static BigDecimal nthRoot(BigDecimal a, int root, int scale, RoundingMode mode)
	{
		// root & 1 tests evenness, so negative values are still allowed for odd roots.
		if (a.compareTo(BigDecimal.ZERO)<0 && ((root & 1)==0))
			throw new SolveException("Even root from negative value not possible.");
		
		if (usePrecise==true)
		{
			BigDecimal tmp = PrecisionMath.root(root, a);
			log("MathUtil.root(" + a.toString() + ", " +root+") -> scale="+tmp.precision());
		// The precise result is rounded to the requested scale only at the end.
		return tmp.setScale(scale, mode);
		}
		else
			return newtonRoot(a, root, scale, mode);
	}
	/**
	 * Calculate the sine of our value
	 * @param a Value
	 * @param unit Angle unit to use for the angle
	 * @return Value of the sine
	 */
	public static BigDecimal sin(BigDecimal a, AngleUnit unit)
	{
		BigDecimal rad = convertAngle(a, unit, AngleUnit.RAD);
		BigDecimal tmp;
		if (usePrecise==true) {
			tmp = PrecisionMath.sin(rad);
			log("MathUtil.sin(" + a.toString() + ") -> scale="+tmp.precision());
		} else
			tmp = new BigDecimal(Math.sin(rad.doubleValue()));
		return tmp;
	}
	
	/**
	 * Convert an angle between 2 values
	 * @param a Value
	 * @param src Where we convert from
	 * @param dst Target
	 * @return Converted value
	 */
	public static BigDecimal convertAngle(BigDecimal a, AngleUnit src, AngleUnit dst)
	{
		// The same unit returns the input unchanged, with no rescaling.
		if (src==dst)
			return a;
		switch(dst)
		{
				case DEG:
						// Example: RAD to DEG computes a*360/(2*pi), so pi radians give 180 at
						// defaultScale.
						if (src==AngleUnit.RAD)
							return divide(a.multiply(degreesInCircle), piValue.multiply(two));
						else
						if (src==AngleUnit.GRAD)
							return divide(a.multiply(degreesInCircle), gradiansInCircle);
						break;
				case RAD:
						if (src==AngleUnit.DEG)
							return divide(a.multiply(piValue).multiply(two), degreesInCircle);
						else
						if (src==AngleUnit.GRAD)
							return divide(a.multiply(piValue).multiply(two), gradiansInCircle);
						break;
				case GRAD:
					if (src==AngleUnit.RAD)
						return divide(a.multiply(gradiansInCircle), piValue.multiply(two));
				else
				if (src==AngleUnit.DEG)
					return divide(a.multiply(gradiansInCircle), degreesInCircle);
				break;						
		}
		// Reached when src is null and dst is not; a null dst fails earlier in the switch.
		throw new IllegalArgumentException("Invalid arguments to convert RAD/DEG/GARD");
	}
	
	/**
	 * Divides with the default scale and rounding mode
	 * @param numerator
	 * @param denominator
	 * @return Quotient
	 */
	
	public static BigDecimal divide(BigDecimal numerator, BigDecimal denominator)
	{
		return divide(numerator, denominator, defaultScale);
	}
	
	public static BigDecimal divide(BigDecimal numerator, BigDecimal denominator, int scale)
	{
		return divide(numerator, denominator, scale, roundingMode);
	}
	
	public static BigDecimal divide(BigDecimal numerator, BigDecimal denominator, int scale, RoundingMode mode)
	{
		// A zero denominator throws ArithmeticException; e.g. 1/3 at scale 12 gives
		// 0.333333333333.
		return numerator.divide(denominator, scale, mode);
	}
	
	/**
	 * Solve the specified quadratic equation ax^2+bx+c=0
	 * @param a
	 * @param b
	 * @param c
	 * @param firstPart
	 * @return
	 */
	public static BigDecimal solveQuadratic(BigDecimal a, BigDecimal b, BigDecimal c, boolean firstPart)
	{
		// firstPart picks which of the two roots is returned.
		BigDecimal x;
		// we got us a linear formula instead?
		if (a.compareTo(BigDecimal.ZERO)==0)
		{
			if (b.compareTo(BigDecimal.ZERO)==0)
				throw new SolveException("No solution for quad.-formula.");
			else
			{
				// With a = 0 this is bx + c = 0, so x = -c/b and firstPart is ignored.
				x = divide(c.negate(), b);
		
			}
		}
		else
			// a x^2 = -c -> x^2 = -c/a -> x = -/+ sqrt(-c/a)
			if (b.compareTo(BigDecimal.ZERO)==0)
				{
					x = divide(c.negate(), a);
					// A negative -c/a makes nthRoot throw SolveException.
					x = nthRoot(x, 2);
					if (!(firstPart==true))
						x = x.negate();
				}
			else {
				// Dividing through by a gives the normalized form x^2 + px + q = 0.
				BigDecimal p = divide(b, a);
				BigDecimal q = divide(c, a);
				x = solvePQFormula(p, q, firstPart);
			}
		return x;
	}
	
	/**
	 * Solve the specified quadratic equation x^2+px+q=0
	 * @param p
	 * @param q
	 * @param firstPart
	 * @return
	 */
	public static BigDecimal solvePQFormula(BigDecimal p, BigDecimal q, boolean firstPart)
	{
		BigDecimal x;
		// no linear term: x^2 = -q
		if (p.compareTo(BigDecimal.ZERO)==0)
		{
					x = nthRoot(q.negate(),2);
					if (!(firstPart==true))
						x = x.negate();
				}
			else {
				// a is -p/2 and b the discriminant (p/2)^2 - q; e.g. p=-3, q=2 gives a=1.5, b=0.25
				// and roots 1 (firstPart) and 2.
				BigDecimal a = divide(p, two).negate();
				BigDecimal b = power(divide(p,two),2).subtract(q);
				if (b.compareTo(BigDecimal.ZERO)<0)
					throw new SolveException("No solution for p-q-formula.");
				if (firstPart==true)
					x = a.subtract(nthRoot(b,2));
				else
					x = a.add(nthRoot(b,2));
			}
		return x;
	}
	
	
	/**
	 * Get the next nice number. This is an algorithm that takes a certain set of values, calculates the
	 * difference of the 2 and searches for the nearest nice number whose difference is at least the
	 * value we got.
	 * 
	 * @param up ( True for up, false for down)
	 * @param smallstep ( True for small step sizes)
	 * @param vals (Set of values for which we check the nearest nice number(s))
	 * @return
	 */
	public static BigDecimal nearestValue(boolean up, boolean smallstep, BigDecimal... vals)
	{
		// Empty vals make min return null, so the next line throws NullPointerException.
		BigDecimal min = min(vals);
		BigDecimal max = max(vals);
		BigDecimal ord = max(new BigDecimal[] {min.abs(), max.abs()});
		int tmp = orderOfMagnitude(ord);
		if (tmp==0) tmp = 1; // we want at least 1 digit
		BigDecimal ticstep = new BigDecimal(tmp);
		BigDecimal res;
		// A zero range cannot be split into steps, so this branch offsets from floor(max) instead.
		if (min.compareTo(max)==0)
		{
			if (up==true)
				res = floor(max).add(ticstep.multiply(five));
			else
				res = floor(max).subtract(ticstep.multiply(five));
		}
		else
		{
		// The range is divided by 4 for small steps or by 9 for large steps to get a raw step.
		BigDecimal ntics = new BigDecimal(40);
		BigDecimal bd = divide(ntics, ten);
		if (smallstep==false)
		{
			bd = divide(new BigDecimal(90),ten);
		}
		BigDecimal diff = max.subtract(min);
		diff = divide(diff, bd);
		int st = orderOfMagnitude(diff);
		// invorder is 10^(st+1), which scales diff to two leading digits; e.g. diff 0.37 gives st
		// 1 and invorder 100.
		BigDecimal invorder = divide(BigDecimal.TEN, power(BigDecimal.TEN, st*-1)); 
		// The scaled diff lies in [10, 100), so parts is 2 to 20 and stepSize never becomes zero;
		// 37/5 rounds to 7, so stepSize is 35/100 = 0.35.
		BigDecimal parts = divide(diff.multiply(invorder), five, 0, RoundingMode.HALF_UP);
		BigInteger tbInt = parts.toBigInteger();
		BigDecimal stepSize = divide(five.multiply(new BigDecimal(tbInt)), invorder);
		bd = new BigDecimal(30);
		if (smallstep==false)
			bd = five;
		bd = divide(bd,ten);
		diff = stepSize.multiply(bd);
		// The axis starts 3 steps (small) or half a step (large) below min.
		res = min.subtract(diff);
		// tester is the end of a 10-step axis starting at res.
		BigDecimal tester = res.add(stepSize.multiply(BigDecimal.TEN));
		
		if ( (res.compareTo(BigDecimal.ZERO)<0) && (tester.compareTo(BigDecimal.ZERO)>0) )
		{
			// When the axis spans zero, res snaps to a multiple of stepSize so that zero falls on
			// a step.
			res = res.divide(stepSize, 0, RoundingMode.HALF_UP).multiply(stepSize);
			tester = res.add(stepSize.multiply(BigDecimal.TEN));
		}
		// The axis moves up one step if it still ends below max and the start has room below min.
		if ( (tester.compareTo(max)<0) && ((res.add(stepSize)).compareTo(min))<0)
			res = res.add(stepSize);
		if (up==true)
		{
			// up returns the upper end, res + 10 steps; otherwise the lower start is returned.
			res = res.add(stepSize.multiply(BigDecimal.TEN));
		}
		}
		
		return res;
	}
	
	public static BigDecimal min(BigDecimal... vals)
	{
		// Returns null when vals is empty.
		BigDecimal ret = null;
		for(BigDecimal tmp : vals)
		{
			if (ret!=null)
				tmp = ret.min(tmp);
			ret = tmp;
		}
		return ret;
	}
	
	/**
	 * Calculate the least common multiple
	 * @param a
	 * @param b
	 * @return
	 */
	
	public static BigInteger lcm(BigInteger a, BigInteger b)
	{
		 if (a.compareTo(BigInteger.ZERO) < 0 || b.compareTo(BigInteger.ZERO) < 0)
			 throw new IllegalArgumentException("MathUtil.LCM: negative value(s)");
			 // After the swap a >= b, so the loop runs at most b times; with b = 0 it is skipped
			 // and the result is 0.
			 if (a.compareTo(b) <= 0)
			 {
				 BigInteger tmp = a;
				 a = b;
				 b = tmp;
			 }
		
		// iterate over all numbers until a * i mod b = 0
			 for(BigInteger i = BigInteger.ONE; i.compareTo(b) <= 0; i = i.add(BigInteger.ONE))
			 {
				 // Example a=6, b=4: i=1 gives remainder 2, i=2 gives 12 mod 4 = 0, so the lcm is
				 // 12.
				 if (a.multiply(i).mod(b).compareTo(BigInteger.ZERO)==0)
					 return a.multiply(i);
			 }
		 return a.multiply(b);
	}
	
	private static void log(String msg)
	{
		if (debugLogging)
		{
			AppUtils.logInfo(msg);
		}
	}
	
	/**
	 * Calculate the highest exponent n for which both values are exact n-th powers
	 * (1 if there is none)
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static int highestCommonPower(BigInteger a, BigInteger b)
	{
		int ret = 1;
		 if (a.compareTo(BigInteger.ZERO) < 0 || b.compareTo(BigInteger.ZERO) < 0)
			 throw new IllegalArgumentException("MathUtil.HCP: negative value(s)");
			 
		 // A value of 1 is an exact power for every exponent, so it is left out of the tests; if
		 // both are 1 the result is 1.
		 boolean skipA = a.compareTo(BigInteger.ONE)==0;
		boolean skipB = b.compareTo(BigInteger.ONE)==0;
		if (!skipA || !skipB)
		 {
			 BigDecimal ab = new BigDecimal(a);
			 BigDecimal bb = new BigDecimal(b);
			 int i = 1;
			 // Roots shrink as i grows, so the loop ends once a tested root drops below 2, and ret
			 // keeps the largest i where both matched.
			 while(true)
			 {
				 i++;
				 BigDecimal af = (skipA==true) ? BigDecimal.ONE : nthRoot(ab, i);
				 BigDecimal bf = (skipB==true) ? BigDecimal.ONE : nthRoot(bb, i);
				 
				 // stop at the first root below 2
				 if ( (skipA==false && af.compareTo(two)<0) || ( (skipB==false && bf.compareTo(two)<0) ))
					 return ret;
				
				 // integer parts of the roots
				 BigInteger fafi = af.toBigInteger();
				 BigInteger fbfi = bf.toBigInteger();
				 
				 BigDecimal tmpa = power(new BigDecimal(fafi), i);
				 BigDecimal tmpb = power(new BigDecimal(fbfi), i);
				
				 // both values are exact i-th powers
				 if ((tmpa.compareTo(ab)==0) && (tmpb.compareTo(bb)==0))
				 {
					ret = i;
				 }
			 }
		 }
		
		return ret;
	}
	
	public static BigDecimal sin(BigDecimal a)
	{
		return sin(a, angleMode);
	}
	
	public static BigDecimal power(BigDecimal a, int power)
	{
		if (power==0)
			return BigDecimal.ONE;
		if (power==1)
			return a;
		// A negative exponent gives the reciprocal at defaultScale, so a zero base throws
		// ArithmeticException.
		if (power<0)
			return divide(BigDecimal.ONE, power(a, power*-1));
		return a.pow(power);
	}
	
	public static BigDecimal cos(BigDecimal a, AngleUnit unit)
	{
		BigDecimal rad = convertAngle(a, unit, AngleUnit.RAD);
		BigDecimal tmp;
		if (usePrecise==true) {
			tmp = PrecisionMath.cos(rad);
			log("MathUtil.cos(" + a.toString() + ") -> scale="+tmp.precision());
		} else
			tmp = new BigDecimal(Math.cos(rad.doubleValue())); 
		return tmp;
	}
	
	public static BigDecimal multiply(BigDecimal a, BigDecimal b)
	{
		return a.multiply(b);
	}
	
	private static BigDecimal doubleRoot(BigDecimal a, int root, int scale, RoundingMode mode)
	{
		// NaN, e.g. from a negative base, yields null, and newtonRoot then starts from 1.
		double res = Math.pow(a.doubleValue(), 1.0/root);
		if (Double.isNaN(res))
			return null;
		else
		return new BigDecimal(res);
	}
	
	public static BigDecimal max(BigDecimal... v)
	{
		BigDecimal ret = null;
		for(BigDecimal a : v)
		{
			if (ret!=null)
				a = ret.max(a);
			ret = a;
		}
		return ret;
	}
	
	public static BigDecimal cos(BigDecimal a)
	{
		return cos(a, angleMode);
	}
	
	private static BigDecimal newtonRoot(BigDecimal a, int root, int scale, RoundingMode mode)
	{
		// we do it at higher precision and round later
		MathContext ctx = new MathContext(scale + 6, mode);
		
		BigDecimal oldGuess = null;
		BigDecimal r = doubleRoot(a, root, scale, mode);
		if (r==null)
			r = BigDecimal.ONE;
		// the root of zero is zero, where the Newton step below would divide by zero
		if (r.signum()==0)
			return BigDecimal.ZERO.setScale(scale, mode);
			BigDecimal n = new BigDecimal(root);
			
			// Newton iteration for the n-th root, starting at the double approximation
			for(int i = 0;i<maxIterations;i++)
			{
				// Newton step: r - (r^n - a) / (n * r^(n-1)).
				BigDecimal nom = (r.pow(root, ctx)).subtract(a, ctx);
				BigDecimal det = n.multiply(r.pow(root-1, ctx), ctx);
				det = nom.divide(det, ctx);
				BigDecimal guess = r.subtract(det, ctx);
				// The guesses have converged once two of them in a row agree at the target scale;
				// the unrounded guess is returned.
				if (oldGuess!=null &&  oldGuess.compareTo((guess.setScale(scale, mode))) == 0)
					return guess;
				oldGuess = (guess).setScale(scale, mode);
				r = guess;
			}
			
			// no exact solution found
			throw new SolveException("No exact solution found.");
	}

	public static BigDecimal tan(BigDecimal a, AngleUnit unit)
	{
		BigDecimal rad = convertAngle(a, unit, AngleUnit.RAD);
		BigDecimal tmp;
		if (usePrecise==true) {
			tmp = PrecisionMath.tan(rad);
			log("MathUtil.tan(" + a.toString() + ") -> scale="+tmp.precision());
		} else
			tmp = new BigDecimal(Math.tan(rad.doubleValue()));
		return tmp;
	}
	
	public static BigDecimal add(BigDecimal a, BigDecimal b)
	{
		return a.add(b);
	}
	
	/**
	 * Calculate the greatest common divisor (0 if one of the values is 0)
	 * @param intA
	 * @param intB
	 * @return
	 */
	
	public static BigInteger gcd(BigInteger intA, BigInteger intB)
	{
		 if (intA == null || intB == null)
			  throw new IllegalArgumentException("MathUtil.HCD: null values are not valid");
			 BigInteger a = intA.abs();
			 BigInteger b = intB.abs();
			 if (a.compareTo(b) <= 0)
			 {
				 BigInteger tmp = a;
				 a = b;
				 b = tmp;
			 }
			
			 // The check follows the swap, so it sees the smaller value; any zero input returns 0.
			 if (b.compareTo(BigInteger.ZERO) == 0)
				 return BigInteger.ZERO;
			
			 // Euclid: gcd(18, 12) goes (18,12) -> (12,6) -> (6,0), giving 6.
			 while (b.compareTo(BigInteger.ZERO) != 0) {
			  BigInteger tmp = b;
			  b = a.mod(b);
			  a = tmp;
			 }
			
			 return a;
	}
	
	public static BigDecimal tan(BigDecimal a)
	{
		return tan(a, angleMode);
	}
	
	public static BigDecimal asin(BigDecimal a, AngleUnit unit)
	{
		BigDecimal tmp;
		if (usePrecise==true)
			tmp = PrecisionMath.asin(a);
			else
				tmp = new BigDecimal(Math.asin(a.doubleValue()));
		log("MathUtil.asin(" + a.toString() + ") -> scale="+tmp.precision());
		return convertAngle(tmp, AngleUnit.RAD, unit);
	}
	
	public static BigDecimal subtract(BigDecimal a, BigDecimal b)
	{
		return a.subtract(b);
	}
	
	public static BigDecimal asin(BigDecimal a)
	{
		return asin(a, angleMode);
	}
	
	public static BigDecimal acos(BigDecimal a, AngleUnit unit)
	{
		BigDecimal tmp;
		// Always double precision, whatever usePrecise is.
		tmp = new BigDecimal(Math.acos(a.doubleValue()));
		log("MathUtil.acos(" + a.toString() + ") -> scale="+tmp.precision());

		return convertAngle(tmp, AngleUnit.RAD, unit);
	}
	
	public static BigDecimal power(BigDecimal a, BigDecimal power)
	{
		// A non-integer or out-of-int-range exponent throws ArithmeticException.
		return power(a, power.intValueExact());
	}
	
	public static BigDecimal acos(BigDecimal a)
	{
		return acos(a, angleMode);
	}
	
	public static BigDecimal atan(BigDecimal a, AngleUnit unit)
	{
		BigDecimal tmp;
		if (usePrecise==true)
			tmp = PrecisionMath.atan(a);
			else
				tmp = new BigDecimal(Math.atan(a.doubleValue()));
		log("MathUtil.atan(" + a.toString() + ") -> scale="+tmp.precision());
		return convertAngle(tmp, AngleUnit.RAD, unit);
	}
	
	public static BigDecimal atan2(BigDecimal a, BigDecimal b)
	{
		// a acts as y and b as x, and c is a full circle in angleMode.
		BigDecimal c = BigDecimal.ZERO;
		// full circle in the current angle unit
		switch(angleMode)
		{
			case DEG:
							c = degreesInCircle;
							break;
				case RAD:
							c = piValue.multiply(two);
							break;
				case GRAD:		
							c = gradiansInCircle;
							break;
		}
		BigDecimal ret;
		if (isZero(a) && isZero(b))
			ret = BigDecimal.ZERO;
		else
		if (isZero(a))
		{
			ret = (b.compareTo(BigDecimal.ZERO)<0) ? divide(c, two) : BigDecimal.ZERO;
		}
		else
		if (isZero(b))
		{
			// On the vertical axis a > 0 gives a quarter circle and a < 0 gives three quarters.
			ret = (a.compareTo(BigDecimal.ZERO)<0) ? (divide(c, four)).multiply(three) : divide(c, four);
		}
	else
	{
		ret = new BigDecimal(Math.atan(divide(a, b).doubleValue()));
		ret = convertAngle(ret, AngleUnit.RAD, angleMode);
		// atan only covers a half circle centered on zero, so a negative b adds half a circle and
		// a negative a with a positive b a full one, as on the axes.
		ret = (b.compareTo(BigDecimal.ZERO)<0) ? ret.add(divide(c, two)) : (a.compareTo(BigDecimal.ZERO)<0) ? ret.add(c) : ret;
	}
		return ret;
	}
	
	public static BigDecimal atan(BigDecimal a)
	{
		return atan(a, angleMode);
	}
	
	public static BigDecimal floor(BigDecimal x)
	{
			// FLOOR rounds toward negative infinity: -1.5 gives -2.
			return x.setScale(0, RoundingMode.FLOOR);
	}
	
	/**
	 * Gets the negated order of magnitude (0 for null or zero)
	 * @param v
	 * @return
	 */
	public static int orderOfMagnitude(BigDecimal v)
	{
		int ret = 0;
		 if (v==null)
			  return ret;
		if (v.compareTo(BigDecimal.ZERO)==0)
			return ret;
		
		BigDecimal vx = v.abs();
		// toPlainString avoids exponent notation so digits can be counted; 0.025 gives 2, 7.3
		// gives 0, and 250 gives -2.
		String vstr = vx.toPlainString();
		String[] vparts = vstr.split("\\.");
		if (vparts==null || vparts.length==0)
			ret = (vstr.length()-1)*-1;
		else if ((vparts[0].compareTo("0")==0) && (vparts.length>1))
		{
			ret = 1;
			int i= 0;
			for(;i < vparts[1].length();i++)
				if (vparts[1].charAt(i)=='0')
					ret++;
				else break;
		}
		else
			ret = (vparts[0].length()-1)*-1;
		return ret;
	}
	
	private static boolean isZero(BigDecimal v)
	{
		// compareTo ignores scale, unlike equals, so 0.00 counts as zero.
		return v.compareTo(BigDecimal.ZERO)==0;
	}
}
