/*
 * Android activity that reads the four coefficients of A·x³+B·x²+C·x+D = 0, solves the cubic and
 * lists its three roots, each marked real or complex. showMainLayout() inflates the input screen
 * and wires an on-screen keypad that writes into the focused field through appendInput(). The
 * Solve button calls solve(), which stores the inputs in static fields, computes the roots with
 * Complex and swaps in the result layout, whose back button calls showMainLayout() to restore
 * them. A stored exit count and rated flag decide when leaving shows a rating dialog instead of
 * closing, and interstitial ads are loaded on creation.
 */
package calc.CubicX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ads.AdManager;
import ads.AdUnits;

public class StartCalculator extends Activity
{
	TextView solutionText;
	EditText paramA;
	EditText paramB;
	EditText paramC;
	EditText paramD;
	Button calcButton;
	Button backButton;
	Button exitButton;
	/**
	 * Static, so typed coefficients outlive each switch between layouts and new instances of the
	 * activity in the same process; solve() writes them and showMainLayout() puts them back.
	 */
	static String savedA="";
	static String savedB="";
	static String savedC="";
	static String savedD="";
	/**
	 * Time in milliseconds of the last ad reload; being static, the six-minute spacing in
	 * onCreate() spans activity instances within one process.
	 */
	static long lastAdTime=0;
	private AdManager interstitialAd;  
	/**
	 * Set once the rating dialog has been shown by this instance, so the next exit attempt closes
	 * instead of asking again.
	 */
	Boolean rateShown = false;
	String unusedText="";
	/**
	 * Both are loaded by loadPrefs(); rated becomes 1 once the user accepts rating, and startCount
	 * is the stored count that incrementStarts() raises on each counted exit.
	 */
	int rated = 0;
	int startCount = 0;
	
	/**
	 * Inserts a keypad character at the cursor of whichever coefficient field has focus, falling
	 * back to the A field when none does.
	 */
	public void appendInput(String zahl)
	{
			EditText et = ((EditText)findViewById(R.id.parama));
			if(((EditText)findViewById(R.id.parama)).hasFocus())
			{
				et = ((EditText)findViewById(R.id.parama));
			}
			else if(((EditText)findViewById(R.id.paramb)).hasFocus())
			{
				et = ((EditText)findViewById(R.id.paramb));
			}
			else if(((EditText)findViewById(R.id.paramc)).hasFocus())
			{
				et = ((EditText)findViewById(R.id.paramc));
			}
			else if(((EditText)findViewById(R.id.paramd)).hasFocus())
			{
				et = ((EditText)findViewById(R.id.paramd));
			}
			int cursorPos = et.getSelectionStart();
			// A negative selection start means there is no cursor, so the text end is used.
			if(cursorPos < 0)
				cursorPos = et.getText().toString().length();

			// The "del" key removes the character before the cursor, and at position 0 removes
			// nothing; other keys insert their text and move the cursor one place, matching the
			// one-character strings the keypad sends.
			if(zahl != "del")
			{
				String tmp = et.getText().toString();
				et.setText(tmp.substring(0, cursorPos) + zahl + tmp.substring(cursorPos,tmp.length()));
				cursorPos++;
				et.setSelection(cursorPos);
			}
			else
			{
				String tmp = et.getText().toString();
				et.setText(tmp.substring(0, Math.max(cursorPos - 1,0)) + tmp.substring(cursorPos,tmp.length()));
				et.setSelection(Math.max(cursorPos - 1,0));
			}
	}

