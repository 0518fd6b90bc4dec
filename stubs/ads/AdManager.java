// Stand-in for the ad service, not the real ad SDK: it fetches and shows no ad. It only hands the
// activity an interstitial object for the unit asked for, which it can load and close.
package ads;

import android.app.Activity;

public class AdManager
{
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance()
	{
		return instance;
	}

	public AdManager withUnit(AdUnits unit)
	{
		return new AdManager();
	}

	public AdManager load(Activity activity)
	{
		return this;
	}

	public void close(Activity activity)
	{
	}
}
