// Stand-in for the ad service, not the real ad SDK: it fetches and shows no ad. It only hands out one
// interstitial for the unit asked for, and keeps whether that interstitial is loaded or closed.
package ads;

import android.app.Activity;

public class AdManager
{
	private static final AdManager instance = new AdManager(null);
	private final AdUnits unit;
	private boolean loaded;

	private AdManager(AdUnits unit)
	{
		this.unit = unit;
	}

	public static AdManager getInstance()
	{
		return instance;
	}

	public AdManager withUnit(AdUnits unit)
	{
		return new AdManager(unit);
	}

	public AdManager load(Activity activity)
	{
		loaded = true;
		return this;
	}

	public void close(Activity activity)
	{
		loaded = false;
	}
}