	public void solve()
	{
		String AString = paramA.getText().toString();
		String BString = paramB.getText().toString();
		String CString = paramC.getText().toString();
		String DString = paramD.getText().toString();
		
		savedA = AString;
		savedB = BString;
		savedC = CString;
		savedD = DString;
		
		// Dividing by A makes the cubic monic, x³+bx²+cx+d, so the formulas below work with b, c
		// and d only.
		Complex B = new Complex(parseNumber(BString)/parseNumber(AString));
		Complex C = new Complex(parseNumber(CString)/parseNumber(AString));
		Complex D = new Complex(parseNumber(DString)/parseNumber(AString));		
		
		// Depressed-cubic terms p = (3c - b²)/9 and q = (9bc - 27d - 2b³)/54, with discriminant p³
		// + q². For x³ - 6x² + 11x - 6 (roots 1, 2, 3), b = -6, c = 11 and d = -6 give p = -1/3, q
		// = 0 and a discriminant of -1/27.
		Complex p = Complex.add(new Complex(3).multiply(C),B.multiply(B).negate()).divide(new Complex(9));
		Complex q = Complex.add(new Complex(9).multiply(B).multiply(C),Complex.add(new Complex(27).multiply(D), new Complex(2).multiply(B).multiply(B).multiply(B)).negate()).divide(new Complex(54));
		Complex Diskr =Complex.add(p.multiply(p).multiply(p), q.multiply(q));
		// u and v are real cube roots of q ± √discriminant chosen by realRoot(); they are computed
		// before the branch, though only the non-negative case uses them.
		Complex u = Complex.add(q, Diskr.sqrt()).realRoot();
		Complex v = Complex.add(q, Diskr.sqrt().negate()).realRoot();
		
		Complex[] result = new Complex[3];					
		
		// Non-negative discriminant: Cardano's formula gives x1 = -b/3 + u + v and x2,3 = -b/3 -
		// (u+v)/2 ± i√3(u-v)/2, one real root plus a pair that is complex when u and v differ.
		if(Diskr.getReal() >= 0)
		{
			result[0] = Complex.add(Complex.add(B.negate().divide(new Complex(3)), u), v);
			result[1] = Complex.add(Complex.add(B.negate().divide(new Complex(3)), Complex.add(u, v).divide(new Complex(2)).negate()), Complex.add(u, v.negate()).divide(new Complex(2)).multiply(new Complex(0,(float)Math.sqrt(3))));
			result[2] = Complex.add(Complex.add(B.negate().divide(new Complex(3)), Complex.add(u, v).divide(new Complex(2)).negate()), Complex.add(u, v.negate()).divide(new Complex(2)).multiply(new Complex(0,(float)Math.sqrt(3))).negate());
		}
		else
		{			
			// A negative discriminant forces p < 0, so √(-p³) is real and the quotient's real part
			// is all of it. The roots are -b/3 + 2√(-p)·cos((φ + 2πk)/3). In the example above φ =
			// π/2, 2√(1/3) ≈ 1.1547 and -b/3 = 2, so the angles π/6, 5π/6 and 3π/2 give 3, 1 and
			// 2.
			double phi = Math.acos(q.divide(p.multiply(p).multiply(p).negate().sqrt()).getReal());
			
			result[0] = Complex.add(B.negate().divide(new Complex(3)), new Complex(2).multiply(p.negate().sqrt()).multiply(new Complex((float)Math.cos(phi/3))));
			result[1] = Complex.add(B.negate().divide(new Complex(3)), new Complex(2).multiply(p.negate().sqrt()).multiply(new Complex((float)Math.cos((phi + 2 * Math.PI)/3))));
			result[2] = Complex.add(B.negate().divide(new Complex(3)), new Complex(2).multiply(p.negate().sqrt()).multiply(new Complex((float)Math.cos((phi + 4 * Math.PI)/3))));
		}

		// paramA to paramD still reference the previous input views after this switch, so their
		// text stays readable below.
		setContentView(R.layout.ergebnis);
		solutionText = ((TextView)findViewById(R.id.solutiontxt));
		String solutionFormula = "";
		String a = paramA.getText().toString();
		if(a.equals("1"))
		{
			a="";
		}
		if(a.equals("-1"))
		{
			a="-";
		}
		solutionFormula = solutionFormula+a+"x\ufffd";
		if(C.getReal() > 0 )
		{
			String b = paramB.getText().toString();
			if(b.equals("1"))
			{
				b="";
			}
			solutionFormula=solutionFormula+"+"+b+"x";
		}
		else if(C.getReal() < 0 )
		{
			String b = paramB.getText().toString();
			if(b.equals("-1"))
			{
				b="-";
			}
			solutionFormula=solutionFormula+b+"x";
		}
		if(D.getReal() > 0 )
			solutionFormula=solutionFormula+"+"+paramC.getText().toString();
		else if(D.getReal() < 0)
			solutionFormula=solutionFormula+paramC.getText().toString();
		
		backButton = ((Button)findViewById(R.id.backbutton));
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showMainLayout();				
			}
		});
		// The table gets one header row, then a row per root with its toString() text beside a
		// label that isReal() chooses; the third row gets the bottom corner backgrounds.
		TableLayout table =(TableLayout) findViewById(R.id.myTableLayout);
		TableRow row= new TableRow(this);
		TextView text1= new TextView(this);
		text1.setText(getResources().getString(R.string.result_text1));
		text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_topleft));
		text1.setTextColor(Color.rgb(33, 33, 33));
		text1.setMinWidth(100);
		TextView textres= new TextView(this);
		textres.setText(getResources().getString(R.string.result_text2));
		textres.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		textres.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_topright));
		textres.setTextColor(Color.rgb(33, 33, 33));
		textres.setMinWidth(100);
		row.addView(text1);
		row.addView(textres);
		table.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		int w1 = text1.getWidth();
		int w2 = text1.getWidth();
		for(int i = 0 ; i < 3 ; i++)
		{
			row= new TableRow(this);
			TextView tv1 = new TextView(this);
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tv1.setText(result[i].toString());
			tv1.setMinWidth(w1);			
			tv1.setBackgroundDrawable(i < 2 ? getResources().getDrawable(R.drawable.row_topleft) : getResources().getDrawable(R.drawable.row_bottomleft));
			tv1.setTextColor(Color.rgb(33, 33, 33));
			
			TextView tvres = new TextView(this);
			tvres.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);			
			tvres.setText(result[i].isReal() ? getResources().getString(R.string.result_text3) : getResources().getString(R.string.result_text4));
			tvres.setBackgroundDrawable(i < 2 ? getResources().getDrawable(R.drawable.row_topright) : getResources().getDrawable(R.drawable.row_bottomright));
			tvres.setTextColor(Color.rgb(33, 33, 33));
			tvres.setMinWidth(w2);
			row.addView(tv1);
			row.addView(tvres);
			table.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
	/**
	 * Writes rated = 1 to the activity's private preferences; the rated field is only read back
	 * from there by loadPrefs() when the activity is next created.
	 */
	public void markRated()
	{
		SharedPreferences p = this.getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor edit = p.edit();
		edit.putInt("rated",1);
		edit.apply();
	}
	/**
	 * Reads the stored count, adds one, keeps it in startCount and writes it back with apply().
	 */
	public void incrementStarts()
	{
		SharedPreferences p = this.getPreferences(MODE_PRIVATE);
		startCount = p.getInt("starts", 0) + 1;
		SharedPreferences.Editor edit = p.edit();
		edit.putInt("starts",startCount);
		edit.apply();
	}
	
	/**
	 * Closes the current interstitial before loading a new one. If the load in onCreate() threw,
	 * interstitialAd is still null, and the resulting exception is swallowed here like any other.
	 */
	public void loadAd()
	{
		try
		{			
			interstitialAd.close(this);
			interstitialAd = AdManager.getInstance().withUnit(AdUnits.INTERSTITIAL).load(this);		
		}
		catch(Exception ex)
		{
		}		
	}
	
	/**
	 * Shown when opening the store page fails; its OK button only dismisses the dialog.
	 */
	public void showNoInternetError()
	{
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle("Error");
		ad.setMessage("You need an internet connection!");
		ad.setButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {				
			}
		});
		ad.setIcon(R.drawable.icon2);
		ad.show();
	}
	
	/**
	 * YES stores the rating and opens the store page, and if starting that page throws, the exit
	 * is counted and an error dialog appears. NO finishes the activity without counting the exit.
	 */
	public void showRateDialog()
	{
		rateShown= true;
		AlertDialog.Builder bul = new AlertDialog.Builder(this);
		bul.setTitle("Rate this App!");
		bul.setMessage("Please Rate this App.");
		bul.setPositiveButton("YES", new DialogInterface.OnClickListener() {					
			@Override
			public void onClick(DialogInterface dialog, int which) {
				markRated();
				try 
				{
					Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=an.CubicX"));
					startActivity(browserIntent);
				} 
				catch (Exception ex) 
				{
					incrementStarts();
					showNoInternetError();
				}				
			}
		});
		bul.setNegativeButton("NO", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		bul.setIcon(R.drawable.icon2);
		bul.show();
	}
	
	/**
	 * Each call inflates a new input screen, so every listener has to be attached again and the
	 * saved coefficients restored into the new views.
	 */
	public void showMainLayout()
	{	    
	    setContentView(R.layout.main);
		
	    calcButton = (Button)findViewById(R.id.buttoncalc);
	    exitButton = (Button)findViewById(R.id.exitbutton);
		paramA = (EditText)findViewById(R.id.parama);
		paramB = (EditText)findViewById(R.id.paramb);
		paramC = (EditText)findViewById(R.id.paramc);
	    paramD = (EditText)findViewById(R.id.paramd);

	    paramA.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    paramB.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    paramC.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    paramD.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
	    exitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Exit rule shared with onBackPressed(). While never rated and the stored count is
				// a multiple of 20, including 0 on first use, the first attempt shows the rating
				// dialog; otherwise the exit is counted and the activity finishes. With a count of
				// 40, the first press asks and the second saves 41 and closes.
				if(rated == 0 && (startCount % 20 == 0))
				{
					if(!rateShown)
					{
						showRateDialog();												
						return;
					}
					else
					{
						incrementStarts();
						finish();	
					}
				}
				else
				{
					incrementStarts();
					finish();	
				}
			}
		});
	    if(paramA != null)   
	      ((EditText)findViewById(R.id.parama)).setText( savedA);
	    if(paramB != null)   
	      ((EditText)findViewById(R.id.paramb)).setText( savedB);
	    if(paramC != null)   
	      ((EditText)findViewById(R.id.paramc)).setText( savedC);
	    if(paramD != null)   
	      ((EditText)findViewById(R.id.paramd)).setText( savedD);
	    
	    calcButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A malformed coefficient makes parseNumber throw; the input screen then stays as typed.
				try
				{
					solve();
				}
				catch(NumberFormatException ex)
				{
				}
			}
		});
	    
	    
	    // Each keypad button passes its single character to appendInput(), so the focused field
	    // receives digits, '/', '.' or '-' at its cursor.
	    Button button_eins = ((Button)findViewById(R.id.beins3));
	    button_eins.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("1");
	     }
	    });
	    
	    Button button_zwei = ((Button)findViewById(R.id.bzwei3));
	    button_zwei.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("2");
	     }
	    });
	    
	    Button button_drei = ((Button)findViewById(R.id.bdrei3));
	    button_drei.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("3");
	     }
	    });
	    
	    Button button_vier = ((Button)findViewById(R.id.bvier3));
	    button_vier.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("4");
	     }
	    });
	    
	    Button button_fuenf = ((Button)findViewById(R.id.bfuenf3));
	    button_fuenf.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("5");
	     }
	    });
	    
	    Button button_sechs = ((Button)findViewById(R.id.bsechs3));
	    button_sechs.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("6");
	     }
	    });
	    
	    Button button_sieben = ((Button)findViewById(R.id.bsieben3));
	    button_sieben.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("7");
	     }
	    });
	    
	    Button button_acht = ((Button)findViewById(R.id.bacht3));
	    button_acht.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("8");
	     }
	    });
	    
	    Button button_neun = ((Button)findViewById(R.id.bneun3));
	    button_neun.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("9");
	     }
	    });
	    
	    Button button_div = ((Button)findViewById(R.id.bdiv));
	    button_div.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("/");
	     }
	    });
	    
	    Button button_null = ((Button)findViewById(R.id.bnull3));
	    button_null.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("0");
	     }
	    });
	    
	    Button button_punkt = ((Button)findViewById(R.id.bpunkt3));
	    button_punkt.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput(".");
	     }
	    });
	    
	    Button button_minus = ((Button)findViewById(R.id.bminus3));
	    button_minus.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("-");
	     }
	    });
	    
	    // Sends the "del" marker, which appendInput() handles as a backspace.
	    Button button_bksp = ((Button)findViewById(R.id.bdel));
	    button_bksp.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View arg0) {
	      appendInput("del");
	     }
	    });
	}
	
	/**
	 * An empty field counts as 0. Text with "/" is read as numerator/denominator: "1/4" gives
	 * 0.25, and "3/0" gives Infinity. Only the first two parts are used. A malformed number, or a
	 * missing denominator as in "1/", throws NumberFormatException, which the Solve button catches.
	 */
	public Float parseNumber(String s)
	{
		Float f;
		
		
		if(s.length() == 0)
		{
			s="0";
		}
		if (s.contains("/"))
		{
			// A limit of -1 keeps trailing empty parts, so "1/" yields an empty denominator and
			// throws NumberFormatException rather than leaving parts with one element.
			String[] parts = s.split("[/]", -1);
		    float quot  = Float.parseFloat(parts[0]);
		    float divisor = Float.parseFloat(parts[1]);
		    
			f = quot/divisor;
		}
		else
		{
			f = Float.parseFloat(s);
		}
		
		return f;
	}
	
	/**
	 * Both values default to 0 when nothing has been stored yet.
	 */
	public void loadPrefs()
	{
		SharedPreferences p = this.getPreferences(MODE_PRIVATE);
		rated = p.getInt("rated", 0);
		startCount = p.getInt("starts", 0);
		Log.i("Prefs Rated start: ",""+rated);
		Log.i("Prefs Starts",""+startCount);
	}	
	
	@Override
	public void onBackPressed() 
	{
		// Applies the same rule as the Exit button, so Back and Exit behave alike.
		if(rated == 0 && (startCount % 20 == 0))
		{
			if(!rateShown)
			{
				showRateDialog();
				return;
			}
			else
			{
				incrementStarts();
				finish();
			}
		}			
		else
		{		
			incrementStarts();
			finish();
		}
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);  	
	    try
	    {
	    	interstitialAd = AdManager.getInstance().withUnit(AdUnits.INTERSTITIAL).load(this);
	    }
	    catch(Exception ex)
	    {
	    }
	    
	    Log.i("TRANSAPP","AD TIME DIFF" + (System.currentTimeMillis() - lastAdTime));
	    
	    // 360000 ms is six minutes; on the first creation in a process lastAdTime is 0, so this
	    // reload runs.
	    if(System.currentTimeMillis() - lastAdTime > 360000)
	    {
	      lastAdTime = System.currentTimeMillis();
	      loadAd();
	    }
		  
	    try 
	    {
			// Preferences load before showMainLayout() so the exit rule sees the stored values; if
			// loading throws, both stay 0.
			loadPrefs();
		} 
	    catch (Exception e) 
		{
		}		
	    showMainLayout();
	}
}
