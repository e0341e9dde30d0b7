/*
 * Checks SIM and carrier lookups against a Robolectric TelephonyManager. setUp grants
 * READ_PHONE_STATE and sets up a ready GSM SIM whose network and SIM operator are both "46001",
 * with a subscriber id and a GSM cell at LAC 4321, CID 87. Each test then changes one of these
 * values and reads the outcome through OperatorResolver, CarrierTable, the chipset SimInfoProvider
 * types or DeviceInfo.
 */
package ad.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SimInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowTelephonyManager tm;
    private OperatorResolver resolver;

    @Before
    public void readyGsmSimOnUnicom() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tm = shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class));
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        tm.setDataState(TelephonyManager.DATA_CONNECTED);
        tm.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        tm.setNetworkOperator("46001");
        tm.setSimOperator("46001");
        tm.setSubscriberId("460001234567890");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4321, 87);
        tm.setCellLocation(cell);
        resolver = OperatorResolver.getInstance(app);
        // With one ready SIM the default SIM is SIM1, and every test below builds on that.
        assertEquals(SimSlot.SIM1, resolver.getDefaultSim(app));
    }

    @Test
    public void resolverReportsTheDefaultSimsCarrierCodesAndCell() {
        // Slots are numbered from 0, so SIM1 appears as 0.
        assertEquals(Arrays.asList(0), resolver.getAvailableSimSlots(app));
        assertEquals("46001", resolver.getDefaultOperatorCode(app));
        assertEquals("46001", resolver.getDefaultNetworkCode(app));
        // "46001" resolves to the carrier name "cu" for both the network lookup and the SIM
        // lookup.
        assertEquals("cu", resolver.getDefaultCarrierName(app));
        assertEquals("cu", resolver.getDefaultSimCarrierName(app));
        assertEquals("460001234567890", resolver.getDefaultSimOperator(app));
        assertEquals("gsm", resolver.getDefaultPhoneType(app));
        assertTrue(resolver.isChinaUnicom(app, SimSlot.SIM1));
        assertFalse(resolver.isChinaTelecom(app, SimSlot.SIM1));
        // The cell code joins LAC and CID with an underscore.
        assertEquals("4321_87", resolver.getSlotOperatorCode(app, SimSlot.SIM1));
    }

    @Test
    public void codesFallBackToTheSubscriberIdAndFollowTheSimState() {
        // Empty operator strings force the fallback. The first five digits of subscriber id
        // "460001234567890" give "46000", which resolves to "cm", and its fourth and fifth digits
        // give SIM carrier code "00".
        tm.setNetworkOperator("");
        tm.setSimOperator("");
        assertEquals("46000", resolver.getDefaultOperatorCode(app));
        assertEquals("46000", resolver.getDefaultNetworkCode(app));
        assertEquals("cm", resolver.getDefaultCarrierName(app));
        assertEquals("00", resolver.getSimCarrierCode(app, SimSlot.SIM1));
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Without READ_PHONE_STATE the subscriber id can't be read, so "uk" comes back.
        assertEquals("uk", resolver.getDefaultSimOperator(app));

        // A SIM that needs its PIN is not ready, so the codes, the phone type and the carrier name
        // all report "uk".
        tm.setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertEquals("uk", resolver.getDefaultOperatorCode(app));
        assertEquals("uk", resolver.getDefaultPhoneType(app));
        assertEquals("uk", resolver.getDefaultCarrierName(app));

        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // An absent SIM gets its own value, "error_absent", for operator codes, while the phone
        // type stays "uk".
        assertEquals("error_absent", resolver.getDefaultOperatorCode(app));
        assertEquals("error_absent", resolver.getDefaultSimOperator(app));
        assertEquals("uk", resolver.getDefaultPhoneType(app));
        // DefaultProvider answers a cell lookup for a SIM that is not ready without crashing.
        assertEquals("uk", resolver.getSlotOperatorCode(app, SimSlot.SIM1));
        assertEquals("uk", resolver.getSlotOperatorCode(app, SimSlot.SIM2));
    }

    @Test
    public void cellIdTakesTheKeyOfTheLocationsKind() {
        CdmaCellLocation cdma = new CdmaCellLocation();
        cdma.setCellLocationData(12, 0, 0, 34, 56);
        GsmCellLocation gsm = new GsmCellLocation();
        gsm.setLacAndCid(7, 8);
        // The key follows the location's class rather than the phone type passed in. A CDMA
        // location gives networkId_baseStationId ("56_12") even for GSM, and a GSM location gives
        // lac_cid even for CDMA. A SIP phone type or a null location gives "uk".
        assertEquals("56_12", resolver.getCellId(cdma, SimPhoneType.SIM_PHONE_TYPE_CDMA));
        assertEquals("56_12", resolver.getCellId(cdma, SimPhoneType.SIM_PPHONE_TYPE_GSM));
        assertEquals("7_8", resolver.getCellId(gsm, SimPhoneType.SIM_PHONE_TYPE_CDMA));
        assertEquals("uk", resolver.getCellId(gsm, SimPhoneType.SIM_PHONE_TYPE_SIP));
        assertEquals("uk", resolver.getCellId(null, SimPhoneType.SIM_PPHONE_TYPE_GSM));
    }

    @Test
    public void carrierTableLookups() {
        // findByPlmn maps a five-digit code to an OperatorInfo. "31026" still gets an entry, with
        // carrierType "unknow" and not counted as China, while an empty code gives null.
        assertEquals("ct", CarrierTable.findByPlmn("46005").carrierType);
        OperatorInfo other = CarrierTable.findByPlmn("31026");
        assertEquals("unknow", other.carrierType);
        assertFalse(CarrierTable.isChina(other));
        assertNull(CarrierTable.findByPlmn(""));
        // "45407" counts as Hong Kong and not as Unicom.
        OperatorInfo hk = CarrierTable.findByPlmn("45407");
        assertTrue(CarrierTable.isHongKong(hk));
        assertFalse(CarrierTable.isChinaUnicom(hk));
        assertTrue(CarrierTable.isChinaRailway(CarrierTable.findByPlmn("46020")));
    }

    @Test
    public void chipsetProvidersReadTheSimThroughTheirFallback() {
        // Every provider is checked the same way; here all of them answer from the standard
        // TelephonyManager.
        SimInfoProvider[] providers = {new MSimSimInfo(), new MtkSimInfo(), new TelephonySimInfo()};
        for (SimInfoProvider p : providers) {
            assertEquals(SimState.SIM_STATE_READY, p.getSimState(app, SimSlot.SIM1));
            assertEquals("46001", p.getNetworkOperator(app, SimSlot.SIM1));
            assertEquals("460001234567890", p.getSubscriberId(app, SimSlot.SIM1));
            assertEquals(SimPhoneType.SIM_PPHONE_TYPE_GSM, p.getPhoneType(app, SimSlot.SIM1));
            assertEquals("4321_87", p.getCellOperator(app, SimSlot.SIM1));
        }
        // Slot listing is checked on the MSim provider only, and the default data SIM on the MSim
        // and Telephony providers.
        assertEquals(Arrays.asList(0), providers[0].getSimSlots(app));
        assertEquals(SimSlot.SIM1, providers[0].getDefaultDataSim(app));
        assertEquals(SimSlot.SIM1, providers[2].getDefaultDataSim(app));
        // Without the vendor's telephony class the service-center address comes from the fallback.
        assertNull(providers[0].getReserved(app, SimSlot.SIM1));
        assertNull(providers[1].getReserved(app, SimSlot.SIM1));

        // Once the SIM is absent, every provider reports it unavailable, with unknown phone and
        // network types.
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        for (SimInfoProvider p : providers) {
            assertFalse(p.isSimAvailable(app, SimSlot.SIM1));
            assertEquals(SimPhoneType.SIM_PHONE_TYPE_UNKNOWN, p.getPhoneType(app, SimSlot.SIM1));
            assertEquals(NetworkType.NETWORK_TYPE_UNKNOWN, p.getNetworkType(app, SimSlot.SIM1));
        }
        // The MSim provider's network operator then falls back to "uk".
        assertEquals("uk", providers[0].getNetworkOperator(app, SimSlot.SIM1));
    }

    @Test
    public void mediatekIsTheMtPlatformProperty() {
        // isMediatek reads the ro.mediatek.platform property. Only an upper-case "MT" value such
        // as "MT6765" counts; "Mt6765" is refused, and so is a null context.
        assertFalse(DeviceInfo.isMediatek(app));
        ShadowSystemProperties.override("ro.mediatek.platform", "MT6765");
        assertTrue(DeviceInfo.isMediatek(app));
        ShadowSystemProperties.override("ro.mediatek.platform", "Mt6765");
        assertFalse(DeviceInfo.isMediatek(app));
        assertFalse(DeviceInfo.isMediatek(null));
    }
}
