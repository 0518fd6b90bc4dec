// Stand-in for the ad service's ad units, not the real ad SDK: it names the one unit the app asks for.
package ads;

public enum AdUnits
{
	INTERSTITIAL
}
