/*
 * Drives StartCalculator under Robolectric through its launcher intent, keypad, solve and back
 * buttons, and the exit/rate dialog. It checks field text, the result table and the "starts" and
 * "rated" counters in the activity's SharedPreferences. reset runs before each test, and the
 * helpers start, click, text and solve build on one another.
 */
package calc.CubicX;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartCalculatorTest
{
	SharedPreferences prefs;

	@Before
	public void reset()
	{
		// These static fields outlive activity instances in the same JVM. Clearing them stops text
		// saved by one test from being restored in the next.
		StartCalculator.savedA = StartCalculator.savedB = StartCalculator.savedC = StartCalculator.savedD = "";
		// Zeroed so a value left by an earlier test cannot carry over.
		StartCalculator.lastAdTime = 0;
		// This is the preferences file the activity reads. Tests seed counters here and check them
		// afterwards.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("StartCalculator", Context.MODE_PRIVATE);
	}

	StartCalculator start()
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("calc.CubicX");
		// Fails unless StartCalculator is the package's launcher activity.
		assertEquals(StartCalculator.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(StartCalculator.class, launch).setup().get();
	}

	static String text(StartCalculator a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(StartCalculator a, int... ids)
	{
		for (int id : ids)
			a.findViewById(id).performClick();
	}

	/**
	 * Fills coefficients a to d in order, presses calculate, and expects a 4-row by 2-column
	 * table.
	 */
	String[] solve(String... abcd)
	{
		StartCalculator a = start();
		int[] fields = { R.id.parama, R.id.paramb, R.id.paramc, R.id.paramd };
		for (int i = 0; i < 4; i++)
			((EditText) a.findViewById(fields[i])).setText(abcd[i]);
		click(a, R.id.buttoncalc);
		TableLayout table = (TableLayout) a.findViewById(R.id.myTableLayout);
		assertEquals(4, table.getChildCount());
		String[] cells = new String[8];
		for (int i = 0; i < 8; i++)
			cells[i] = ((TextView) ((TableRow) table.getChildAt(i / 2)).getChildAt(i % 2)).getText().toString();
		return cells;
	}

	@Test
	public void startShowsInputScreenAndReadsCounters()
	{
		prefs.edit().putInt("starts", 7).commit();
		StartCalculator a = start();
		assertEquals(7, a.startCount);
		assertNotNull(a.findViewById(R.id.parama));
		assertNotNull(a.findViewById(R.id.bdel));
		assertEquals("", text(a, R.id.paramd));
	}

	@Test
	public void startHoldsLoadedInterstitial()
	{
		assertNotNull(ReflectionHelpers.getField(start(), "interstitialAd"));
	}

	@Test
	public void keypadTypesAtCursorOfFocusedField()
	{
		StartCalculator a = start();
		click(a, R.id.bminus3, R.id.beins3, R.id.bzwei3, R.id.bdrei3, R.id.bvier3, R.id.bfuenf3, R.id.bsechs3,
				R.id.bsieben3, R.id.bacht3, R.id.bneun3, R.id.bnull3, R.id.bpunkt3, R.id.bdiv);
		assertEquals("-1234567890./", text(a, R.id.parama));
		EditText fieldA = (EditText) a.findViewById(R.id.parama);
		fieldA.setSelection(1);
		// The cursor sits after '-'. The first delete removes the '-', the second does nothing at
		// position 0, and then '1' is inserted at the front.
		click(a, R.id.bdel, R.id.bdel, R.id.beins3);
		assertEquals("11234567890./", text(a, R.id.parama));
		// Moving focus moves the keypad's target, and field a keeps its text.
		a.findViewById(R.id.paramc).requestFocus();
		click(a, R.id.bdrei3);
		assertEquals("3", text(a, R.id.paramc));
		assertEquals("11234567890./", text(a, R.id.parama));
	}

	@Test
	public void solveShowsThreeRealRoots()
	{
		// 2x³-12x²+22x-12 = 2(x-1)(x-2)(x-3).
		assertArrayEquals(new String[] { "Root", "Type", "3.0", "real", "1.0", "real", "2.0", "real" },
				solve("2", "-12", "22", "-12"));
	}

	@Test
	public void solveShowsComplexPair()
	{
		assertArrayEquals(new String[] { "Root", "Type", "1.0", "real", "-0.5+0.86603i", "complex", "-0.5-0.86603i", "complex" },
				solve("1", "0", "0", "-1"));
	}

	@Test
	public void solveReadsFractionAndEmptyField()
	{
		// With a=1/4 and b empty (read as 0), (1/4)x³-2=0 gives x³=8.
		String[] cells = solve("1/4", "", "0", "-2");
		assertEquals("2.0", cells[2]);
		assertEquals("-1.0+1.73205i", cells[4]);
		// An empty leading coefficient yields NaN rather than an error.
		assertEquals("NaN", solve("", "1", "0", "-1")[2]);
		StartCalculator a = start();
		// After each click the field can still be found, holding the malformed text unchanged.
		for (String malformed : new String[] { "-", ".", "1/" })
		{
			((EditText) a.findViewById(R.id.paramb)).setText(malformed);
			click(a, R.id.buttoncalc);
			assertEquals(malformed, text(a, R.id.paramb));
		}
	}

	@Test
	public void backRestoresTypedValues()
	{
		StartCalculator a = start();
		((EditText) a.findViewById(R.id.parama)).setText("2");
		((EditText) a.findViewById(R.id.paramd)).setText("-16");
		// After solving, back returns to the input screen with typed values restored, and the
		// untouched field stays empty.
		click(a, R.id.buttoncalc, R.id.backbutton);
		assertEquals("2", text(a, R.id.parama));
		assertEquals("", text(a, R.id.paramb));
		assertEquals("-16", text(a, R.id.paramd));
	}

	static void answerRateDialog(StartCalculator a, int button)
	{
		click(a, R.id.exitbutton);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Rate this App!", shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		// Idling the main looper runs work posted by the button before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rateNoFinishesWithoutCounting()
	{
		StartCalculator a = start();
		answerRateDialog(a, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		// Declining finishes the activity without incrementing starts.
		assertEquals(0, prefs.getInt("starts", 0));
	}

	@Test
	public void rateYesOpensStoreThenExitCounts()
	{
		StartCalculator a = start();
		answerRateDialog(a, AlertDialog.BUTTON_POSITIVE);
		// Accepting stores rated=1 and starts the store intent. The later back press then counts
		// the start.
		assertEquals(1, prefs.getInt("rated", 0));
		assertEquals("market://details?id=an.CubicX", shadowOf(a).getNextStartedActivity().getDataString());
		a.onBackPressed();
		assertEquals(1, prefs.getInt("starts", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void rateYesWithoutStoreShowsError()
	{
		StartCalculator a = start();
		// This makes starting an activity with no handler fail, which stands for a device without
		// the store. The activity then shows an error dialog, still counts the start, and stays
		// open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		answerRateDialog(a, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, prefs.getInt("starts", 0));
		assertEquals("You need an internet connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(a.isFinishing());
	}

	@Test
	public void exitWhenRatedCountsAndFinishes()
	{
		// Once rated is 1, exit skips the dialog, raises starts from 20 to 21 and finishes.
		prefs.edit().putInt("rated", 1).putInt("starts", 20).commit();
		StartCalculator a = start();
		click(a, R.id.exitbutton);
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertEquals(21, prefs.getInt("starts", 0));
		assertTrue(a.isFinishing());
	}
}
