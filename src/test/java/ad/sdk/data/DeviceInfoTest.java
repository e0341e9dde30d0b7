package ad.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.prirarel.Ut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Location at(double lat, double lon) {
        Location l = new Location("x");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    @Test
    public void gettersReadTheDevice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setDeviceId("860000000000001");
        tm.setDeviceSoftwareVersion("07");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setMacAddress("02:00:00:00:00:01");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(31.5, 121.25));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.availMem = 3221225472L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mem);

        assertEquals("860000000000001", Ut.getImei(app));
        assertEquals("07", DeviceInfo2.getDeviceSoftwareVersion(app));
        assertEquals("\"home\"", Ut.getWifiName(app));
        assertEquals("00:11:22:33:44:55", DeviceInfo2.getWifiBssid(app));
        assertEquals("02:00:00:00:00:01", Ut.getWifiMac(app));
        assertEquals("192.168.1.23", Ut.getWifiPhIp(app));
        assertEquals("31.5", Ut.getLatitude(app));
        assertEquals("121.25", Ut.getLongitude(app));
        assertEquals("a1b2", Ut.getAndroidID(app));
        assertEquals("3072MB", Ut.getAvailMemory(app));
        assertEquals("320x470", Ut.getScreenSize(app));
        assertEquals("160", Ut.getDeviceDesity(app));
        assertEquals("v", Ut.getOrientation(app));
        RuntimeEnvironment.setQualifiers("land");
        assertEquals("h", Ut.getOrientation(app));
        // a GPS fix wins over the network one
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(-1.5, 2));
        assertEquals("-1.5", Ut.getLatitude(app));
    }

    @Test
    public void missingFactsReadUk() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        assertEquals("uk", DeviceInfo2.getImei(app));
        assertEquals("uk", DeviceInfo2.getDeviceSoftwareVersion(app));
        assertEquals("uk", DeviceInfo2.getLatitude(app));
        assertEquals("uk", DeviceInfo2.getAndroidId(app));
        assertNull(DeviceInfo2.getAndroidId(null));
        assertEquals("uk", DeviceInfo2.getImei(null));
        assertEquals("uk", DeviceInfo2.getOrientation(null));
        assertEquals("uk", DeviceInfo2.getScreenWidth(null));
        assertEquals("uk", DeviceInfo2.getDensityDpi(null));
        assertEquals("uk", DeviceInfo2.getWifiSsid(null));
        assertEquals("uk", DeviceInfo2.getIpAddress(null));
        assertEquals("uk", DeviceInfo2.getLongitude(null));
    }
}
