package ad.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The DeviceInfo getters that Ut does not reach (UtTest covers the others), and the "uk"
 * fallbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void softwareVersionNeedsThePhonePermissionAndBssidComesFromWifi() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceSoftwareVersion("07");
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("uk", DeviceInfo.getDeviceSoftwareVersion(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("07", DeviceInfo.getDeviceSoftwareVersion(app));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        assertEquals("00:11:22:33:44:55", DeviceInfo.getWifiBssid(app));
    }

    @Test
    public void missingFactsReadUk() {
        assertEquals("uk", DeviceInfo.getLatitude(app));
        assertEquals("uk", DeviceInfo.getAndroidId(app));
        assertNull(DeviceInfo.getAndroidId(null));
        assertEquals("uk", DeviceInfo.getImei(null));
        assertEquals("uk", DeviceInfo.getOrientation(null));
        assertEquals("uk", DeviceInfo.getScreenWidth(null));
        assertEquals("uk", DeviceInfo.getDensityDpi(null));
        assertEquals("uk", DeviceInfo.getWifiSsid(null));
        assertEquals("uk", DeviceInfo.getIpAddress(null));
        assertEquals("uk", DeviceInfo.getLongitude(null));
    }
}
